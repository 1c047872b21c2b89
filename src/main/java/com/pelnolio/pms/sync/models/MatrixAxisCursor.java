/*
 * Writes MatrixAxis objects into the store through ObjectBox's native cursor. The static fields
 * copy the property ids declared in MatrixAxis_, and getId reads the key through that class's
 * shared IdGetter. put flattens the object's fields into two collect calls: the first opens the
 * write and the second completes it and returns the key. Factory lets MatrixAxis_ create a cursor
 * for each transaction's native cursor handle.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * ObjectBox Cursor for {@link MatrixAxis}. Writes the entity's properties to the database.
 */
public final class MatrixAxisCursor extends Cursor<MatrixAxis> {
    private final static MatrixAxis_.MatrixAxisIdGetter ID_GETTER = MatrixAxis_.__ID_GETTER;

    /**
     * These are the property ids from MatrixAxis_, read once when the class loads so that put does
     * not look them up on every call.
     */
    private final static int __ID_id = MatrixAxis_.id.id;
    private final static int __ID_description = MatrixAxis_.description.id;
    private final static int __ID_type = MatrixAxis_.type.id;
    private final static int __ID_matrixId = MatrixAxis_.matrixId.id;
    private final static int __ID_updatedAt = MatrixAxis_.updatedAt.id;
    private final static int __ID_createdAt = MatrixAxis_.createdAt.id;
    private final static int __ID_active = MatrixAxis_.active.id;
    private final static int __ID_dirty = MatrixAxis_.dirty.id;
    private final static int __ID_pendingDestroy = MatrixAxis_.pendingDestroy.id;
    private final static int __ID_syncError = MatrixAxis_.syncError.id;
    private final static int __ID_discard = MatrixAxis_.discard.id;

    public MatrixAxisCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MatrixAxis_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MatrixAxis entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MatrixAxis entity) {
        // A nullable field gets id 0 when its value is null, and ObjectBox skips any slot whose id
        // is 0, so that value is left unset. The ternaries in the first collect call only
        // dereference a Date or Integer when its id is nonzero. For example, a null updatedAt
        // gives __id5 = 0, so a long 0 is passed but not stored.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String type = entity.getType();
        int __id3 = type != null ? __ID_type : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id6 = createdAt != null ? __ID_createdAt : 0;
        Integer matrixId = entity.getMatrixId();
        int __id7 = matrixId != null ? __ID_matrixId : 0;

        // Properties are written in two chunks; only the completing call yields the ID.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, description, __id3, type, 0, null, 0, null, __id5, __id5 != 0 ? updatedAt.getTime() : 0, __id6, __id6 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id7, __id7 != 0 ? matrixId.intValue() : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);

        // The first chunk carried description and type as strings, the dates as epoch
        // milliseconds, id, matrixId, and active and dirty as 1 or 0. This completing chunk sends
        // the last three flags in long slots and leaves the fourth slot unused. A get_id() of 0
        // asks the store to assign a new key.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        // Writing the key back means a later put of the same object updates that record instead of
        // inserting another.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Creates a cursor bound to a transaction and its native handle. MatrixAxis_ hands out one
     * instance of this factory through getCursorFactory.
     */
    static final class Factory implements CursorFactory<MatrixAxis> {
        @Override
        public Cursor<MatrixAxis> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MatrixAxisCursor(tx, cursor, boxStore);
        }
    }
}
