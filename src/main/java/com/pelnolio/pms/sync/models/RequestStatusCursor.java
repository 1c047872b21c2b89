/*
 * Writes RequestStatus entities into an ObjectBox store with two native collect calls on one
 * cursor. The first call, flagged PUT_FLAG_FIRST, carries the two strings, the two dates as epoch
 * milliseconds, the plain id field and three flags. The second call, flagged PUT_FLAG_COMPLETE,
 * adds the last two flags and returns the key. A null string or date gets property id 0, so it is
 * left out, and property ids come from RequestStatus_.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for a "RequestStatus" entity.
 */
// @formatter:off
public final class
RequestStatusCursor extends Cursor<RequestStatus> {
    private static final RequestStatus_.RequestStatusIdGetter ID_GETTER = RequestStatus_.__ID_GETTER;

    private final static int __ID_id = RequestStatus_.id.id;
    private final static int __ID_description = RequestStatus_.description.id;
    private final static int __ID_i18nId = RequestStatus_.i18nId.id;
    private final static int __ID_updatedAt = RequestStatus_.updatedAt.id;
    private final static int __ID_createdAt = RequestStatus_.createdAt.id;
    private final static int __ID_active = RequestStatus_.active.id;
    private final static int __ID_dirty = RequestStatus_.dirty.id;
    private final static int __ID_pendingDestroy = RequestStatus_.pendingDestroy.id;
    private final static int __ID_syncError = RequestStatus_.syncError.id;
    private final static int __ID_discard = RequestStatus_.discard.id;

    public RequestStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RequestStatus_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RequestStatus entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and manages its ID.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(RequestStatus entity) {
        // A null description or date sets its local id to 0; for example, a null updatedAt makes
        // __id4 0, so its long slot passes 0 and nothing is stored for it.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String i18nId = entity.getI18nId();
        int __id3 = i18nId != null ? __ID_i18nId : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;
        // The layout here is two strings, then an empty string slot and an empty byte-array slot.
        // Three longs follow: updatedAt, createdAt, and the int id widened to long. The three ints
        // hold active, dirty and pendingDestroy as 1 or 0, and the float and double slots stay
        // empty.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id2, description,
                __id3, i18nId,
                0, null,
                0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0,
                __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                0, 0,
                0, 0);

        // Passes the current _id key, and the returned key is written back so the next put of this
        // object updates the record rather than inserting another.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                0, 0);
        entity.set_id(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<RequestStatus> {
        @Override
        public Cursor<RequestStatus> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RequestStatusCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
// @formatter:on
