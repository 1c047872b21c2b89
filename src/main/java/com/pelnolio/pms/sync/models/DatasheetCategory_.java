/*
 * Describes the DatasheetCategory entity to ObjectBox: name, entity id, eleven Property constants,
 * the _id key, the cursor factory and the id getter. DatasheetCategoryCursor takes its property
 * ids from these constants. The Property constants are also usable in queries. The EntityInfo
 * methods return these static values.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "DatasheetCategory". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DatasheetCategory_ implements EntityInfo<DatasheetCategory> {

    public static final String __DB_NAME = "DatasheetCategory";

    /**
     * getEntityId returns this value; the name below is also used as the database name.
     */
    public static final int __ENTITY_ID = 55;
    public static final String __ENTITY_NAME = "DatasheetCategory";

    public static final Class<DatasheetCategory> __ENTITY_CLASS = DatasheetCategory.class;

    /**
     * The shared factory and id getter instances are returned by getCursorFactory and getIdGetter.
     */
    public static final CursorFactory<DatasheetCategory> __CURSOR_FACTORY = new DatasheetCategoryCursor.Factory();
    static final DatasheetCategoryIdGetter __ID_GETTER = new DatasheetCategoryIdGetter();

    /**
     * __INSTANCE must be initialized before the Property constants below, which receive it as
     * their entity; Java runs static initializers in source order.
     */
    public final static DatasheetCategory_ __INSTANCE = new DatasheetCategory_();

    /**
     * The arguments are entity info, ordinal, property id, type and name; here each property's id
     * is its ordinal plus one.
     */
    public final static Property<DatasheetCategory> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<DatasheetCategory> subprojectId = new Property<>(__INSTANCE, 1, 2, Integer.class, "subprojectId");

    public final static Property<DatasheetCategory> description = new Property<>(__INSTANCE, 2, 3, String.class, "description");

    public final static Property<DatasheetCategory> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

    public final static Property<DatasheetCategory> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

    public final static Property<DatasheetCategory> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");

    public final static Property<DatasheetCategory> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");

    public final static Property<DatasheetCategory> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");

    public final static Property<DatasheetCategory> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");

    public final static Property<DatasheetCategory> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");

    /**
     * The true flag makes _id the key property; its long value is what put sends when completing
     * and writes back afterwards.
     */
    public final static Property<DatasheetCategory> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * The entries are listed in ordinal order, 0 through 10.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DatasheetCategory>[] __ALL_PROPERTIES = new Property[]{
            id,
            subprojectId,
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
     * The raw cast only adapts _id to the declared return type of getIdProperty.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DatasheetCategory> __ID_PROPERTY = (Property) _id;

    @Override
    public Class<DatasheetCategory> getEntityClass() {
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
    public Property<DatasheetCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DatasheetCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DatasheetCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<DatasheetCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key through get_id; DatasheetCategoryCursor.getId reaches it through ID_GETTER.
     */
    static final class DatasheetCategoryIdGetter implements IdGetter<DatasheetCategory> {
        @Override
        public long getId(DatasheetCategory object) {
            return object.get_id();
        }
    }

}
