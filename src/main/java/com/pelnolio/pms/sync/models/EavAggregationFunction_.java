/*
 * Describes the stored layout of the EavAggregationFunction entity to ObjectBox through static
 * metadata. It holds the entity name, the numeric entity id, the cursor factory and the id getter,
 * and one Property per field: three ints, three Strings, two Dates, five booleans and the long key
 * _id. The EntityInfo getters return these shared static values, so queries and cursors all see
 * the same Property objects.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "EavAggregationFunction". Can be used for QueryBuilder and for referencing DB names.
 */
public final class EavAggregationFunction_ implements EntityInfo<EavAggregationFunction> {

    public static final String __ENTITY_NAME = "EavAggregationFunction";

    public static final String __DB_NAME = "EavAggregationFunction";

    /**
     * Numeric entity id ObjectBox uses to tell this entity apart from the others in the store; it
     * is reported by getEntityId.
     */
    public static final int __ENTITY_ID = 50;

    public static final Class<EavAggregationFunction> __ENTITY_CLASS = EavAggregationFunction.class;

    /**
     * getCursorFactory hands this out, and the store uses it to build an
     * EavAggregationFunctionCursor whenever it opens a cursor on this entity inside a transaction.
     */
    public static final CursorFactory<EavAggregationFunction> __CURSOR_FACTORY = new EavAggregationFunctionCursor.Factory();

    /**
     * Package-private, so a cursor class in the same package can reuse this getter instead of
     * building its own.
     */
    static final EavAggregationFunctionIdGetter __ID_GETTER = new EavAggregationFunctionIdGetter();

    /**
     * Must stay above the Property fields: Java runs static initializers in order, so each
     * Property constructed below would otherwise receive a null entity info.
     */
    public final static EavAggregationFunction_ __INSTANCE = new EavAggregationFunction_();

    /**
     * The constructor arguments are the entity info, a zero-based ordinal, a one-based property id
     * and the Java type. For example, id is ordinal 0 and property id 1, while _id is ordinal 13
     * and property id 14.
     */
    public final static Property<EavAggregationFunction> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<EavAggregationFunction> eavTemplateId = new Property<>(__INSTANCE, 1, 2, int.class, "eavTemplateId");

    public final static Property<EavAggregationFunction> eavColumnId = new Property<>(__INSTANCE, 2, 3, int.class, "eavColumnId");

    public final static Property<EavAggregationFunction> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

    public final static Property<EavAggregationFunction> description = new Property<>(__INSTANCE, 4, 5, String.class, "description");

    public final static Property<EavAggregationFunction> equation = new Property<>(__INSTANCE, 5, 6, String.class, "equation");

    public final static Property<EavAggregationFunction> updatedAt = new Property<>(__INSTANCE, 6, 7, Date.class, "updatedAt");

    public final static Property<EavAggregationFunction> createdAt = new Property<>(__INSTANCE, 7, 8, Date.class, "createdAt");

    public final static Property<EavAggregationFunction> active = new Property<>(__INSTANCE, 8, 9, boolean.class, "active");

    public final static Property<EavAggregationFunction> dirty = new Property<>(__INSTANCE, 9, 10, boolean.class, "dirty");

    public final static Property<EavAggregationFunction> pendingDestroy = new Property<>(__INSTANCE, 10, 11, boolean.class, "pendingDestroy");

    public final static Property<EavAggregationFunction> syncError = new Property<>(__INSTANCE, 11, 12, boolean.class, "syncError");

    public final static Property<EavAggregationFunction> discard = new Property<>(__INSTANCE, 12, 13, boolean.class, "discard");

    /**
     * The extra true marks _id as the ObjectBox key, and the last argument gives its database
     * name. The int property named id above is a separate, ordinary field.
     */
    public final static Property<EavAggregationFunction> _id = new Property<>(__INSTANCE, 13, 14, long.class, "_id", true, "_id");

    /**
     * The order must match each Property's ordinal, 0 to 13, so that index i holds the property
     * whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EavAggregationFunction>[] __ALL_PROPERTIES = new Property[]{
            id,
            eavTemplateId,
            eavColumnId,
            title,
            description,
            equation,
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
     * Points to the same object as _id, so an id-based query and a lookup of the id property refer
     * to one Property.
     */
    public final static Property<EavAggregationFunction> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<EavAggregationFunction> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<EavAggregationFunction>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EavAggregationFunction> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EavAggregationFunction> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EavAggregationFunction> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the long ObjectBox key through get_id, not the int id field. The cursor's getId relies
     * on this to decide which stored object a put addresses.
     */
    static final class EavAggregationFunctionIdGetter implements IdGetter<EavAggregationFunction> {
        @Override
        public long getId(EavAggregationFunction object) {
            return object.get_id();
        }
    }
}
