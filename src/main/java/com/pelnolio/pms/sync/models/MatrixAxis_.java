/*
 * Describes the MatrixAxis entity to ObjectBox: its names and entity id, the Property objects used
 * in queries, the key property, how to read the key from an object, and how to create cursors. The
 * static fields are built once, in declaration order, and the EntityInfo methods return them.
 * MatrixAxisCursor copies its property ids and its IdGetter from here.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox Entity properties for {@link MatrixAxis}. Can be used for QueryBuilder and for referencing DB names.
 */
public final class MatrixAxis_ implements EntityInfo<MatrixAxis> {

    /**
     * getDbName, getEntityName and getEntityId return these same values as literals, so a rename
     * or renumbering must change both places.
     */
    public static final String __DB_NAME = "MatrixAxis";
    public static final int __ENTITY_ID = 25;
    public static final String __ENTITY_NAME = "MatrixAxis";
    public static final Class<MatrixAxis> __ENTITY_CLASS = MatrixAxis.class;
    public static final CursorFactory<MatrixAxis> __CURSOR_FACTORY = new MatrixAxisCursor.Factory();
    static final MatrixAxisIdGetter __ID_GETTER = new MatrixAxisIdGetter();
    /**
     * This line must stay above the Property fields. Static initializers run top to bottom, and
     * each Property takes __INSTANCE as its owner, which would still be null if this line moved
     * below them.
     */
    public final static MatrixAxis_ __INSTANCE = new MatrixAxis_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name. MatrixAxisCursor reads
     * each property id to tag the values it writes. This int id is an ordinary column, separate
     * from the long key _id.
     */
    public final static Property<MatrixAxis> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<MatrixAxis> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<MatrixAxis> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");

    /**
     * matrixId is an Integer rather than an int, so the cursor can leave it unset when it is null.
     */
    public final static Property<MatrixAxis> matrixId = new Property<>(__INSTANCE, 3, 4, Integer.class, "matrixId");

    public final static Property<MatrixAxis> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public final static Property<MatrixAxis> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    public final static Property<MatrixAxis> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public final static Property<MatrixAxis> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public final static Property<MatrixAxis> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public final static Property<MatrixAxis> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public final static Property<MatrixAxis> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * The added true and column name mark _id as the key property. It is the value the IdGetter
     * returns and the one the cursor writes back after a put.
     */
    public final static Property<MatrixAxis> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

    /**
     * Entries follow the ordinal given to each Property, 0 through 11.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MatrixAxis>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            type,
            matrixId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<MatrixAxis> __ID_PROPERTY = _id;

    @Override
    public Property<MatrixAxis>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MatrixAxis> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MatrixAxis> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MatrixAxis> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MatrixAxis";
    }

    @Override
    public Class<MatrixAxis> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "MatrixAxis";
    }

    @Override
    public int getEntityId() {
        return 25;
    }

    /**
     * Supplies the key for the cursor's getId and for the store by returning get_id(). On an
     * object that has never been put, this is whatever the field holds, and 0 means new.
     */
    static final class MatrixAxisIdGetter implements IdGetter<MatrixAxis> {
        @Override
        public long getId(MatrixAxis object) {
            return object.get_id();
        }
    }

}
