/*
 * Writes Subarea objects into an ObjectBox store using two native collect calls on the cursor
 * handle, and reads the key through the id getter held by Subarea_. The static __ID_ fields copy
 * each Property's id from Subarea_ when the class loads. These ids tell the store which property
 * each value fills. In put, the PUT_FLAG_FIRST call must come first and the PUT_FLAG_COMPLETE call
 * last; the last call returns the object's key.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SubareaCursor extends Cursor<Subarea> {
    private final static Subarea_.SubareaIdGetter ID_GETTER = Subarea_.__ID_GETTER;

    private final static int __ID_id = Subarea_.id.id;
    private final static int __ID_description = Subarea_.description.id;
    private final static int __ID_areaId = Subarea_.areaId.id;
    private final static int __ID_updatedAt = Subarea_.updatedAt.id;
    private final static int __ID_createdAt = Subarea_.createdAt.id;
    private final static int __ID_active = Subarea_.active.id;
    private final static int __ID_dirty = Subarea_.dirty.id;
    private final static int __ID_pendingDestroy = Subarea_.pendingDestroy.id;
    private final static int __ID_syncError = Subarea_.syncError.id;
    private final static int __ID_discard = Subarea_.discard.id;

    public SubareaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Subarea_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Subarea entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Subarea entity) {
        String description = entity.getDescription();
        // A property id of 0 marks a slot as unused, so a null description is left unwritten
        // rather than stored. Both dates follow the same rule, and the getTime call below is only
        // reached when the date is present.
        int __id2 = description != null ? __ID_description : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;

        // Opens the put with key 0. Dates go in as epoch milliseconds and booleans as 1 or 0. The
        // trailing zero pairs fill slots this entity leaves empty.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id2, description, 0, null, 0, null, 0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_areaId, entity.getAreaId(),
                __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0,
                0, 0, 0, 0);
        // The closing call carries the entity's current _id. In ObjectBox a key of 0 asks the
        // store for a new id, so a new Subarea gets one here and an existing one is overwritten.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        // Storing the key back on the object makes a later put of the same object update its
        // record instead of adding a second one.
        entity.set_id(__assignedId);
        return __assignedId;
    }
    /**
     * The store calls createCursor with a transaction and a native cursor handle; Subarea_ hands
     * out this factory.
     */
    static final class Factory implements CursorFactory<Subarea> {
        @Override
        public Cursor<Subarea> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SubareaCursor(tx, cursor, boxStore);
        }
    }
}
