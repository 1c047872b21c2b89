/*
 * Describes to the ObjectBox store how ProgressService objects map onto a stored entity. It gives
 * the entity's name and numeric id, and declares one Property per stored field with its position,
 * model property id, Java type and name. Every Property shares the single static __INSTANCE, and
 * the EntityInfo getters only return these static constants. Queries use the Property fields to
 * name columns, and the cursor factory and id getter let the store build cursors and read each
 * object's key. Static fields are set up from top to bottom, so the order of declarations matters.
 */
package com.pelnolio.pms.sync.models;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class ProgressService_ implements io.objectbox.EntityInfo<ProgressService> {

  public static final String __DB_NAME = "ProgressService";

  public static final int __ENTITY_ID = 36;

  public static final String __ENTITY_NAME = "ProgressService";

  public static final Class<ProgressService> __ENTITY_CLASS = ProgressService.class;

  /**
   * The store calls this factory to build a ProgressServiceCursor for a transaction, and that
   * cursor does the reading and writing of objects.
   */
  public static final io.objectbox.internal.CursorFactory<ProgressService> __CURSOR_FACTORY = new ProgressServiceCursor.Factory();

  static final ProgressServiceIdGetter __ID_GETTER = new ProgressServiceIdGetter();

  /**
   * Declared before any Property because each Property constructor receives it. Static
   * initializers run in textual order, so moving this line below them would pass null to every
   * Property.
   */
  public static final ProgressService_ __INSTANCE = new ProgressService_();

  /**
   * Each Property takes the entity info, an ordinal, a property id, a Java type and a name. The
   * ordinal is its index in __ALL_PROPERTIES (0 here), while the second number is the model
   * property id, which need not follow the ordinal. This plain int id is a separate column from
   * _id, which is the store's key.
   */
  public static final io.objectbox.Property<ProgressService> id =
      new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

  public static final io.objectbox.Property<ProgressService> progressId =
      new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "progressId");

  /**
   * Shows the gap between the two numbers: the ordinal is 2 but the property id is 32. Code that
   * picks a column by id must use the second value, not the position.
   */
  public static final io.objectbox.Property<ProgressService> progressServiceStatusId =
      new io.objectbox.Property<>(__INSTANCE, 2, 32, int.class, "progressServiceStatusId");

  /**
   * Boxed Integer rather than int, so this column can hold null. The same holds for
   * estimateServiceId, responsibleId, eavTemplateId and servicePackageId.
   */
  public static final io.objectbox.Property<ProgressService> number =
      new io.objectbox.Property<>(__INSTANCE, 3, 31, Integer.class, "number");

  public static final io.objectbox.Property<ProgressService> disciplineId =
      new io.objectbox.Property<>(__INSTANCE, 4, 3, int.class, "disciplineId");

  public static final io.objectbox.Property<ProgressService> estimateServiceId =
      new io.objectbox.Property<>(__INSTANCE, 5, 4, Integer.class, "estimateServiceId");

  public static final io.objectbox.Property<ProgressService> contractServiceId =
      new io.objectbox.Property<>(__INSTANCE, 6, 5, int.class, "contractServiceId");

  public static final io.objectbox.Property<ProgressService> servicePriceId =
      new io.objectbox.Property<>(__INSTANCE, 7, 6, int.class, "servicePriceId");

  public static final io.objectbox.Property<ProgressService> responsibleId =
      new io.objectbox.Property<>(__INSTANCE, 8, 40, Integer.class, "responsibleId");

  public static final io.objectbox.Property<ProgressService> description =
      new io.objectbox.Property<>(__INSTANCE, 9, 7, String.class, "description");

  public static final io.objectbox.Property<ProgressService> applicationPrice =
      new io.objectbox.Property<>(__INSTANCE, 10, 9, double.class, "applicationPrice");

  public static final io.objectbox.Property<ProgressService> materialsPrice =
      new io.objectbox.Property<>(__INSTANCE, 11, 10, double.class, "materialsPrice");

  public static final io.objectbox.Property<ProgressService> equipmentPrice =
      new io.objectbox.Property<>(__INSTANCE, 12, 11, double.class, "equipmentPrice");

  public static final io.objectbox.Property<ProgressService> otherPrice =
      new io.objectbox.Property<>(__INSTANCE, 13, 12, double.class, "otherPrice");

  public static final io.objectbox.Property<ProgressService> normHours =
      new io.objectbox.Property<>(__INSTANCE, 14, 13, double.class, "normHours");

  public static final io.objectbox.Property<ProgressService> teamTargetHours =
      new io.objectbox.Property<>(__INSTANCE, 15, 14, double.class, "teamTargetHours");

  public static final io.objectbox.Property<ProgressService> budgetTargetHours =
      new io.objectbox.Property<>(__INSTANCE, 16, 15, double.class, "budgetTargetHours");

  public static final io.objectbox.Property<ProgressService> quantity =
      new io.objectbox.Property<>(__INSTANCE, 17, 16, double.class, "quantity");

  public static final io.objectbox.Property<ProgressService> eavTemplateId =
      new io.objectbox.Property<>(__INSTANCE, 18, 18, Integer.class, "eavTemplateId");

  public static final io.objectbox.Property<ProgressService> servicePackageId =
      new io.objectbox.Property<>(__INSTANCE, 19, 39, Integer.class, "servicePackageId");

  public static final io.objectbox.Property<ProgressService> factor =
      new io.objectbox.Property<>(__INSTANCE, 20, 38, double.class, "factor");

  public static final io.objectbox.Property<ProgressService> crews =
      new io.objectbox.Property<>(__INSTANCE, 21, 43, int.class, "crews");

  public static final io.objectbox.Property<ProgressService> crewSize =
      new io.objectbox.Property<>(__INSTANCE, 22, 44, int.class, "crewSize");

  public static final io.objectbox.Property<ProgressService> workingHours =
      new io.objectbox.Property<>(__INSTANCE, 23, 45, double.class, "workingHours");

  /**
   * Date columns may be null, and a cursor writes a Date as its getTime() millisecond value.
   */
  public static final io.objectbox.Property<ProgressService> startDate =
      new io.objectbox.Property<>(__INSTANCE, 24, 41, Date.class, "startDate");

  public static final io.objectbox.Property<ProgressService> endDate =
      new io.objectbox.Property<>(__INSTANCE, 25, 42, Date.class, "endDate");

  public static final io.objectbox.Property<ProgressService> updatedAt =
      new io.objectbox.Property<>(__INSTANCE, 26, 19, Date.class, "updatedAt");

  public static final io.objectbox.Property<ProgressService> createdAt =
      new io.objectbox.Property<>(__INSTANCE, 27, 20, Date.class, "createdAt");

  public static final io.objectbox.Property<ProgressService> active =
      new io.objectbox.Property<>(__INSTANCE, 28, 21, boolean.class, "active");

  public static final io.objectbox.Property<ProgressService> dirty =
      new io.objectbox.Property<>(__INSTANCE, 29, 22, boolean.class, "dirty");

  public static final io.objectbox.Property<ProgressService> pendingDestroy =
      new io.objectbox.Property<>(__INSTANCE, 30, 23, boolean.class, "pendingDestroy");

  public static final io.objectbox.Property<ProgressService> syncError =
      new io.objectbox.Property<>(__INSTANCE, 31, 24, boolean.class, "syncError");

  public static final io.objectbox.Property<ProgressService> discard =
      new io.objectbox.Property<>(__INSTANCE, 32, 25, boolean.class, "discard");

  public static final io.objectbox.Property<ProgressService> pendingComplete =
      new io.objectbox.Property<>(__INSTANCE, 33, 46, boolean.class, "pendingComplete");

  public static final io.objectbox.Property<ProgressService> pendingCancel =
      new io.objectbox.Property<>(__INSTANCE, 34, 35, boolean.class, "pendingCancel");

  /**
   * The longer constructor adds isId (false), the database name, a converter class and the custom
   * Java type. The value is stored as a String, and ForecastedDataConverter turns it into a List
   * on the entity and back. flexibleColumns, flexibleComments and attachments below follow the
   * same pattern, with Map or List.
   */
  public static final io.objectbox.Property<ProgressService> forecastByDate =
      new io.objectbox.Property<>(__INSTANCE, 35, 49, String.class, "forecastByDate", false, "forecastByDate", com.pelnolio.pms.sync.storage.objectbox.converters.ForecastedDataConverter.class, List.class);

  public static final io.objectbox.Property<ProgressService> flexibleColumns =
      new io.objectbox.Property<>(__INSTANCE, 36, 26, String.class, "flexibleColumns", false, "flexibleColumns", com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter.class, Map.class);

  public static final io.objectbox.Property<ProgressService> flexibleComments =
      new io.objectbox.Property<>(__INSTANCE, 37, 27, String.class, "flexibleComments", false, "flexibleComments", com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter.class, Map.class);

  public static final io.objectbox.Property<ProgressService> attachments =
      new io.objectbox.Property<>(__INSTANCE, 38, 52, String.class, "attachments", false, "attachments", com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter.class, List.class);

  public static final io.objectbox.Property<ProgressService> isCommentable =
      new io.objectbox.Property<>(__INSTANCE, 39, 28, boolean.class, "isCommentable");

  public static final io.objectbox.Property<ProgressService> editable =
      new io.objectbox.Property<>(__INSTANCE, 40, 29, boolean.class, "editable");

  public static final io.objectbox.Property<ProgressService> copied =
      new io.objectbox.Property<>(__INSTANCE, 41, 36, boolean.class, "copied");

  public static final io.objectbox.Property<ProgressService> uuid =
      new io.objectbox.Property<>(__INSTANCE, 42, 50, String.class, "uuid");

  public static final io.objectbox.Property<ProgressService> searchParam =
      new io.objectbox.Property<>(__INSTANCE, 43, 48, String.class, "searchParam");

  public static final io.objectbox.Property<ProgressService> historyName =
      new io.objectbox.Property<>(__INSTANCE, 44, 53, String.class, "historyName");

  public static final io.objectbox.Property<ProgressService> draft =
      new io.objectbox.Property<>(__INSTANCE, 45, 55, boolean.class, "draft");

  /**
   * The only property created with isId true. It is the long key the store assigns, which
   * ProgressServiceIdGetter reads and __ID_PROPERTY exposes. Its ordinal 46 is the last index in
   * __ALL_PROPERTIES.
   */
  public static final io.objectbox.Property<ProgressService> _id =
      new io.objectbox.Property<>(__INSTANCE, 46, 30, long.class, "_id", true, "_id");

  /**
   * Must come after every Property declaration, or static initialization would fill the array with
   * nulls. The entries follow each Property's ordinal, 0 through 46, which makes 47 entries.
   */
  @SuppressWarnings("unchecked")
  public static final io.objectbox.Property<ProgressService>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      id,
      progressId,
      progressServiceStatusId,
      number,
      disciplineId,
      estimateServiceId,
      contractServiceId,
      servicePriceId,
      responsibleId,
      description,
      applicationPrice,
      materialsPrice,
      equipmentPrice,
      otherPrice,
      normHours,
      teamTargetHours,
      budgetTargetHours,
      quantity,
      eavTemplateId,
      servicePackageId,
      factor,
      crews,
      crewSize,
      workingHours,
      startDate,
      endDate,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      pendingComplete,
      pendingCancel,
      forecastByDate,
      flexibleColumns,
      flexibleComments,
      attachments,
      isCommentable,
      editable,
      copied,
      uuid,
      searchParam,
      historyName,
      draft,
      _id
  };

  /**
   * Alias of _id, so getIdProperty returns the key column. It is declared after _id for the same
   * reason of initialization order.
   */
  public static final io.objectbox.Property<ProgressService> __ID_PROPERTY = _id;

  @Override
  public Class<ProgressService> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public io.objectbox.Property<ProgressService> getIdProperty() {
    return __ID_PROPERTY;
  }

  /**
   * Returns the same static array on every call, so any entry a caller changes is seen by all
   * later callers.
   */
  @Override
  public io.objectbox.Property<ProgressService>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.internal.CursorFactory<ProgressService> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public io.objectbox.internal.IdGetter<ProgressService> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Reads the store key from the object through get_id(). The store uses it to tell which record
   * an object belongs to.
   */
  static final class ProgressServiceIdGetter implements io.objectbox.internal.IdGetter<ProgressService> {
    @Override
    public long getId(ProgressService object) {
      return object.get_id();
    }
  }

}
