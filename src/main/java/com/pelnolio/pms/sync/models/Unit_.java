/*
 * Describes the Unit entity to ObjectBox: its store name and entity id, one Property for each of
 * its ten persisted fields, _id as the key property, the id getter, and the factory for
 * UnitCursor. Each EntityInfo getter returns a static constant, so an instance holds no state of
 * its own. UnitCursor caches the property ids and __ID_GETTER from this class, so renumbering a
 * property here changes what put writes.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Unit_ implements EntityInfo<Unit> {

    public final static String __DB_NAME = "Unit";

    public final static int __ENTITY_ID = 5;

    public final static String __ENTITY_NAME = "Unit";

    public final static Class<Unit> __ENTITY_CLASS = Unit.class;

    /**
     * getCursorFactory returns this factory, and its createCursor builds a UnitCursor for the
     * given transaction and native handle.
     */
    public final static CursorFactory<Unit> __CURSOR_FACTORY = new UnitCursor.Factory();

    /**
     * Package-private so that UnitCursor can reuse this instance as its ID_GETTER.
     */
    final static UnitIdGetter __ID_GETTER = new UnitIdGetter();

    /**
     * Built before the properties because each of their constructors receives it; placed below
     * them, they would all hold null.
     */
    public final static Unit_ __INSTANCE = new Unit_();

    // Leave initializers of public static members here to have them initialized before "__ID_PROPERTY"

    public static final Property<Unit> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Arguments are the owning info, the ordinal, the property id that UnitCursor reads through
     * .id, the type and the name. description is the only String, and UnitCursor skips it when it
     * is null.
     */
    public static final Property<Unit> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public static final Property<Unit> updatedAt = new Property<>(__INSTANCE, 2, 3, Date.class, "updatedAt");

    public static final Property<Unit> createdAt = new Property<>(__INSTANCE, 3, 4, Date.class, "createdAt");

    public static final Property<Unit> active = new Property<>(__INSTANCE, 4, 5, boolean.class, "active");

    public static final Property<Unit> dirty = new Property<>(__INSTANCE, 5, 6, boolean.class, "dirty");

    public static final Property<Unit> pendingDestroy = new Property<>(__INSTANCE, 6, 7, boolean.class, "pendingDestroy");

    public static final Property<Unit> syncError = new Property<>(__INSTANCE, 7, 8, boolean.class, "syncError");

    public static final Property<Unit> discard = new Property<>(__INSTANCE, 8, 9, boolean.class, "discard");

    /**
     * The trailing true marks this as the id property and "_id" is its store name. The int id
     * above is a plain field, not the key.
     */
    public static final Property<Unit> _id = new Property<>(__INSTANCE, 9, 10, long.class, "_id", true, "_id");

    /**
     * Listed in ordinal order from 0 to 9. getAllProperties hands out this same array rather than
     * a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Unit>[] __ALL_PROPERTIES = new Property[] {
        id,
        description,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    public static final Property<Unit> __ID_PROPERTY = _id;

    @Override
    public Class<Unit> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Unit>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Unit> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Unit> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Unit> getCursorFactory() {
        return __CURSOR_FACTORY;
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
     * Returns the long _id. Called with a null object, it would throw.
     */
    final static class UnitIdGetter implements IdGetter<Unit> {
        @Override
        public long getId(Unit object) {
            return object.get_id();
        }
    }

}
