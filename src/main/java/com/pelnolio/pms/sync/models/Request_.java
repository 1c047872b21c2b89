/*
 * Describes the Request entity to ObjectBox: its name, numeric entity id, every stored property
 * and how to read an entity's id and open a cursor over it. Each static Property pairs a Java
 * field name and type with a position in __ALL_PROPERTIES and a schema property id, and queries on
 * Request refer to these constants. The instance getters only return the static constants, so
 * every caller shares the same metadata. Three properties are kept in the database as String and
 * turned back into a Map or List by a converter class.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Properties for entity "Request". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Request_ implements EntityInfo<Request> {

    /**
     * Name under which the entity is stored, returned by getDbName; it matches the Java entity
     * name.
     */
    public static final String __DB_NAME = "Request";
    /**
     * Schema id of this entity, returned by getEntityId; the store's model matches entities by
     * this number.
     */
    public static final int __ENTITY_ID = 39;
    public static final String __ENTITY_NAME = "Request";
    public static final Class<Request> __ENTITY_CLASS = Request.class;
    /**
     * Opens RequestCursor instances on demand; the store calls it through getCursorFactory
     * whenever a transaction needs to read or write Request rows.
     */
    public static final CursorFactory<Request> __CURSOR_FACTORY = new RequestCursor.Factory();

    /**
     * Shared stateless getter handed out by getIdGetter and referenced from cursors.
     */
    static final RequestIdGetter __ID_GETTER = new RequestIdGetter();

    /**
     * Created after the constants above and before the Property fields below, because each
     * Property keeps a reference to this instance.
     */
    public final static Request_ __INSTANCE = new Request_();

    /**
     * Arguments are owner, position in __ALL_PROPERTIES, schema property id, Java type and field
     * name; the position must match the array order, while the schema id is what ties the field to
     * its stored column.
     */
    public final static Property<Request> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Request> requestDate = new Property<>(__INSTANCE, 1, 2, Date.class, "requestDate");

    public final static Property<Request> serviceDesiredDate = new Property<>(__INSTANCE, 2, 3, Date.class, "serviceDesiredDate");

    public final static Property<Request> reason = new Property<>(__INSTANCE, 3, 4, String.class, "reason");

    public final static Property<Request> requestStatusId = new Property<>(__INSTANCE, 4, 5, Integer.class, "requestStatusId");

    public final static Property<Request> comments = new Property<>(__INSTANCE, 5, 6, String.class, "comments");

    public final static Property<Request> elevation = new Property<>(__INSTANCE, 6, 7, Double.class, "elevation");

    public final static Property<Request> subprojectId = new Property<>(__INSTANCE, 7, 8, Integer.class, "subprojectId");

    public final static Property<Request> disciplineId = new Property<>(__INSTANCE, 8, 9, Integer.class, "disciplineId");

    public final static Property<Request> areaId = new Property<>(__INSTANCE, 9, 10, Integer.class, "areaId");

    public final static Property<Request> subareaId = new Property<>(__INSTANCE, 10, 11, Integer.class, "subareaId");

    public final static Property<Request> information = new Property<>(__INSTANCE, 11, 12, String.class, "information");

    public final static Property<Request> area = new Property<>(__INSTANCE, 12, 13, String.class, "area");

    public final static Property<Request> subarea = new Property<>(__INSTANCE, 13, 14, String.class, "subarea");

    /**
     * Schema ids need not follow field order: this field sits at position 14 but has id 57, so
     * renumbering ids would detach the field from data already on disk.
     */
    public final static Property<Request> disciplineName = new Property<>(__INSTANCE, 14, 57, String.class, "disciplineName");

    public final static Property<Request> estimatesAuthorization = new Property<>(__INSTANCE, 15, 15, Boolean.class, "estimatesAuthorization");

    public final static Property<Request> skipScoping = new Property<>(__INSTANCE, 16, 64, Boolean.class, "skipScoping");

    public final static Property<Request> eavTemplateId = new Property<>(__INSTANCE, 17, 16, Integer.class, "eavTemplateId");

    public final static Property<Request> updatedAt = new Property<>(__INSTANCE, 18, 17, Date.class, "updatedAt");

    public final static Property<Request> createdAt = new Property<>(__INSTANCE, 19, 18, Date.class, "createdAt");

    /**
     * Primitive boolean properties always hold a value, while the boxed Boolean and Integer
     * properties above can be stored as absent.
     */
    public final static Property<Request> active = new Property<>(__INSTANCE, 20, 19, boolean.class, "active");

    public final static Property<Request> dirty = new Property<>(__INSTANCE, 21, 20, boolean.class, "dirty");

    public final static Property<Request> pendingDestroy = new Property<>(__INSTANCE, 22, 21, boolean.class, "pendingDestroy");

    public final static Property<Request> syncError = new Property<>(__INSTANCE, 23, 22, boolean.class, "syncError");

    public final static Property<Request> requestStartDate = new Property<>(__INSTANCE, 24, 34, Date.class, "requestStartDate");

    public final static Property<Request> requestEndDate = new Property<>(__INSTANCE, 25, 35, Date.class, "requestEndDate");

    public final static Property<Request> scopeStartDate = new Property<>(__INSTANCE, 26, 37, Date.class, "scopeStartDate");

    public final static Property<Request> scopeEndDate = new Property<>(__INSTANCE, 27, 38, Date.class, "scopeEndDate");

    public final static Property<Request> progressStartDate = new Property<>(__INSTANCE, 28, 40, Date.class, "progressStartDate");

    public final static Property<Request> progressEndDate = new Property<>(__INSTANCE, 29, 41, Date.class, "progressEndDate");

    public final static Property<Request> requestResponsibleId = new Property<>(__INSTANCE, 30, 36, Integer.class, "requestResponsibleId");

    public final static Property<Request> scopeResponsibleId = new Property<>(__INSTANCE, 31, 39, Integer.class, "scopeResponsibleId");

    public final static Property<Request> progressResponsibleId = new Property<>(__INSTANCE, 32, 42, Integer.class, "progressResponsibleId");

    public final static Property<Request> uuid = new Property<>(__INSTANCE, 33, 58, String.class, "uuid");

    public final static Property<Request> scopingStartDate = new Property<>(__INSTANCE, 34, 51, Date.class, "scopingStartDate");

    public final static Property<Request> scopingEndDate = new Property<>(__INSTANCE, 35, 52, Date.class, "scopingEndDate");

    public final static Property<Request> scopingResponsibleId = new Property<>(__INSTANCE, 36, 55, Integer.class, "scopingResponsibleId");

    public final static Property<Request> performanceStartDate = new Property<>(__INSTANCE, 37, 53, Date.class, "performanceStartDate");

    public final static Property<Request> performanceEndDate = new Property<>(__INSTANCE, 38, 54, Date.class, "performanceEndDate");

    public final static Property<Request> performanceResponsibleId = new Property<>(__INSTANCE, 39, 56, Integer.class, "performanceResponsibleId");

    public final static Property<Request> discard = new Property<>(__INSTANCE, 40, 23, boolean.class, "discard");

    public final static Property<Request> number = new Property<>(__INSTANCE, 41, 29, Integer.class, "number");

    public final static Property<Request> cardTitle = new Property<>(__INSTANCE, 42, 32, String.class, "cardTitle");

    /**
     * Stored as String and exposed as Map: FlexibleColumnsConverter turns the map into the stored
     * text and back, so queries on this property compare the stored string form.
     */
    public final static Property<Request> flexibleColumns = new Property<>(__INSTANCE, 43, 24, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

    public final static Property<Request> flexibleComments = new Property<>(__INSTANCE, 44, 25, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

    /**
     * Same pattern as the two maps above, but the field type is a List handled by
     * AttachmentConverter.
     */
    public final static Property<Request> attachments = new Property<>(__INSTANCE, 45, 60, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

    public final static Property<Request> isCommentable = new Property<>(__INSTANCE, 46, 26, boolean.class, "isCommentable");

    public final static Property<Request> editable = new Property<>(__INSTANCE, 47, 27, boolean.class, "editable");

    public final static Property<Request> copied = new Property<>(__INSTANCE, 48, 33, boolean.class, "copied");

    public final static Property<Request> draft = new Property<>(__INSTANCE, 49, 62, boolean.class, "draft");

    /**
     * The true flag marks this long as the entity's id property; it is the last entry and the one
     * __ID_PROPERTY points to.
     */
    public final static Property<Request> _id = new Property<>(__INSTANCE, 50, 28, long.class, "_id", true, "_id");

    /**
     * Order here must equal each Property's position argument, from 0 for id to 50 for _id, since
     * the position indexes into this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Request>[] __ALL_PROPERTIES = new Property[]{
            id,
            requestDate,
            serviceDesiredDate,
            reason,
            requestStatusId,
            comments,
            elevation,
            subprojectId,
            disciplineId,
            areaId,
            subareaId,
            information,
            area,
            subarea,
            disciplineName,
            estimatesAuthorization,
            skipScoping,
            eavTemplateId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            requestStartDate,
            requestEndDate,
            scopeStartDate,
            scopeEndDate,
            progressStartDate,
            progressEndDate,
            requestResponsibleId,
            scopeResponsibleId,
            progressResponsibleId,
            uuid,
            scopingStartDate,
            scopingEndDate,
            scopingResponsibleId,
            performanceStartDate,
            performanceEndDate,
            performanceResponsibleId,
            discard,
            number,
            cardTitle,
            flexibleColumns,
            flexibleComments,
            attachments,
            isCommentable,
            editable,
            copied,
            draft,
            _id
    };

    public final static Property<Request> __ID_PROPERTY = _id;
    
    @Override
    public Class<Request> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Request>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Request> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Lets the store read an entity's long id without reflection.
     */
    @Override
    public IdGetter<Request> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Request> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the long _id field, not the int id property, so the store's key is separate from the
     * id property at position 0.
     */
    static final class RequestIdGetter implements IdGetter<Request> {
        @Override
        public long getId(Request object) {
            return object.get_id();
        }
    }

}
