/*
 * Writes a Datasheet into the store through the ObjectBox cursor API. The nested Factory creates a
 * cursor for a native handle opened in a transaction. put then spreads the entity's fields over
 * four collect calls that together build one record, tagging each value with a property id read
 * from Datasheet_. The map and list fields are first turned into stored strings by the three
 * converters. Null object fields are left out by giving them property id 0, while the boolean
 * flags are always written as 1 or 0, and the id returned by the last call is copied back into the
 * entity's _id.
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

public final class DatasheetCursor extends Cursor<Datasheet> {

    /**
     * Each cursor holds its own converters, and put calls them only for non-null values, so a null
     * map or list never reaches a converter.
     */
    private final FlexibleColumnsConverter datasheetFlexibleColumnsConverter =
            new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter datasheetFlexibleCommentsConverter =
            new FlexibleCommentsConverter();

    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * Handed out by Datasheet_.__CURSOR_FACTORY; the store calls createCursor to wrap a native
     * cursor handle that belongs to the given transaction.
     */
    static final class Factory implements CursorFactory<Datasheet> {
        @Override
        public Cursor<Datasheet> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DatasheetCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared with Datasheet_, so getId here and the store's own id lookups both read the entity's
     * _id.
     */
    private static final Datasheet_.DatasheetIdGetter ID_GETTER = Datasheet_.__ID_GETTER;

    /**
     * Property ids are copied once from Datasheet_ so put can pass plain ints; for example
     * __ID_eavTemplateId holds 17, the second number given to that property in Datasheet_.
     */
    private static final int __ID_id = Datasheet_.id.id;
    private static final int __ID_subprojectId = Datasheet_.subprojectId.id;
    private static final int __ID_eavTemplateId = Datasheet_.eavTemplateId.id;
    private static final int __ID_number = Datasheet_.number.id;
    private static final int __ID_updatedAt = Datasheet_.updatedAt.id;
    private static final int __ID_createdAt = Datasheet_.createdAt.id;
    private static final int __ID_active = Datasheet_.active.id;
    private static final int __ID_dirty = Datasheet_.dirty.id;
    private static final int __ID_pendingDestroy = Datasheet_.pendingDestroy.id;
    private static final int __ID_syncError = Datasheet_.syncError.id;
    private static final int __ID_discard = Datasheet_.discard.id;
    private static final int __ID_flexibleColumns = Datasheet_.flexibleColumns.id;
    private static final int __ID_flexibleComments = Datasheet_.flexibleComments.id;
    private static final int __ID_attachments = Datasheet_.attachments.id;
    private static final int __ID_isCommentable = Datasheet_.isCommentable.id;
    private static final int __ID_editable = Datasheet_.editable.id;
    private static final int __ID_copied = Datasheet_.copied.id;
    private static final int __ID_idAsString = Datasheet_.idAsString.id;
    private static final int __ID_uuid = Datasheet_.uuid.id;
    private static final int __ID_draft = Datasheet_.draft.id;

    public DatasheetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Datasheet_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Datasheet entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The four calls must run in this order: the first passes flag 1, the two middle ones pass 0,
     * and the last passes flag 2 with the current _id and returns the stored id. Every value sits
     * in a slot paired with a property id, and a slot whose id is 0 is skipped, which is how null
     * fields stay out of the record.
     */
    @Override
    public final long put(Datasheet entity) {
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        // Example: a null flexibleColumns gives __id7 = 0, so the ternary below passes null and
        // never calls the converter.
        int __id7 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id8 = flexibleComments != null ? __ID_flexibleComments : 0;
        List<Attachment> attachments = entity.getAttachments();
        int __id14 = attachments != null ? __ID_attachments : 0;
        String idAsString = entity.getIdAsString();
        int __id19 = idAsString != null ? __ID_idAsString : 0;


        collect400000(cursor, 0, 1,
                __id7, __id7 != 0 ? datasheetFlexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
                __id8, __id8 != 0 ? datasheetFlexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null,
                __id14, __id14 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                __id19, __id19 != 0 ? idAsString : null);

        String uuid = entity.getUuid();
        int __id21 = uuid != null ? __ID_uuid : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id6 = createdAt != null ? __ID_createdAt : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id2 = subprojectId != null ? __ID_subprojectId : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id3 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer number = entity.getNumber();
        int __id4 = number != null ? __ID_number : 0;

        // Dates are stored as epoch milliseconds from getTime. A null Integer such as subprojectId
        // gets id 0 with a placeholder value of 0, while the int id field is always written.
        collect313311(cursor, 0, 0,
                __id21, uuid, 0, null, 0, null, 0, null,
                __id5, __id5 != 0 ? updatedAt.getTime() : 0,
                __id6, __id6 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id2, __id2 != 0 ? subprojectId : 0,
                __id3, __id3 != 0 ? eavTemplateId : 0,
                __id4, __id4 != 0 ? number : 0,
                0, 0, 0, 0);

        // Six boolean flags, each stored as 1 or 0 and never skipped.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0,
                0, 0, 0, 0);

        // The current _id is passed as the key so an existing record is updated; when it is 0 the
        // store assigns a new id.
        long insertId = collect004000(cursor, entity.get_id(), 2,
                __ID_editable, entity.getEditable() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0);
        // Writing the id back makes a second put of the same object update this record instead of
        // inserting another one.
        entity.set_id(insertId);

        return insertId;
    }
}
