/*
 * Writes ProgressServiceHistory entities into an ObjectBox store through a sequence of native
 * collect calls on one cursor, which the Factory builds per transaction. put reads each property,
 * marks null ones with property ID 0 so they are skipped, and converts the LocalDate and the
 * variables map with this cursor's converters. It writes dates as epoch milliseconds and booleans
 * as 1 or 0. The final call completes the object and returns its key, which is stored back on the
 * entity.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.MapConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ProgressServiceHistory}. Do not use directly.
 */
@SuppressWarnings("unused")
public final class ProgressServiceHistoryCursor extends Cursor<ProgressServiceHistory> {
    /**
     * Builds a new cursor for each transaction and native handle, so each cursor gets its own
     * converter instances.
     */
    static final class Factory implements CursorFactory<ProgressServiceHistory> {
        @Override
        public Cursor<ProgressServiceHistory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ProgressServiceHistoryCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final ProgressServiceHistory_.ProgressServiceHistoryIdGetter ID_GETTER = ProgressServiceHistory_.__ID_GETTER;

    /**
     * dateConverter handles the threeten LocalDate and dropFormulaVariablesConverter the variables
     * map; put calls each only for a non-null value.
     */
    private final LocalDateConverter dateConverter = new LocalDateConverter();
    private final MapConverter dropFormulaVariablesConverter = new MapConverter();

    /**
     * Property IDs from the ProgressServiceHistory_ metadata tell each collect call which column a
     * value fills.
     */
    private static final int __ID_id = ProgressServiceHistory_.id.id;
    private static final int __ID_progressServiceId = ProgressServiceHistory_.progressServiceId.id;
    private static final int __ID_date = ProgressServiceHistory_.date.id;
    private static final int __ID_dailyQuantity = ProgressServiceHistory_.dailyQuantity.id;
    private static final int __ID_dailyProgress = ProgressServiceHistory_.dailyProgress.id;
    private static final int __ID_dailyHours = ProgressServiceHistory_.dailyHours.id;
    private static final int __ID_accumulatedProgress = ProgressServiceHistory_.accumulatedProgress.id;
    private static final int __ID_accumulatedQuantity = ProgressServiceHistory_.accumulatedQuantity.id;
    private static final int __ID_accumulatedHours = ProgressServiceHistory_.accumulatedHours.id;
    private static final int __ID_comment = ProgressServiceHistory_.comment.id;
    private static final int __ID_crews = ProgressServiceHistory_.crews.id;
    private static final int __ID_crewSize = ProgressServiceHistory_.crewSize.id;
    private static final int __ID_workingHours = ProgressServiceHistory_.workingHours.id;
    private static final int __ID_dropFormulaId = ProgressServiceHistory_.dropFormulaId.id;
    private static final int __ID_dropFormulaVariables = ProgressServiceHistory_.dropFormulaVariables.id;
    private static final int __ID_updatedAt = ProgressServiceHistory_.updatedAt.id;
    private static final int __ID_createdAt = ProgressServiceHistory_.createdAt.id;
    private static final int __ID_pendingDestroy = ProgressServiceHistory_.pendingDestroy.id;
    private static final int __ID_syncError = ProgressServiceHistory_.syncError.id;
    private static final int __ID_discard = ProgressServiceHistory_.discard.id;
    private static final int __ID_active = ProgressServiceHistory_.active.id;
    private static final int __ID_dirty = ProgressServiceHistory_.dirty.id;
    private static final int __ID_copied = ProgressServiceHistory_.copied.id;
    private static final int __ID_draft = ProgressServiceHistory_.draft.id;
    private static final int __ID_uuid = ProgressServiceHistory_.uuid.id;
    private static final int __ID_parentId = ProgressServiceHistory_.parentId.id;

    public ProgressServiceHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProgressServiceHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProgressServiceHistory entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ProgressServiceHistory entity) {
        // The nullable values for the first call are read up front so each null check yields its
        // ID before the call; a null Double such as dailyQuantity becomes ID 0 with value 0.
        java.lang.String comment = entity.getComment();
        int __id11 = comment != null ? __ID_comment : 0;
        java.util.Map<String, Object> dropFormulaVariables = entity.getDropFormulaVariables();
        int __id13 = dropFormulaVariables != null ? __ID_dropFormulaVariables : 0;
        java.lang.String uuid = entity.getUuid();
        int __id14 = uuid != null ? __ID_uuid : 0;
        org.threeten.bp.LocalDate date = entity.getDate();
        int __id2 = date != null ? __ID_date : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;
        java.lang.Double dailyQuantity = entity.getDailyQuantity();
        int __id3 = dailyQuantity != null ? __ID_dailyQuantity : 0;
        
        // First call (key 0, PUT_FLAG_FIRST): three text slots for comment, converted variables
        // and uuid, an empty byte slot, three longs for the converted date and two timestamps,
        // three ints, an empty float and dailyQuantity as the double; dailyQuantity = 2.5 goes in
        // under __ID_dailyQuantity, while null is skipped.
        collect313311(cursor, 0, PUT_FLAG_FIRST, 
                __id11, comment, __id13, __id13 != 0 ? dropFormulaVariablesConverter.convertToDatabaseValue(dropFormulaVariables) : null, __id14, uuid, 
                0, null, __id2, __id2 != 0 ? dateConverter.convertToDatabaseValue(date) : 0, __id6, __id6 != 0 ? updatedAt.getTime() : 0, __id7, __id7 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_progressServiceId, entity.getProgressServiceId(), __ID_crews, entity.getCrews(), 0, 0, 
                __id3, __id3 != 0 ? dailyQuantity : 0);

        java.lang.Integer dropFormulaId = entity.getDropFormulaId();
        int __id5 = dropFormulaId != null ? __ID_dropFormulaId : 0;
        java.lang.Double dailyProgress = entity.getDailyProgress();
        int __id4 = dailyProgress != null ? __ID_dailyProgress : 0;
        java.lang.Double dailyHours = entity.getDailyHours();
        int __id12 = dailyHours != null ? __ID_dailyHours : 0;
        java.lang.Double accumulatedProgress = entity.getAccumulatedProgress();
        int __id9 = accumulatedProgress != null ? __ID_accumulatedProgress : 0;
        // crewSize and dropFormulaId take the two long slots, the three float pairs stay empty,
        // and dailyProgress, dailyHours and accumulatedProgress fill the double slots, each
        // skipped when null.
        collect002033(cursor, 0, 0, 
                __ID_crewSize, entity.getCrewSize(), __id5, __id5 != 0 ? dropFormulaId : 0, 0, 0, 0, 0, 
                0, 0, __id4, __id4 != 0 ? dailyProgress : 0, __id12, __id12 != 0 ? dailyHours : 0, __id9, __id9 != 0 ? accumulatedProgress : 0);

        java.lang.Double accumulatedQuantity = entity.getAccumulatedQuantity();
        int __id10 = accumulatedQuantity != null ? __ID_accumulatedQuantity : 0;
        // parentId and two flags fill the long slots, three more flags the int slots, and
        // accumulatedQuantity the double slot; the flags go in as 1 or 0.
        collect313311(cursor, 0, 0, 
                0, null, 0, null, 0, null, 0, null, __ID_parentId, entity.getParentId(), __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 
                0, __id10, __id10 != 0 ? accumulatedQuantity : 0);

        java.lang.Double accumulatedHours = entity.getAccumulatedHours();
        int __id8 = accumulatedHours != null ? __ID_accumulatedHours : 0;
        // Final call with the entity's current key and PUT_FLAG_COMPLETE; copied and draft use the
        // long slots, accumulatedHours and workingHours the first two double slots, and the third
        // double slot stays empty.
        long __assignedId = collect002033(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 
                __ID_copied, entity.getCopied() ? 1 : 0, __ID_draft, entity.getDraft() ? 1 : 0, 0, 0, 0, 0, 
                0, 0, __id8, __id8 != 0 ? accumulatedHours : 0, __ID_workingHours, entity.getWorkingHours(), 0, 0);
        // Stored back so a repeated put of this object updates the same record rather than
        // inserting a new one.
        entity.set_id(__assignedId);

        return __assignedId;
    }
}
