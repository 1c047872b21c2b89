/*
 * Writes a Scope entity into an ObjectBox cursor. put reads each field, pairs non-null values with
 * their schema property id, and pushes them to the native cursor in a chain of collect calls: the
 * first carries PUT_FLAG_FIRST, the middle ones no flags, and the last carries PUT_FLAG_COMPLETE
 * together with the entity's _id. The id returned by the last call is written back into the
 * entity. Map and List fields go through converter objects owned by each cursor instance.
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
 * Cursor for DB entity "Scope".
 */
public final class ScopeCursor extends Cursor<Scope> {
    /**
     * Same getter instance that Scope_ exposes, reused so getId reads _id the same way the store
     * does.
     */
    private static final Scope_.ScopeIdGetter ID_GETTER = Scope_.__ID_GETTER;

    /**
     * Schema property ids read once from Scope_; each value passed to a collect call is tagged
     * with one of these so the native side knows which column it fills.
     */
    private final static int __ID_id = Scope_.id.id;
    private final static int __ID_number = Scope_.number.id;
    private final static int __ID_requestId = Scope_.requestId.id;
    private final static int __ID_quantity = Scope_.quantity.id;
    private final static int __ID_normHours = Scope_.normHours.id;
    private final static int __ID_teamTargetHours = Scope_.teamTargetHours.id;
    private final static int __ID_budgetTargetHours = Scope_.budgetTargetHours.id;
    private final static int __ID_eavTemplateId = Scope_.eavTemplateId.id;
    private final static int __ID_crews = Scope_.crews.id;
    private final static int __ID_crewSize = Scope_.crewSize.id;
    private final static int __ID_workingHours = Scope_.workingHours.id;
    private final static int __ID_updatedAt = Scope_.updatedAt.id;
    private final static int __ID_updatedAtValue = Scope_.updatedAtValue.id;
    private final static int __ID_createdAt = Scope_.createdAt.id;
    private final static int __ID_active = Scope_.active.id;
    private final static int __ID_dirty = Scope_.dirty.id;
    private final static int __ID_pendingDestroy = Scope_.pendingDestroy.id;
    private final static int __ID_syncError = Scope_.syncError.id;
    private final static int __ID_copied = Scope_.copied.id;
    private final static int __ID_discard = Scope_.discard.id;
    private final static int __ID_duplicatedFromId = Scope_.duplicatedFromId.id;
    private final static int __ID_uuid = Scope_.uuid.id;
    private final static int __ID_flexibleColumns = Scope_.flexibleColumns.id;
    private final static int __ID_flexibleComments = Scope_.flexibleComments.id;
    private final static int __ID_attachments = Scope_.attachments.id;
    private final static int __ID_isCommentable = Scope_.isCommentable.id;
    private final static int __ID_editable = Scope_.editable.id;
    private final static int __ID_draft = Scope_.draft.id;

    /**
     * One converter of each kind per cursor, reused across every put on it.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();


    /**
     * Built by Factory with a transaction and a native cursor handle; Scope_.__INSTANCE supplies
     * the entity metadata.
     */
    public ScopeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Scope_.__INSTANCE, boxStore);
    }

    /**
     * Returns the long _id, which is 0 for an entity not yet stored.
     */
    @Override
    public final long getId(Scope entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * A property id of 0 in any slot tells the cursor to skip it, so a null field is written as
     * absent rather than as 0 or an empty value. Every nullable value is guarded this way before
     * it is unboxed or converted, which also avoids a NullPointerException: a null Integer number
     * yields slot id 0 and the value 0 is never read from the Integer.
     */
    @Override
    public final long put(Scope entity) {
        // Strings and converted values travel in the first call; the converters run only when the
        // field is non-null, so a null map is never passed to them.
        String uuid = entity.getUuid();
        int __id23 = uuid != null ? __ID_uuid : 0;
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id33 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id42 = flexibleComments != null ? __ID_flexibleComments : 0;
        List<Attachment> attachments = entity.getAttachments();
        int __id53 = attachments != null ? __ID_attachments : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id23, uuid, __id33, __id33 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null, __id42, __id42 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null, __id53, __id53 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null);

        // Dates go out as epoch milliseconds via getTime, and Integer and Long fields fill numeric
        // slots; the slot a value uses does not decide its column, the paired property id does.
        Long updatedAtValue = entity.getUpdatedAtValue();
        int __id6 = updatedAtValue != null? __ID_updatedAtValue : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;
        Integer number = entity.getNumber();
        int __id9 = number != null ? __ID_number : 0;
        Integer requestId = entity.getRequestId();
        int __id1 = requestId != null ? __ID_requestId : 0;
        Double quantity = entity.getQuantity();
        int __id27 = quantity != null ? __ID_quantity : 0;
        // The id property has no null guard because entity.getId() is passed directly with
        // __ID_id; the two zero pairs before quantity are unused slots.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id6, __id6 != 0 ? updatedAtValue : 0, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id9, __id9 != 0 ? number : 0, __id1, __id1 != 0 ? requestId : 0, 0, 0, __id27, __id27 != 0 ? quantity : 0);

        Integer eavTemplateId = entity.getEavTemplateId();
        int __id17 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer crews = entity.getCrews();
        int __id18 = crews != null ? __ID_crews : 0;
        Integer crewSize = entity.getCrewSize();
        int __id19 = crewSize != null ? __ID_crewSize : 0;
        Integer duplicatedFromId = entity.getDuplicatedFromId();
        int __id20 = duplicatedFromId != null ? __ID_duplicatedFromId : 0;
        Double normHours = entity.getNormHours();
        int __id2 = normHours != null ? __ID_normHours : 0;
        // Booleans are written as 1 or 0 and, being primitives, always carry their property id.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id17, __id17 != 0 ? eavTemplateId : 0, __id18, __id18 != 0 ? crews : 0, __id19, __id19 != 0 ? crewSize : 0, __id20, __id20 != 0 ? duplicatedFromId : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, __id2, __id2 != 0 ? normHours : 0);

        Double teamTargetHours = entity.getTeamTargetHours();
        int __id28 = teamTargetHours != null ? __ID_teamTargetHours : 0;
        // Only boolean flags and teamTargetHours remain after this call, so the final call needs
        // just draft and two doubles.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_copied, entity.getCopied() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, __ID_isCommentable, entity.isCommentable() ? 1 : 0, __ID_editable, entity.getEditable() ? 1 : 0, 0, 0, __id28, __id28 != 0 ? teamTargetHours : 0);

        Double budgetTargetHours = entity.getBudgetTargetHours();
        int __id29 = budgetTargetHours != null ? __ID_budgetTargetHours : 0;
        Double workingHours = entity.getWorkingHours();
        int __id30 = workingHours != null ? __ID_workingHours : 0;

        // Passing the entity's _id here decides whether an existing row is overwritten or, when
        // _id is 0, a new id is assigned; PUT_FLAG_COMPLETE ends the sequence started with
        // PUT_FLAG_FIRST.
        long __assignedId = collect002033(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_draft, entity.getDraft() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, __id29, __id29 != 0 ? budgetTargetHours : 0, __id30, __id30 != 0 ? workingHours : 0, 0, 0);
        // Writing the assigned id back means a second put of the same object updates the same row
        // instead of inserting another.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    /**
     * Handed out through Scope_ so the store can open a ScopeCursor for each transaction.
     */
    static final class Factory implements CursorFactory<Scope> {
        @Override
        public Cursor<Scope> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ScopeCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
