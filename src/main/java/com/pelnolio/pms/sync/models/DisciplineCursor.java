/*
 * Writes a Discipline into the store. Factory creates cursors for Discipline_, and put sends the
 * fields in two ordered collect calls. The first, with flag 1, carries the strings, both dates as
 * milliseconds, the int id and three flags. The second, with flag 2, carries the remaining two
 * flags with the current _id and returns the record id, which is copied back into the entity. Null
 * strings and dates are skipped by giving them property id 0.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class DisciplineCursor extends Cursor<Discipline> {

    static final class Factory implements CursorFactory<Discipline> {
        @Override
        public Cursor<Discipline> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DisciplineCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Discipline_.DisciplineIdGetter ID_GETTER = Discipline_.__ID_GETTER;

    private static final int __ID_id = Discipline_.id.id;
    private static final int __ID_description = Discipline_.description.id;
    private static final int __ID_color = Discipline_.color.id;
    private static final int __ID_updatedAt = Discipline_.updatedAt.id;
    private static final int __ID_createdAt = Discipline_.createdAt.id;
    private static final int __ID_active = Discipline_.active.id;
    private static final int __ID_dirty = Discipline_.dirty.id;
    private static final int __ID_pendingDestroy = Discipline_.pendingDestroy.id;
    private static final int __ID_syncError = Discipline_.syncError.id;
    private static final int __ID_discard = Discipline_.discard.id;

    public DisciplineCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Discipline_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Discipline entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Discipline entity) {
        // Example: a null color gives __id3 = 0, so that slot is ignored and the record gets no
        // color value.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String color = entity.getColor();
        int __id3 = color != null ? __ID_color : 0;

        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;

        collect313311(cursor, 0, 1,
                __id2, description, __id3, color, 0, null, 0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0,
                __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                0, 0, 0, 0);

        // An _id of 0 makes the store assign a new id; set_id keeps that id so the next put of
        // this object updates the same record.
        long insertId = collect004000(cursor, entity.get_id(), 2,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);
        entity.set_id(insertId);
        return insertId;
    }
}
