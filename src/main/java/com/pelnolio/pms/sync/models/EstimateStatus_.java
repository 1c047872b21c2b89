/*
 * Supplies ObjectBox with the EstimateStatus entity's metadata: its name, model entity id 8, and
 * eleven Property constants describing the stored fields. It also provides the factory and id
 * getter the store needs to build EstimateStatusCursor instances and read each object's _id key.
 * Every EntityInfo getter simply returns one of these static fields.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EstimateStatus_ implements EntityInfo<EstimateStatus> {

  // Leave the statics below in this order!
  public static final Class<EstimateStatus> __ENTITY_CLASS = EstimateStatus.class;

  public static final String __DB_NAME = "EstimateStatus";

  public static final int __ENTITY_ID = 8;

  public static final String __ENTITY_NAME = "EstimateStatus";

  public static final CursorFactory<EstimateStatus> __CURSOR_FACTORY = new EstimateStatusCursor.Factory();

  @Internal
  static final EstimateStatusIdGetter __ID_GETTER = new EstimateStatusIdGetter();

  /**
   * Assigned before the Property constants below because each one passes it to its constructor
   * during static initialisation; declared after them, it would still be null at that point.
   */
  public static final EstimateStatus_ __INSTANCE = new EstimateStatus_();

  /**
   * Arguments are owner, ordinal, model id, Java type and name. In this entity every model id
   * equals its ordinal plus one, from id at 0/1 to _id at 10/11, and EstimateStatusCursor caches
   * these model ids for put.
   */
  public static final Property<EstimateStatus> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public static final Property<EstimateStatus> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

  public static final Property<EstimateStatus> i18nId = new Property<>(__INSTANCE, 2, 3, String.class, "i18nId");

  public static final Property<EstimateStatus> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

  public static final Property<EstimateStatus> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

  public static final Property<EstimateStatus> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");

  public static final Property<EstimateStatus> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");

  public static final Property<EstimateStatus> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");

  public static final Property<EstimateStatus> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");

  public static final Property<EstimateStatus> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");

  /**
   * The true flag makes _id the key property, returned by getIdProperty and read through the id
   * getter; the int id above is an ordinary field.
   */
  public static final Property<EstimateStatus> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

  @SuppressWarnings("unchecked")
  public static final Property<EstimateStatus>[] __ALL_PROPERTIES = new Property[]{
      id,
      description,
      i18nId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      _id
  };

  public static final Property<EstimateStatus> __ID_PROPERTY = _id;

  @Override
  public Class<EstimateStatus> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<EstimateStatus>[] getAllProperties() {
    // Hands back the shared array itself, not a copy.
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EstimateStatus> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EstimateStatus> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EstimateStatus> getCursorFactory() {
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
  static final class EstimateStatusIdGetter implements IdGetter<EstimateStatus> {
    @Override
    public long getId(EstimateStatus object) {
      return object.get_id();
    }
  }
}
