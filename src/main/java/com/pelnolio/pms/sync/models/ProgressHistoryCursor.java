/*
 * Writes ProgressHistory entities into the ObjectBox store through four native collect calls on
 * one cursor handle, using property ids cached from ProgressHistory_. Each nullable value is read
 * once and paired with id 0 when null, so the store skips that column. The LocalDate field becomes
 * a long through LocalDateConverter, and Date fields become epoch milliseconds. The first call
 * carries PUT_FLAG_FIRST, and the last carries PUT_FLAG_COMPLETE with the entity's _id. The row id
 * the last call returns is written back to the entity.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

import org.threeten.bp.LocalDate;

public final class ProgressHistoryCursor extends Cursor<ProgressHistory> {

    /**
     * One converter per cursor; put calls it only when date is non-null.
     */
    private final LocalDateConverter dateConverter = new LocalDateConverter();

    private static final ProgressHistory_.ProgressHistoryIdGetter ID_GETTER = ProgressHistory_.__ID_GETTER;

    /**
     * Property ids copied from ProgressHistory_; for example, __ID_dailyProgress is 7 and
     * __ID_parentId is 37 there. The collect calls address columns by these ids.
     */
    private static final int __ID_id = ProgressHistory_.id.id;
    private static final int __ID_progressId = ProgressHistory_.progressId.id;
    private static final int __ID_date = ProgressHistory_.date.id;
    private static final int __ID_dailyQuantity = ProgressHistory_.dailyQuantity.id;
    private static final int __ID_accumulatedQuantity = ProgressHistory_.accumulatedQuantity.id;
    private static final int __ID_dailyProgress = ProgressHistory_.dailyProgress.id;
    private static final int __ID_accumulatedProgress = ProgressHistory_.accumulatedProgress.id;
    private static final int __ID_dailyHours = ProgressHistory_.dailyHours.id;
    private static final int __ID_accumulatedHours = ProgressHistory_.accumulatedHours.id;
    private static final int __ID_comment = ProgressHistory_.comment.id;
    private static final int __ID_crews = ProgressHistory_.crews.id;
    private static final int __ID_crewSize = ProgressHistory_.crewSize.id;
    private static final int __ID_workingHours = ProgressHistory_.workingHours.id;
    private static final int __ID_updatedAt = ProgressHistory_.updatedAt.id;
    private static final int __ID_createdAt = ProgressHistory_.createdAt.id;
    private static final int __ID_active = ProgressHistory_.active.id;
    private static final int __ID_dirty = ProgressHistory_.dirty.id;
    private static final int __ID_copied = ProgressHistory_.copied.id;
    private static final int __ID_pendingDestroy = ProgressHistory_.pendingDestroy.id;
    private static final int __ID_syncError = ProgressHistory_.syncError.id;
    private static final int __ID_discard = ProgressHistory_.discard.id;
    private static final int __ID_draft = ProgressHistory_.draft.id;
    private static final int __ID_uuid = ProgressHistory_.uuid.id;
    private static final int __ID_parentId = ProgressHistory_.parentId.id;

    /**
     * Wraps the native cursor handle of the given transaction; instances are built by Factory.
     */
    public ProgressHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProgressHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProgressHistory entity) {
        return ID_GETTER.getId(entity);
    }

    /** Puts an object into its database. */
    @Override
    public final long put(ProgressHistory entity) {
        // comment and uuid take two of the three string slots of the 313311 call. The digits of
        // that name count its string, byte-array, long, int, float and double slots.
        String comment = entity.getComment();
        int __id10 = comment != null ? __ID_comment : 0;
        String uuid = entity.getUuid();
        int __id21 = uuid != null ? __ID_uuid : 0;
        LocalDate date = entity.getDate();
        int __id3 = date != null ? __ID_date : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id14 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id15 = createdAt != null ? __ID_createdAt : 0;
        Double dailyQuantity = entity.getDailyQuantity();
        int __id4 = dailyQuantity != null ? __ID_dailyQuantity : 0;
        // Opening call: date, updatedAt and createdAt fill the long slots, id, progressId and
        // crews fill the int slots, and dailyQuantity fills the double slot. A null date never
        // reaches the converter.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id10, comment,
                __id21, uuid,
                0, null,
                0, null,
                __id3,  __id3 != 0 ? dateConverter.convertToDatabaseValue(date) : 0,
                __id14, __id14 != 0 ? updatedAt.getTime() : 0,
                __id15, __id15 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_progressId, entity.getProgressId(),
                __ID_crews, entity.getCrews(),
                0, 0,
                __id4, __id4 != 0 ? dailyQuantity : 0);

        // The three remaining nullable doubles go into the double slots of a 002033 call, which
        // has two long, three float and three double slots.
        Double accumulatedQuantity = entity.getAccumulatedQuantity();
        int __id5 = accumulatedQuantity != null ? __ID_accumulatedQuantity : 0;
        Double dailyProgress = entity.getDailyProgress();
        int __id7 = dailyProgress != null ? __ID_dailyProgress : 0;
        Double accumulatedProgress = entity.getAccumulatedProgress();
        int __id9 = accumulatedProgress != null ? __ID_accumulatedProgress : 0;
        // crewSize and parentId are declared int in ProgressHistory_ but are written here through
        // the long slots. All three float slots are left at id 0.
        collect002033(cursor, 0, 0,
                __ID_crewSize, entity.getCrewSize(),
                __ID_parentId, entity.getParentId(),
                0, 0,
                0, 0,
                0, 0,
                __id5, __id5 != 0 ? accumulatedQuantity : 0,
                __id7, __id7 != 0 ? dailyProgress : 0,
                __id9, __id9 != 0 ? accumulatedProgress : 0);

        // Six flags, stored as 1 or 0, fill the long and int slots of this call, and dailyHours
        // fills the double slot.
        Double dailyHours = entity.getDailyHours();
        int __id11 = dailyHours != null ? __ID_dailyHours : 0;
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                __id11, __id11 != 0 ? dailyHours : 0);

        Double accumulatedHours = entity.getAccumulatedHours();
        int __id12 = accumulatedHours != null ? __ID_accumulatedHours : 0;
        // Closing call: PUT_FLAG_COMPLETE with the entity's _id writes the row and returns its id.
        // accumulatedHours is written only when non-null, while workingHours is passed without a
        // null check.
        long newRowId = collect002033(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id12, __id12 != 0 ? accumulatedHours : 0,
                __ID_workingHours, entity.getWorkingHours(),
                0, 0);

        // Storing the returned id lets a later put of the same object update this row.
        entity.set_id(newRowId);
        return newRowId;
    }

    /**
     * Referenced by ProgressHistory_.__CURSOR_FACTORY so the store can create this cursor for each
     * native handle.
     */
    static final class Factory implements CursorFactory<ProgressHistory> {
        @Override
        public Cursor<ProgressHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProgressHistoryCursor(tx, cursor, boxStore);
        }
    }
}
