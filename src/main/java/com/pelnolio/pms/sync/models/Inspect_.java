/*
 * Describes the Inspect entity to the store: its name and entity ID, and each of its 32 properties
 * with ordinal, model ID and Java type. It also names the _id key property, gives the way to read
 * a key from an object and returns InspectCursor's factory. Three properties keep a Map or List in
 * a String column through converter classes. The Property fields serve as query handles.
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
 * Properties for entity "Inspect". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Inspect_ implements EntityInfo<Inspect> {

    public static final String __DB_NAME = "Inspect";

    public static final int __ENTITY_ID = 32;

    public static final String __ENTITY_NAME = "Inspect";

    public static final Class<Inspect> __ENTITY_CLASS = Inspect.class;

    /**
     * The factory from InspectCursor, returned by getCursorFactory.
     */
    public static final CursorFactory<Inspect> __CURSOR_FACTORY = new InspectCursor.Factory();

    static final InspectIdGetter __ID_GETTER = new InspectIdGetter();

    /**
     * Must stay above the Property fields. They pass __INSTANCE to their constructors, and static
     * fields initialize in declaration order, so moving this line below them would hand them null.
     */
    public static final Inspect_ __INSTANCE = new Inspect_();

    /**
     * Ordinals run from 0 to 31 in declaration order, but model IDs do not follow them. For
     * example, number is ordinal 2 with ID 28, while inspectStatusId is ordinal 3 with ID 3.
     * Columns are addressed by model ID, so changing the third argument points a property at a
     * different column.
     */
    public final static Property<Inspect> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    /**
     * Boxed Integer properties such as this one can be null, unlike the int id above.
     */
    public final static Property<Inspect> requestId = new Property<>(__INSTANCE, 1, 2, Integer.class, "requestId");
    public final static Property<Inspect> number = new Property<>(__INSTANCE, 2, 28, Integer.class, "number");
    public final static Property<Inspect> inspectStatusId = new Property<>(__INSTANCE, 3, 3, Integer.class, "inspectStatusId");
    public final static Property<Inspect> responsibleId = new Property<>(__INSTANCE, 4, 4, Integer.class, "responsibleId");
    public final static Property<Inspect> inspectDate = new Property<>(__INSTANCE, 5, 5, Date.class, "inspectDate");
    public final static Property<Inspect> jsonData = new Property<>(__INSTANCE, 6, 6, String.class, "jsonData");
    public final static Property<Inspect> inspectResult = new Property<>(__INSTANCE, 7, 7, String.class, "inspectResult");
    public final static Property<Inspect> inspectDetailId = new Property<>(__INSTANCE, 8, 8, Integer.class, "inspectDetailId");
    public final static Property<Inspect> inspectedId = new Property<>(__INSTANCE, 9, 33, Integer.class, "inspectedId");
    public final static Property<Inspect> inspectedType = new Property<>(__INSTANCE, 10, 34, String.class, "inspectedType");
    public final static Property<Inspect> eavTemplateId = new Property<>(__INSTANCE, 11, 11, Integer.class, "eavTemplateId");
    public final static Property<Inspect> updatedAt = new Property<>(__INSTANCE, 12, 12, Date.class, "updatedAt");
    /**
     * This is a separate nullable Long column with ID 39, alongside the updatedAt Date column with
     * ID 12.
     */
    public final static Property<Inspect> updatedAtValue = new Property<>(__INSTANCE, 13, 39, Long.class, "updatedAtValue");
    public final static Property<Inspect> createdAt = new Property<>(__INSTANCE, 14, 13, Date.class, "createdAt");
    public final static Property<Inspect> active = new Property<>(__INSTANCE, 15, 14, boolean.class, "active");
    public final static Property<Inspect> dirty = new Property<>(__INSTANCE, 16, 15, boolean.class, "dirty");
    public final static Property<Inspect> pendingDestroy = new Property<>(__INSTANCE, 17, 16, boolean.class, "pendingDestroy");
    public final static Property<Inspect> syncError = new Property<>(__INSTANCE, 18, 17, boolean.class, "syncError");
    public final static Property<Inspect> discard = new Property<>(__INSTANCE, 19, 18, boolean.class, "discard");
    public final static Property<Inspect> pendingApprove = new Property<>(__INSTANCE, 20, 36, boolean.class, "pendingApprove");
    public final static Property<Inspect> pendingReject = new Property<>(__INSTANCE, 21, 37, boolean.class, "pendingReject");
    public final static Property<Inspect> duplicatedFromId = new Property<>(__INSTANCE, 22, 22, Integer.class, "duplicatedFromId");
    public final static Property<Inspect> uuid = new Property<>(__INSTANCE, 23, 10, String.class, "uuid");
    /**
     * Stored as a String column while the entity field is a Map. The false means it is not the ID,
     * and FlexibleColumnsConverter is named to map between the two types. flexibleComments follows
     * the same pattern with FlexibleCommentsConverter.
     */
    public final static Property<Inspect> flexibleColumns = new Property<>(__INSTANCE, 24, 23, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);
    public final static Property<Inspect> flexibleComments = new Property<>(__INSTANCE, 25, 24, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);
    /**
     * The same pattern for a List field, kept in a String column through AttachmentConverter.
     */
    public final static Property<Inspect> attachments = new Property<>(__INSTANCE, 26, 41, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);
    public final static Property<Inspect> isCommentable = new Property<>(__INSTANCE, 27, 25, boolean.class, "isCommentable");
    public final static Property<Inspect> editable = new Property<>(__INSTANCE, 28, 26, boolean.class, "editable");
    public final static Property<Inspect> copied = new Property<>(__INSTANCE, 29, 38, boolean.class, "copied");
    public final static Property<Inspect> draft = new Property<>(__INSTANCE, 30, 43, boolean.class, "draft");
    /**
     * The last ordinal, 31, and the only property flagged as the ID. It is the long _id key, also
     * exposed as __ID_PROPERTY.
     */
    public final static Property<Inspect> _id = new Property<>(__INSTANCE, 31, 27, long.class, "_id", true, "_id");

    /**
     * The array is kept in ordinal order, so index n holds the property whose second constructor
     * argument is n, with 32 entries in all.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Inspect>[] __ALL_PROPERTIES = new Property[]{
            id,
            requestId,
            number,
            inspectStatusId,
            responsibleId,
            inspectDate,
            jsonData,
            inspectResult,
            inspectDetailId,
            inspectedId,
            inspectedType,
            eavTemplateId,
            updatedAt,
            updatedAtValue,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            pendingApprove,
            pendingReject,
            duplicatedFromId,
            uuid,
            flexibleColumns,
            flexibleComments,
            attachments,
            isCommentable,
            editable,
            copied,
            draft,
            _id
    };

    public final static Property<Inspect> __ID_PROPERTY = _id;

    @Override
    public Class<Inspect> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Inspect>[] getAllProperties() {
        // Returns the shared static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Inspect> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Inspect> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Inspect> getCursorFactory() {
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

    static final class InspectIdGetter implements IdGetter<Inspect> {
        @Override
        public long getId(Inspect object) {
            // Reads the key from _id, the ID property declared above.
            return object.get_id();
        }
    }

}
