/*
 * Writes Estimate objects into an ObjectBox store through a native cursor. put reads each field
 * from the entity and passes the values to the native side in six collect calls. The first call
 * carries PUT_FLAG_FIRST, the middle ones carry no flag, and the last carries PUT_FLAG_COMPLETE
 * and returns the stored id. Each field is tagged with the property id that is looked up once from
 * Estimate_ into a static constant. A nested Factory lets ObjectBox build this cursor for a given
 * transaction and native cursor handle.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for the Estimate entity type; its only store-specific work is turning an Estimate into
 * the typed property slots that the collect methods accept.
 */
public final class EstimateCursor extends Cursor<Estimate> {
    /**
     * Reads the object id from an Estimate, so the base Cursor can find the object without knowing
     * its fields.
     */
    private final static Estimate_.EstimateIdGetter ID_GETTER = Estimate_.__ID_GETTER;
    

    /**
     * Property ids are read once at class load, so each put passes plain ints instead of resolving
     * Estimate_ properties again.
     */
    private final static int __ID_editable = Estimate_.editable.id;
    private final static int __ID_id = Estimate_.id.id;
    private final static int __ID_estimateDate = Estimate_.estimateDate.id;
    private final static int __ID_dateStart = Estimate_.dateStart.id;
    private final static int __ID_title = Estimate_.title.id;
    private final static int __ID_totalApplicationPrice = Estimate_.totalApplicationPrice.id;
    private final static int __ID_totalMaterialsPrice = Estimate_.totalMaterialsPrice.id;
    private final static int __ID_totalEquipmentPrice = Estimate_.totalEquipmentPrice.id;
    private final static int __ID_totalOtherPrice = Estimate_.totalOtherPrice.id;
    private final static int __ID_totalNormHours = Estimate_.totalNormHours.id;
    private final static int __ID_totalTeamTargetHours = Estimate_.totalTeamTargetHours.id;
    private final static int __ID_totalBudgetTargetHours = Estimate_.totalBudgetTargetHours.id;
    private final static int __ID_dateEnd = Estimate_.dateEnd.id;
    private final static int __ID_estimateCost = Estimate_.estimateCost.id;
    private final static int __ID_requestId = Estimate_.requestId.id;
    private final static int __ID_responsibleId = Estimate_.responsibleId.id;
    private final static int __ID_estimateStatusId = Estimate_.estimateStatusId.id;
    private final static int __ID_updatedAt = Estimate_.updatedAt.id;
    private final static int __ID_updatedAtValue = Estimate_.updatedAtValue.id;
    private final static int __ID_createdAt = Estimate_.createdAt.id;
    private final static int __ID_active = Estimate_.active.id;
    private final static int __ID_dirty = Estimate_.dirty.id;
    private final static int __ID_pendingDestroy = Estimate_.pendingDestroy.id;
    private final static int __ID_syncError = Estimate_.syncError.id;
    private final static int __ID_discard = Estimate_.discard.id;
    private final static int __ID_copied = Estimate_.copied.id;
    private final static int __ID_pendingFinalize = Estimate_.pendingFinalize.id;
    private final static int __ID_uuid = Estimate_.uuid.id;
    private final static int __ID_draft = Estimate_.draft.id;

    /**
     * Binds the cursor to the transaction and native handle it was opened with, and to Estimate_'s
     * entity description.
     */
    public EstimateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Estimate_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to ID_GETTER, so the id used here is the same one that put writes back with
     * set_id.
     */
    @Override
    public final long getId(Estimate entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The calls must run in this order, from PUT_FLAG_FIRST through the no-flag calls to
     * PUT_FLAG_COMPLETE, because only the last call commits the object and yields its id.
     */
    @Override
    public final long put(Estimate entity) {
        String dateStart = entity.getDateStart();
        // A nullable field gets property id 0 when it is null, and a 0 id makes the collect call
        // skip that slot. For example, a null title stores the object with no title at all rather
        // than an empty string.
        int __id3 = dateStart != null ? __ID_dateStart : 0;
        String title = entity.getTitle();
        int __id4 = title != null ? __ID_title : 0;
        String dateEnd = entity.getDateEnd();
        int __id13 = dateEnd != null ? __ID_dateEnd : 0;
        String uuid = entity.getUuid();
        int __id22 = uuid != null ? __ID_uuid : 0;
    
        // Only string values fit this call shape, so all four text fields are sent together and no
        // other slots are used.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, dateStart, __id4, title,
                __id13, dateEnd, __id22, uuid);

        Long updatedAtValue = entity.getUpdatedAtValue();
        int __id8 = updatedAtValue != null ? __ID_updatedAtValue : 0;
        Date estimateDate = entity.getEstimateDate();
        int __id2 = estimateDate != null ? __ID_estimateDate : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id15 = updatedAt != null ? __ID_updatedAt : 0;
        Integer responsibleId = entity.getResponsibleId();
        int __id17 = responsibleId != null ? __ID_responsibleId : 0;
        Double totalApplicationPrice = entity.getTotalApplicationPrice();
        int __id5 = totalApplicationPrice != null ? __ID_totalApplicationPrice : 0;

        // Slots follow the method's shape: the string and byte-array slots are left empty, then
        // three longs, three ints, one float (unused, 0) and one double. Dates go in as epoch
        // milliseconds from getTime(), so a Date 1000 ms after the epoch is stored as 1000. id and
        // requestId are always written, even when they are 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __id8, __id8 != 0 ? updatedAtValue : 0,
                __id2, __id2 != 0 ? estimateDate.getTime() : 0,
                __id15, __id15 != 0 ? updatedAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_requestId, entity.getRequestId(),
                __id17, __id17 != 0 ? responsibleId : 0,
                0, 0,
                __id5, __id5 != 0 ? totalApplicationPrice : 0);

        Date createdAt = entity.getCreatedAt();
        int __id14 = createdAt != null ? __ID_createdAt : 0;
        Double totalMaterialsPrice = entity.getTotalMaterialsPrice();
        int __id6 = totalMaterialsPrice != null ? __ID_totalMaterialsPrice : 0;
        Double totalEquipmentPrice = entity.getTotalEquipmentPrice();
        int __id7 = totalEquipmentPrice != null ? __ID_totalEquipmentPrice : 0;
        Double totalOtherPrice = entity.getTotalOtherPrice();
        int __id9 = totalOtherPrice != null ? __ID_totalOtherPrice : 0;
    
        // The three float slots stay 0 here, and createdAt and estimateStatusId take the two long
        // slots.
        collect002033(cursor, 0, 0,
                __id14, __id14 != 0 ? createdAt.getTime() : 0,
                __ID_estimateStatusId, entity.getEstimateStatusId(),
                0, 0,
                0, 0,
                0, 0,
                __id6, __id6 != 0 ? totalMaterialsPrice : 0,
                __id7, __id7 != 0 ? totalEquipmentPrice : 0,
                __id9, __id9 != 0 ? totalOtherPrice : 0);

        Double totalNormHours = entity.getTotalNormHours();
        int __id10 = totalNormHours != null ? __ID_totalNormHours : 0;
    
        // Booleans are stored as 1 or 0 in the long and int slots, so every flag is written
        // whatever its value.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_editable, entity.getEditable() ? 1 : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                __id10, __id10 != 0 ? totalNormHours : 0);

        Double totalTeamTargetHours = entity.getTotalTeamTargetHours();
        int __id11 = totalTeamTargetHours != null ? __ID_totalTeamTargetHours : 0;
        Double totalBudgetTargetHours = entity.getTotalBudgetTargetHours();
        int __id12 = totalBudgetTargetHours != null ? __ID_totalBudgetTargetHours : 0;
        Double estimateCost = entity.getEstimateCost();
        int __id18 = estimateCost != null ? __ID_estimateCost : 0;
    
        collect002033(cursor, 0, 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_pendingFinalize, entity.getPendingFinalize() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                __id11, __id11 != 0 ? totalTeamTargetHours : 0,
                __id12, __id12 != 0 ? totalBudgetTargetHours : 0,
                __id18, __id18 != 0 ? estimateCost : 0);

        // get_id() is the key; ObjectBox treats 0 as a new object and assigns a fresh id, while a
        // nonzero key overwrites that object.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_draft, entity.getDraft() ? 1 : 0, 0, 0, 0, 0, 0, 0);

        // The assigned id is written back into the entity, so a later put of the same instance
        // updates that object instead of inserting a copy.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Lets ObjectBox create an EstimateCursor whenever a transaction needs one for Estimate.
     */
    static final class Factory implements CursorFactory<Estimate> {
        @Override
        public Cursor<Estimate> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EstimateCursor(tx, cursor, boxStore);
        }
    }
}
