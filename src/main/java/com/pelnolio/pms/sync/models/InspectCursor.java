/*
 * Writes Inspect entities to the ObjectBox store. put reads every field from the entity and passes
 * them, a few at a time, to the native collect calls inherited from Cursor. The first call is
 * flagged PUT_FLAG_FIRST, and the last is flagged PUT_FLAG_COMPLETE with the entity's key and
 * returns the stored id. Property ids are copied once from Inspect_ into static constants. Each
 * cursor has its own three converters, which turn the map and list fields into storable values. A
 * null field passes property id 0 so its slot is skipped, while id and every boolean flag are
 * always written.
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

/**
 * ObjectBox Java Object Cursor implementation for "Inspect".
 */
public final class InspectCursor extends Cursor<Inspect> {

    /**
     * One converter of each kind per cursor instance; they are used only when the matching field
     * is non-null.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
    * A factory to create InspectCursor instances.
    */
    static final class Factory implements CursorFactory<Inspect> {
        /**
         * Wraps the native cursor handle opened inside tx in a new InspectCursor bound to
         * boxStore.
         */
        @Override
        public Cursor<Inspect> createCursor(io.objectbox.Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new InspectCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Shared getter from Inspect_, so this cursor and the descriptor read the key the same way.
     */
    private static final Inspect_.InspectIdGetter ID_GETTER = Inspect_.__ID_GETTER;

    /**
     * Property ids are cached as ints, because the collect calls identify each slot by property
     * id, and 0 means skip.
     */
    private static final int __ID_id = Inspect_.id.id;
    private static final int __ID_requestId = Inspect_.requestId.id;
    private static final int __ID_number = Inspect_.number.id;
    private static final int __ID_inspectStatusId = Inspect_.inspectStatusId.id;
    private static final int __ID_responsibleId = Inspect_.responsibleId.id;
    private static final int __ID_inspectDate = Inspect_.inspectDate.id;
    private static final int __ID_jsonData = Inspect_.jsonData.id;
    private static final int __ID_inspectResult = Inspect_.inspectResult.id;
    private static final int __ID_inspectDetailId = Inspect_.inspectDetailId.id;
    private static final int __ID_inspectedId = Inspect_.inspectedId.id;
    private static final int __ID_inspectedType = Inspect_.inspectedType.id;
    private static final int __ID_eavTemplateId = Inspect_.eavTemplateId.id;
    private static final int __ID_updatedAt = Inspect_.updatedAt.id;
    private static final int __ID_updatedAtValue = Inspect_.updatedAtValue.id;
    private static final int __ID_createdAt = Inspect_.createdAt.id;
    private static final int __ID_active = Inspect_.active.id;
    private static final int __ID_dirty = Inspect_.dirty.id;
    private static final int __ID_pendingDestroy = Inspect_.pendingDestroy.id;
    private static final int __ID_syncError = Inspect_.syncError.id;
    private static final int __ID_discard = Inspect_.discard.id;
    private static final int __ID_pendingApprove = Inspect_.pendingApprove.id;
    private static final int __ID_pendingReject = Inspect_.pendingReject.id;
    private static final int __ID_duplicatedFromId = Inspect_.duplicatedFromId.id;
    private static final int __ID_uuid = Inspect_.uuid.id;
    private static final int __ID_flexibleColumns = Inspect_.flexibleColumns.id;
    private static final int __ID_flexibleComments = Inspect_.flexibleComments.id;
    private static final int __ID_attachments = Inspect_.attachments.id;
    private static final int __ID_isCommentable = Inspect_.isCommentable.id;
    private static final int __ID_editable = Inspect_.editable.id;
    private static final int __ID_copied = Inspect_.copied.id;
    private static final int __ID_draft = Inspect_.draft.id;


    public InspectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Inspect_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Inspect entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Builds one record over five native calls that must run in this order. The first starts the
     * record, the middle ones add fields, and the last completes it with the key. Each pair is a
     * property id and its value, and a zero id drops the value.
     */
    @Override
    public final long put(Inspect entity) {
        // For example, if getUuid() returns null, __id26 becomes 0 and uuid is left unwritten; for
        // a non-null uuid, __id26 is Inspect_.uuid.id.
        String jsonData = entity.getJsonData();
        int __id11 = jsonData != null ? __ID_jsonData : 0;
        String inspectResult = entity.getInspectResult();
        int __id12 = inspectResult != null ? __ID_inspectResult : 0;
        String inspectedType = entity.getInspectedType();
        int __id16 = inspectedType != null ? __ID_inspectedType : 0;
        String uuid = entity.getUuid();
        int __id26 = uuid != null ? __ID_uuid : 0;

        // Starts the record: PUT_FLAG_FIRST with key 0, carrying the four string fields.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id11, jsonData, __id12, inspectResult, __id16, inspectedType, __id26, uuid);

        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id27 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id28 = flexibleComments != null ? __ID_flexibleComments : 0;
        List<Attachment> attachments = entity.getAttachments();
        int __id29 = attachments != null ? __ID_attachments : 0;
        Long updatedAtValue = entity.getUpdatedAtValue();
        int __id4 = updatedAtValue != null ? __ID_updatedAtValue : 0;
        Date inspectDate = entity.getInspectDate();
        int __id7 = inspectDate != null ? __ID_inspectDate : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id15 = updatedAt != null ? __ID_updatedAt : 0;
        Integer requestId = entity.getRequestId();
        int __id2 = requestId != null ? __ID_requestId : 0;
        Integer number = entity.getNumber();
        int __id3 = number != null ? __ID_number : 0;

        // The slots run four object pairs, three long pairs, three int pairs, then two numeric
        // pairs left at 0. Converters run only for non-null fields, and dates go in as getTime()
        // milliseconds. The fourth object pair is unused (0, null). entity.getId() is always
        // written under __ID_id. With requestId null and number 7, requestId's slot is skipped and
        // 7 is stored under number's id.
        collect313311(cursor, 0, 0,
                __id27, __id27 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null, __id28, __id28 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null, __id29, __id29 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null, 0, null,
                __id4, __id4 != 0 ? updatedAtValue.longValue() : 0, __id7, __id7 != 0 ? inspectDate.getTime() : 0, __id15, __id15 != 0 ? updatedAt.getTime() : 0,
                __ID_id, entity.getId(), __id2, __id2 != 0 ? requestId.intValue() : 0, __id3, __id3 != 0 ? number.intValue() : 0,
                0, 0, 0, 0);


        Date createdAt = entity.getCreatedAt();
        int __id14 = createdAt != null ? __ID_createdAt : 0;
        Integer inspectStatusId = entity.getInspectStatusId();
        int __id6 = inspectStatusId != null ? __ID_inspectStatusId : 0;
        Integer responsibleId = entity.getResponsibleId();
        int __id8 = responsibleId != null ? __ID_responsibleId : 0;
        Integer inspectDetailId = entity.getInspectDetailId();
        int __id23 = inspectDetailId != null ? __ID_inspectDetailId : 0;
        Integer inspectedId = entity.getInspectedId();
        int __id24 = inspectedId != null ? __ID_inspectedId : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id10 = eavTemplateId != null ? __ID_eavTemplateId : 0;

        // Middle call with flags and key 0; only its long and int slots carry data, here createdAt
        // and five nullable ids.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id14, __id14 != 0 ? createdAt.getTime() : 0, __id6, __id6 != 0 ? inspectStatusId.intValue() : 0, __id8, __id8 != 0 ? responsibleId.intValue() : 0,
                __id23, __id23 != 0 ? inspectDetailId.intValue() : 0, __id24, __id24 != 0 ? inspectedId.intValue() : 0, __id10, __id10 != 0 ? eavTemplateId.intValue() : 0,
                0, 0, 0, 0);


        Integer duplicatedFromId = entity.getDuplicatedFromId();
        int __id25 = duplicatedFromId != null ? __ID_duplicatedFromId : 0;

        // Booleans are sent as ints, 1 for true and 0 for false, so every flag is written even
        // when false.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id25, __id25 != 0 ? duplicatedFromId.intValue() : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);


        // Completes the record with PUT_FLAG_COMPLETE and entity.get_id() as the key. ObjectBox
        // treats key 0 as a new object and assigns an id, and returns the key it used.
        long insertedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_pendingApprove, entity.getPendingApprove() ? 1 : 0, __ID_pendingReject, entity.getPendingReject() ? 1 : 0, __ID_isCommentable, entity.isCommentable() ? 1 : 0,
                __ID_editable, entity.getEditable() ? 1 : 0, __ID_copied, entity.getCopied() ? 1 : 0, __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0, 0, 0);

        // Stores the key it got back on the entity, so a later put of the same object updates that
        // record instead of inserting a new one.
        entity.set_id(insertedId);
        return insertedId;
    }
}
