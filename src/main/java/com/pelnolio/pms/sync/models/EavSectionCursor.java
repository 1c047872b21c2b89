/*
 * Stores EavSection objects through a native ObjectBox cursor. Property ids come from EavSection_
 * into static ints once. put() passes each field with its id, first via collect313311 and then via
 * collect004000, whose four long slots hold the three remaining flags. The first call starts the
 * record with key 0, and the last ends it with the _id key and returns the stored key.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EavSectionCursor extends Cursor<EavSection> {

    private static final EavSection_.EavSectionIdGetter ID_GETTER = EavSection_.__ID_GETTER;
    private final static int __ID_id = EavSection_.id.id;
    private final static int __ID_position = EavSection_.position.id;
    private final static int __ID_title = EavSection_.title.id;
    private final static int __ID_eavTemplateId = EavSection_.eavTemplateId.id;
    private final static int __ID_updatedAt = EavSection_.updatedAt.id;
    private final static int __ID_createdAt = EavSection_.createdAt.id;
    private final static int __ID_active = EavSection_.active.id;
    private final static int __ID_dirty = EavSection_.dirty.id;
    private final static int __ID_pendingDestroy = EavSection_.pendingDestroy.id;
    private final static int __ID_syncError = EavSection_.syncError.id;
    private final static int __ID_discard = EavSection_.discard.id;

    public EavSectionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavSection_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavSection entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (same as {@link #getId}).
     */
    @Override
    public final long put(EavSection entity) {
        String title = entity.getTitle();
        // Null title yields id 0, so the string slot is skipped and no title is written; the same
        // applies to both dates.
        int __id5 = title != null ? __ID_title : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;

        // title takes the first string slot, the dates and int id take the long slots,
        // eavTemplateId, active and dirty take the int slots, and position fills the single float
        // slot.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id5, title, 0, null, 0, null,
                0, null, __id6, __id6 != 0 ? updatedAt.getTime() : 0, 
                __id7, __id7 != 0 ? createdAt.getTime() : 0, 
                __ID_id, entity.getId(), __ID_eavTemplateId, entity.getEavTemplateId(), 
                __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 
                __ID_position, entity.getPosition(), 0, 0);
        // Only four long pairs exist here; three flags use them as 1 or 0 and the fourth pair is
        // 0,0. PUT_FLAG_COMPLETE with get_id() finishes the record, and 0 lets the store pick a
        // new key.
        long pk = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, 
                __ID_discard, entity.getDiscard() ? 1 : 0,  0, 0);
        // Storing pk on the entity makes a repeat put() overwrite this record.
        entity.set_id(pk);

        return pk;
    }

    static final class Factory implements CursorFactory<EavSection> {
        @Override
        public Cursor<EavSection> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EavSectionCursor(tx, cursor, boxStore);
        }
    }
}
