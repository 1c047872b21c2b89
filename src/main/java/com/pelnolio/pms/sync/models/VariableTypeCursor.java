/*
 * Writes VariableType objects into an ObjectBox store. put turns each field into property-id/value
 * pairs for two native collect calls: an opening one for most fields and a closing one that adds
 * the last two flags, passes the key and returns the id the store used. That id is then written
 * back into the entity. Property ids are cached from VariableType_, whose factory creates this
 * cursor.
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
public final class VariableTypeCursor extends Cursor<VariableType> {

    private final static VariableType_.VariableTypeIdGetter ID_GETTER = VariableType_.__ID_GETTER;

    /**
     * Taken once from the VariableType_ properties so that put works with plain ints.
     */
    private final static int __ID_id = VariableType_.id.id;
    private final static int __ID_description = VariableType_.description.id;
    private final static int __ID_updatedAt = VariableType_.updatedAt.id;
    private final static int __ID_createdAt = VariableType_.createdAt.id;
    private final static int __ID_active = VariableType_.active.id;
    private final static int __ID_dirty = VariableType_.dirty.id;
    private final static int __ID_pendingDestroy = VariableType_.pendingDestroy.id;
    private final static int __ID_syncError = VariableType_.syncError.id;
    private final static int __ID_discard = VariableType_.discard.id;

    public VariableTypeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VariableType_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VariableType entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity ID.
     */
    @Override
    public final long put(VariableType entity) {
        String description = entity.getDescription();
        // Id 0 for a null value marks that slot as unused, so a null description or date is not
        // stored.
        int __id_description = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id_updatedAt = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id_createdAt = createdAt != null ? __ID_createdAt : 0;

        // Opens the record with key 0 and flag 1, padding spare slots with 0 ids. Dates are sent
        // as getTime() milliseconds, guarded so that a null createdAt yields (0, 0) without
        // calling getTime(). Booleans are sent as 1 or 0.
        collect313311(cursor, 0, 1, __id_description, description, 0, null, 0, null, 0, null, __id_updatedAt, __id_updatedAt != 0 ? updatedAt.getTime() : 0, __id_createdAt, __id_createdAt != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0);
        // With the opening call's int slots used up, syncError and discard go here. Flag 2 closes
        // the record with the current _id, and the call returns the assigned key.
        long _id = collect004000(cursor, entity.get_id(), 2, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
        // Keeping the returned key on the entity makes a later put of this object reuse it.
        entity.set_id(_id);
        return _id;
    }

    static final class Factory implements CursorFactory<VariableType> {
        @Override
        public Cursor<VariableType> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VariableTypeCursor(tx, cursor, boxStore);
        }
    }
}
