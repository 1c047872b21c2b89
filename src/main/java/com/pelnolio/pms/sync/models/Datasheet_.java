/*
 * Describes the Datasheet entity to ObjectBox: one Property per stored field, the entity's name
 * and id, an id getter, and the cursor factory from DatasheetCursor.Factory. Each Property holds
 * this instance, its position in __ALL_PROPERTIES, its property id, its stored type and its name.
 * DatasheetCursor reads the property ids from here when it writes. Static fields initialise in
 * textual order, so __INSTANCE comes first and is ready for every Property, and the static block
 * fills __ALL_PROPERTIES and __ID_PROPERTY last, once all properties exist.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Properties for entity "Datasheet". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Datasheet_ implements EntityInfo<Datasheet> {

    /**
     * Assigned in the static block rather than here because the array has to list Property fields
     * that are declared further down.
     */
    public static final io.objectbox.Property<Datasheet>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<Datasheet> __ID_PROPERTY;
    /**
     * Must stay above the Property fields: they are constructed with it, and a static field read
     * before its initializer runs is still null.
     */
    public static final Datasheet_ __INSTANCE = new Datasheet_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id. They
     * differ for most fields; for example, eavTemplateId sits at position 2 with id 17. This int
     * id is a plain field, not the store key, which is _id below.
     */
    public static final io.objectbox.Property<Datasheet> id =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final io.objectbox.Property<Datasheet> subprojectId =
        new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "subprojectId");

    public static final io.objectbox.Property<Datasheet> eavTemplateId =
        new io.objectbox.Property<>(__INSTANCE, 2, 17, Integer.class, "eavTemplateId");

    public static final io.objectbox.Property<Datasheet> number =
        new io.objectbox.Property<>(__INSTANCE, 3, 4, Integer.class, "number");

    public static final io.objectbox.Property<Datasheet> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public static final io.objectbox.Property<Datasheet> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    public static final io.objectbox.Property<Datasheet> active =
        new io.objectbox.Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public static final io.objectbox.Property<Datasheet> dirty =
        new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public static final io.objectbox.Property<Datasheet> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public static final io.objectbox.Property<Datasheet> syncError =
        new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public static final io.objectbox.Property<Datasheet> discard =
        new io.objectbox.Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * Stored as a String column: FlexibleColumnsConverter turns the Map field into that String and
     * back. flexibleComments follows the same pattern, and so does attachments with a List.
     */
    public static final io.objectbox.Property<Datasheet> flexibleColumns =
        new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "flexibleColumns", false, "flexibleColumns",
            FlexibleColumnsConverter.class, Map.class);

    public static final io.objectbox.Property<Datasheet> flexibleComments =
        new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "flexibleComments", false, "flexibleComments",
            FlexibleCommentsConverter.class, Map.class);

    public static final io.objectbox.Property<Datasheet> attachments =
        new io.objectbox.Property<>(__INSTANCE, 13, 25, String.class, "attachments", false, "attachments",
            AttachmentConverter.class, List.class);

    public static final io.objectbox.Property<Datasheet> isCommentable =
        new io.objectbox.Property<>(__INSTANCE, 14, 14, boolean.class, "isCommentable");

    public static final io.objectbox.Property<Datasheet> editable =
        new io.objectbox.Property<>(__INSTANCE, 15, 15, boolean.class, "editable");

    public static final io.objectbox.Property<Datasheet> copied =
        new io.objectbox.Property<>(__INSTANCE, 16, 19, boolean.class, "copied");

    public static final io.objectbox.Property<Datasheet> idAsString =
        new io.objectbox.Property<>(__INSTANCE, 17, 22, String.class, "idAsString");

    public static final io.objectbox.Property<Datasheet> uuid =
        new io.objectbox.Property<>(__INSTANCE, 18, 23, String.class, "uuid");

    public static final io.objectbox.Property<Datasheet> draft =
        new io.objectbox.Property<>(__INSTANCE, 19, 27, boolean.class, "draft");

    /**
     * The true marks _id as the entity's id property. It is last in __ALL_PROPERTIES at position
     * 20 and also becomes __ID_PROPERTY.
     */
    public static final io.objectbox.Property<Datasheet> _id =
        new io.objectbox.Property<>(__INSTANCE, 20, 16, long.class, "_id", true, "_id");

    /**
     * Every EntityInfo getter below returns a static constant, so repeated calls give back the
     * same shared objects.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<Datasheet> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<Datasheet>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Datasheet> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<Datasheet> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Datasheet> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Supplies the key from _id; DatasheetCursor.getId goes through this same instance via
     * __ID_GETTER.
     */
    static final class DatasheetIdGetter implements IdGetter<Datasheet> {
        @Override
        public long getId(Datasheet entity) {
            return entity.get_id();
        }
    }

    /**
     * Links this description to DatasheetCursor, so the store can open Datasheet cursors from the
     * entity info alone.
     */
    public static final CursorFactory<Datasheet> __CURSOR_FACTORY =
        new DatasheetCursor.Factory();

    static final DatasheetIdGetter __ID_GETTER = new DatasheetIdGetter();

    public static final String __ENTITY_NAME = "Datasheet";

    public static final int __ENTITY_ID = 46;

    public static final String __DB_NAME = "Datasheet";

    public static final Class<Datasheet> __ENTITY_CLASS = Datasheet.class;

    static {
        //noinspection unchecked
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                subprojectId,
                eavTemplateId,
                number,
                updatedAt,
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
                copied,
                idAsString,
                uuid,
                draft,
                _id
        };
        // Matches the id getter, which reads the same _id field.
        __ID_PROPERTY = _id;

    }

}
