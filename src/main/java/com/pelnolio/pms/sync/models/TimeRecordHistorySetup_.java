/*
 * Describes the TimeRecordHistorySetup entity to ObjectBox: its store name and numeric entity id,
 * one Property per persisted field, the long _id property that serves as the key, the id getter,
 * and the factory that builds TimeRecordHistorySetupCursor objects. The store reads all of this
 * through the EntityInfo getters, and each getter returns one of the static constants, so an
 * instance holds no state of its own. Static fields initialize in textual order, so __INSTANCE has
 * to come before the properties that point at it, and the properties have to come before the array
 * and the key field that list them.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class TimeRecordHistorySetup_ implements EntityInfo<TimeRecordHistorySetup> {

    public static final String __DB_NAME = "TimeRecordHistorySetup";

    /**
     * Returned unchanged by getEntityId as this entity's numeric id in the model.
     */
    public static final int __ENTITY_ID = 49;

    public static final String __ENTITY_NAME = "TimeRecordHistorySetup";

    public static final Class<TimeRecordHistorySetup> __ENTITY_CLASS = TimeRecordHistorySetup.class;

    /**
     * getCursorFactory hands out this single shared factory, which is how the store obtains a
     * cursor for this entity.
     */
    public static final CursorFactory<TimeRecordHistorySetup> __CURSOR_FACTORY = new TimeRecordHistorySetupCursor.Factory();

    /**
     * Reads the long _id, not the int id field, so _id is the key the store sees for each object.
     */
    static final TimeRecordHistorySetupIdGetter __ID_GETTER = new TimeRecordHistorySetupIdGetter();

    /**
     * If this line moved below the Property fields, each of them would be built with a null entity
     * reference.
     */
    public static final TimeRecordHistorySetup_ __INSTANCE = new TimeRecordHistorySetup_();

    // Leave initializers of public static members here to have them initialized before "__ID_PROPERTY"

    public static final Property<TimeRecordHistorySetup> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Arguments are the owning info, the ordinal (the position in __ALL_PROPERTIES), the property
     * id that cursors pass to the store, the Java type and the field name. The int id above is an
     * ordinary field and not the key.
     */
    public static final Property<TimeRecordHistorySetup> progressTemplateId = new Property<>(__INSTANCE, 1, 2, int.class, "progressTemplateId");

    public static final Property<TimeRecordHistorySetup> datasheetTemplateId = new Property<>(__INSTANCE, 2, 3, int.class, "datasheetTemplateId");

    public static final Property<TimeRecordHistorySetup> datasheetColumnFilterId = new Property<>(__INSTANCE, 3, 4, int.class, "datasheetColumnFilterId");

    public static final Property<TimeRecordHistorySetup> datasheetColumnDateId = new Property<>(__INSTANCE, 4, 5, int.class, "datasheetColumnDateId");

    public static final Property<TimeRecordHistorySetup> datasheetColumnHourId = new Property<>(__INSTANCE, 5, 6, int.class, "datasheetColumnHourId");

    public static final Property<TimeRecordHistorySetup> progressColumnFilterId = new Property<>(__INSTANCE, 6, 7, int.class, "progressColumnFilterId");

    /**
     * This field and createdAt are the only Date-typed fields here, and like the other non-key
     * fields they carry no id flag.
     */
    public static final Property<TimeRecordHistorySetup> updatedAt = new Property<>(__INSTANCE, 7, 8, Date.class, "updatedAt");

    public static final Property<TimeRecordHistorySetup> createdAt = new Property<>(__INSTANCE, 8, 9, Date.class, "createdAt");

    public static final Property<TimeRecordHistorySetup> active = new Property<>(__INSTANCE, 9, 10, boolean.class, "active");

    public static final Property<TimeRecordHistorySetup> dirty = new Property<>(__INSTANCE, 10, 11, boolean.class, "dirty");

    public static final Property<TimeRecordHistorySetup> pendingDestroy = new Property<>(__INSTANCE, 11, 12, boolean.class, "pendingDestroy");

    public static final Property<TimeRecordHistorySetup> syncError = new Property<>(__INSTANCE, 12, 13, boolean.class, "syncError");

    public static final Property<TimeRecordHistorySetup> discard = new Property<>(__INSTANCE, 13, 14, boolean.class, "discard");

    /**
     * The extra true marks this as the id property, and "_id" is its name in the store. Both
     * __ID_PROPERTY and the id getter point to it.
     */
    public static final Property<TimeRecordHistorySetup> _id = new Property<>(__INSTANCE, 14, 15, long.class, "_id", true, "_id");

    /**
     * The entries follow the ordinals from 0 to 14. getAllProperties returns this same array, so
     * every caller shares one instance.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TimeRecordHistorySetup>[] __ALL_PROPERTIES = new Property[]{
        id,
        progressTemplateId,
        datasheetTemplateId,
        datasheetColumnFilterId,
        datasheetColumnDateId,
        datasheetColumnHourId,
        progressColumnFilterId,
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
     * Declared after the array so that _id is already assigned when this line runs. getIdProperty
     * returns it.
     */
    public static final Property<TimeRecordHistorySetup> __ID_PROPERTY = _id;

    @Override
    public Class<TimeRecordHistorySetup> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<TimeRecordHistorySetup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TimeRecordHistorySetup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TimeRecordHistorySetup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TimeRecordHistorySetup> getCursorFactory() {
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
     * Returns get_id(), the long key, for the object the store passes in. There is no null check,
     * so the object must not be null.
     */
    static final class TimeRecordHistorySetupIdGetter implements IdGetter<TimeRecordHistorySetup> {
        @Override
        public long getId(TimeRecordHistorySetup object) {
            return object.get_id();
        }
    }
}
