/*
 * Describes the RequestStatus entity to ObjectBox: its names, its entity id, the Property objects
 * used by queries and by RequestStatusCursor, its id property and id getter, and its cursor
 * factory. Each EntityInfo method just returns one of these static constants.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "RequestStatus". Can be used for QueryBuilder and for referencing DB names.
 */
public final class RequestStatus_ implements EntityInfo<RequestStatus> {
    // @formatter:off
    public static final String __DB_NAME = "RequestStatus";

    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "RequestStatus";

    public static final Class<RequestStatus> __ENTITY_CLASS = RequestStatus.class;

    /**
     * Returned by getCursorFactory; each createCursor call on it builds a new RequestStatusCursor.
     */
    public static final CursorFactory<RequestStatus> __CURSOR_FACTORY = new RequestStatusCursor.Factory();

    static final RequestStatusIdGetter __ID_GETTER = new RequestStatusIdGetter();

    /**
     * Must stay above the Property fields. They pass __INSTANCE to their constructors, and static
     * fields initialize in textual order, so declaring it later would hand them null.
     */
    public final static RequestStatus_ __INSTANCE = new RequestStatus_();

    /**
     * After the entity come the ordinal position and the property id. RequestStatusCursor reads
     * the id through .id, so description's 2 becomes its __ID_description. The id property here is
     * an ordinary int column, separate from the _id key.
     */
    public final static Property<RequestStatus> id = new Property<RequestStatus>(__INSTANCE, 0, 1, int.class, "id");
    public final static Property<RequestStatus> description = new Property<RequestStatus>(__INSTANCE, 1, 2, String.class, "description");
    public final static Property<RequestStatus> i18nId = new Property<RequestStatus>(__INSTANCE, 2, 3, String.class, "i18nId");
    public final static Property<RequestStatus> updatedAt = new Property<RequestStatus>(__INSTANCE, 3, 4, Date.class, "updatedAt");
    public final static Property<RequestStatus> createdAt = new Property<RequestStatus>(__INSTANCE, 4, 5, Date.class, "createdAt");
    public final static Property<RequestStatus> active = new Property<RequestStatus>(__INSTANCE, 5, 6, boolean.class, "active");
    public final static Property<RequestStatus> dirty = new Property<RequestStatus>(__INSTANCE, 6, 7, boolean.class, "dirty");
    public final static Property<RequestStatus> pendingDestroy = new Property<RequestStatus>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");
    public final static Property<RequestStatus> syncError = new Property<RequestStatus>(__INSTANCE, 8, 9, boolean.class, "syncError");
    public final static Property<RequestStatus> discard = new Property<RequestStatus>(__INSTANCE, 9, 10, boolean.class, "discard");
    /**
     * The extra true and "_id" mark this long property as the entity's id, with database name _id;
     * __ID_PROPERTY and the id getter both point to it.
     */
    public final static Property<RequestStatus> _id = new Property<RequestStatus>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * Listed in ordinal order 0 to 10, matching each property's second constructor argument.
     */
    public final static Property<RequestStatus>[] __ALL_PROPERTIES = new Property[]{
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

    public final static Property<RequestStatus> __ID_PROPERTY = _id;

    @Override
    public Class<RequestStatus> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<RequestStatus>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RequestStatus> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RequestStatus> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RequestStatus> getCursorFactory() {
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

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the key from _id, so RequestStatusCursor.getId returns the value that put wrote back
     * with set_id.
     */
    static final class RequestStatusIdGetter implements IdGetter<RequestStatus> {
        @Override
        public long getId(RequestStatus object) {
            return object.get_id();
        }
    }

}
// @formatter:on
