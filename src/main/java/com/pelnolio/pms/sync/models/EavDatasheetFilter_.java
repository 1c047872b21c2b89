/*
 * Supplies the ObjectBox store with the layout of EavDatasheetFilter: database and entity names,
 * entity id, the factory that builds EavDatasheetFilterCursor, a key getter, and one Property per
 * stored field. EavDatasheetFilterCursor copies the property ids from the static Property fields
 * here when it is first loaded, so changing an id here changes where put() writes that field.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavDatasheetFilter_ implements EntityInfo<EavDatasheetFilter> {

    public final static String __DB_NAME = "EavDatasheetFilter";

    public final static int __ENTITY_ID = 48;

    public final static String __ENTITY_NAME = "EavDatasheetFilter";

    public final static Class<EavDatasheetFilter> __ENTITY_CLASS = EavDatasheetFilter.class;

    public final static CursorFactory<EavDatasheetFilter> __CURSOR_FACTORY = new EavDatasheetFilterCursor.Factory();

    static final EavDatasheetFilterIdGetter __ID_GETTER = new EavDatasheetFilterIdGetter();

    /**
     * This must be initialised before the Property fields below, which all pass it in; static
     * initialisation runs top to bottom, so a later position would hand them null.
     */
    public final static EavDatasheetFilter_ __INSTANCE = new EavDatasheetFilter_();

    /**
     * Arguments are owner, ordinal, property id, Java type and name; ordinal 0 maps to property id
     * 1, and each later field keeps that offset of one.
     */
    public final static Property<EavDatasheetFilter> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<EavDatasheetFilter> datasheetTemplateId = new Property<>(__INSTANCE, 1, 2, int.class, "datasheetTemplateId");

    public final static Property<EavDatasheetFilter> datasheetColumnId = new Property<>(__INSTANCE, 2, 3, int.class, "datasheetColumnId");

    public final static Property<EavDatasheetFilter> eavColumnId = new Property<>(__INSTANCE, 3, 4, int.class, "eavColumnId");

    /**
     * Date fields may be null; the cursor omits them from the record in that case rather than
     * storing a value.
     */
    public final static Property<EavDatasheetFilter> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public final static Property<EavDatasheetFilter> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    public final static Property<EavDatasheetFilter> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public final static Property<EavDatasheetFilter> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public final static Property<EavDatasheetFilter> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public final static Property<EavDatasheetFilter> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public final static Property<EavDatasheetFilter> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * The trailing true and "_id" mark this long as the key property, which __ID_PROPERTY and the
     * key getter both use.
     */
    public final static Property<EavDatasheetFilter> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

    /**
     * Order matches the ordinals: index n holds the property whose second constructor argument is
     * n.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EavDatasheetFilter>[] __ALL_PROPERTIES = new Property[]{
            id,
            datasheetTemplateId,
            datasheetColumnId,
            eavColumnId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<EavDatasheetFilter> __ID_PROPERTY = _id;

    @Override
    public Class<EavDatasheetFilter> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<EavDatasheetFilter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EavDatasheetFilter> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EavDatasheetFilter> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EavDatasheetFilter> getCursorFactory() {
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

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the long _id key, the same value EavDatasheetFilterCursor.getId returns.
     */
    static final class EavDatasheetFilterIdGetter implements IdGetter<EavDatasheetFilter> {
        @Override
        public long getId(EavDatasheetFilter object) {
            return object.get_id();
        }
    }
}
