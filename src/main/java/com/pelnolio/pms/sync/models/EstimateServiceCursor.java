/*
 * Stores EstimateService objects through an ObjectBox native cursor by splitting their fields
 * across seven collect calls. The first call is flagged PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE, and the last one returns the id that is written back to the entity. Map and
 * List fields cannot be stored directly. Three converter instances held by the cursor turn them
 * into strings before they are sent with the other text fields. Each field is tagged with the
 * property id read from EstimateService_ into a static constant. Nullable fields are tagged with
 * id 0 when null, so they are left out of the stored object.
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
 * Cursor for EstimateService; put maps dates to epoch milliseconds, booleans to 1 or 0, and
 * structured fields to converter strings.
 */
public final class EstimateServiceCursor extends Cursor<EstimateService> {
    /**
     * Gives the base Cursor the object id of an EstimateService without reading its other fields.
     */
    private final static EstimateService_.EstimateServiceIdGetter ID_GETTER = EstimateService_.__ID_GETTER;
    

    /**
     * Property ids are resolved once when the class loads, so each put only passes ints.
     */
    private final static int __ID_id = EstimateService_.id.id;
    private final static int __ID_estimateId = EstimateService_.estimateId.id;
    private final static int __ID_number = EstimateService_.number.id;
    private final static int __ID_disciplineId = EstimateService_.disciplineId.id;
    private final static int __ID_contractServiceId = EstimateService_.contractServiceId.id;
    private final static int __ID_servicePriceId = EstimateService_.servicePriceId.id;
    private final static int __ID_scopeId = EstimateService_.scopeId.id;
    private final static int __ID_description = EstimateService_.description.id;
    private final static int __ID_quantity = EstimateService_.quantity.id;
    private final static int __ID_normHours = EstimateService_.normHours.id;
    private final static int __ID_budgetTargetHours = EstimateService_.budgetTargetHours.id;
    private final static int __ID_teamTargetHours = EstimateService_.teamTargetHours.id;
    private final static int __ID_servicePackageId = EstimateService_.servicePackageId.id;
    private final static int __ID_factor = EstimateService_.factor.id;
    private final static int __ID_crews = EstimateService_.crews.id;
    private final static int __ID_crewSize = EstimateService_.crewSize.id;
    private final static int __ID_workingHours = EstimateService_.workingHours.id;
    private final static int __ID_weight = EstimateService_.weight.id;
    private final static int __ID_latitude = EstimateService_.latitude.id;
    private final static int __ID_longitude = EstimateService_.longitude.id;
    private final static int __ID_observation = EstimateService_.observation.id;
    private final static int __ID_uuid = EstimateService_.uuid.id;
    private final static int __ID_eavTemplateId = EstimateService_.eavTemplateId.id;
    private final static int __ID_updatedAt = EstimateService_.updatedAt.id;
    private final static int __ID_createdAt = EstimateService_.createdAt.id;
    private final static int __ID_active = EstimateService_.active.id;
    private final static int __ID_dirty = EstimateService_.dirty.id;
    private final static int __ID_pendingDestroy = EstimateService_.pendingDestroy.id;
    private final static int __ID_syncError = EstimateService_.syncError.id;
    private final static int __ID_discard = EstimateService_.discard.id;
    private final static int __ID_pendingComplete = EstimateService_.pendingComplete.id;
    private final static int __ID_pendingApprove = EstimateService_.pendingApprove.id;
    private final static int __ID_pendingReject = EstimateService_.pendingReject.id;
    private final static int __ID_flexibleColumns = EstimateService_.flexibleColumns.id;
    private final static int __ID_flexibleComments = EstimateService_.flexibleComments.id;
    private final static int __ID_attachments = EstimateService_.attachments.id;
    private final static int __ID_isCommentable = EstimateService_.isCommentable.id;
    private final static int __ID_editable = EstimateService_.editable.id;
    private final static int __ID_copied = EstimateService_.copied.id;
    private final static int __ID_draft = EstimateService_.draft.id;

    /**
     * Each cursor has its own converters, so the instances are not shared between cursors; each
     * one turns a collection field into the String form that the string slots accept.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();

    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();

    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * Binds the cursor to its transaction, its native handle and EstimateService_'s entity
     * description.
     */
    public EstimateServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EstimateService_.__INSTANCE, boxStore);
    }

    /**
     * Uses ID_GETTER, the same id that put assigns through set_id.
     */
    @Override
    public final long getId(EstimateService entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Seven collect calls write the object. Only the first may use PUT_FLAG_FIRST and only the
     * last PUT_FLAG_COMPLETE, because the object is committed and its id returned only by the last
     * call.
     */
    @Override
    public final long put(EstimateService entity) {
        String description = entity.getDescription();
        int __id8 = description != null ? __ID_description : 0;
        String observation = entity.getObservation();
        int __id13 = observation != null ? __ID_observation : 0;
        String uuid = entity.getUuid();
        int __id16 = uuid != null ? __ID_uuid : 0;
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id17 = flexibleColumns != null ? __ID_flexibleColumns : 0;
    
        // The converter runs only when the map is present; a null map keeps id 0 and a null value,
        // so the slot is skipped instead of storing a converted empty value.
        String flexibleColumnsConverterVal = __id17 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null;
    
        // All four slots of this call are strings, so the three text fields and the converted
        // flexibleColumns travel together.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id8, description, __id13, observation,
                __id16, uuid, __id17, flexibleColumnsConverterVal);

        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id41 = flexibleComments != null ? __ID_flexibleComments : 0;
        List<Attachment> attachments = entity.getAttachments();
        int __id5 = attachments != null ? __ID_attachments : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id9 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id10 = createdAt != null ? __ID_createdAt : 0;
        Integer number = entity.getNumber();
        int __id3 = number != null ? __ID_number : 0;
        Double quantity = entity.getQuantity();
        int __id15 = quantity != null ? __ID_quantity : 0;
    
        // Both conversions depend on the null check above, so a null attachments list is left
        // unstored rather than passed to the converter.
        String flexibleCommentsConverterVal = __id41 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null;
        String attachmentsConverterVal = __id5 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null;
    
        // Two of the three string slots carry the converted comments and attachments, and the
        // byte-array slot stays empty. The three long slots hold the dates in epoch milliseconds,
        // with one left unused, and id, estimateId and number take the int slots. disciplineId is
        // written even when it is 0. Quantity goes in the double slot.
        collect313311(cursor, 0, 0, __id41, flexibleCommentsConverterVal, __id5, attachmentsConverterVal,
                0, null, 0, null, __id9, __id9 != 0 ? updatedAt.getTime() : 0,
                __id10, __id10 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_estimateId, entity.getEstimateId(),
                __id3, __id3 != 0 ? number : 0,
                __ID_disciplineId, entity.getDisciplineId(),
                0, 0,
                __id15, __id15 != 0 ? quantity : 0);

        Integer servicePriceId = entity.getServicePriceId();
        int __id7 = servicePriceId != null ? __ID_servicePriceId : 0;
        Integer servicePackageId = entity.getServicePackageId();
        int __id29 = servicePackageId != null ? __ID_servicePackageId : 0;
        Integer crews = entity.getCrews();
        int __id45 = crews != null ? __ID_crews : 0;
        Integer crewSize = entity.getCrewSize();
        int __id47 = crewSize != null ? __ID_crewSize : 0;
        Double normHours = entity.getNormHours();
        int __id14 = normHours != null ? __ID_normHours : 0;
    
        // The long and int slots hold the six reference and crew counts; contractServiceId and
        // scopeId are always written, and the others are skipped when null.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_contractServiceId, entity.getContractServiceId(),
                __id7, __id7 != 0 ? servicePriceId : 0,
                __ID_scopeId, entity.getScopeId(),
                __id29, __id29 != 0 ? servicePackageId : 0,
                __id45, __id45 != 0 ? crews : 0,
                __id47, __id47 != 0 ? crewSize : 0,
                0, 0,
                __id14, __id14 != 0 ? normHours : 0);

        Integer eavTemplateId = entity.getEavTemplateId();
        int __id21 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Double budgetTargetHours = entity.getBudgetTargetHours();
        int __id6 = budgetTargetHours != null ? __ID_budgetTargetHours : 0;
    
        // The five state flags are stored as 1 or 0, so false is stored as 0 rather than left out.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __id21, __id21 != 0 ? eavTemplateId : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                __id6, __id6 != 0 ? budgetTargetHours : 0);

        Double teamTargetHours = entity.getTeamTargetHours();
        int __id30 = teamTargetHours != null ? __ID_teamTargetHours : 0;
        Double workingHours = entity.getWorkingHours();
        int __id49 = workingHours != null ? __ID_workingHours : 0;
    
        // The float slots are unused. factor is written in the second double slot with no null
        // check, so its value is always stored, while the two hours fields beside it are skipped
        // when null.
        collect002033(cursor, 0, 0,
                __ID_pendingComplete, entity.getPendingComplete() ? 1 : 0,
                __ID_pendingApprove, entity.getPendingApprove() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                __id30, __id30 != 0 ? teamTargetHours : 0,
                __ID_factor, entity.getFactor(),
                __id49, __id49 != 0 ? workingHours : 0);

        Double weight = entity.getWeight();
        int __id42 = weight != null ? __ID_weight : 0;
    
        // Five more flags use the remaining long and int slots. Only weight uses the double slot
        // here.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_pendingReject, entity.getPendingReject() ? 1 : 0,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0,
                __ID_editable, entity.getEditable() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0,
                0, 0,
                __id42, __id42 != 0 ? weight : 0);

        Double latitude = entity.getLatitude();
        int __id33 = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.getLongitude();
        int __id35 = longitude != null ? __ID_longitude : 0;
    
        // This last call passes get_id() as the key. ObjectBox gives a key of 0 a new id and
        // overwrites the object under a nonzero key. Only latitude and longitude ride on this
        // call, and each is skipped when null.
        long __assignedId = collect002033(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id33, __id33 != 0 ? latitude : 0,
                __id35, __id35 != 0 ? longitude : 0,
                0, 0);

        // Storing the assigned id back on the entity means putting the same instance again updates
        // this object instead of inserting a second one.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Lets ObjectBox create an EstimateServiceCursor for each transaction that works with
     * EstimateService.
     */
    static final class Factory implements CursorFactory<EstimateService> {
        @Override
        public Cursor<EstimateService> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EstimateServiceCursor(tx, cursor, boxStore);
        }
    }
}
