/*
 * Writes an EavDatasheetAggregation into ObjectBox in two collect313311 calls. The first, with
 * flag 1, sends both dates and four int fields. The second, with flag 2, sends five boolean flags
 * and the current key, then returns the key that was stored. Property ids come from
 * EavDatasheetAggregation_, and the id getter is shared with it.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * ObjectBox cursor for EavDatasheetAggregation entities.
 */
public final class EavDatasheetAggregationCursor extends Cursor<EavDatasheetAggregation> {

    private static final EavDatasheetAggregation_.EavDatasheetAggregationIdGetter ID_GETTER = EavDatasheetAggregation_.__ID_GETTER;

    /**
     * Property ids cached once, when the class loads; loading it first initializes
     * EavDatasheetAggregation_.
     */
    private final static int __ID_id = EavDatasheetAggregation_.id.id;
    private final static int __ID_eavAggregationFunctionId = EavDatasheetAggregation_.eavAggregationFunctionId.id;
    private final static int __ID_datasheetTemplateId = EavDatasheetAggregation_.datasheetTemplateId.id;
    private final static int __ID_eavColumnId = EavDatasheetAggregation_.eavColumnId.id;
    private final static int __ID_updatedAt = EavDatasheetAggregation_.updatedAt.id;
    private final static int __ID_createdAt = EavDatasheetAggregation_.createdAt.id;
    private final static int __ID_active = EavDatasheetAggregation_.active.id;
    private final static int __ID_dirty = EavDatasheetAggregation_.dirty.id;
    private final static int __ID_pendingDestroy = EavDatasheetAggregation_.pendingDestroy.id;
    private final static int __ID_syncError = EavDatasheetAggregation_.syncError.id;
    private final static int __ID_discard = EavDatasheetAggregation_.discard.id;

    public EavDatasheetAggregationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavDatasheetAggregation_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavDatasheetAggregation entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @see Cursor#collect313311
     */
    @Override
    public final long put(EavDatasheetAggregation entity) {
        // A null date gives slot id 0, so that date is stored as absent.
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;

        // Slot layout: three Strings, one byte array, three longs, three ints, one float and one
        // double. Only the long slots (the two dates as milliseconds and id) and the int slots
        // (the three foreign ids) are used.
        collect313311(cursor, 0, 1,
                0, null, 0, null, 0, null, 0, null, __id6, __id6 != 0 ? updatedAt.getTime() : 0, __id7, __id7 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_eavAggregationFunctionId, entity.getEavAggregationFunctionId(), __ID_datasheetTemplateId, entity.getDatasheetTemplateId(), __ID_eavColumnId, entity.getEavColumnId(), 0, 0, 0, 0);
        // The booleans go into the three long and three int slots as 1 or 0. A _id of 0 makes the
        // store assign a new key, and any other value overwrites the object with that key.
        long __assignedId = collect313311(cursor, entity.get_id(), 2,
                0, null, 0, null, 0, null, 0, null, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);

        // The returned key is stored on the entity so that a later put updates the same object.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<EavDatasheetAggregation> {
        @Override
        public Cursor<EavDatasheetAggregation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EavDatasheetAggregationCursor(tx, cursor, boxStore);
        }
    }
}
