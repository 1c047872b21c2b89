/*
 * Writes Subproject objects into an ObjectBox store by spreading fifteen fields over three native
 * collect calls. The first call carries the four strings, the second the dates and int values, and
 * the third the five flags together with the key. The property ids come from Subproject_ and are
 * copied when the class loads. The PUT_FLAG_FIRST call must open the put and the PUT_FLAG_COMPLETE
 * call must close it. The closing call returns the key, which is then stored back on the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SubprojectCursor extends Cursor<Subproject> {
    private final static Subproject_.SubprojectIdGetter ID_GETTER = Subproject_.__ID_GETTER;

    private final static int __ID_id = Subproject_.id.id;
    private final static int __ID_description = Subproject_.description.id;
    private final static int __ID_projectId = Subproject_.projectId.id;
    private final static int __ID_scopeDetailId = Subproject_.scopeDetailId.id;
    private final static int __ID_omrScope = Subproject_.omrScope.id;
    private final static int __ID_progressType = Subproject_.progressType.id;
    private final static int __ID_updatedAt = Subproject_.updatedAt.id;
    private final static int __ID_createdAt = Subproject_.createdAt.id;
    private final static int __ID_scopeSchedule = Subproject_.scopeSchedule.id;
    private final static int __ID_progressSchedule = Subproject_.progressSchedule.id;
    private final static int __ID_active = Subproject_.active.id;
    private final static int __ID_dirty = Subproject_.dirty.id;
    private final static int __ID_pendingDestroy = Subproject_.pendingDestroy.id;
    private final static int __ID_syncError = Subproject_.syncError.id;
    private final static int __ID_discard = Subproject_.discard.id;

    public SubprojectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Subproject_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Subproject entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Subproject entity) {
        String description = entity.getDescription();
        // Each null string gets id 0, so its slot is skipped rather than written. All four strings
        // fit in the opening call.
        int __id2 = description != null ? __ID_description : 0;
        String progressType = entity.getProgressType();
        int __id6 = progressType != null ? __ID_progressType : 0;
        String scopeSchedule = entity.getScopeSchedule();
        int __id10 = scopeSchedule != null ? __ID_scopeSchedule : 0;
        String progressSchedule = entity.getProgressSchedule();
        int __id11 = progressSchedule != null ? __ID_progressSchedule : 0;

        // Opens the put with key 0. This call form takes only string pairs, so the numbers wait
        // for the later calls.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, description, __id6, progressType, __id10, scopeSchedule, __id11, progressSchedule);
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        // scopeDetailId and omrScope are nullable Integers. A null gives id 0, so the intValue
        // unboxing below is never reached and no NullPointerException can occur.
        Integer scopeDetailId = entity.getScopeDetailId();
        int __id4 = scopeDetailId != null ? __ID_scopeDetailId : 0;
        Integer omrScope = entity.getOmrScope();
        int __id5 = omrScope != null ? __ID_omrScope : 0;

        // The middle call uses flags 0 and key 0 and only adds values to the put already opened.
        // Its string slots stay empty because the strings went in the first call. Dates become
        // epoch milliseconds.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id7, __id7 != 0 ? updatedAt.getTime() : 0, __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_projectId, entity.getProjectId(),
                __id4, __id4 != 0 ? scopeDetailId.intValue() : 0, __id5, __id5 != 0 ? omrScope.intValue() : 0,
                0, 0, 0, 0);
        // The completing call carries the entity's _id, where 0 asks for a new key. It stores the
        // five booleans as 1 or 0 and returns the key the object now has.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Storing the key back lets a later put of the same object update its record instead of
        // inserting another.
        entity.set_id(__assignedId);
        return __assignedId;
    }
    /**
     * Builds a SubprojectCursor for a given transaction and native handle; Subproject_ hands this
     * factory to the store.
     */
    static final class Factory implements CursorFactory<Subproject> {
        @Override
        public Cursor<Subproject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SubprojectCursor(tx, cursor, boxStore);
        }
    }
}
