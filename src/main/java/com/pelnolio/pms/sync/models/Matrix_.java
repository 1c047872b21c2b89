/*
 * Supplies ObjectBox with the Matrix entity's description: database and entity names, entity id,
 * the Property objects for queries, the key property, an IdGetter and a cursor factory. The static
 * fields are created once, in declaration order, and the EntityInfo overrides simply return them.
 * MatrixCursor takes its property ids and its IdGetter from these fields.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox Entity properties for {@link Matrix}. Can be used for QueryBuilder and for referencing DB names.
 */
public final class Matrix_ implements EntityInfo<Matrix> {

    public static final String __DB_NAME = "Matrix";
    /**
     * The overrides getDbName, getEntityName and getEntityId repeat these constants as literals,
     * so a change here must be made there too.
     */
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "Matrix";
    public static final Class<Matrix> __ENTITY_CLASS = Matrix.class;
    public static final CursorFactory<Matrix> __CURSOR_FACTORY = new MatrixCursor.Factory();
    static final MatrixIdGetter __ID_GETTER = new MatrixIdGetter();
    /**
     * This must come before the Property fields, which pass __INSTANCE as their owner. Java runs
     * static initializers top to bottom, so moving this line lower would hand them null.
     */
    public final static Matrix_ __INSTANCE = new Matrix_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name, and MatrixCursor reads
     * the property id. This int id is an ordinary column; the record key is the long _id.
     */
    public final static Property<Matrix> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Matrix> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<Matrix> rowDescription = new Property<>(__INSTANCE, 2, 3, String.class, "rowDescription");

    public final static Property<Matrix> columnDescription = new Property<>(__INSTANCE, 3, 4, String.class, "columnDescription");

    /**
     * subprojectId is an Integer rather than an int, so MatrixCursor can leave it unset when it is
     * null.
     */
    public final static Property<Matrix> subprojectId = new Property<>(__INSTANCE, 4, 5, Integer.class, "subprojectId");

    public final static Property<Matrix> updatedAt = new Property<>(__INSTANCE, 5, 6, Date.class, "updatedAt");

    public final static Property<Matrix> createdAt = new Property<>(__INSTANCE, 6, 7, Date.class, "createdAt");

    public final static Property<Matrix> active = new Property<>(__INSTANCE, 7, 8, boolean.class, "active");

    public final static Property<Matrix> dirty = new Property<>(__INSTANCE, 8, 9, boolean.class, "dirty");

    public final static Property<Matrix> pendingDestroy = new Property<>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");

    public final static Property<Matrix> syncError = new Property<>(__INSTANCE, 10, 11, boolean.class, "syncError");

    public final static Property<Matrix> discard = new Property<>(__INSTANCE, 11, 12, boolean.class, "discard");

    /**
     * The true flag and column name declare _id as the key property, which __ID_PROPERTY exposes
     * and MatrixIdGetter reads.
     */
    public final static Property<Matrix> _id = new Property<>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");

    /**
     * Entries are listed in ordinal order, 0 through 12.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Matrix>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            rowDescription,
            columnDescription,
            subprojectId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<Matrix> __ID_PROPERTY = _id;

    @Override
    public Property<Matrix>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Matrix> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Matrix> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Matrix> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "Matrix";
    }

    @Override
    public Class<Matrix> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Matrix";
    }

    @Override
    public int getEntityId() {
        return 11;
    }

    /**
     * Returns get_id() as the key used by MatrixCursor.getId and the store. A value of 0 means the
     * object has not yet been given a key.
     */
    static final class MatrixIdGetter implements IdGetter<Matrix> {
        @Override
        public long getId(Matrix object) {
            return object.get_id();
        }
    }

}
