/*
 * Describes the Progress entity to ObjectBox. The store reads from it the entity's name, its
 * numeric entity id, the list of mapped properties, which property is the key, how to read that
 * key from an object, and how to build cursors that write the entity. Each static Property pairs a
 * field with two numbers: its position in __ALL_PROPERTIES and a separate model property id. Query
 * code can use these constants as typed field references. Three text columns become maps or a list
 * through converters, and _id is the key that the id getter reads.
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

public final class Progress_ implements EntityInfo<Progress> {

    public static final String __DB_NAME = "Progress";

    /**
     * Entity id that getEntityId hands to the store to identify this type in its model.
     */
    public static final int __ENTITY_ID = 33;

    public static final String __ENTITY_NAME = "Progress";

    public static final Class<Progress> __ENTITY_CLASS = Progress.class;

    /**
     * Returned by getCursorFactory so the store can build cursors that read and write Progress
     * objects inside a transaction.
     */
    public static final CursorFactory<Progress> __CURSOR_FACTORY = new ProgressCursor.Factory();

    /**
     * Package-visible so a cursor for this entity can share the same getter instance.
     */
    static final ProgressIdGetter __ID_GETTER = new ProgressIdGetter();

    /**
     * The single shared instance must be created before the Property fields below. Static fields
     * initialize in source order, and each Property captures __INSTANCE when it is constructed, so
     * a Property built earlier would hold null.
     */
    public final static Progress_ __INSTANCE = new Progress_();

    /**
     * In each Property the first number is the ordinal, matching the position in __ALL_PROPERTIES,
     * and the second is the model property id. Ids here do not follow ordinal order: number has
     * ordinal 2 but id 20. The int id field is an ordinary column, separate from the _id key.
     */
    public final static Property<Progress> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Progress> progressStatusId = new Property<>(__INSTANCE, 1, 2, int.class, "progressStatusId");

    public final static Property<Progress> number = new Property<>(__INSTANCE, 2, 20, Integer.class, "number");

    public final static Property<Progress> requestId = new Property<>(__INSTANCE, 3, 3, int.class, "requestId");

    public final static Property<Progress> scopeId = new Property<>(__INSTANCE, 4, 4, Integer.class, "scopeId");

    public final static Property<Progress> scopeRevision = new Property<>(__INSTANCE, 5, 21, String.class, "scopeRevision");

    public final static Property<Progress> description = new Property<>(__INSTANCE, 6, 5, String.class, "description");

    public final static Property<Progress> quantity = new Property<>(__INSTANCE, 7, 6, Double.class, "quantity");

    public final static Property<Progress> crews = new Property<>(__INSTANCE, 8, 25, int.class, "crews");

    public final static Property<Progress> crewSize = new Property<>(__INSTANCE, 9, 26, int.class, "crewSize");

    public final static Property<Progress> workingHours = new Property<>(__INSTANCE, 10, 27, Double.class, "workingHours");

    public final static Property<Progress> eavTemplateId = new Property<>(__INSTANCE, 11, 7, Integer.class, "eavTemplateId");

    /**
     * updatedAt is a Date column, and updatedAtValue below is its own nullable Long column with a
     * separate id.
     */
    public final static Property<Progress> updatedAt = new Property<>(__INSTANCE, 12, 8, Date.class, "updatedAt");

    public final static Property<Progress> updatedAtValue = new Property<>(__INSTANCE, 13, 28, Long.class, "updatedAtValue");

    public final static Property<Progress> createdAt = new Property<>(__INSTANCE, 14, 9, Date.class, "createdAt");

    public final static Property<Progress> active = new Property<>(__INSTANCE, 15, 10, boolean.class, "active");

    public final static Property<Progress> dirty = new Property<>(__INSTANCE, 16, 11, boolean.class, "dirty");

    public final static Property<Progress> pendingDestroy = new Property<>(__INSTANCE, 17, 12, boolean.class, "pendingDestroy");

    public final static Property<Progress> syncError = new Property<>(__INSTANCE, 18, 13, boolean.class, "syncError");

    public final static Property<Progress> discard = new Property<>(__INSTANCE, 19, 14, boolean.class, "discard");

    /**
     * The column is stored as a String. FlexibleColumnsConverter maps it to and from the Map held
     * on the entity, and the false flag marks it as not the id property.
     */
    public final static Property<Progress> flexibleColumns = new Property<>(__INSTANCE, 20, 15, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

    /**
     * Stored the same way as flexibleColumns, but through FlexibleCommentsConverter.
     */
    public final static Property<Progress> flexibleComments = new Property<>(__INSTANCE, 21, 16, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

    /**
     * Stored as a String and turned into a List on the entity by AttachmentConverter.
     */
    public final static Property<Progress> attachments = new Property<>(__INSTANCE, 22, 31, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

    public final static Property<Progress> isCommentable = new Property<>(__INSTANCE, 23, 17, boolean.class, "isCommentable");

    public final static Property<Progress> editable = new Property<>(__INSTANCE, 24, 18, boolean.class, "editable");

    public final static Property<Progress> pendingCancel = new Property<>(__INSTANCE, 25, 23, boolean.class, "pendingCancel");

    public final static Property<Progress> copied = new Property<>(__INSTANCE, 26, 24, boolean.class, "copied");

    public final static Property<Progress> uuid = new Property<>(__INSTANCE, 27, 29, String.class, "uuid");

    public final static Property<Progress> historyName = new Property<>(__INSTANCE, 28, 32, String.class, "historyName");

    public final static Property<Progress> draft = new Property<>(__INSTANCE, 29, 34, boolean.class, "draft");

    /**
     * _id is the only property flagged true as the id, with "_id" as its column name. It is the
     * key that the id getter returns, and it is published as __ID_PROPERTY.
     */
    public final static Property<Progress> _id = new Property<>(__INSTANCE, 30, 19, long.class, "_id", true, "_id");

    /**
     * Entries must appear in ordinal order, 0 through 30. The array is declared after all 31
     * properties so that none of its entries is still null when it is built.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Progress>[] __ALL_PROPERTIES = new Property[]{
            id,
            progressStatusId,
            number,
            requestId,
            scopeId,
            scopeRevision,
            description,
            quantity,
            crews,
            crewSize,
            workingHours,
            eavTemplateId,
            updatedAt,
            updatedAtValue,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            flexibleColumns,
            flexibleComments,
            attachments,
            isCommentable,
            editable,
            pendingCancel,
            copied,
            uuid,
            historyName,
            draft,
            _id
    };

    public final static Property<Progress> __ID_PROPERTY = _id;

    @Override
    public Class<Progress> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Progress>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Progress> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Progress> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Progress> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the store key through get_id, not through the entity's int id field.
     */
    static final class ProgressIdGetter implements IdGetter<Progress> {
        @Override
        public long getId(Progress object) {
            return object.get_id();
        }
    }
}
