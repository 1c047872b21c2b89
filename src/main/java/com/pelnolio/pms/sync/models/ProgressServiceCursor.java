/*
 * Writes ProgressService entities into an ObjectBox store by spreading their properties over a
 * chain of native collect calls on one cursor. The Factory builds a cursor for each transaction.
 * put reads each property once and skips null ones by passing property ID 0. It converts list and
 * map properties with this cursor's converters, stores dates as epoch milliseconds and stores
 * booleans as 1 or 0. The calls must run in order: the first carries PUT_FLAG_FIRST, and the last
 * carries PUT_FLAG_COMPLETE plus the object key and returns the key that is written back to the
 * entity.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.ForecastedDataConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ProgressService}. Do not use directly.
 */
@SuppressWarnings("unused")
public final class ProgressServiceCursor extends Cursor<ProgressService> {
    /**
     * Hands the store a cursor bound to the given transaction and native handle; each call yields
     * a new instance, so the converter fields below are not shared between cursors.
     */
    static final class Factory implements CursorFactory<ProgressService> {
        @Override
        public Cursor<ProgressService> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ProgressServiceCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * The entity's key is read through the metadata class's getter, not through the entity's
     * accessors directly.
     */
    private static final ProgressService_.ProgressServiceIdGetter ID_GETTER = ProgressService_.__ID_GETTER;

    /**
     * These converters turn the list and map properties into database values; as instance fields
     * they belong to one cursor each.
     */
    private final ForecastedDataConverter forecastByDateConverter = new ForecastedDataConverter();
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * Property IDs are looked up once from the ProgressService_ metadata; every collect call below
     * pairs a value with one of these to say which column it fills.
     */
    private static final int __ID_id = ProgressService_.id.id;
    private static final int __ID_progressId = ProgressService_.progressId.id;
    private static final int __ID_progressServiceStatusId = ProgressService_.progressServiceStatusId.id;
    private static final int __ID_number = ProgressService_.number.id;
    private static final int __ID_disciplineId = ProgressService_.disciplineId.id;
    private static final int __ID_estimateServiceId = ProgressService_.estimateServiceId.id;
    private static final int __ID_contractServiceId = ProgressService_.contractServiceId.id;
    private static final int __ID_servicePriceId = ProgressService_.servicePriceId.id;
    private static final int __ID_responsibleId = ProgressService_.responsibleId.id;
    private static final int __ID_description = ProgressService_.description.id;
    private static final int __ID_applicationPrice = ProgressService_.applicationPrice.id;
    private static final int __ID_materialsPrice = ProgressService_.materialsPrice.id;
    private static final int __ID_equipmentPrice = ProgressService_.equipmentPrice.id;
    private static final int __ID_otherPrice = ProgressService_.otherPrice.id;
    private static final int __ID_normHours = ProgressService_.normHours.id;
    private static final int __ID_teamTargetHours = ProgressService_.teamTargetHours.id;
    private static final int __ID_budgetTargetHours = ProgressService_.budgetTargetHours.id;
    private static final int __ID_quantity = ProgressService_.quantity.id;
    private static final int __ID_eavTemplateId = ProgressService_.eavTemplateId.id;
    private static final int __ID_servicePackageId = ProgressService_.servicePackageId.id;
    private static final int __ID_factor = ProgressService_.factor.id;
    private static final int __ID_crews = ProgressService_.crews.id;
    private static final int __ID_crewSize = ProgressService_.crewSize.id;
    private static final int __ID_workingHours = ProgressService_.workingHours.id;
    private static final int __ID_startDate = ProgressService_.startDate.id;
    private static final int __ID_endDate = ProgressService_.endDate.id;
    private static final int __ID_updatedAt = ProgressService_.updatedAt.id;
    private static final int __ID_createdAt = ProgressService_.createdAt.id;
    private static final int __ID_active = ProgressService_.active.id;
    private static final int __ID_dirty = ProgressService_.dirty.id;
    private static final int __ID_pendingDestroy = ProgressService_.pendingDestroy.id;
    private static final int __ID_syncError = ProgressService_.syncError.id;
    private static final int __ID_discard = ProgressService_.discard.id;
    private static final int __ID_pendingComplete = ProgressService_.pendingComplete.id;
    private static final int __ID_pendingCancel = ProgressService_.pendingCancel.id;
    private static final int __ID_forecastByDate = ProgressService_.forecastByDate.id;
    private static final int __ID_flexibleColumns = ProgressService_.flexibleColumns.id;
    private static final int __ID_flexibleComments = ProgressService_.flexibleComments.id;
    private static final int __ID_attachments = ProgressService_.attachments.id;
    private static final int __ID_isCommentable = ProgressService_.isCommentable.id;
    private static final int __ID_editable = ProgressService_.editable.id;
    private static final int __ID_copied = ProgressService_.copied.id;
    private static final int __ID_uuid = ProgressService_.uuid.id;
    private static final int __ID_searchParam = ProgressService_.searchParam.id;
    private static final int __ID_historyName = ProgressService_.historyName.id;
    private static final int __ID_draft = ProgressService_.draft.id;

    public ProgressServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProgressService_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProgressService entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ProgressService entity) {
        // Each nullable reference is paired with an ID that is zero when the value is null; a zero
        // ID makes the collect call ignore that slot, so a null property is left unwritten rather
        // than stored as an empty value.
        java.lang.String description = entity.getDescription();
        int __id7 = description != null ? __ID_description : 0;
        java.util.List<ForecastedData> forecastByDate = entity.getForecastByDate();
        int __id5 = forecastByDate != null ? __ID_forecastByDate : 0;
        java.util.Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id8 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        java.util.Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id9 = flexibleComments != null ? __ID_flexibleComments : 0;

        // Opens the put with key 0 and PUT_FLAG_FIRST, filling four text or byte slots with the
        // description and the three converted collections; a converter runs only when its ID is
        // non-zero, so a null list or map never reaches it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, 
                __id7, description, __id5, __id5 != 0 ? forecastByDateConverter.convertToDatabaseValue(forecastByDate) : null,
                __id8, __id8 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null, __id9, __id9 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null);

        java.util.List<Attachment> attachments = entity.getAttachments();
        int __id15 = attachments != null ? __ID_attachments : 0;
        java.lang.String uuid = entity.getUuid();
        int __id17 = uuid != null ? __ID_uuid : 0;
        java.lang.String searchParam = entity.getSearchParam();
        int __id18 = searchParam != null ? __ID_searchParam : 0;
        java.lang.String historyName = entity.getHistoryName();
        int __id19 = historyName != null ? __ID_historyName : 0;

        // Second four-slot call with the converted attachments and three plain strings; flags are
        // 0 because this call neither starts nor finishes the object.
        collect400000(cursor, 0, 0,
                __id15, __id15 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null, __id17, uuid,
                __id18, searchParam, __id19, historyName);
		
        // Dates go into long slots as milliseconds from getTime(); for a null date the ID is 0 and
        // the value a placeholder 0, and the guard keeps getTime() from running on null.
        java.util.Date startDate = entity.getStartDate();
        int __id10 = startDate != null ? __ID_startDate : 0;
        java.util.Date endDate = entity.getEndDate();
        int __id11 = endDate != null ? __ID_endDate : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id12 = updatedAt != null ? __ID_updatedAt : 0;

        // Slot layout: four unused string or byte pairs, three longs (start, end and update
        // dates), three ints (id, progressId, status id), an unused float pair and one double
        // (applicationPrice); primitive getters have no null case and always pass their real ID.
        collect313311(cursor, 0, 0, 
                0, null, 0, null, 0, null, 0, null, __id10, __id10 != 0 ? startDate.getTime() : 0, __id11, __id11 != 0 ? endDate.getTime() : 0, __id12, __id12 != 0 ? updatedAt.getTime() : 0, __ID_id, entity.getId(), __ID_progressId, entity.getProgressId(), __ID_progressServiceStatusId, entity.getProgressServiceStatusId(), 0, 0, __ID_applicationPrice, entity.getApplicationPrice());

        java.util.Date createdAt = entity.getCreatedAt();
        int __id13 = createdAt != null ? __ID_createdAt : 0;
        // Integer wrappers follow the same rule: a null number gives __id2 = 0 with value 0, while
        // number = 7 gives __ID_number with 7, unboxed only after the null check.
        java.lang.Integer number = entity.getNumber();
        int __id2 = number != null ? __ID_number : 0;
        java.lang.Integer estimateServiceId = entity.getEstimateServiceId();
        int __id6 = estimateServiceId != null ? __ID_estimateServiceId : 0;
        collect313311(cursor, 0, 0, 
                0, null, 0, null, 0, null, 0, null, __id13, __id13 != 0 ? createdAt.getTime() : 0, __id2, __id2 != 0 ? number : 0, __ID_disciplineId, entity.getDisciplineId(), __id6, __id6 != 0 ? estimateServiceId : 0, __ID_contractServiceId, entity.getContractServiceId(), __ID_servicePriceId, entity.getServicePriceId(), 
                0, 0, __ID_materialsPrice, entity.getMaterialsPrice());

        java.lang.Integer responsibleId = entity.getResponsibleId();
        int __id3 = responsibleId != null ? __ID_responsibleId : 0;
        java.lang.Integer eavTemplateId = entity.getEavTemplateId();
        int __id14 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        java.lang.Integer servicePackageId = entity.getServicePackageId();
        int __id16 = servicePackageId != null ? __ID_servicePackageId : 0;
        // Booleans such as active are written as 1 or 0 into int or long slots, since the call has
        // no boolean slots.
        collect313311(cursor, 0, 0, 
                0, null, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? responsibleId : 0, __id14, __id14 != 0 ? eavTemplateId : 0, __id16, __id16 != 0 ? servicePackageId : 0, __ID_crews, entity.getCrews(), __ID_crewSize, entity.getCrewSize(), __ID_active, entity.getActive() ? 1 :  0, 
                0, 0, __ID_equipmentPrice, entity.getEquipmentPrice());

        // Two flags fill the long slots, the three float pairs stay empty, and otherPrice,
        // normHours and teamTargetHours fill the three double slots.
        collect002033(cursor, 0, 0, 
                __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 
                0, 0, 0, 0, 
                0, 0, __ID_otherPrice, entity.getOtherPrice(), __ID_normHours, entity.getNormHours(), __ID_teamTargetHours, entity.getTeamTargetHours());

        // The remaining flags take three long slots (syncError, discard, pendingComplete) and
        // three int slots (pendingCancel, isCommentable, editable), each as 1 or 0, with
        // budgetTargetHours as the double.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, __ID_pendingComplete, entity.getPendingComplete() ? 1 : 0, __ID_pendingCancel, entity.getPendingCancel() ? 1 :  0, __ID_isCommentable, entity.isCommentable() ? 1 : 0, __ID_editable, entity.getEditable() ? 1 : 0, 0, 0, __ID_budgetTargetHours, entity.getBudgetTargetHours());

        // The last call passes entity.get_id() as the key with PUT_FLAG_COMPLETE, which finishes
        // the object from everything collected and returns its key; per ObjectBox, a key of 0
        // means a new key is assigned.
        long __assignedId = collect002033(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 
                __ID_copied, entity.getCopied() ? 1 : 0, __ID_draft, entity.getDraft() ? 1 : 0, 
                0, 0, 0, 0, 
                0, 0, __ID_quantity, entity.getQuantity(), __ID_factor, entity.getFactor(), __ID_workingHours, entity.getWorkingHours());
        // Storing the key back makes a later put of the same object update this record instead of
        // inserting another.
        entity.set_id(__assignedId);

        return __assignedId;
    }
}
