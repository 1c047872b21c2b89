/*
 * Describes the EstimateService entity to ObjectBox: its name, its numeric entity id, and one
 * Property object per stored field. Each Property carries the field's position in the entity, its
 * id in the store's model and its Java type; three of them also carry a converter between a stored
 * String and a Map or List. The store reads this metadata through the EntityInfo getters, which
 * only hand back the static fields. It uses the cursor factory to build EstimateServiceCursor
 * instances for reads and writes, and the id getter to read an object's _id key. The Property
 * constants are also what queries name when filtering or sorting on a field.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class EstimateService_ implements EntityInfo<EstimateService> {

  // Leave the statics below in this order!
  public static final Class<EstimateService> __ENTITY_CLASS = EstimateService.class;

  public static final String __DB_NAME = "EstimateService";

  /**
   * Numeric id of this entity in the store's model, returned by getEntityId; __DB_NAME and
   * __ENTITY_NAME hold the same string.
   */
  public static final int __ENTITY_ID = 35;

  public static final String __ENTITY_NAME = "EstimateService";

  /**
   * One shared factory that the store calls to open an EstimateServiceCursor inside a transaction;
   * getCursorFactory returns this instance every time.
   */
  public static final CursorFactory<EstimateService> __CURSOR_FACTORY = new EstimateServiceCursor.Factory();

  @Internal
  static final EstimateServiceIdGetter __ID_GETTER = new EstimateServiceIdGetter();

  /**
   * Statics initialise top to bottom, so __INSTANCE has to be assigned before the Property
   * constants that pass it to their constructors. Those constants in turn must come before
   * __ALL_PROPERTIES and __ID_PROPERTY, which read them. Moving any of these fields higher would
   * leave null in its place.
   */
  public static final EstimateService_ __INSTANCE = new EstimateService_();

  /**
   * Arguments are the owning EntityInfo, the property's ordinal, its model id, its Java type and
   * its name; here the ordinal is 0 and the model id is 1. The int id field is an ordinary
   * property, separate from the _id key declared last.
   */
  public static final Property<EstimateService> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public static final Property<EstimateService> estimateId = new Property<>(__INSTANCE, 1, 2, int.class, "estimateId");

  /**
   * Ordinal and model id need not line up: number sits at ordinal 2, right after estimateId, but
   * carries model id 33. Model ids 34, 35, 42 and 44 belong to no property here, so look
   * properties up by id or by these constants, never by arithmetic on ordinals.
   */
  public static final Property<EstimateService> number = new Property<>(__INSTANCE, 2, 33, Integer.class, "number");

  public static final Property<EstimateService> disciplineId = new Property<>(__INSTANCE, 3, 3, int.class, "disciplineId");

  public static final Property<EstimateService> contractServiceId = new Property<>(__INSTANCE, 4, 4, int.class, "contractServiceId");

  public static final Property<EstimateService> servicePriceId = new Property<>(__INSTANCE, 5, 5, Integer.class, "servicePriceId");

  public static final Property<EstimateService> scopeId = new Property<>(__INSTANCE, 6, 6, int.class, "scopeId");

  public static final Property<EstimateService> description = new Property<>(__INSTANCE, 7, 7, String.class, "description");

  public static final Property<EstimateService> quantity = new Property<>(__INSTANCE, 8, 8, Double.class, "quantity");

  public static final Property<EstimateService> normHours = new Property<>(__INSTANCE, 9, 9, Double.class, "normHours");

  public static final Property<EstimateService> budgetTargetHours = new Property<>(__INSTANCE, 10, 10, Double.class, "budgetTargetHours");

  public static final Property<EstimateService> teamTargetHours = new Property<>(__INSTANCE, 11, 11, Double.class, "teamTargetHours");

  public static final Property<EstimateService> servicePackageId = new Property<>(__INSTANCE, 12, 37, Integer.class, "servicePackageId");

  /**
   * factor is declared as primitive double.class, while the hour fields around it use
   * Double.class, which admits null. The same split separates int ids such as estimateId from
   * nullable Integer ones such as servicePriceId.
   */
  public static final Property<EstimateService> factor = new Property<>(__INSTANCE, 13, 38, double.class, "factor");

  public static final Property<EstimateService> crews = new Property<>(__INSTANCE, 14, 39, Integer.class, "crews");

  public static final Property<EstimateService> crewSize = new Property<>(__INSTANCE, 15, 40, Integer.class, "crewSize");

  public static final Property<EstimateService> workingHours = new Property<>(__INSTANCE, 16, 41, Double.class, "workingHours");

  public static final Property<EstimateService> weight = new Property<>(__INSTANCE, 17, 12, Double.class, "weight");

  public static final Property<EstimateService> latitude = new Property<>(__INSTANCE, 18, 13, Double.class, "latitude");

  public static final Property<EstimateService> longitude = new Property<>(__INSTANCE, 19, 14, Double.class, "longitude");

  public static final Property<EstimateService> observation = new Property<>(__INSTANCE, 20, 15, String.class, "observation");

  public static final Property<EstimateService> uuid = new Property<>(__INSTANCE, 21, 16, String.class, "uuid");

  public static final Property<EstimateService> eavTemplateId = new Property<>(__INSTANCE, 22, 17, Integer.class, "eavTemplateId");

  public static final Property<EstimateService> updatedAt = new Property<>(__INSTANCE, 23, 18, Date.class, "updatedAt");

  public static final Property<EstimateService> createdAt = new Property<>(__INSTANCE, 24, 19, Date.class, "createdAt");

  public static final Property<EstimateService> active = new Property<>(__INSTANCE, 25, 20, boolean.class, "active");

  public static final Property<EstimateService> dirty = new Property<>(__INSTANCE, 26, 21, boolean.class, "dirty");

  public static final Property<EstimateService> pendingDestroy = new Property<>(__INSTANCE, 27, 22, boolean.class, "pendingDestroy");

  public static final Property<EstimateService> syncError = new Property<>(__INSTANCE, 28, 23, boolean.class, "syncError");

  public static final Property<EstimateService> discard = new Property<>(__INSTANCE, 29, 24, boolean.class, "discard");

  public static final Property<EstimateService> pendingComplete = new Property<>(__INSTANCE, 30, 25, boolean.class, "pendingComplete");

  public static final Property<EstimateService> pendingApprove = new Property<>(__INSTANCE, 31, 26, boolean.class, "pendingApprove");

  public static final Property<EstimateService> pendingReject = new Property<>(__INSTANCE, 32, 27, boolean.class, "pendingReject");

  /**
   * The extra arguments mark the property as not the id, set its stored name to flexibleColumns,
   * and attach FlexibleColumnsConverter. The store keeps a String while the entity sees a Map, and
   * the converter translates between them. flexibleComments and attachments follow the same
   * pattern, with attachments mapping to a List.
   */
  public static final Property<EstimateService> flexibleColumns = new Property<>(__INSTANCE, 33, 28, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

  public static final Property<EstimateService> flexibleComments = new Property<>(__INSTANCE, 34, 29, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

  public static final Property<EstimateService> attachments = new Property<>(__INSTANCE, 35, 43, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

  public static final Property<EstimateService> isCommentable = new Property<>(__INSTANCE, 36, 30, boolean.class, "isCommentable");

  public static final Property<EstimateService> editable = new Property<>(__INSTANCE, 37, 31, boolean.class, "editable");

  public static final Property<EstimateService> copied = new Property<>(__INSTANCE, 38, 36, boolean.class, "copied");

  public static final Property<EstimateService> draft = new Property<>(__INSTANCE, 39, 45, boolean.class, "draft");

  /**
   * The true argument marks _id as the entity's id property, which __ID_PROPERTY and the id getter
   * both point to; it is a long, whereas the separate id field is an int.
   */
  public static final Property<EstimateService> _id = new Property<>(__INSTANCE, 40, 32, long.class, "_id", true, "_id");

  /**
   * Entries appear in ordinal order, 0 through 40, so each Property's ordinal matches its index
   * here; a new property needs both a constant and an entry at the matching position.
   */
  @SuppressWarnings("unchecked")
  public static final Property<EstimateService>[] __ALL_PROPERTIES = new Property[]{
      id,
      estimateId,
      number,
      disciplineId,
      contractServiceId,
      servicePriceId,
      scopeId,
      description,
      quantity,
      normHours,
      budgetTargetHours,
      teamTargetHours,
      servicePackageId,
      factor,
      crews,
      crewSize,
      workingHours,
      weight,
      latitude,
      longitude,
      observation,
      uuid,
      eavTemplateId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      pendingComplete,
      pendingApprove,
      pendingReject,
      flexibleColumns,
      flexibleComments,
      attachments,
      isCommentable,
      editable,
      copied,
      draft,
      _id
  };

  public static final Property<EstimateService> __ID_PROPERTY = _id;

  @Override
  public Class<EstimateService> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<EstimateService>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EstimateService> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EstimateService> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EstimateService> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Internal
  static final class EstimateServiceIdGetter implements IdGetter<EstimateService> {
    @Override
    public long getId(EstimateService object) {
      return object.get_id();
    }
  }
}
