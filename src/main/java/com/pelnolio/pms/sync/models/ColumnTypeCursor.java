/*
 * Writes ColumnType objects into the ObjectBox store in two native collect calls and stores the
 * returned key back on the object. Property IDs come from ColumnType_, whose shared instance is
 * handed to the base Cursor, and the nested factory is the one ColumnType_ exposes for building a
 * cursor per transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor used by {@link ColumnType_}.
 */
public final class ColumnTypeCursor extends Cursor<ColumnType> {
    @SuppressWarnings("unused")
    private static final ColumnType_.ColumnTypeIdGetter ID_GETTER = ColumnType_.__ID_GETTER;

    private static final int __ID_id = ColumnType_.id.id;
    private static final int __ID_description = ColumnType_.description.id;
    private static final int __ID_updatedAt = ColumnType_.updatedAt.id;
    private static final int __ID_createdAt = ColumnType_.createdAt.id;
    private static final int __ID_active = ColumnType_.active.id;
    private static final int __ID_dirty = ColumnType_.dirty.id;
    private static final int __ID_pendingDestroy = ColumnType_.pendingDestroy.id;
    private static final int __ID_syncError = ColumnType_.syncError.id;
    private static final int __ID_discard = ColumnType_.discard.id;

    public ColumnTypeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ColumnType_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ColumnType entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ColumnType entity) {
        // Null values get ID 0 so the native collector skips them, and dates are sent as epoch
        // milliseconds; a null updatedAt yields __id3 = 0 and value 0.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id3 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id4 = createdAt != null ? __ID_createdAt : 0;

        // The opening call (PUT_FLAG_FIRST) fills one string, three long slots with the two dates
        // and the widened int id, and three int slots with active, dirty and pendingDestroy as 1
        // or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, description, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? updatedAt.getTime() : 0, __id4, __id4 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0);

        // The final call passes the current _id as key with PUT_FLAG_COMPLETE, uses two of its
        // four long slots for syncError and discard, and returns the key the store used.
        long __assetId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);

        // Writing the key back lets a later put of this object update the same row.
        entity.set_id(__assetId);
        return __assetId;
    }

    /**
     * {@link io.objectbox.internal.CursorFactory} for this type.
     */
    static final class Factory implements CursorFactory<ColumnType> {
        @Override
        public Cursor<ColumnType> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ColumnTypeCursor(tx, cursor, boxStore);
        }
    }
}
