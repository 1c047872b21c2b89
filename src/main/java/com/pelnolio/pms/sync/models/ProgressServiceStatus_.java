/*
 * Holds the ObjectBox metadata for ProgressServiceStatus: database and entity names, entity id 43,
 * eleven Property descriptors, _id as the ID property, an IdGetter and the cursor factory.
 * ProgressServiceStatusCursor reads each Property's id field from here when it writes. So the
 * third constructor argument of each Property is the number the cursor passes to its collect
 * calls; for description that is 2. The getters return the shared static constants.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class ProgressServiceStatus_ implements EntityInfo<ProgressServiceStatus> {

    public static final String __DB_NAME = "ProgressServiceStatus";

    public static final int __ENTITY_ID = 43;

    public static final String __ENTITY_NAME = "ProgressServiceStatus";

    public static final Class<ProgressServiceStatus> __ENTITY_CLASS = ProgressServiceStatus.class;

    /**
     * Links the metadata to ProgressServiceStatusCursor.Factory, so cursors the store opens for
     * this entity use that class's put logic.
     */
    public static final CursorFactory<ProgressServiceStatus> __CURSOR_FACTORY = new ProgressServiceStatusCursor.Factory();

    static final ProgressServiceStatusIdGetter __ID_GETTER = new ProgressServiceStatusIdGetter();

    /**
     * This must come before the Property fields, because static fields initialise top to bottom
     * and each Property stores __INSTANCE as its owner.
     */
    public final static ProgressServiceStatus_ __INSTANCE = new ProgressServiceStatus_();

    /**
     * The int id is an ordinary column, which the cursor writes as a long. It is not the store's
     * object ID; that is _id.
     */
    public final static Property<ProgressServiceStatus> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<ProgressServiceStatus> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<ProgressServiceStatus> i18nId = new Property<>(__INSTANCE, 2, 3, String.class, "i18nId");

    public final static Property<ProgressServiceStatus> updatedAt = new Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

    public final static Property<ProgressServiceStatus> createdAt = new Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

    public final static Property<ProgressServiceStatus> active = new Property<>(__INSTANCE, 5, 6, boolean.class, "active");

    public final static Property<ProgressServiceStatus> dirty = new Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");

    public final static Property<ProgressServiceStatus> pendingDestroy = new Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");

    public final static Property<ProgressServiceStatus> syncError = new Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");

    public final static Property<ProgressServiceStatus> discard = new Property<>(__INSTANCE, 9, 10, boolean.class, "discard");

    /**
     * The true flag makes _id the ID property. Its position, 10, puts it last in __ALL_PROPERTIES.
     */
    public final static Property<ProgressServiceStatus> _id = new Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * The array order matches each Property's position argument, 0 through 10. It is declared
     * after those fields so that no entry is null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ProgressServiceStatus>[] __ALL_PROPERTIES = new Property[] {
        id,
        description,
        i18nId,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    public final static Property<ProgressServiceStatus> __ID_PROPERTY = _id;

    @Override
    public Class<ProgressServiceStatus> getEntityClass() {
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
    public Property<ProgressServiceStatus>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProgressServiceStatus> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ProgressServiceStatus> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProgressServiceStatus> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads _id, the value the cursor's put writes back onto the entity after each store.
     */
    static final class ProgressServiceStatusIdGetter implements IdGetter<ProgressServiceStatus> {
        @Override
        public long getId(ProgressServiceStatus object) {
            return object.get_id();
        }
    }
}
