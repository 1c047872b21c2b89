/*
 * Writes Progress entities into an ObjectBox store by splitting each entity's fields across a
 * sequence of native collect calls on one cursor handle. The static __ID_ constants cache the
 * property ids declared in Progress_. put reads each getter once and pairs a null value with
 * property id 0, so the store skips that column. Map and list fields pass through the three
 * converters first. The calls must run in order: the first carries PUT_FLAG_FIRST, and the last
 * carries PUT_FLAG_COMPLETE with the entity's _id. The row id that the last call returns is stored
 * back on the entity.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class ProgressCursor extends Cursor<Progress> {
    /**
     * Each cursor has its own converter instances, and put calls them only for non-null values, so
     * a null map or list never reaches them.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * Shared key reader from Progress_, used by getId.
     */
    private static final Progress_.ProgressIdGetter ID_GETTER = Progress_.__ID_GETTER;

    /**
     * Each constant is a property id taken from Progress_. The collect calls address columns by
     * these ids, so they must stay in step with Progress_.
     */
    private static final int __ID_id = Progress_.id.id;
    private static final int __ID_progressStatusId = Progress_.progressStatusId.id;
    private static final int __ID_number = Progress_.number.id;
    private static final int __ID_requestId = Progress_.requestId.id;
    private static final int __ID_scopeId = Progress_.scopeId.id;
    private static final int __ID_scopeRevision = Progress_.scopeRevision.id;
    private static final int __ID_description = Progress_.description.id;
    private static final int __ID_quantity = Progress_.quantity.id;
    private static final int __ID_crews = Progress_.crews.id;
    private static final int __ID_crewSize = Progress_.crewSize.id;
    private static final int __ID_workingHours = Progress_.workingHours.id;
    private static final int __ID_eavTemplateId = Progress_.eavTemplateId.id;
    private static final int __ID_updatedAt = Progress_.updatedAt.id;
    private static final int __ID_updatedAtValue = Progress_.updatedAtValue.id;
    private static final int __ID_createdAt = Progress_.createdAt.id;
    private static final int __ID_active = Progress_.active.id;
    private static final int __ID_dirty = Progress_.dirty.id;
    private static final int __ID_pendingDestroy = Progress_.pendingDestroy.id;
    private static final int __ID_syncError = Progress_.syncError.id;
    private static final int __ID_discard = Progress_.discard.id;
    private static final int __ID_flexibleColumns = Progress_.flexibleColumns.id;
    private static final int __ID_flexibleComments = Progress_.flexibleComments.id;
    private static final int __ID_attachments = Progress_.attachments.id;
    private static final int __ID_isCommentable = Progress_.isCommentable.id;
    private static final int __ID_editable = Progress_.editable.id;
    private static final int __ID_pendingCancel = Progress_.pendingCancel.id;
    private static final int __ID_copied = Progress_.copied.id;
    private static final int __ID_uuid = Progress_.uuid.id;
    private static final int __ID_historyName = Progress_.historyName.id;
    private static final int __ID_draft = Progress_.draft.id;

    /**
     * Wraps the native cursor handle opened inside the given transaction; instances are built by
     * Factory.
     */
    public ProgressCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Progress_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Progress entity) {
        return ID_GETTER.getId(entity);
    }

    /** Puts an object into its database. */
    @Override
    public final long put(Progress entity) {
        // Strings and converted maps go into the four-string call. A null value gets id 0, so that
        // column is skipped rather than written as null.
        String scopeRevision = entity.getScopeRevision();
        int __id4 = scopeRevision != null ? __ID_scopeRevision : 0;
        String description = entity.getDescription();
        int __id5 = description != null ? __ID_description : 0;
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id10 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id11 = flexibleComments != null ? __ID_flexibleComments : 0;
        // First call of the sequence: PUT_FLAG_FIRST starts a new row and the key argument is
        // still 0. The digits of each collect name count its string, byte-array, long, int, float
        // and double slots, so 400000 takes four strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id4, scopeRevision,
                __id5, description,
                __id10, __id10 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
                __id11, __id11 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null);
        // The converted attachments travel in a string slot of the next call, alongside uuid and
        // historyName, and the byte-array slot stays empty.
        List<Attachment> attachments = entity.getAttachments();
        int __id12 = attachments != null ? __ID_attachments : 0;
        String uuid = entity.getUuid();
        int __id15 = uuid != null ? __ID_uuid : 0;
        String historyName = entity.getHistoryName();
        int __id16 = historyName != null ? __ID_historyName : 0;
        Long updatedAtValue = entity.getUpdatedAtValue();
        int __id7 = updatedAtValue != null ? __ID_updatedAtValue : 0;
        // Dates are stored as epoch milliseconds via getTime. The id check in front of each
        // getTime call keeps it from running on a null Date.
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        // Boxed number and quantity are unboxed only when non-null. For example, a null quantity
        // yields id 0 and value 0, which the store ignores.
        Integer number = entity.getNumber();
        int __id3 = number != null ? __ID_number : 0;
        Double quantity = entity.getQuantity();
        int __id46 = quantity != null ? __ID_quantity : 0;
        // Second call: the three long slots take updatedAtValue, updatedAt and createdAt, and the
        // three int slots take id, progressStatusId and number. The float slot is unused and
        // quantity goes into the double slot.
        collect313311(cursor, 0, 0,
                __id12, __id12 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                __id15, uuid,
                __id16, historyName,
                0, null,
                __id7, __id7 != 0 ? updatedAtValue : 0,
                __id6, __id6 != 0 ? updatedAt.getTime() : 0,
                __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_progressStatusId, entity.getProgressStatusId(),
                __id3, __id3 != 0 ? number : 0,
                0, 0,
                __id46, __id46 != 0 ? quantity : 0);

        // Third call uses only numeric slots. requestId, scopeId and crews fill the longs,
        // crewSize, eavTemplateId and active fill the ints, and workingHours fills the double.
        Integer scopeId = entity.getScopeId();
        int __id2 = scopeId != null ? __ID_scopeId : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id9 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Double workingHours = entity.getWorkingHours();
        int __id47 = workingHours != null ? __ID_workingHours : 0;
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_requestId, entity.getRequestId(),
                __id2, __id2 != 0 ? scopeId : 0,
                __ID_crews, entity.getCrews_2(),
                __ID_crewSize, entity.getCrewSize_2(),
                __id9, __id9 != 0 ? eavTemplateId : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0,
                __id47, __id47 != 0 ? workingHours : 0);

        // Flags are stored as 1 or 0. This call puts six of them into the long and int slots and
        // leaves every string, float and double slot empty.
        boolean dirty = entity.getDirty();
        boolean pendingDestroy = entity.getPendingDestroy();
        boolean syncError = entity.getSyncError();
        boolean discard = entity.getDiscard();
        boolean isCommentable = entity.isCommentable();
        boolean editable = entity.getEditable();
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_dirty, dirty ? 1 : 0,
                __ID_pendingDestroy, pendingDestroy ? 1 : 0,
                __ID_syncError, syncError ? 1 : 0,
                __ID_discard, discard ? 1 : 0,
                __ID_isCommentable, isCommentable ? 1 : 0,
                __ID_editable, editable ? 1 : 0,
        0, 0, 0, 0);

        // Final call: it passes the entity's _id as key with PUT_FLAG_COMPLETE, which writes all
        // collected columns as one row. A zero _id lets the store assign a new id, which is
        // returned here.
        long newRowId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingCancel, entity.getPendingCancel() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0);

        // Writing the id back means a later put of the same object updates this row instead of
        // inserting another.
        entity.set_id(newRowId);
        return newRowId;
    }

    /**
     * Builds a ProgressCursor around each native cursor handle the store opens for Progress.
     */
    static final class Factory implements CursorFactory<Progress> {
        @Override
        public Cursor<Progress> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProgressCursor(tx, cursor, boxStore);
        }
    }
}
