/*
 * Describes the VisibleField entity to ObjectBox: its names, its entity id, seventeen properties
 * with ordinal, property id and Java type, which property is the key, and how cursors and keys are
 * obtained. VisibleFieldCursor reads its property ids from the Property fields here and uses the
 * shared __ID_GETTER, while the EntityInfo getters return the static fields unchanged. The Java
 * types declared here must match the slots the cursor writes, such as float for position and Date
 * for the two timestamps.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class VisibleField_ implements EntityInfo<VisibleField> {

    public static final String __DB_NAME = "VisibleField";

    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "VisibleField";

    public static final Class<VisibleField> __ENTITY_CLASS = VisibleField.class;

    /**
     * Creating the Factory does not initialise VisibleFieldCursor itself, so that class's static
     * ids, which read the properties below, are set up only when the first cursor is created.
     */
    public static final CursorFactory<VisibleField> __CURSOR_FACTORY = new VisibleFieldCursor.Factory();

    /**
     * Shared with VisibleFieldCursor, which keeps this same instance in its ID_GETTER.
     */
    @Internal
    static final VisibleFieldIdGetter __ID_GETTER = new VisibleFieldIdGetter();

    /**
     * Declared ahead of every Property field, because static fields initialise in source order and
     * each Property needs this instance to be non-null.
     */
    public final static VisibleField_ __INSTANCE = new VisibleField_();

    /**
     * The arguments are the entity info, ordinal, property id, Java type and name; ordinals run
     * from 0 to 16 in __ALL_PROPERTIES order and each property id is ordinal + 1, so `id` has
     * property id 1 and `_id` has 17.
     */
    public final static Property<VisibleField> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<VisibleField> subprojectId = new Property<>(__INSTANCE, 1, 2, int.class, "subprojectId");

    public final static Property<VisibleField> tableName = new Property<>(__INSTANCE, 2, 3, String.class, "tableName");

    public final static Property<VisibleField> fieldName = new Property<>(__INSTANCE, 3, 4, String.class, "fieldName");

    public final static Property<VisibleField> flexibleField = new Property<>(__INSTANCE, 4, 5, boolean.class, "flexibleField");

    public final static Property<VisibleField> uiType = new Property<>(__INSTANCE, 5, 6, String.class, "uiType");

    public final static Property<VisibleField> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

    /**
     * The float type matches the float slot that VisibleFieldCursor uses for position.
     */
    public final static Property<VisibleField> position = new Property<>(__INSTANCE, 7, 8, float.class, "position");

    /**
     * Declared Integer, not int, so it can be null; the cursor then passes property id 0 and the
     * value is left unset.
     */
    public final static Property<VisibleField> ppmCardContentId = new Property<>(__INSTANCE, 8, 9, Integer.class, "ppmCardContentId");

    /**
     * The cursor stores this Date as epoch milliseconds in a long slot and skips it when null.
     */
    public final static Property<VisibleField> updatedAt = new Property<>(__INSTANCE, 9, 10, Date.class, "updatedAt");

    public final static Property<VisibleField> createdAt = new Property<>(__INSTANCE, 10, 11, Date.class, "createdAt");

    public final static Property<VisibleField> active = new Property<>(__INSTANCE, 11, 12, boolean.class, "active");

    public final static Property<VisibleField> dirty = new Property<>(__INSTANCE, 12, 13, boolean.class, "dirty");

    public final static Property<VisibleField> pendingDestroy = new Property<>(__INSTANCE, 13, 14, boolean.class, "pendingDestroy");

    public final static Property<VisibleField> syncError = new Property<>(__INSTANCE, 14, 15, boolean.class, "syncError");

    public final static Property<VisibleField> discard = new Property<>(__INSTANCE, 15, 16, boolean.class, "discard");

    /**
     * The only property flagged as the key (the `true`), with database name "_id"; it is separate
     * from the int `id` property above.
     */
    public final static Property<VisibleField> _id = new Property<>(__INSTANCE, 16, 17, long.class, "_id", true, "_id");

    /**
     * Each entry's index must equal its ordinal; getAllProperties returns this same array on every
     * call, so a change to it would reach every caller.
     */
    public final static Property<VisibleField>[] __ALL_PROPERTIES = new Property[]{
            id,
            subprojectId,
            tableName,
            fieldName,
            flexibleField,
            uiType,
            title,
            position,
            ppmCardContentId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    /**
     * The key property reported to the store; VisibleFieldIdGetter reads the same field.
     */
    public final static Property<VisibleField> __ID_PROPERTY = _id;

    @Override
    public Class<VisibleField> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<VisibleField>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VisibleField> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VisibleField> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VisibleField> getCursorFactory() {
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

    @Internal
    static final class VisibleFieldIdGetter implements IdGetter<VisibleField> {
        @Override
        public long getId(VisibleField object) {
            // Reads the key straight from get_id(), so it reflects whatever the last put wrote
            // back through set_id.
            return object.get_id();
        }
    }

}
