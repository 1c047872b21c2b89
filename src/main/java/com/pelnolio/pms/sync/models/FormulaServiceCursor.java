/*
 * Writes FormulaService entities into an ObjectBox store. The nested Factory lets the store create
 * a cursor per transaction, and getId reads the key through FormulaService_'s id getter. put
 * spreads one entity's dates, id, nullable formula references and boolean visibility and status
 * flags across six collect calls that must run in this order. The first opens the record with no
 * key and the middle ones add values. Only the last is given the entity's current key, and it
 * returns the assigned key, which is then set on the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class FormulaServiceCursor extends Cursor<FormulaService> {

    static final class Factory implements CursorFactory<FormulaService> {
        @Override
        public Cursor<FormulaService> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new FormulaServiceCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final FormulaService_.FormulaServiceIdGetter ID_GETTER = FormulaService_.__ID_GETTER;

    /**
     * Property ids from FormulaService_; each value in put is sent beside one of these so the
     * store knows which field it fills, and a slot sent with id 0 is ignored.
     */
    private static final int __ID_id = FormulaService_.id.id;
    private static final int __ID_eavTemplateId = FormulaService_.eavTemplateId.id;
    private static final int __ID_applicationPriceFormulaId = FormulaService_.applicationPriceFormulaId.id;
    private static final int __ID_materialsPriceFormulaId = FormulaService_.materialsPriceFormulaId.id;
    private static final int __ID_equipmentPriceFormulaId = FormulaService_.equipmentPriceFormulaId.id;
    private static final int __ID_otherPriceFormulaId = FormulaService_.otherPriceFormulaId.id;
    private static final int __ID_normHoursFormulaId = FormulaService_.normHoursFormulaId.id;
    private static final int __ID_teamTargetHoursFormulaId = FormulaService_.teamTargetHoursFormulaId.id;
    private static final int __ID_budgetTargetHoursFormulaId = FormulaService_.budgetTargetHoursFormulaId.id;
    private static final int __ID_quantityFormulaId = FormulaService_.quantityFormulaId.id;
    private static final int __ID_crewsFormulaId = FormulaService_.crewsFormulaId.id;
    private static final int __ID_crewSizeFormulaId = FormulaService_.crewSizeFormulaId.id;
    private static final int __ID_workingHoursFormulaId = FormulaService_.workingHoursFormulaId.id;
    private static final int __ID_applicationPriceVisible = FormulaService_.applicationPriceVisible.id;
    private static final int __ID_materialsPriceVisible = FormulaService_.materialsPriceVisible.id;
    private static final int __ID_equipmentPriceVisible = FormulaService_.equipmentPriceVisible.id;
    private static final int __ID_otherPriceVisible = FormulaService_.otherPriceVisible.id;
    private static final int __ID_normHoursVisible = FormulaService_.normHoursVisible.id;
    private static final int __ID_teamTargetHoursVisible = FormulaService_.teamTargetHoursVisible.id;
    private static final int __ID_budgetTargetHoursVisible = FormulaService_.budgetTargetHoursVisible.id;
    private static final int __ID_quantityVisible = FormulaService_.quantityVisible.id;
    private static final int __ID_crewsVisible = FormulaService_.crewsVisible.id;
    private static final int __ID_crewSizeVisible = FormulaService_.crewSizeVisible.id;
    private static final int __ID_workingHoursVisible = FormulaService_.workingHoursVisible.id;
    private static final int __ID_updatedAt = FormulaService_.updatedAt.id;
    private static final int __ID_createdAt = FormulaService_.createdAt.id;
    private static final int __ID_active = FormulaService_.active.id;
    private static final int __ID_dirty = FormulaService_.dirty.id;
    private static final int __ID_pendingDestroy = FormulaService_.pendingDestroy.id;
    private static final int __ID_syncError = FormulaService_.syncError.id;
    private static final int __ID_discard = FormulaService_.discard.id;

    public FormulaServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FormulaService_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FormulaService entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FormulaService entity) {
        // Nullable values are checked up front: each non-null one keeps its property id and each
        // null one gets 0, so its slot is skipped in the calls below. For example, with
        // normHoursFormulaId null, __id20 is 0 and the 0 sent beside it is not stored. The first
        // call puts the dates and the int id in its long slots and the eavTemplate, application
        // price and materials price references in its int slots.
        Date updatedAt = entity.getUpdatedAt();
        int __id8 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id9 = createdAt != null ? __ID_createdAt : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id14 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer applicationPriceFormulaId = entity.getApplicationPriceFormulaId();
        int __id15 = applicationPriceFormulaId != null ? __ID_applicationPriceFormulaId : 0;
        Integer materialsPriceFormulaId = entity.getMaterialsPriceFormulaId();
        int __id16 = materialsPriceFormulaId != null ? __ID_materialsPriceFormulaId : 0;
        Integer equipmentPriceFormulaId = entity.getEquipmentPriceFormulaId();
        int __id18 = equipmentPriceFormulaId != null ? __ID_equipmentPriceFormulaId : 0;
        Integer otherPriceFormulaId = entity.getOtherPriceFormulaId();
        int __id19 = otherPriceFormulaId != null ? __ID_otherPriceFormulaId : 0;
        Integer normHoursFormulaId = entity.getNormHoursFormulaId();
        int __id20 = normHoursFormulaId != null ? __ID_normHoursFormulaId : 0;
        Integer teamTargetHoursFormulaId = entity.getTeamTargetHoursFormulaId();
        int __id21 = teamTargetHoursFormulaId != null ? __ID_teamTargetHoursFormulaId : 0;
        Integer budgetTargetHoursFormulaId = entity.getBudgetTargetHoursFormulaId();
        int __id22 = budgetTargetHoursFormulaId != null ? __ID_budgetTargetHoursFormulaId : 0;
        Integer quantityFormulaId = entity.getQuantityFormulaId();
        int __id23 = quantityFormulaId != null ? __ID_quantityFormulaId : 0;
        Integer crewsFormulaId = entity.getCrewsFormulaId();
        int __id24 = crewsFormulaId != null ? __ID_crewsFormulaId : 0;
        Integer crewSizeFormulaId = entity.getCrewSizeFormulaId();
        int __id25 = crewSizeFormulaId != null ? __ID_crewSizeFormulaId : 0;
        Integer workingHoursFormulaId = entity.getWorkingHoursFormulaId();
        int __id26 = workingHoursFormulaId != null ? __ID_workingHoursFormulaId : 0;

        // The properties are written in several collect calls; only the last one (flag 2) completes the put
        collect313311(cursor, 0, 1,
                0, null, 0, null, 0, null, 0, null,
                __id8, __id8 != 0 ? updatedAt.getTime() : 0, __id9, __id9 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id14, __id14 != 0 ? (int) (long) eavTemplateId : 0, __id15, __id15 != 0 ? (int) (long) applicationPriceFormulaId : 0,
                __id16, __id16 != 0 ? (int) (long) materialsPriceFormulaId : 0,
                0, 0, 0, 0);

        // Second call (flag 0) has no strings, so all string slots are empty. Its long slots take
        // the equipment price, other price and norm hours references, and its int slots take the
        // team target, budget target and quantity references. Each (int) (long) cast only unboxes,
        // so a reference of 7 is written as 7.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id18, __id18 != 0 ? (int) (long) equipmentPriceFormulaId : 0, __id19, __id19 != 0 ? (int) (long) otherPriceFormulaId : 0,
                __id20, __id20 != 0 ? (int) (long) normHoursFormulaId : 0,
                __id21, __id21 != 0 ? (int) (long) teamTargetHoursFormulaId : 0, __id22, __id22 != 0 ? (int) (long) budgetTargetHoursFormulaId : 0,
                __id23, __id23 != 0 ? (int) (long) quantityFormulaId : 0,
                0, 0, 0, 0);

        // Third call: the last three references fill the long slots, and the first three
        // visibility flags fill the int slots as 1 for true and 0 for false.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id24, __id24 != 0 ? (int) (long) crewsFormulaId : 0, __id25, __id25 != 0 ? (int) (long) crewSizeFormulaId : 0,
                __id26, __id26 != 0 ? (int) (long) workingHoursFormulaId : 0,
                __ID_applicationPriceVisible, entity.getApplicationPriceVisible() ? 1 : 0, __ID_materialsPriceVisible, entity.getMaterialsPriceVisible() ? 1 : 0,
                __ID_equipmentPriceVisible, entity.getEquipmentPriceVisible() ? 1 : 0,
                0, 0, 0, 0);

        // Fourth call carries only booleans, six visibility flags, each written unconditionally as
        // 1 or 0 under its own property id.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_otherPriceVisible, entity.getOtherPriceVisible() ? 1 : 0, __ID_normHoursVisible, entity.getNormHoursVisible() ? 1 : 0,
                __ID_teamTargetHoursVisible, entity.getTeamTargetHoursVisible() ? 1 : 0, __ID_budgetTargetHoursVisible, entity.getBudgetTargetHoursVisible() ? 1 : 0,
                __ID_quantityVisible, entity.getQuantityVisible() ? 1 : 0, __ID_crewsVisible, entity.getCrewsVisible() ? 1 : 0,
                0, 0, 0, 0);

        // collect004000 has just four long slots, used here for the last two visibility flags plus
        // active and dirty.
        collect004000(cursor, 0, 0,
                __ID_crewSizeVisible, entity.getCrewSizeVisible() ? 1 : 0, __ID_workingHoursVisible, entity.getWorkingHoursVisible() ? 1 : 0,
                __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0);

        // Final call (flag 2) gets entity.get_id(): 0 makes the store assign a new key, and a
        // non-zero value replaces that record. Only three flags remain, so the fourth slot is sent
        // with id 0 and ignored.
        long __assignedId = collect004000(cursor, entity.get_id(), 2,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0);
        // The returned key is written back, so getId and the next put address the stored record
        // rather than creating a duplicate.
        entity.set_id(__assignedId);
        return __assignedId;
    }
}
