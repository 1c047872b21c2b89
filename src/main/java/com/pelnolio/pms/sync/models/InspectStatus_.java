/*
 * Describes the InspectStatus entity to the store: its name and entity ID, and each property with
 * its ordinal, model ID and Java type. It also names the _id key property, gives the way to read a
 * key from an object and supplies the cursor factory. InspectStatusCursor reads its property IDs
 * and ID getter from here, and the Property fields can be used to build queries.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "InspectStatus". Can be used for QueryBuilder and for referencing DB names.
 */
public final class InspectStatus_ implements EntityInfo<InspectStatus> {

    public static final String __DB_NAME = "InspectStatus";

    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "InspectStatus";

    public static final Class<InspectStatus> __ENTITY_CLASS = InspectStatus.class;

    public static final CursorFactory<InspectStatus> __CURSOR_FACTORY = new InspectStatusCursor.Factory();

    static final InspectStatusIdGetter __ID_GETTER = new InspectStatusIdGetter();

    /**
     * Must stay above the Property fields. They pass __INSTANCE to their constructors, and static
     * fields initialize in declaration order, so moving this line below them would hand them null.
     */
    public static final InspectStatus_ __INSTANCE = new InspectStatus_();

    /**
     * The second argument is the ordinal, the position in __ALL_PROPERTIES, and the third is the
     * model ID that InspectStatusCursor writes with. Here the model ID is always the ordinal plus
     * one, e.g. description is ordinal 1 with ID 2. The int id is an ordinary property, not the
     * key.
     */
    public final static Property<InspectStatus> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    public final static Property<InspectStatus> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");
    public final static Property<InspectStatus> i18nId = new Property<>(__INSTANCE, 2, 3, String.class, "i18nId");
    public final static Property<InspectStatus> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");
    public final static Property<InspectStatus> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");
    public final static Property<InspectStatus> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");
    public final static Property<InspectStatus> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");
    public final static Property<InspectStatus> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");
    public final static Property<InspectStatus> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");
    public final static Property<InspectStatus> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");
    /**
     * The only property flagged as the ID (true). It is the long _id key that the store assigns
     * and the ID getter returns.
     */
    public final static Property<InspectStatus> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * The array is kept in ordinal order, so index n holds the property whose ordinal is n.
     */
    @SuppressWarnings("unchecked")
    public final static Property<InspectStatus>[] __ALL_PROPERTIES = new Property[]{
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

    public final static Property<InspectStatus> __ID_PROPERTY = _id;

    @Override
    public Class<InspectStatus> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<InspectStatus>[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so a change made by one caller is
        // seen by all.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<InspectStatus> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<InspectStatus> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InspectStatus> getCursorFactory() {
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

    static final class InspectStatusIdGetter implements IdGetter<InspectStatus> {
        @Override
        public long getId(InspectStatus object) {
            // Reads the key from _id, the same field InspectStatusCursor writes back after each
            // put.
            return object.get_id();
        }
    }

}
