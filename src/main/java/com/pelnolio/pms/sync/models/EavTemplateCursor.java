/*
 * Writes EavTemplate objects into the ObjectBox store through a native cursor. Property ids are
 * copied from EavTemplate_ into static ints when the class loads. put() checks each nullable
 * field, maps a null to property id 0 so the store skips it, and sends all fields in two
 * collect313311 calls: the first opens the record with key 0, the second closes it under the _id
 * key. The returned key is written back onto the entity so later puts target the same record. The
 * Factory builds this cursor for the store.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EavTemplateCursor extends Cursor<EavTemplate> {

    private static final EavTemplate_.EavTemplateIdGetter ID_GETTER = EavTemplate_.__ID_GETTER;
    private final static int __ID_id = EavTemplate_.id.id;
    private final static int __ID_title = EavTemplate_.title.id;
    private final static int __ID_templateType = EavTemplate_.templateType.id;
    private final static int __ID_parentTemplateId = EavTemplate_.parentTemplateId.id;
    private final static int __ID_datasheetCategoryId = EavTemplate_.datasheetCategoryId.id;
    private final static int __ID_visibleOnMobile = EavTemplate_.visibleOnMobile.id;
    private final static int __ID_disciplineId = EavTemplate_.disciplineId.id;
    private final static int __ID_position = EavTemplate_.position.id;
    private final static int __ID_updatedAt = EavTemplate_.updatedAt.id;
    private final static int __ID_createdAt = EavTemplate_.createdAt.id;
    private final static int __ID_active = EavTemplate_.active.id;
    private final static int __ID_dirty = EavTemplate_.dirty.id;
    private final static int __ID_pendingDestroy = EavTemplate_.pendingDestroy.id;
    private final static int __ID_syncError = EavTemplate_.syncError.id;
    private final static int __ID_discard = EavTemplate_.discard.id;

    public EavTemplateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavTemplate_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavTemplate entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (same as {@link #getId}).
     */
    @Override
    public final long put(EavTemplate entity) {
        String title = entity.getTitle();
        int __id5 = title != null ? __ID_title : 0;
        String templateType = entity.getTemplateType();
        int __id6 = templateType != null ? __ID_templateType : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        // These three ids are boxed Integers; a null gives property id 0, so the slot is skipped
        // and intValue() is never called. For example, a template with no parent sends 0,0 in the
        // parentTemplateId pair and stores no parent value.
        Integer parentTemplateId = entity.getParentTemplateId();
        int __id9 = parentTemplateId != null ? __ID_parentTemplateId : 0;
        Integer datasheetCategoryId = entity.getDatasheetCategoryId();
        int __id10 = datasheetCategoryId != null ? __ID_datasheetCategoryId : 0;
        Integer disciplineId = entity.getDisciplineId();
        int __id11 = disciplineId != null ? __ID_disciplineId : 0;

        // Strings: title and templateType. Longs: both dates as epoch milliseconds and the int id.
        // Ints: the three nullable ids. Float: position. The third string, byte array and double
        // slots stay empty.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id5, title, __id6, templateType, 0, null,
                0, null, __id7, __id7 != 0 ? updatedAt.getTime() : 0, 
                __id8, __id8 != 0 ? createdAt.getTime() : 0, 
                __ID_id, entity.getId(), __id9, __id9 != 0 ? parentTemplateId.intValue() : 0, 
                __id10, __id10 != 0 ? datasheetCategoryId.intValue() : 0, __id11, __id11 != 0 ? disciplineId.intValue() :
                0, __ID_position, entity.getPosition(), 0, 0);
        // Remaining flags go as 1 or 0: visibleOnMobile, active and dirty in the long slots,
        // pendingDestroy, syncError and discard in the int slots. With get_id() of 0 the store
        // assigns a new key.
        long pk = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null, __ID_visibleOnMobile, entity.getVisibleOnMobile() ? 1 : 0, 
                __ID_active, entity.getActive() ? 1 : 0, 
                __ID_dirty, entity.getDirty() ? 1 : 0, 
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 
                __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,  
                0, 0, 0, 0);
        // Writing pk back ties the object to its record, so another put() updates it.
        entity.set_id(pk);

        return pk;
    }

    static final class Factory implements CursorFactory<EavTemplate> {
        @Override
        public Cursor<EavTemplate> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EavTemplateCursor(tx, cursor, boxStore);
        }
    }
}
