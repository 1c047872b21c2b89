/*
 * Writes InspectStatus objects to the store through two chained native collect calls on one
 * cursor, pairing each value with a property ID cached from InspectStatus_. InspectStatus_
 * supplies the entity info and the ID getter, and Factory builds a cursor for a given transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor that writes {@link InspectStatus} entities into their box, using the property IDs from
 * {@link InspectStatus_}.
 *
 * @see Cursor
 */
@SuppressWarnings("unused")
public final class InspectStatusCursor extends Cursor<InspectStatus> {
    private static final InspectStatus_.InspectStatusIdGetter ID_GETTER = InspectStatus_.__ID_GETTER;

    /**
     * Property IDs are read once from InspectStatus_, and each value in put is passed next to one
     * of them.
     */
    private final static int __ID_id = InspectStatus_.id.id;
    private final static int __ID_description = InspectStatus_.description.id;
    private final static int __ID_i18nId = InspectStatus_.i18nId.id;
    private final static int __ID_updatedAt = InspectStatus_.updatedAt.id;
    private final static int __ID_createdAt = InspectStatus_.createdAt.id;
    private final static int __ID_active = InspectStatus_.active.id;
    private final static int __ID_dirty = InspectStatus_.dirty.id;
    private final static int __ID_pendingDestroy = InspectStatus_.pendingDestroy.id;
    private final static int __ID_syncError = InspectStatus_.syncError.id;
    private final static int __ID_discard = InspectStatus_.discard.id;

    public InspectStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InspectStatus_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(InspectStatus entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box as identified by {@link #getId(Object)}.
     */
    @Override
    public final long put(InspectStatus entity) {
        // A null string or date gets ID 0 in place of its property ID, so the collect call skips
        // that slot and the value is left absent.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String i18nId = entity.getI18nId();
        int __id3 = i18nId != null ? __ID_i18nId : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;

        // Opens the put with key 0 and PUT_FLAG_FIRST. This call has slots for three strings, one
        // byte array, three longs, three ints, a float and a double, and unused slots get ID 0.
        // The int id takes the third long slot. Dates become epoch milliseconds, and booleans
        // become 1 or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id2, description, __id3, i18nId, 0, null, 0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                0, 0, 0, 0);
        // Finishes the put with the entity's key and PUT_FLAG_COMPLETE, and the last two booleans
        // fill two of its four long slots. A key of 0 makes the store assign one, which comes back
        // as pk.
        long pk = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);
        // Storing pk on the entity makes a later put of the same object update this record rather
        // than insert another.
        entity.set_id(pk);
        return pk;
    }

    /**
     * {@link CursorFactory} for this {@link InspectStatus} cursor
     */
    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<InspectStatus> {
        @Override
        public Cursor<InspectStatus> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InspectStatusCursor(tx, cursor, boxStore);
        }
    }
}
