/*
 * Writes an EavAggregationFunction into the store. Factory creates cursors for
 * EavAggregationFunction_, whose property ids this class copies into static ints. put sends every
 * field in two ordered collect calls. The first, with flag 1, carries the three strings, both
 * dates as milliseconds, the three ids and the active flag; the second, with flag 2, carries the
 * other four flags with the current _id and returns the record id. The entity's _id is then set to
 * that id, so later puts overwrite the same record.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EavAggregationFunctionCursor extends Cursor<EavAggregationFunction> {

    static final class Factory implements CursorFactory<EavAggregationFunction> {
        @Override
        public Cursor<EavAggregationFunction> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new EavAggregationFunctionCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final EavAggregationFunction_.EavAggregationFunctionIdGetter ID_GETTER = EavAggregationFunction_.__ID_GETTER;

    private static final int __ID_id = EavAggregationFunction_.id.id;
    private static final int __ID_eavTemplateId = EavAggregationFunction_.eavTemplateId.id;
    private static final int __ID_eavColumnId = EavAggregationFunction_.eavColumnId.id;
    private static final int __ID_title = EavAggregationFunction_.title.id;
    private static final int __ID_description = EavAggregationFunction_.description.id;
    private static final int __ID_equation = EavAggregationFunction_.equation.id;
    private static final int __ID_updatedAt = EavAggregationFunction_.updatedAt.id;
    private static final int __ID_createdAt = EavAggregationFunction_.createdAt.id;
    private static final int __ID_active = EavAggregationFunction_.active.id;
    private static final int __ID_dirty = EavAggregationFunction_.dirty.id;
    private static final int __ID_pendingDestroy = EavAggregationFunction_.pendingDestroy.id;
    private static final int __ID_syncError = EavAggregationFunction_.syncError.id;
    private static final int __ID_discard = EavAggregationFunction_.discard.id;

    public EavAggregationFunctionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavAggregationFunction_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavAggregationFunction entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Null strings and dates get property id 0 and are left out. eavTemplateId and eavColumnId
     * always use their fixed ids with no null check, so they are always written.
     */
    @Override
    public final long put(EavAggregationFunction entity) {
        String title = entity.getTitle();
        int __id4 = title != null ? __ID_title : 0;
        String description = entity.getDescription();
        int __id5 = description != null ? __ID_description : 0;
        String equation = entity.getEquation();
        int __id6 = equation != null ? __ID_equation : 0;

        Date updatedAt = entity.getUpdatedAt();
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;

        // Example: with updatedAt set and createdAt null, __id7 holds the updatedAt property id
        // and its millisecond value is sent, while __id8 is 0 and its value of 0 is ignored.
        collect313311(cursor, 0, 1,
                __id4, title, __id5, description, __id6, equation, 0, null,
                __id7, __id7 != 0 ? updatedAt.getTime() : 0,
                __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_eavTemplateId, entity.getEavTemplateId(),
                __ID_eavColumnId, entity.getEavColumnId(),
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0, 0, 0);

        // The current _id is the key, and 0 asks the store for a new id; this last call returns
        // the id of the stored record.
        long insertId = collect004000(cursor, entity.get_id(), 2,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0);
        entity.set_id(insertId);
        return insertId;
    }
}
