/*
 * Writes LookupFieldsValue objects to the store through two chained native collect calls on one
 * cursor, pairing each value with a property ID cached from LookupFieldsValue_. The list of values
 * is written as a String produced by this cursor's own LookupFieldConverter. Factory builds a
 * cursor for a given transaction.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LookupFieldConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

/**
 * Cursor that writes {@link LookupFieldsValue} entities into their box, using the property IDs from
 * {@link LookupFieldsValue_}.
 *
 * @see Cursor
 */
@SuppressWarnings("unused")
public final class LookupFieldsValueCursor extends Cursor<LookupFieldsValue> {
    /**
     * Reads the key from _id, the field that put updates, so getId matches the key stored last.
     */
    private static final LookupFieldsValue_.LookupFieldsValueIdGetter ID_GETTER = LookupFieldsValue_.__ID_GETTER;

    private final static int __ID_eavColumnId = LookupFieldsValue_.eavColumnId.id;
    private final static int __ID_values = LookupFieldsValue_.values.id;
    private final static int __ID_id = LookupFieldsValue_.id.id;
    private final static int __ID_updatedAt = LookupFieldsValue_.updatedAt.id;
    private final static int __ID_createdAt = LookupFieldsValue_.createdAt.id;
    private final static int __ID_active = LookupFieldsValue_.active.id;
    private final static int __ID_dirty = LookupFieldsValue_.dirty.id;
    private final static int __ID_pendingDestroy = LookupFieldsValue_.pendingDestroy.id;
    private final static int __ID_syncError = LookupFieldsValue_.syncError.id;
    private final static int __ID_discard = LookupFieldsValue_.discard.id;

    /**
     * Each cursor has its own converter, used in put to turn the values list into its stored
     * String.
     */
    private final LookupFieldConverter valuesConverter = new LookupFieldConverter();

    public LookupFieldsValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LookupFieldsValue_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LookupFieldsValue entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box as identified by {@link #getId(Object)}.
     */
    @Override
    public final long put(LookupFieldsValue entity) {
        List<LookupFieldValue> values = entity.getValues();
        // A null list or date gets ID 0, so the collect call skips that slot, and the converter
        // and getTime are never called on null.
        int __id2 = values != null ? __ID_values : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id3 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id4 = createdAt != null ? __ID_createdAt : 0;

        // Opens the put with key 0 and PUT_FLAG_FIRST. This call has three string slots, one byte
        // array, three longs, three ints, a float and a double. The converted list takes the first
        // string slot, eavColumnId the third long slot, and id, active and dirty the int slots.
        // Booleans become 1 or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id2, __id2 != 0 ? valuesConverter.convertToDatabaseValue(values) : null, 0, null, 0, null, 0, null,
                __id3, __id3 != 0 ? updatedAt.getTime() : 0, __id4, __id4 != 0 ? createdAt.getTime() : 0,
                __ID_eavColumnId, entity.getEavColumnId(), __ID_id, entity.getId(),
                __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0,
                0, 0, 0, 0);
        // Finishes the put with the key from _id and PUT_FLAG_COMPLETE. A key of 0 makes the store
        // assign one. The three remaining booleans fill three of its four long slots.
        long pk = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0);
        // Writing pk back lets the next put of this object update its record instead of inserting
        // a copy.
        entity.set_id(pk);
        return pk;
    }

    /**
     * {@link CursorFactory} for this {@link LookupFieldsValue} cursor
     */
    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<LookupFieldsValue> {
        @Override
        public Cursor<LookupFieldsValue> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LookupFieldsValueCursor(tx, cursor, boxStore);
        }
    }
}
