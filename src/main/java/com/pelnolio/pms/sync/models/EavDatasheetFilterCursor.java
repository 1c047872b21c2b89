/*
 * Writes EavDatasheetFilter objects into the ObjectBox store through a native cursor handle.
 * Property ids are read once from EavDatasheetFilter_ into static ints. put() then sends each
 * field paired with its id over two collect313311 calls, because one call offers only three long
 * and three int slots. The first call opens the record with PUT_FLAG_FIRST and key 0. The second
 * supplies the _id key with PUT_FLAG_COMPLETE and returns the stored key. The Factory lets the
 * store build this cursor for a given transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EavDatasheetFilterCursor extends Cursor<EavDatasheetFilter> {

    private static final EavDatasheetFilter_.EavDatasheetFilterIdGetter ID_GETTER = EavDatasheetFilter_.__ID_GETTER;
    private final static int __ID_id = EavDatasheetFilter_.id.id;
    private final static int __ID_datasheetTemplateId = EavDatasheetFilter_.datasheetTemplateId.id;
    private final static int __ID_datasheetColumnId = EavDatasheetFilter_.datasheetColumnId.id;
    private final static int __ID_eavColumnId = EavDatasheetFilter_.eavColumnId.id;
    private final static int __ID_updatedAt = EavDatasheetFilter_.updatedAt.id;
    private final static int __ID_createdAt = EavDatasheetFilter_.createdAt.id;
    private final static int __ID_active = EavDatasheetFilter_.active.id;
    private final static int __ID_dirty = EavDatasheetFilter_.dirty.id;
    private final static int __ID_pendingDestroy = EavDatasheetFilter_.pendingDestroy.id;
    private final static int __ID_syncError = EavDatasheetFilter_.syncError.id;
    private final static int __ID_discard = EavDatasheetFilter_.discard.id;

    public EavDatasheetFilterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavDatasheetFilter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavDatasheetFilter entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (same as {@link #getId}).
     */
    @Override
    public final long put(EavDatasheetFilter entity) {
        Date updatedAt = entity.getUpdatedAt();
        // A value paired with property id 0 is skipped, so a null date is left out of the record;
        // the ternary in the call below also keeps getTime() from running on null.
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id6 = createdAt != null ? __ID_createdAt : 0;

        // Slots run three strings, one byte array, three longs, three ints, one float, one double;
        // there are no strings here, so those pairs are 0/null, while both dates (as epoch
        // milliseconds) and the int id use the long slots.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                0, null, 0, null, 0, null,
                0, null, __id5, __id5 != 0 ? updatedAt.getTime() : 0, 
                __id6, __id6 != 0 ? createdAt.getTime() : 0, 
                __ID_id, entity.getId(), __ID_datasheetTemplateId, entity.getDatasheetTemplateId(), 
                __ID_datasheetColumnId, entity.getDatasheetColumnId(), __ID_eavColumnId, entity.getEavColumnId(),
                0, 0, 0, 0);
        // Booleans travel as 1 or 0. An _id of 0 lets the store assign a new key; writing pk back
        // means a later put() of the same object updates that record instead of adding another.
        long pk = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null, __ID_active, entity.getActive() ? 1 : 0, 
                __ID_dirty, entity.getDirty() ? 1 : 0, 
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 
                __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,  
                0, 0, 0, 0, 0, 0);
        entity.set_id(pk);

        return pk;
    }

    static final class Factory implements CursorFactory<EavDatasheetFilter> {
        @Override
        public Cursor<EavDatasheetFilter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EavDatasheetFilterCursor(tx, cursor, boxStore);
        }
    }
}
