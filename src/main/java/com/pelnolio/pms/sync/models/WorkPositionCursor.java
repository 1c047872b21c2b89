/*
 * Writes WorkPosition objects into the ObjectBox store in two collector calls. The first opens the
 * write with the description, both dates, id, the nullable superior id and two flags. The second
 * adds the five status booleans, completes the write with the entity's key and returns the key
 * that was used. Property ids are cached from WorkPosition_, and the returned key is stored back
 * on the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class WorkPositionCursor extends Cursor<WorkPosition> {
    /**
     * Same getter instance as WorkPosition_.__ID_GETTER, so both agree that `_id` is the key.
     */
    private final static WorkPosition_.WorkPositionIdGetter ID_GETTER = WorkPosition_.__ID_GETTER;

    /**
     * Property ids are read once when the class loads, so put() avoids going through the Property
     * objects on each write.
     */
    private final static int __ID_id = WorkPosition_.id.id;
    private final static int __ID_description = WorkPosition_.description.id;
    private final static int __ID_operational = WorkPosition_.operational.id;
    private final static int __ID_productionCalculate = WorkPosition_.productionCalculate.id;
    private final static int __ID_superiorId = WorkPosition_.superiorId.id;
    private final static int __ID_updatedAt = WorkPosition_.updatedAt.id;
    private final static int __ID_createdAt = WorkPosition_.createdAt.id;
    private final static int __ID_active = WorkPosition_.active.id;
    private final static int __ID_dirty = WorkPosition_.dirty.id;
    private final static int __ID_pendingDestroy = WorkPosition_.pendingDestroy.id;
    private final static int __ID_syncError = WorkPosition_.syncError.id;
    private final static int __ID_discard = WorkPosition_.discard.id;

    public WorkPositionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WorkPosition_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WorkPosition entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WorkPosition entity) {
        // A nullable field gets property id 0 when null, which leaves its slot unused; for
        // example, a null description sets __id2 to 0 so no string is written, and a null
        // superiorId is never unboxed.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;
        Integer superiorId = entity.getSuperiorId();
        int __id5 = superiorId != null ? __ID_superiorId : 0;
        // Slots: the first string is description, the other strings and the byte array are unused;
        // the longs hold updatedAt and createdAt as epoch milliseconds plus id; the ints hold
        // superiorId and the two flags as 1 or 0; the float and double slots are unused.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, description, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? updatedAt.getTime() : 0,
                __id7, __id7 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id5, __id5 != 0 ? superiorId : 0,
                __ID_operational, entity.isOperational() ? 1 : 0,
                __ID_productionCalculate, entity.isProductionCalculate() ? 1 : 0,
                0, 0,
                0, 0);
        // Must come after the PUT_FLAG_FIRST call; it passes the current `_id` as the key and puts
        // active, dirty and pendingDestroy in long slots and syncError and discard in int slots.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        // Keeps the entity's key in step with the stored record, so a later put updates it.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Returned by WorkPosition_.__CURSOR_FACTORY, so the store can build this cursor for a given
     * transaction and native handle.
     */
    static final class Factory implements CursorFactory<WorkPosition> {
        @Override
        public Cursor<WorkPosition> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WorkPositionCursor(tx, cursor, boxStore);
        }
    }
}
