/*
 * Writes DatasheetCategory objects into an ObjectBox store, using the property ids declared in
 * DatasheetCategory_. The nested Factory, exposed as DatasheetCategory_.__CURSOR_FACTORY, builds
 * instances. put packs the fields into two native calls: the first opens the put and the second
 * completes it with the object's key. The returned key is then set back on the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Transaction access object to query and put the entity DatasheetCategory.
 */
@SuppressWarnings("unused")
public final class DatasheetCategoryCursor extends Cursor<DatasheetCategory> {

    /**
     * Property IDs for each property of DatasheetCategory.
     */
    private final static int __ID_id = DatasheetCategory_.id.id;
    /**
     * Like __ID_id above, each constant caches a property id from DatasheetCategory_; for example
     * __ID_discard is 10.
     */
    private final static int __ID_subprojectId = DatasheetCategory_.subprojectId.id;
    private final static int __ID_description = DatasheetCategory_.description.id;
    private final static int __ID_updatedAt = DatasheetCategory_.updatedAt.id;
    private final static int __ID_createdAt = DatasheetCategory_.createdAt.id;
    private final static int __ID_active = DatasheetCategory_.active.id;
    private final static int __ID_dirty = DatasheetCategory_.dirty.id;
    private final static int __ID_pendingDestroy = DatasheetCategory_.pendingDestroy.id;
    private final static int __ID_syncError = DatasheetCategory_.syncError.id;
    private final static int __ID_discard = DatasheetCategory_.discard.id;
    /**
     * DatasheetCategory_.__CURSOR_FACTORY hands out this factory so the store can build cursors
     * for a transaction and native handle.
     */
    static final class Factory implements CursorFactory<DatasheetCategory> {
        @Override
        public Cursor<DatasheetCategory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DatasheetCategoryCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The same getter instance is shared with DatasheetCategory_.getIdGetter.
     */
    private static final DatasheetCategory_.DatasheetCategoryIdGetter ID_GETTER = DatasheetCategory_.__ID_GETTER;


    public DatasheetCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DatasheetCategory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DatasheetCategory entity) {
        // Returns the long _id key rather than the int id field.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given DatasheetCategory in the database and stores the assigned id on it.
     */
    @Override
    public final long put(DatasheetCategory entity) {
        // A null field gets slot id 0, which the store skips; a null subprojectId is left absent
        // instead of being stored as 0.
        String description = entity.getDescription();
        int __id3 = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id2 = subprojectId != null ? __ID_subprojectId : 0;

        // The first call, flagged PUT_FLAG_FIRST, writes description, both dates as epoch
        // milliseconds, the int id, subprojectId, and active and dirty as 1 or 0; trailing zero
        // slots are unused.
        Cursor.collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id3, description, 0, null, 0, null, 0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0,
                __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id2, __id2 != 0 ? subprojectId : 0, __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);

        // The completing call carries the current _id, where 0 makes the store assign a new key,
        // and writes the last three booleans, leaving its fourth slot empty.
        long __insertedId1 = Cursor.collect004000(cursor, entity.get_id(),
                PUT_FLAG_COMPLETE, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        // Storing the key back makes a repeated put update the same object.
        entity.set_id(__insertedId1);
        return __insertedId1;
    }
}
