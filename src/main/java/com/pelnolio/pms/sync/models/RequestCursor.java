/*
 * Writes Request entities into an ObjectBox store by spreading each object's fields over a series
 * of native collect calls on one cursor handle. Every nullable field is checked first: a null
 * value gets property id 0 so its slot is left out, while set values go in as strings,
 * epoch-millisecond longs, ints, a double or 1/0 flags. The two maps and the attachment list pass
 * through converters before being written into string slots. The first call opens the record with
 * PUT_FLAG_FIRST, and the last closes it with PUT_FLAG_COMPLETE and returns the key, which put
 * stores back on the entity.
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
 * Cursor for a "Request" entity.
 */
// @formatter:off
public final class RequestCursor extends Cursor<Request> {
    /**
     * Shared id getter from Request_; getId delegates to it, so which field serves as the key is
     * decided there, not in this class.
     */
    private static final Request_.RequestIdGetter ID_GETTER = Request_.__ID_GETTER;

    /**
     * Property ids are looked up once from Request_ when this class loads and passed to the
     * collect calls to say which column each value fills. put uses 0 to mean no value, so a value
     * is stored only when its id is non-zero.
     */
    private final static int __ID_id = Request_.id.id;
    private final static int __ID_requestDate = Request_.requestDate.id;
    private final static int __ID_serviceDesiredDate = Request_.serviceDesiredDate.id;
    private final static int __ID_reason = Request_.reason.id;
    private final static int __ID_requestStatusId = Request_.requestStatusId.id;
    private final static int __ID_comments = Request_.comments.id;
    private final static int __ID_elevation = Request_.elevation.id;
    private final static int __ID_subprojectId = Request_.subprojectId.id;
    private final static int __ID_disciplineId = Request_.disciplineId.id;
    private final static int __ID_areaId = Request_.areaId.id;
    private final static int __ID_subareaId = Request_.subareaId.id;
    private final static int __ID_information = Request_.information.id;
    private final static int __ID_area = Request_.area.id;
    private final static int __ID_subarea = Request_.subarea.id;
    private final static int __ID_disciplineName = Request_.disciplineName.id;
    private final static int __ID_estimatesAuthorization = Request_.estimatesAuthorization.id;
    private final static int __ID_skipScoping = Request_.skipScoping.id;
    private final static int __ID_eavTemplateId = Request_.eavTemplateId.id;
    private final static int __ID_updatedAt = Request_.updatedAt.id;
    private final static int __ID_createdAt = Request_.createdAt.id;
    private final static int __ID_active = Request_.active.id;
    private final static int __ID_dirty = Request_.dirty.id;
    private final static int __ID_pendingDestroy = Request_.pendingDestroy.id;
    private final static int __ID_syncError = Request_.syncError.id;
    private final static int __ID_requestStartDate = Request_.requestStartDate.id;
    private final static int __ID_requestEndDate = Request_.requestEndDate.id;
    private final static int __ID_scopeStartDate = Request_.scopeStartDate.id;
    private final static int __ID_scopeEndDate = Request_.scopeEndDate.id;
    private final static int __ID_progressStartDate = Request_.progressStartDate.id;
    private final static int __ID_progressEndDate = Request_.progressEndDate.id;
    private final static int __ID_requestResponsibleId = Request_.requestResponsibleId.id;
    private final static int __ID_scopeResponsibleId = Request_.scopeResponsibleId.id;
    private final static int __ID_progressResponsibleId = Request_.progressResponsibleId.id;
    private final static int __ID_uuid = Request_.uuid.id;
    private final static int __ID_scopingStartDate = Request_.scopingStartDate.id;
    private final static int __ID_scopingEndDate = Request_.scopingEndDate.id;
    private final static int __ID_scopingResponsibleId = Request_.scopingResponsibleId.id;
    private final static int __ID_performanceStartDate = Request_.performanceStartDate.id;
    private final static int __ID_performanceEndDate = Request_.performanceEndDate.id;
    private final static int __ID_performanceResponsibleId = Request_.performanceResponsibleId.id;
    private final static int __ID_discard = Request_.discard.id;
    private final static int __ID_number = Request_.number.id;
    private final static int __ID_cardTitle = Request_.cardTitle.id;
    private final static int __ID_flexibleColumns = Request_.flexibleColumns.id;
    private final static int __ID_flexibleComments = Request_.flexibleComments.id;
    private final static int __ID_attachments = Request_.attachments.id;
    private final static int __ID_isCommentable = Request_.isCommentable.id;
    private final static int __ID_editable = Request_.editable.id;
    private final static int __ID_copied = Request_.copied.id;
    private final static int __ID_draft = Request_.draft.id;

    /**
     * One converter of each kind per cursor; put calls each only after a non-null check, so none
     * of them gets a null from this class.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * Binds the native cursor handle opened in tx to the Request_ entity info, which tells the
     * base class which entity and properties this cursor serves.
     */
    public RequestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Request_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Request entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and manages its ID.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(Request entity) {
        // Slots are grouped by value type rather than by property. For each nullable field the
        // local id is the real property id when the value is set and 0 when it is null; for
        // example, a null reason makes __id4 0, so its string slot carries nothing.
        String reason = entity.getReason();
        int __id4 = reason != null ? __ID_reason : 0;
        String comments = entity.getComments();
        int __id5 = comments != null ? __ID_comments : 0;
        String information = entity.getInformation();
        int __id10 = information != null ? __ID_information : 0;
        String area = entity.getArea();
        int __id11 = area != null ? __ID_area : 0;
        // Opens the record with key 0 and PUT_FLAG_FIRST, because the key is only given on the
        // closing call; this is the only call in put that carries PUT_FLAG_FIRST.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id4, reason,
                __id5, comments,
                __id10, information,
                __id11, area);

        // Four more strings go onto the same open record, so the flags here are 0.
        String subarea = entity.getSubarea();
        int __id12 = subarea != null ? __ID_subarea : 0;
        String disciplineName = entity.getDisciplineName();
        int __id13 = disciplineName != null ? __ID_disciplineName : 0;
        String uuid = entity.getUuid();
        int __id19 = uuid != null ? __ID_uuid : 0;
        String cardTitle = entity.getCardTitle();
        int __id22 = cardTitle != null ? __ID_cardTitle : 0;
        collect400000(cursor, 0, 0,
                __id12, subarea,
                __id13, disciplineName,
                __id19, uuid,
                __id22, cardTitle);

        // The converted values are computed inside the collect call below, and only when the id is
        // non-zero; for example, a null flexibleColumns leaves __id18 at 0, and null is passed
        // without calling the converter.
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id18 = 0;

        if (flexibleColumns != null) {
            __id18 = __ID_flexibleColumns;
        }

        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id21 = 0;

        if (flexibleComments != null) {
            __id21 = __ID_flexibleComments;
        }

        List<Attachment> attachments = entity.getAttachments();
        int __id30 = 0;

        if (attachments != null) {
            __id30 = __ID_attachments;
        }

        // Dates are written as Date.getTime() milliseconds, so a date one second after the epoch
        // is stored as 1000. Integer and Double wrappers are read only when their id is non-zero,
        // which keeps a null wrapper from being unboxed.
        Date requestDate = entity.getRequestDate();
        int __id2 = requestDate != null ? __ID_requestDate : 0;
        Date serviceDesiredDate = entity.getServiceDesiredDate();
        int __id3 = serviceDesiredDate != null ? __ID_serviceDesiredDate : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id16 = updatedAt != null ? __ID_updatedAt : 0;
        Integer requestStatusId = entity.getRequestStatusId();
        int __id6 = requestStatusId != null ? __ID_requestStatusId : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id8 = subprojectId != null ? __ID_subprojectId : 0;
        Double elevation = entity.getElevation();
        int __id7 = elevation != null ? __ID_elevation : 0;
        // Each collect313311 call takes, in order, three string slots, one byte-array slot, three
        // long slots, three int slots, one float slot and one double slot. Here the converted
        // values fill the strings and the three dates fill the longs. The id field, written
        // without a null check, fills the ints together with requestStatusId and subprojectId. The
        // byte-array and float slots stay empty, and elevation takes the double.
        collect313311(cursor, 0, 0,
                __id18, __id18 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
                __id21, __id21 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null,
                __id30, __id30 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                0, null,
                __id2, __id2 != 0 ? requestDate.getTime() : 0,
                __id3, __id3 != 0 ? serviceDesiredDate.getTime() : 0,
                __id16, __id16 != 0 ? updatedAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id6, __id6 != 0 ? requestStatusId : 0,
                __id8, __id8 != 0 ? subprojectId : 0,
                0, 0,
                __id7, __id7 != 0 ? elevation : 0);

        // The next three calls leave every string, byte-array, float and double slot empty. Only
        // the long slots (dates) and int slots (ids) carry values, three of each per call, which
        // is why these fields are spread over several calls.
        Date createdAt = entity.getCreatedAt();
        int __id17 = createdAt != null ? __ID_createdAt : 0;
        Date requestStartDate = entity.getRequestStartDate();
        int __id23 = requestStartDate != null ? __ID_requestStartDate : 0;
        Date requestEndDate = entity.getRequestEndDate();
        int __id24 = requestEndDate != null ? __ID_requestEndDate : 0;
        Integer disciplineId = entity.getDisciplineId();
        int __id9 = disciplineId != null ? __ID_disciplineId : 0;
        Integer areaId = entity.getAreaId();
        int __id14 = areaId != null ? __ID_areaId : 0;
        Integer subareaId = entity.getSubareaId();
        int __id15 = subareaId != null ? __ID_subareaId : 0;
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id17, __id17 != 0 ? createdAt.getTime() : 0,
                __id23, __id23 != 0 ? requestStartDate.getTime() : 0,
                __id24, __id24 != 0 ? requestEndDate.getTime() : 0,
                __id9, __id9 != 0 ? disciplineId : 0,
                __id14, __id14 != 0 ? areaId : 0,
                __id15, __id15 != 0 ? subareaId : 0,
                0, 0,
                0, 0);

        Date scopeStartDate = entity.getScopeStartDate();
        int __id25 = scopeStartDate != null ? __ID_scopeStartDate : 0;
        Date scopeEndDate = entity.getScopeEndDate();
        int __id26 = scopeEndDate != null ? __ID_scopeEndDate : 0;
        Date progressStartDate = entity.getProgressStartDate();
        int __id27 = progressStartDate != null ? __ID_progressStartDate : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id20 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer requestResponsibleId = entity.getRequestResponsibleId();
        int __id28 = requestResponsibleId != null ? __ID_requestResponsibleId : 0;
        Integer scopeResponsibleId = entity.getScopeResponsibleId();
        int __id29 = scopeResponsibleId != null ? __ID_scopeResponsibleId : 0;
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id25, __id25 != 0 ? scopeStartDate.getTime() : 0,
                __id26, __id26 != 0 ? scopeEndDate.getTime() : 0,
                __id27, __id27 != 0 ? progressStartDate.getTime() : 0,
                __id20, __id20 != 0 ? eavTemplateId : 0,
                __id28, __id28 != 0 ? requestResponsibleId : 0,
                __id29, __id29 != 0 ? scopeResponsibleId : 0,
                0, 0,
                0, 0);

        Date progressEndDate = entity.getProgressEndDate();
        int __id32 = progressEndDate != null ? __ID_progressEndDate : 0;
        Date scopingStartDate = entity.getScopingStartDate();
        int __id33 = scopingStartDate != null ? __ID_scopingStartDate : 0;
        Date scopingEndDate = entity.getScopingEndDate();
        int __id34 = scopingEndDate != null ? __ID_scopingEndDate : 0;
        Integer progressResponsibleId = entity.getProgressResponsibleId();
        int __id31 = progressResponsibleId != null ? __ID_progressResponsibleId : 0;
        Integer scopingResponsibleId = entity.getScopingResponsibleId();
        int __id35 = scopingResponsibleId != null ? __ID_scopingResponsibleId : 0;
        Integer performanceResponsibleId = entity.getPerformanceResponsibleId();
        int __id36 = performanceResponsibleId != null ? __ID_performanceResponsibleId : 0;
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id32, __id32 != 0 ? progressEndDate.getTime() : 0,
                __id33, __id33 != 0 ? scopingStartDate.getTime() : 0,
                __id34, __id34 != 0 ? scopingEndDate.getTime() : 0,
                __id31, __id31 != 0 ? progressResponsibleId : 0,
                __id35, __id35 != 0 ? scopingResponsibleId : 0,
                __id36, __id36 != 0 ? performanceResponsibleId : 0,
                0, 0,
                0, 0);

        Date performanceStartDate = entity.getPerformanceStartDate();
        int __id37 = performanceStartDate != null ? __ID_performanceStartDate : 0;
        Date performanceEndDate = entity.getPerformanceEndDate();
        int __id38 = performanceEndDate != null ? __ID_performanceEndDate : 0;
        Integer number = entity.getNumber();
        int __id40 = number != null ? __ID_number : 0;
        // For the nullable Boolean flags the && stops at a zero id, so a null Boolean is never
        // unboxed. A null value stores nothing, TRUE stores 1 and FALSE stores 0 under its id.
        Boolean estimatesAuthorization = entity.getEstimatesAuthorization();
        int __id41 = estimatesAuthorization != null ? __ID_estimatesAuthorization : 0;
        Boolean skipScoping = entity.getSkipScoping();
        int __id42 = skipScoping != null ? __ID_skipScoping : 0;
        // number is an Integer but takes the third long slot, widened from int. The int slots hold
        // estimatesAuthorization, skipScoping and active; active has no null check and is always
        // written as 1 or 0.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id37, __id37 != 0 ? performanceStartDate.getTime() : 0,
                __id38, __id38 != 0 ? performanceEndDate.getTime() : 0,
                __id40, __id40 != 0 ? number : 0,
                __id41, __id41 != 0 && estimatesAuthorization ? 1 : 0,
                __id42, __id42 != 0 && skipScoping ? 1 : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0,
                0, 0);

        // collect004000 has four long slots and nothing else. These four sync flags have no null
        // check and are each written as 1 or 0 on the still-open record.
        collect004000(cursor, 0, 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0);

        // Closes the record with PUT_FLAG_COMPLETE, passing entity.get_id() as the key. The call
        // returns the key the store used, and in ObjectBox a key of 0 asks for a new one to be
        // assigned.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0,
                __ID_editable, entity.getEditable() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0);
        // Storing the returned key on the entity makes a later put of the same object update this
        // record rather than insert another.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    /**
     * Builds a new RequestCursor for each transaction and native cursor handle it is given.
     */
    static final class Factory implements CursorFactory<Request> {
        @Override
        public Cursor<Request> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RequestCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
// @formatter:on
