/*
 * Writes MatrixCell objects into the store through ObjectBox's native cursor, using property ids
 * copied from MatrixCell_ and that class's shared IdGetter. put sends every field in two
 * collect313311 chunks. The first opens the write, and the second completes it and returns the
 * key, which is then stored back on the object. Factory supplies a cursor for each transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * ObjectBox Cursor for {@link MatrixCell}. Writes the entity's properties to the database.
 */
public final class MatrixCellCursor extends Cursor<MatrixCell> {
    private final static MatrixCell_.MatrixCellIdGetter ID_GETTER = MatrixCell_.__ID_GETTER;

    /**
     * These property ids are copied from MatrixCell_ when the class loads and tag each value that
     * put passes to the native collector.
     */
    private final static int __ID_id = MatrixCell_.id.id;
    private final static int __ID_matrixId = MatrixCell_.matrixId.id;
    private final static int __ID_rowId = MatrixCell_.rowId.id;
    private final static int __ID_columnId = MatrixCell_.columnId.id;
    private final static int __ID_value = MatrixCell_.value.id;
    private final static int __ID_updatedAt = MatrixCell_.updatedAt.id;
    private final static int __ID_createdAt = MatrixCell_.createdAt.id;
    private final static int __ID_active = MatrixCell_.active.id;
    private final static int __ID_dirty = MatrixCell_.dirty.id;
    private final static int __ID_pendingDestroy = MatrixCell_.pendingDestroy.id;
    private final static int __ID_syncError = MatrixCell_.syncError.id;
    private final static int __ID_discard = MatrixCell_.discard.id;

    public MatrixCellCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MatrixCell_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MatrixCell entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MatrixCell entity) {
        // Only the two Date fields can be null here. A null date gets id 0, which makes the store
        // skip that slot, and getTime is called only when the id is nonzero.
        Date updatedAt = entity.getUpdatedAt();
        int __id3 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id4 = createdAt != null ? __ID_createdAt : 0;

        // The first chunk uses key 0 and carries no strings or bytes. The long slots hold the two
        // dates as epoch milliseconds and id. The int slots hold matrixId, rowId and columnId, and
        // the double slot holds value.
        collect313311(cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? updatedAt.getTime() : 0, __id4, __id4 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_matrixId, entity.getMatrixId(), __ID_rowId, entity.getRowId(), __ID_columnId, entity.getColumnId(), 0, 0, __ID_value, entity.getValue());
        // The completing chunk carries the real key. active, dirty and pendingDestroy fill the
        // three long slots, and syncError and discard take two of the int slots, each as 1 or 0,
        // because one call offers only three slots of each kind. A get_id() of 0 requests a new
        // key.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Storing the assigned key makes the next put of this object update the same row rather
        // than insert a new one.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<MatrixCell> {
        @Override
        public Cursor<MatrixCell> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MatrixCellCursor(tx, cursor, boxStore);
        }
    }
}
