/*
 * Describes the ColumnType entity to ObjectBox: its name, entity ID, ten properties, the long _id
 * key, and the getter and cursor factory that go with it. Each Property pairs a 0-based ordinal
 * with a 1-based property ID that ColumnTypeCursor copies to label the values it writes. The
 * interface methods simply return the static fields, and the order of static initialization
 * matters because every property references __INSTANCE.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Properties for entity "ColumnType". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ColumnType_ implements EntityInfo<ColumnType> {
    @SuppressWarnings("unused")
    public static final String __DB_NAME = "ColumnType";

    @SuppressWarnings("unused")
    public static final int __ENTITY_ID = 24;

    @SuppressWarnings("unused")
    public static final String __ENTITY_NAME = "ColumnType";

    @SuppressWarnings("unused")
    public static final Class<ColumnType> __ENTITY_CLASS = ColumnType.class;

    @SuppressWarnings("unused")
    public static final CursorFactory<ColumnType> __CURSOR_FACTORY = new ColumnTypeCursor.Factory();

    static final ColumnTypeIdGetter __ID_GETTER = new ColumnTypeIdGetter();

    /**
     * Declared before the Property fields because static initializers run in text order; placed
     * later, each Property would receive null as its entity.
     */
    public final static ColumnType_ __INSTANCE = new ColumnType_();

    /**
     * Ordinal 0 and property ID 1: a plain int value written by the cursor, not the store key.
     */
    public static final io.objectbox.Property<ColumnType> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final io.objectbox.Property<ColumnType> description = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");

    /**
     * Stored as epoch milliseconds and written only when non-null.
     */
    public static final io.objectbox.Property<ColumnType> updatedAt = new io.objectbox.Property<>(__INSTANCE, 2, 3, Date.class, "updatedAt");

    public static final io.objectbox.Property<ColumnType> createdAt = new io.objectbox.Property<>(__INSTANCE, 3, 4, Date.class, "createdAt");

    public static final io.objectbox.Property<ColumnType> active = new io.objectbox.Property<>(__INSTANCE, 4, 5, boolean.class, "active");

    public static final io.objectbox.Property<ColumnType> dirty = new io.objectbox.Property<>(__INSTANCE, 5, 6, boolean.class, "dirty");

    public static final io.objectbox.Property<ColumnType> pendingDestroy = new io.objectbox.Property<>(__INSTANCE, 6, 7, boolean.class, "pendingDestroy");

    public static final io.objectbox.Property<ColumnType> syncError = new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "syncError");

    public static final io.objectbox.Property<ColumnType> discard = new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "discard");

    /**
     * Marked as the ID property with DB name _id; its long value is the key the store returns from
     * put.
     */
    public static final io.objectbox.Property<ColumnType> _id = new io.objectbox.Property<>(__INSTANCE, 9, 10, long.class, "_id", true, "_id");

    /**
     * Ordered by ordinal, so index i holds the property with ordinal i, from 0 to 9.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<ColumnType>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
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

    /**
     * getIdProperty returns this, which makes _id the key rather than id.
     */
    public static final io.objectbox.Property<ColumnType> __ID_PROPERTY = _id;

    @Override
    public Class<ColumnType> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<ColumnType>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ColumnType> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<ColumnType> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ColumnType> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the key from get_id(); the cursor's getId goes through this getter.
     */
    static final class ColumnTypeIdGetter implements io.objectbox.internal.IdGetter<ColumnType> {
        @Override
        public long getId(ColumnType object) {
            return object.get_id();
        }
    }

}
