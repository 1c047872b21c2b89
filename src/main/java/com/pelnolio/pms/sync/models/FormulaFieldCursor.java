/*
 * Writes FormulaField entities into an ObjectBox store. The store builds instances through the
 * nested Factory, and getId reads the key through FormulaField_'s id getter. put spreads one
 * entity over two ordered collect calls. The first (flag 1) opens the record with the strings,
 * dates and int values. The second adds the remaining flags, completes the write and returns the
 * key, which is then stored back on the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class FormulaFieldCursor extends Cursor<FormulaField> {

    static final class Factory implements CursorFactory<FormulaField> {
        @Override
        public Cursor<FormulaField> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new FormulaFieldCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final FormulaField_.FormulaFieldIdGetter ID_GETTER = FormulaField_.__ID_GETTER;

    private static final int __ID_id = FormulaField_.id.id;
    private static final int __ID_description = FormulaField_.description.id;
    private static final int __ID_subtitle = FormulaField_.subtitle.id;
    private static final int __ID_variableTypeId = FormulaField_.variableTypeId.id;
    private static final int __ID_formulaId = FormulaField_.formulaId.id;
    private static final int __ID_updatedAt = FormulaField_.updatedAt.id;
    private static final int __ID_createdAt = FormulaField_.createdAt.id;
    private static final int __ID_active = FormulaField_.active.id;
    private static final int __ID_dirty = FormulaField_.dirty.id;
    private static final int __ID_pendingDestroy = FormulaField_.pendingDestroy.id;
    private static final int __ID_syncError = FormulaField_.syncError.id;
    private static final int __ID_discard = FormulaField_.discard.id;

    public FormulaFieldCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FormulaField_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FormulaField entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FormulaField entity) {
        // Only the strings and dates are null-checked: a null one gets property id 0, so its slot
        // is skipped. variableTypeId and formulaId are written unconditionally.
        String description = entity.getDescription();
        int __id1 = description != null ? __ID_description : 0;
        String subtitle = entity.getSubtitle();
        int __id2 = subtitle != null ? __ID_subtitle : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;

        // First call opens the record with no key yet (0). The long slots hold both dates as epoch
        // milliseconds plus the int id, and the int slots hold variableTypeId, formulaId and
        // active as 1 or 0.
        collect313311(cursor, 0, 1,
                __id1, description, __id2, subtitle, 0, null, 0, null,
                __id6, __id6 != 0 ? updatedAt.getTime() : 0, __id7, __id7 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_variableTypeId, entity.getVariableTypeId(), __ID_formulaId, entity.getFormulaId(), __ID_active, entity.getActive() ? 1 : 0,
                0, 0, 0, 0);

        // The final call (flag 2) completes the put and yields the stored id
        long __assignedId = collect004000(cursor, entity.get_id(), 2,
                __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0);
        // Keeps the assigned key on the entity, so a later put updates this record.
        entity.set_id(__assignedId);
        return __assignedId;
    }
}
