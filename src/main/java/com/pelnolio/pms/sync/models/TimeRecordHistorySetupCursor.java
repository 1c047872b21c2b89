/*
 * Writes TimeRecordHistorySetup objects into an ObjectBox store by spreading fourteen fields over
 * three native collect calls. The first call carries the dates and four ids, the second three more
 * ids plus the active flag, and the third the remaining flags and the key. Property ids and the
 * key getter come from TimeRecordHistorySetup_ and are copied when the class loads. The
 * PUT_FLAG_FIRST call must open the put and the PUT_FLAG_COMPLETE call must close it, and the key
 * returned by the last call is stored back on the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TimeRecordHistorySetupCursor extends Cursor<TimeRecordHistorySetup> {
    private final static TimeRecordHistorySetup_.TimeRecordHistorySetupIdGetter ID_GETTER = TimeRecordHistorySetup_.__ID_GETTER;

    private final static int __ID_id = TimeRecordHistorySetup_.id.id;
    private final static int __ID_progressTemplateId = TimeRecordHistorySetup_.progressTemplateId.id;
    private final static int __ID_datasheetTemplateId = TimeRecordHistorySetup_.datasheetTemplateId.id;
    private final static int __ID_datasheetColumnFilterId = TimeRecordHistorySetup_.datasheetColumnFilterId.id;
    private final static int __ID_datasheetColumnDateId = TimeRecordHistorySetup_.datasheetColumnDateId.id;
    private final static int __ID_datasheetColumnHourId = TimeRecordHistorySetup_.datasheetColumnHourId.id;
    private final static int __ID_progressColumnFilterId = TimeRecordHistorySetup_.progressColumnFilterId.id;
    private final static int __ID_updatedAt = TimeRecordHistorySetup_.updatedAt.id;
    private final static int __ID_createdAt = TimeRecordHistorySetup_.createdAt.id;
    private final static int __ID_active = TimeRecordHistorySetup_.active.id;
    private final static int __ID_dirty = TimeRecordHistorySetup_.dirty.id;
    private final static int __ID_pendingDestroy = TimeRecordHistorySetup_.pendingDestroy.id;
    private final static int __ID_syncError = TimeRecordHistorySetup_.syncError.id;
    private final static int __ID_discard = TimeRecordHistorySetup_.discard.id;

    public TimeRecordHistorySetupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TimeRecordHistorySetup_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TimeRecordHistorySetup entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TimeRecordHistorySetup entity) {
        java.util.Date updatedAt = entity.getUpdatedAt();
        // The two dates are the only values checked for null here. A null date gets id 0, so its
        // slot is skipped and getTime is never called on it.
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;

        // Opens the put with key 0. This entity has no strings, so all four string pairs are
        // empty. Dates go in as epoch milliseconds, alongside id and the first three template and
        // column ids.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                0, null, 0, null, 0, null, 0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_progressTemplateId, entity.getProgressTemplateId(),
                __ID_datasheetTemplateId, entity.getDatasheetTemplateId(),
                __ID_datasheetColumnFilterId, entity.getDatasheetColumnFilterId(),
                0, 0, 0, 0);
        // With flags 0 and key 0, this call only adds values to the open put. Its return value is
        // ignored because the key comes from the completing call.
        collect004000(cursor, 0, 0,
                __ID_datasheetColumnDateId, entity.getDatasheetColumnDateId(),
                __ID_datasheetColumnHourId, entity.getDatasheetColumnHourId(),
                __ID_progressColumnFilterId, entity.getProgressColumnFilterId(),
                __ID_active, entity.getActive() ? 1 : 0);
        // Closes the put with the entity's _id, where 0 asks the store for a new key. The four
        // remaining flags go in as 1 or 0, and the call returns the key.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0);
        // Storing the key back makes a later put of the same object update its record instead of
        // adding another.
        entity.set_id(__assignedId);
        return __assignedId;
    }
    /**
     * Lets the store build a TimeRecordHistorySetupCursor for a transaction and a native cursor
     * handle.
     */
    static final class Factory implements CursorFactory<TimeRecordHistorySetup> {
        @Override
        public Cursor<TimeRecordHistorySetup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TimeRecordHistorySetupCursor(tx, cursor, boxStore);
        }
    }
}
