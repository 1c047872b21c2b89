/*
 * Writes ContractService objects into an ObjectBox store, one property at a time, using the
 * property ids declared in ContractService_. The store obtains instances through the nested
 * Factory, which ContractService_.__CURSOR_FACTORY exposes. put sends the fields in five batched
 * native calls: the first is flagged PUT_FLAG_FIRST and the last is flagged PUT_FLAG_COMPLETE and
 * carries the object's key. The key returned by that last call is stored back on the entity
 * through set_id. getId reads the same _id through the shared id getter.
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
 * Transaction access object to query and put the entity ContractService.
 */
@SuppressWarnings("unused")
public final class ContractServiceCursor extends Cursor<ContractService> {

    /**
     * Property IDs for each property of ContractService.
     */
    private final static int __ID_id = ContractService_.id.id;
    /**
     * These constants, like the one for id above, cache each property's numeric id from
     * ContractService_; for example __ID_uuid is 27 and __ID_draft is 31, and put tags every value
     * with one of them so the store knows which column it fills.
     */
    private final static int __ID_description = ContractService_.description.id;
    private final static int __ID_unitId = ContractService_.unitId.id;
    private final static int __ID_projectContractId = ContractService_.projectContractId.id;
    private final static int __ID_disciplineId = ContractService_.disciplineId.id;
    private final static int __ID_amount = ContractService_.amount.id;
    private final static int __ID_normHours = ContractService_.normHours.id;
    private final static int __ID_teamTargetHours = ContractService_.teamTargetHours.id;
    private final static int __ID_budgetTargetHours = ContractService_.budgetTargetHours.id;
    private final static int __ID_eavTemplateId = ContractService_.eavTemplateId.id;
    private final static int __ID_updatedAt = ContractService_.updatedAt.id;
    private final static int __ID_createdAt = ContractService_.createdAt.id;
    private final static int __ID_active = ContractService_.active.id;
    private final static int __ID_dirty = ContractService_.dirty.id;
    private final static int __ID_pendingDestroy = ContractService_.pendingDestroy.id;
    private final static int __ID_syncError = ContractService_.syncError.id;
    private final static int __ID_discard = ContractService_.discard.id;
    private final static int __ID_uuid = ContractService_.uuid.id;
    private final static int __ID_flexibleColumns = ContractService_.flexibleColumns.id;
    private final static int __ID_flexibleComments = ContractService_.flexibleComments.id;
    private final static int __ID_attachments = ContractService_.attachments.id;
    private final static int __ID_isCommentable = ContractService_.isCommentable.id;
    private final static int __ID_editable = ContractService_.editable.id;
    private final static int __ID_number = ContractService_.number.id;
    private final static int __ID_copied = ContractService_.copied.id;
    private final static int __ID_draft = ContractService_.draft.id;

    /**
     * Each cursor has its own converter instances, which turn the Map and List fields into String
     * column values inside put; they are called only for non-null fields.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * ContractService_.__CURSOR_FACTORY hands out this factory, so the store builds cursors of
     * this class through it for a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<ContractService> {
        @Override
        public Cursor<ContractService> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ContractServiceCursor(tx, cursor, boxStore);
        }
    }

    private static final ContractService_.ContractServiceIdGetter ID_GETTER = ContractService_.__ID_GETTER;


    /**
     * Passing ContractService_.__INSTANCE ties this cursor to the entity's property list, id
     * property and entity id.
     */
    public ContractServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContractService_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ContractService entity) {
        // Returns the long _id store key, not the int id field.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given ContractService in the database and stores the assigned id on it.
     */
    @Override
    public final long put(ContractService entity) {
        // Each nullable field is paired with a slot id that is its property id when the value is
        // present and 0 when it is null; a 0 slot is skipped, so a null description is left absent
        // rather than written.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String uuid = entity.getUuid();
        int __id11 = uuid != null ? __ID_uuid : 0;
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id18 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id19 = flexibleComments != null ? __ID_flexibleComments : 0;

        // The converters run only for non-null maps, and a null map passes a null string together
        // with slot id 0.
        String flexibleColumnsValue = flexibleColumns != null ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null;
        String flexibleCommentsValue = flexibleComments != null ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null;
        // The first batch writes the four strings, and PUT_FLAG_FIRST opens the put; the key
        // argument stays 0 here because only the final call supplies it.
        Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, description, __id11, uuid, __id18, flexibleColumnsValue, __id19, flexibleCommentsValue);

        List<Attachment> attachments = entity.getAttachments();
        int __id20 = attachments != null ? __ID_attachments : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id10 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id12 = createdAt != null ? __ID_createdAt : 0;
        Integer unitId = entity.getUnitId();
        int __id3 = unitId != null ? __ID_unitId : 0;
        Integer projectContractId = entity.getProjectContractId();
        int __id4 = projectContractId != null ? __ID_projectContractId : 0;
        Integer disciplineId = entity.getDisciplineId();
        int __id5 = disciplineId != null ? __ID_disciplineId : 0;
        Double amount = entity.getAmount();
        int __id6 = amount != null ? __ID_amount : 0;

        // The attachments list goes through its converter the same way the maps did, before it
        // joins the second batch.
        String attachmentsValue = attachments != null ? attachmentsConverter.convertToDatabaseValue(attachments) : null;
        // The second batch writes attachments, both dates as epoch milliseconds from getTime, the
        // int id, three Integer ids and amount, with unused string, byte-array and float slots set
        // to 0. For example, a null createdAt gives __id12 = 0 and a value of 0, so nothing is
        // stored for it.
        Cursor.collect313311(cursor, 0, 0,
                __id20, attachmentsValue, 0, null, 0, null, 0, null,
                __id10, __id10 != 0 ? updatedAt.getTime() : 0,
                __id12, __id12 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id3, __id3 != 0 ? unitId : 0,
                __id4, __id4 != 0 ? projectContractId : 0,
                __id5, __id5 != 0 ? disciplineId : 0, 0, 0, __id6, __id6 != 0 ? amount : 0);

        Integer eavTemplateId = entity.getEavTemplateId();
        int __id9 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer number = entity.getNumber();
        int __id24 = number != null ? __ID_number : 0;
        Double normHours = entity.getNormHours();
        int __id7 = normHours != null ? __ID_normHours : 0;

        // The third batch writes eavTemplateId, number and normHours, and encodes the four flags
        // active, dirty, pendingDestroy and syncError as 1 or 0.
        Cursor.collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null, __id9, __id9 != 0 ? eavTemplateId : 0,
                __id24, __id24 != 0 ? number : 0, __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0, 0, 0, __id7, __id7 != 0 ? normHours : 0);
        Double teamTargetHours = entity.getTeamTargetHours();
        int __id8 = teamTargetHours != null ? __ID_teamTargetHours : 0;

        // The fourth batch encodes the remaining five booleans as 1 or 0 and writes
        // teamTargetHours.
        Cursor.collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0, __ID_editable, entity.getEditable() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0, 0, 0, 0, 0, __id8, __id8 != 0 ? teamTargetHours : 0);
        Double budgetTargetHours = entity.getBudgetTargetHours();
        int __id30 = budgetTargetHours != null ? __ID_budgetTargetHours : 0;

        // The final call passes the entity's current _id as the key with PUT_FLAG_COMPLETE, which
        // ends the put that PUT_FLAG_FIRST began. An _id of 0 makes the store assign a new key,
        // and a non-zero _id replaces the stored object with that key.
        long __insertedId3 = Cursor.collect313311(cursor, entity.get_id(),
                PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __id30, __id30 != 0 ? budgetTargetHours : 0);
        // Writing the key back means a later put of the same object updates it instead of
        // inserting a second copy.
        entity.set_id(__insertedId3);
        return __insertedId3;
    }
}
