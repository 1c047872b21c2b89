/*
 * Declares the MatrixCell entity's metadata for ObjectBox: its names and entity id, one Property
 * per column for queries, the key property, an IdGetter and a cursor factory. All of these are
 * static fields built once in declaration order and returned by the EntityInfo methods.
 * MatrixCellCursor reads the property ids and the IdGetter from here when it writes objects.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox Entity properties for {@link MatrixCell}. Can be used for QueryBuilder and for referencing DB names.
 */
public final class MatrixCell_ implements EntityInfo<MatrixCell> {

    public static final String __DB_NAME = "MatrixCell";
    /**
     * getEntityId returns this same number as a literal, just as getDbName and getEntityName
     * repeat the names, so these must be kept in step.
     */
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "MatrixCell";
    public static final Class<MatrixCell> __ENTITY_CLASS = MatrixCell.class;
    public static final CursorFactory<MatrixCell> __CURSOR_FACTORY = new MatrixCellCursor.Factory();
    static final MatrixCellIdGetter __ID_GETTER = new MatrixCellIdGetter();
    /**
     * This must be created before the Property fields below, because static fields initialize in
     * textual order and each Property stores __INSTANCE as its owner.
     */
    public final static MatrixCell_ __INSTANCE = new MatrixCell_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name. The property id is what
     * MatrixCellCursor passes alongside each value. This int id is a plain column, while the store
     * key is _id.
     */
    public final static Property<MatrixCell> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<MatrixCell> matrixId = new Property<>(__INSTANCE, 1, 2, int.class, "matrixId");

    public final static Property<MatrixCell> rowId = new Property<>(__INSTANCE, 2, 3, int.class, "rowId");

    public final static Property<MatrixCell> columnId = new Property<>(__INSTANCE, 3, 4, int.class, "columnId");

    /**
     * value is the only double property, which matches the single double slot that
     * MatrixCellCursor fills in its first chunk.
     */
    public final static Property<MatrixCell> value = new Property<>(__INSTANCE, 4, 5, double.class, "value");

    public final static Property<MatrixCell> updatedAt = new Property<>(__INSTANCE, 5, 6, Date.class, "updatedAt");

    public final static Property<MatrixCell> createdAt = new Property<>(__INSTANCE, 6, 7, Date.class, "createdAt");

    public final static Property<MatrixCell> active = new Property<>(__INSTANCE, 7, 8, boolean.class, "active");

    public final static Property<MatrixCell> dirty = new Property<>(__INSTANCE, 8, 9, boolean.class, "dirty");

    public final static Property<MatrixCell> pendingDestroy = new Property<>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");

    public final static Property<MatrixCell> syncError = new Property<>(__INSTANCE, 10, 11, boolean.class, "syncError");

    public final static Property<MatrixCell> discard = new Property<>(__INSTANCE, 11, 12, boolean.class, "discard");

    /**
     * The trailing true and column name make _id the key property. getIdProperty returns it, and
     * the IdGetter reads it.
     */
    public final static Property<MatrixCell> _id = new Property<>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");

    /**
     * Entries are listed in ordinal order, 0 through 12, matching the first number given to each
     * Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MatrixCell>[] __ALL_PROPERTIES = new Property[]{
            id,
            matrixId,
            rowId,
            columnId,
            value,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<MatrixCell> __ID_PROPERTY = _id;

    @Override
    public Property<MatrixCell>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MatrixCell> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MatrixCell> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MatrixCell> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MatrixCell";
    }

    @Override
    public Class<MatrixCell> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "MatrixCell";
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    /**
     * Returns get_id() as the key. The cursor also uses this to report an object's ID, and a value
     * of 0 marks an object that put will insert as new.
     */
    static final class MatrixCellIdGetter implements IdGetter<MatrixCell> {
        @Override
        public long getId(MatrixCell object) {
            return object.get_id();
        }
    }

}
