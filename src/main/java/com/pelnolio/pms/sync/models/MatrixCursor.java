/*
 * Writes Matrix objects into the store through ObjectBox's native cursor. Its static fields copy
 * the property ids declared in Matrix_, and getId delegates to Matrix_'s shared IdGetter. put
 * reads every field, drops the null ones by giving them id 0, and sends the rest in two collect
 * calls. Only the second call, which carries the object's key, returns the stored ID. Factory
 * builds a cursor per transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * ObjectBox Cursor for {@link Matrix}. Writes the entity's properties to the database.
 */
public final class MatrixCursor extends Cursor<Matrix> {
    private final static Matrix_.MatrixIdGetter ID_GETTER = Matrix_.__ID_GETTER;

    /**
     * These are the property ids cached from Matrix_ and passed with each value in put.
     */
    private final static int __ID_id = Matrix_.id.id;
    private final static int __ID_description = Matrix_.description.id;
    private final static int __ID_rowDescription = Matrix_.rowDescription.id;
    private final static int __ID_columnDescription = Matrix_.columnDescription.id;
    private final static int __ID_subprojectId = Matrix_.subprojectId.id;
    private final static int __ID_updatedAt = Matrix_.updatedAt.id;
    private final static int __ID_createdAt = Matrix_.createdAt.id;
    private final static int __ID_active = Matrix_.active.id;
    private final static int __ID_dirty = Matrix_.dirty.id;
    private final static int __ID_pendingDestroy = Matrix_.pendingDestroy.id;
    private final static int __ID_syncError = Matrix_.syncError.id;
    private final static int __ID_discard = Matrix_.discard.id;

    public MatrixCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Matrix_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Matrix entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Matrix entity) {
        // The three strings, the two dates and subprojectId can be null. Each one's id becomes 0
        // in that case, which tells the store to skip that slot. The ternaries in the first call
        // then avoid dereferencing it; for example, a null subprojectId gives __id8 = 0, so
        // intValue is never called.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String rowDescription = entity.getRowDescription();
        int __id3 = rowDescription != null ? __ID_rowDescription : 0;
        String columnDescription = entity.getColumnDescription();
        int __id4 = columnDescription != null ? __ID_columnDescription : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id8 = subprojectId != null ? __ID_subprojectId : 0;

        // Properties are written in two chunks; only the completing call yields the ID.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, description, __id3, rowDescription, __id4, columnDescription, 0, null, __id6, __id6 != 0 ? updatedAt.getTime() : 0, __id7, __id7 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id8, __id8 != 0 ? subprojectId.intValue() : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);

        // The first chunk filled all three string slots with the descriptions, the long slots with
        // the two dates in epoch milliseconds and id, and the int slots with subprojectId, active
        // and dirty. This completing chunk carries pendingDestroy, syncError and discard as 1 or 0
        // in long slots, with the fourth slot unused. A get_id() of 0 asks for a new key.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        // Writing the key back ties the object to its record, so putting it again updates that
        // record instead of adding a copy.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Binds a new MatrixCursor to the given transaction and native cursor handle. Matrix_ exposes
     * one shared instance of this factory.
     */
    static final class Factory implements CursorFactory<Matrix> {
        @Override
        public Cursor<Matrix> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MatrixCursor(tx, cursor, boxStore);
        }
    }
}
