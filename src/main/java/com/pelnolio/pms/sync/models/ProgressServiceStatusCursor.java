/*
 * Writes ProgressServiceStatus objects into the ObjectBox store within a transaction. The static
 * property ids come from ProgressServiceStatus_. put packs the entity's fields into two native
 * collect calls: the first opens the write, and the second completes it and returns the object ID,
 * which is then stored back on the entity. Factory lets the entity metadata create this cursor for
 * a given transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ProgressServiceStatusCursor extends Cursor<ProgressServiceStatus> {

    private final static ProgressServiceStatus_.ProgressServiceStatusIdGetter ID_GETTER = ProgressServiceStatus_.__ID_GETTER;

    /**
     * These property ids are cached from the metadata class, for example description maps to 2.
     * put passes them to mark which column each value fills.
     */
    private final static int __ID_id = ProgressServiceStatus_.id.id;
    private final static int __ID_description = ProgressServiceStatus_.description.id;
    private final static int __ID_i18nId = ProgressServiceStatus_.i18nId.id;
    private final static int __ID_updatedAt = ProgressServiceStatus_.updatedAt.id;
    private final static int __ID_createdAt = ProgressServiceStatus_.createdAt.id;
    private final static int __ID_active = ProgressServiceStatus_.active.id;
    private final static int __ID_dirty = ProgressServiceStatus_.dirty.id;
    private final static int __ID_pendingDestroy = ProgressServiceStatus_.pendingDestroy.id;
    private final static int __ID_syncError = ProgressServiceStatus_.syncError.id;
    private final static int __ID_discard = ProgressServiceStatus_.discard.id;

    public ProgressServiceStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProgressServiceStatus_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProgressServiceStatus entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ObjectBox ID assigned to the object, which is also stored in its {@code _id}.
     * @see Cursor#put(Object)
     */
    @Override
    public final long put(ProgressServiceStatus entity) {
        String description = entity.getDescription();
        // A null string or date gets property id 0, which tells the collect call to skip that
        // slot, so null fields are left unwritten.
        int __id2 = description != null ? __ID_description : 0;
        String i18nId = entity.getI18nId();
        int __id3 = i18nId != null ? __ID_i18nId : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;

        // The arguments are, in order: the two strings, followed by two unused pairs; the dates as
        // epoch milliseconds along with the int id; the booleans as 1 or 0; and finally two more
        // unused pairs marked with id 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, description, __id3, i18nId, 0, null, 0, null, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0);
        // Passing the current _id lets the store keep an existing object's ID, while 0 gets a
        // newly assigned one. PUT_FLAG_COMPLETE finishes the write and yields the final ID.
        long _id = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
        // Writing the ID back means a later put of the same instance updates the stored object
        // instead of adding another.
        entity.set_id(_id);
        return _id;
    }
    static final class Factory implements CursorFactory<ProgressServiceStatus> {
        @Override
        public Cursor<ProgressServiceStatus> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProgressServiceStatusCursor(tx, cursor, boxStore);
        }
    }
}
