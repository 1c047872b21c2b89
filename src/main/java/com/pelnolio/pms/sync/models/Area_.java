/*
 * Describes the Area entity to ObjectBox: its name, entity id, eleven properties, key property and
 * the factory for AreaCursor. Statics initialise top to bottom, so the factory and id getter exist
 * before the singleton, and the Property objects that reference the singleton come after it.
 * AreaCursor reads each property id from these objects, and the overrides return the statics
 * unchanged.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Area". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Area_ implements EntityInfo<Area> {

  public static final int __ENTITY_ID = 15;

  public static final String __ENTITY_NAME = "Area";

  public static final Class<Area> __ENTITY_CLASS = Area.class;

  public static final String __DB_NAME = "Area";

  public static final CursorFactory<Area> __CURSOR_FACTORY = new AreaCursor.Factory();

  static final AreaIdGetter __ID_GETTER = new AreaIdGetter();

  // Must be created before the properties, which refer to it.
  public static final Area_ __INSTANCE = new Area_();

  /**
   * Arguments are ordinal, property id, Java type and name; with no key flag, this int id is a
   * plain stored field, not the key.
   */
  public static final Property<Area> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

  public static final Property<Area> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

  /**
   * A boxed Integer, so null is allowed, and AreaCursor then leaves the value out of the write.
   */
  public static final Property<Area> customerSiteId = new Property<>(__INSTANCE, 2, 3, Integer.class, "customerSiteId");

  public static final Property<Area> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

  public static final Property<Area> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

  public static final Property<Area> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");

  public static final Property<Area> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");

  /**
   * This and the next two booleans are the values AreaCursor writes in its second, completing
   * collect call.
   */
  public static final Property<Area> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");

  public static final Property<Area> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");

  public static final Property<Area> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");

  /**
   * The true flag marks _id as the key, and __ID_PROPERTY and AreaIdGetter both point at it. It
   * holds the last ordinal, 10, with property id 11.
   */
  public static final Property<Area> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

  /**
   * Same order as the ordinals 0 to 10; getAllProperties returns this same array instance.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Area>[] __ALL_PROPERTIES = new Property[]{
      id,
      description,
      customerSiteId,
      updatedAt,
      createdAt,
      active,
      dirty,
      pendingDestroy,
      syncError,
      discard,
      _id
  };

  public static final Property<Area> __ID_PROPERTY = _id;

  @Override
  public Class<Area> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<Area>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Area> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public IdGetter<Area> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Area> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Returns get_id, not getId, because _id rather than id is the key property.
   */
  static final class AreaIdGetter implements IdGetter<Area> {
    @Override
    public long getId(Area object) {
      return object.get_id();
    }
  }
}
