/*
 * Writes Project objects into ObjectBox for one transaction and native cursor handle. put spreads
 * the entity's fields across four collect calls grouped by value type, tagging each value with a
 * property id copied from Project_. The last call returns the key the store used, and put writes
 * that key back into the entity. Null strings, dates and boxed integers are sent with property id
 * 0, so nothing is stored for them. Factory lets Project_ hand these cursors out.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ProjectCursor extends Cursor<Project> {
    /**
     * Shares Project_'s getter, so both classes read the key the same way, through get_id.
     */
    private static final Project_.ProjectIdGetter ID_GETTER = Project_.__ID_GETTER;

    /**
     * Property ids are read once from Project_ when this class loads, so put always uses the same
     * numbers that Project_ declares.
     */
    private static final int __ID_id = Project_.id.id;
    private static final int __ID_description = Project_.description.id;
    private static final int __ID_projectCode = Project_.projectCode.id;
    private static final int __ID_customerSiteId = Project_.customerSiteId.id;
    private static final int __ID_customerId = Project_.customerId.id;
    private static final int __ID_branchId = Project_.branchId.id;
    private static final int __ID_regionId = Project_.regionId.id;
    private static final int __ID_managerId = Project_.managerId.id;
    private static final int __ID_projectTypeId = Project_.projectTypeId.id;
    private static final int __ID_assetEavTemplateId = Project_.assetEavTemplateId.id;
    private static final int __ID_currencyCode = Project_.currencyCode.id;
    private static final int __ID_localeType = Project_.localeType.id;
    private static final int __ID_numberOfDigits = Project_.numberOfDigits.id;
    private static final int __ID_numberFormatType = Project_.numberFormatType.id;
    private static final int __ID_updatedAt = Project_.updatedAt.id;
    private static final int __ID_createdAt = Project_.createdAt.id;
    private static final int __ID_active = Project_.active.id;
    private static final int __ID_dirty = Project_.dirty.id;
    private static final int __ID_pendingDestroy = Project_.pendingDestroy.id;
    private static final int __ID_syncError = Project_.syncError.id;
    private static final int __ID_discard = Project_.discard.id;

    /**
     * The transaction and native cursor handle come from the store. Project_.__INSTANCE tells the
     * base class which entity this cursor writes.
     */
    public ProjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Project_.__INSTANCE, boxStore);
    }

    /**
     * Returns the store key _id, not the entity's separate int id field.
     */
    @Override
    public final long getId(Project entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The fields go out in a fixed sequence. The first call carries PUT_FLAG_FIRST, the middle
     * calls pass no flag and key 0, and only the last call carries PUT_FLAG_COMPLETE with the
     * entity's current _id; in ObjectBox a key of 0 asks for a new id.
     */
    @Override
    public final long put(Project entity) {
        String description = entity.getDescription();
        // A null value is paired with id 0, which marks that slot as unused so nothing is written.
        // For example, a null description sends 0 and null instead of its property id and the
        // text.
        int __id2 = description != null ? __ID_description : 0;
        String projectCode = entity.getProjectCode();
        int __id3 = projectCode != null ? __ID_projectCode : 0;
        String currencyCode = entity.getCurrencyCode();
        int __id11 = currencyCode != null ? __ID_currencyCode : 0;
        String localeType = entity.getLocaleType();
        int __id12 = localeType != null ? __ID_localeType : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, description, __id3, projectCode, __id11, currencyCode, __id12, localeType);

        String numberFormatType = entity.getNumberFormatType();
        int __id14 = numberFormatType != null ? __ID_numberFormatType : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id15 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id16 = createdAt != null ? __ID_createdAt : 0;
        // Dates go into long slots as epoch milliseconds, and the id check keeps getTime from
        // being called on a null date. The int id field also travels in a long slot, while the
        // unused string, byte-array, float and double slots are passed as 0.
        collect313311(cursor, 0, 0, __id14, numberFormatType, 0, null, 0, null, 0, null, __id15, __id15 != 0 ? updatedAt.getTime() : 0, __id16, __id16 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_customerSiteId, entity.getCustomerSiteId(), __ID_customerId, entity.getCustomerId(), __ID_branchId, entity.getBranchId(), 0, 0, 0, 0);

        Integer managerId = entity.getManagerId();
        int __id7 = managerId != null ? __ID_managerId : 0;
        Integer assetEavTemplateId = entity.getAssetEavTemplateId();
        int __id10 = assetEavTemplateId != null ? __ID_assetEavTemplateId : 0;
        Integer numberOfDigits = entity.getNumberOfDigits();
        int __id13 = numberOfDigits != null ? __ID_numberOfDigits : 0;
        // A boxed Integer is unboxed only when its id is non-zero, so a null managerId goes out as
        // id 0 with value 0 instead of throwing. active is sent as 1 or 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_regionId, entity.getRegionId(), __id7, __id7 != 0 ? managerId : 0, __ID_projectTypeId, entity.getProjectTypeId(), __id10, __id10 != 0 ? assetEavTemplateId : 0, __id13, __id13 != 0 ? numberOfDigits : 0, __ID_active, entity.getActive() ? 1 : 0, 0, 0, 0, 0);

        // The four flags are sent as 1 or 0. This call finishes the put and returns the key that
        // was used, either the existing _id or a newly assigned one.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0);

        // Writing the key back means a later put of the same object updates that row instead of
        // inserting another.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Handed out through Project_.__CURSOR_FACTORY so the store can wrap each native cursor in a
     * ProjectCursor.
     */
    static final class Factory implements CursorFactory<Project> {
        @Override
        public Cursor<Project> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProjectCursor(tx, cursor, boxStore);
        }
    }
}
