/*
 * Lists for the ObjectBox store how an EavSection is stored: names, entity id, cursor factory, key
 * getter and twelve Property descriptors. EavSectionCursor reads the .id of these Property fields
 * to know which column each value in put() belongs to.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavSection_ implements EntityInfo<EavSection> {

    public final static String __DB_NAME = "EavSection";

    public final static int __ENTITY_ID = 20;

    public final static String __ENTITY_NAME = "EavSection";

    public final static Class<EavSection> __ENTITY_CLASS = EavSection.class;

    public final static CursorFactory<EavSection> __CURSOR_FACTORY = new EavSectionCursor.Factory();

    static final EavSectionIdGetter __ID_GETTER = new EavSectionIdGetter();

    /**
     * Declared before the Property fields because their initialisers read it; Java runs static
     * initialisers in source order, so moving it down leaves them holding null.
     */
    public final static EavSection_ __INSTANCE = new EavSection_();

    public final static Property<EavSection> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * position is the entity's only float field, which is why the cursor places it in the float
     * slot.
     */
    public final static Property<EavSection> position = new Property<>(__INSTANCE, 1, 2, float.class, "position");

    /**
     * title may be null; the cursor then leaves it out of the record.
     */
    public final static Property<EavSection> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public final static Property<EavSection> eavTemplateId = new Property<>(__INSTANCE, 3, 4, int.class, "eavTemplateId");

    public final static Property<EavSection> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public final static Property<EavSection> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    public final static Property<EavSection> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public final static Property<EavSection> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public final static Property<EavSection> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public final static Property<EavSection> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public final static Property<EavSection> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * The extra true and "_id" arguments make this the key property; id above is a plain int
     * column.
     */
    public final static Property<EavSection> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

    /**
     * Index order equals ordinal order, so __ALL_PROPERTIES[2] is title, ordinal 2.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EavSection>[] __ALL_PROPERTIES = new Property[]{
            id,
            position,
            title,
            eavTemplateId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<EavSection> __ID_PROPERTY = _id;

    @Override
    public Class<EavSection> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<EavSection>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EavSection> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EavSection> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EavSection> getCursorFactory() {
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
     * Returns get_id(), so an unsaved section whose _id is still 0 reports key 0.
     */
    static final class EavSectionIdGetter implements IdGetter<EavSection> {
        @Override
        public long getId(EavSection object) {
            return object.get_id();
        }
    }
}
