/*
 * Registers the Estimate entity with ObjectBox. Through the EntityInfo getters it exposes the
 * entity's name, model entity id 44, a factory for EstimateCursor instances, a getter for each
 * object's _id key and thirty Property constants. Each Property ties a field's ordinal and model
 * id to its Java type, and the same constants serve as the handles queries use to filter or order
 * estimates. The static fields depend on one another during initialisation, so their declaration
 * order matters as much as their values.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Estimate_ implements EntityInfo<Estimate> {

  // Leave the statics below in this order!
  public static final Class<Estimate> __ENTITY_CLASS = Estimate.class;

  public static final String __DB_NAME = "Estimate";

  public static final int __ENTITY_ID = 44;

  public static final String __ENTITY_NAME = "Estimate";

  public static final CursorFactory<Estimate> __CURSOR_FACTORY = new EstimateCursor.Factory();

  @Internal
  static final EstimateIdGetter __ID_GETTER = new EstimateIdGetter();

  /**
   * Every Property constructor below needs this instance, so it must be assigned first; static
   * fields initialise in textual order.
   */
  public static final Estimate_ __INSTANCE = new Estimate_();

  /**
   * editable takes ordinal 0 and model id 1. Ordinals follow declaration order here and are
   * independent of the model ids.
   */
  public static final Property<Estimate> editable = new Property<>(__INSTANCE, 0, 1, boolean.class, "editable");

  public static final Property<Estimate> id = new Property<>(__INSTANCE, 1, 2, int.class, "id");

  /**
   * estimateDate is a Date property and is stored as a timestamp, while dateStart and dateEnd are
   * declared as String and kept as text.
   */
  public static final Property<Estimate> estimateDate = new Property<>(__INSTANCE, 2, 3, Date.class, "estimateDate");

  public static final Property<Estimate> dateStart = new Property<>(__INSTANCE, 3, 4, String.class, "dateStart");

  public static final Property<Estimate> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");

  public static final Property<Estimate> totalApplicationPrice = new Property<>(__INSTANCE, 5, 6, Double.class, "totalApplicationPrice");

  public static final Property<Estimate> totalMaterialsPrice = new Property<>(__INSTANCE, 6, 7, Double.class, "totalMaterialsPrice");

  public static final Property<Estimate> totalEquipmentPrice = new Property<>(__INSTANCE, 7, 8, Double.class, "totalEquipmentPrice");

  public static final Property<Estimate> totalOtherPrice = new Property<>(__INSTANCE, 8, 9, Double.class, "totalOtherPrice");

  public static final Property<Estimate> totalNormHours = new Property<>(__INSTANCE, 9, 10, Double.class, "totalNormHours");

  public static final Property<Estimate> totalTeamTargetHours = new Property<>(__INSTANCE, 10, 11, Double.class, "totalTeamTargetHours");

  public static final Property<Estimate> totalBudgetTargetHours = new Property<>(__INSTANCE, 11, 12, Double.class, "totalBudgetTargetHours");

  public static final Property<Estimate> dateEnd = new Property<>(__INSTANCE, 12, 13, String.class, "dateEnd");

  public static final Property<Estimate> estimateCost = new Property<>(__INSTANCE, 13, 14, Double.class, "estimateCost");

  public static final Property<Estimate> requestId = new Property<>(__INSTANCE, 14, 15, int.class, "requestId");

  public static final Property<Estimate> responsibleId = new Property<>(__INSTANCE, 15, 16, Integer.class, "responsibleId");

  public static final Property<Estimate> estimateStatusId = new Property<>(__INSTANCE, 16, 17, int.class, "estimateStatusId");

  public static final Property<Estimate> updatedAt = new Property<>(__INSTANCE, 17, 18, Date.class, "updatedAt");

  /**
   * updatedAtValue is a separate nullable Long property with its own model id 29, declared beside
   * the Date-typed updatedAt; nothing in this class links the two values.
   */
  public static final Property<Estimate> updatedAtValue = new Property<>(__INSTANCE, 18, 29, Long.class, "updatedAtValue");

  public static final Property<Estimate> createdAt = new Property<>(__INSTANCE, 19, 19, Date.class, "createdAt");

  public static final Property<Estimate> active = new Property<>(__INSTANCE, 20, 20, boolean.class, "active");

  public static final Property<Estimate> dirty = new Property<>(__INSTANCE, 21, 21, boolean.class, "dirty");

  public static final Property<Estimate> pendingDestroy = new Property<>(__INSTANCE, 22, 22, boolean.class, "pendingDestroy");

  public static final Property<Estimate> syncError = new Property<>(__INSTANCE, 23, 23, boolean.class, "syncError");

  public static final Property<Estimate> discard = new Property<>(__INSTANCE, 24, 24, boolean.class, "discard");

  /**
   * From here ordinals and model ids diverge: copied is ordinal 25 with id 28, and pendingFinalize
   * is ordinal 26 with id 25. Model ids 27 and 31 are held by no property in this entity.
   */
  public static final Property<Estimate> copied = new Property<>(__INSTANCE, 25, 28, boolean.class, "copied");

  public static final Property<Estimate> pendingFinalize = new Property<>(__INSTANCE, 26, 25, boolean.class, "pendingFinalize");

  public static final Property<Estimate> uuid = new Property<>(__INSTANCE, 27, 30, String.class, "uuid");

  public static final Property<Estimate> draft = new Property<>(__INSTANCE, 28, 32, boolean.class, "draft");

  /**
   * The true argument marks _id as the long key property; requestId, estimateStatusId and the int
   * id are plain fields.
   */
  public static final Property<Estimate> _id = new Property<>(__INSTANCE, 29, 26, long.class, "_id", true, "_id");

  @SuppressWarnings("unchecked")
  public static final Property<Estimate>[] __ALL_PROPERTIES = new Property[]{
      editable,
      id,
      estimateDate,
      dateStart,
      title,
      totalApplicationPrice,
      totalMaterialsPrice,
      totalEquipmentPrice,
      totalOtherPrice,
      totalNormHours,
      totalTeamTargetHours,
      totalBudgetTargetHours,
      dateEnd,
      estimateCost,
      requestId,
      responsibleId,
      estimateStatusId,
      updatedAt,
      updatedAtValue,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      copied,
      pendingFinalize,
      uuid,
      draft,
      _id
  };

  public static final Property<Estimate> __ID_PROPERTY = _id;

  @Override
  public Class<Estimate> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<Estimate>[] getAllProperties() {
    // Returns the shared array, not a copy, so changes to its contents would reach every caller.
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Estimate> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Estimate> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Estimate> getCursorFactory() {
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
  static final class EstimateIdGetter implements IdGetter<Estimate> {
    @Override
    public long getId(Estimate object) {
      // Reads the key straight from the object's _id, with no conversion.
      return object.get_id();
    }
  }
}
