/*
 * Writes Unit objects into an ObjectBox store. put flattens each field into property-id/value
 * pairs for the native collect calls, and the last call returns the key, which is written back
 * into the entity. The ids come from Unit_ and are cached here, and Unit_'s factory creates this
 * cursor for a transaction and a native cursor handle.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor implementation.
 *
 * See {@link io.objectbox.Cursor} documentation for more details on Cursors.
 */
public final class UnitCursor extends Cursor<Unit> {

    private final static Unit_.UnitIdGetter ID_GETTER = Unit_.__ID_GETTER;

    /**
     * Copied once from the Unit_ properties, so put passes plain ints.
     */
    private final static int __ID_id = Unit_.id.id;
    private final static int __ID_description = Unit_.description.id;
    private final static int __ID_updatedAt = Unit_.updatedAt.id;
    private final static int __ID_createdAt = Unit_.createdAt.id;
    private final static int __ID_active = Unit_.active.id;
    private final static int __ID_dirty = Unit_.dirty.id;
    private final static int __ID_pendingDestroy = Unit_.pendingDestroy.id;
    private final static int __ID_syncError = Unit_.syncError.id;
    private final static int __ID_discard = Unit_.discard.id;

    public UnitCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Unit_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Unit entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity ID.
     */
    @Override
    public final long put(Unit entity) {
        String description = entity.getDescription();
        // A null field gets id 0, which marks its slot unused, so the property is left out of the
        // record.
        int __id_description = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id_updatedAt = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id_createdAt = createdAt != null ? __ID_createdAt : 0;

        // The opening call, with key 0 and flag 1, pads unused slots with 0 ids. Dates go in as
        // getTime() milliseconds, and the guard avoids calling getTime() on null: a null updatedAt
        // sends the pair (0, 0). Booleans are sent as 1 or 0.
        collect313311(cursor, 0, 1, __id_description, description, 0, null, 0, null, 0, null, __id_updatedAt, __id_updatedAt != 0 ? updatedAt.getTime() : 0, __id_createdAt, __id_createdAt != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0);
        // The opening call's int slots are full, so syncError and discard go in this closing call.
        // It uses flag 2, passes the current _id and returns the key the store used.
        long _id = collect004000(cursor, entity.get_id(), 2, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);

        // Writing the key back means a later put of this same object sends it as the key.
        entity.set_id(_id);
        return _id;
    }

    static final class Factory implements CursorFactory<Unit> {
        @Override
        public Cursor<Unit> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UnitCursor(tx, cursor, boxStore);
        }
    }
}
