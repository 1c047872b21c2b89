/*
 * Describes the Project entity to ObjectBox. It gives the entity's name, entity id 19, its 22
 * mapped properties, the _id key property, a getter for that key and a factory for ProjectCursor.
 * ProjectCursor copies each Property's id from here before it writes, so the ids below decide
 * which column each field lands in. Unlike Progress_, no property here uses a converter.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Project_ implements EntityInfo<Project> {

    public static final String __DB_NAME = "Project";

    public static final int __ENTITY_ID = 19;

    public static final String __ENTITY_NAME = "Project";

    public static final Class<Project> __ENTITY_CLASS = Project.class;

    /**
     * Builds the cursors that put Project objects. ProjectCursor caches its property ids from this
     * class.
     */
    public static final CursorFactory<Project> __CURSOR_FACTORY = new ProjectCursor.Factory();

    /**
     * Package-visible so ProjectCursor can use this same instance as its ID_GETTER.
     */
    static final ProjectIdGetter __ID_GETTER = new ProjectIdGetter();

    /**
     * Must precede the Property fields, because static initialization runs in source order and
     * each Property stores __INSTANCE when it is constructed.
     */
    public final static Project_ __INSTANCE = new Project_();

    /**
     * Here each property id is its ordinal plus one; for example, managerId has ordinal 7 and id
     * 8. The int id field is an ordinary column, distinct from the _id key.
     */
    public final static Property<Project> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<Project> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<Project> projectCode = new Property<>(__INSTANCE, 2, 3, String.class, "projectCode");

    public final static Property<Project> customerSiteId = new Property<>(__INSTANCE, 3, 4, int.class, "customerSiteId");

    public final static Property<Project> customerId = new Property<>(__INSTANCE, 4, 5, int.class, "customerId");

    public final static Property<Project> branchId = new Property<>(__INSTANCE, 5, 6, int.class, "branchId");

    public final static Property<Project> regionId = new Property<>(__INSTANCE, 6, 7, int.class, "regionId");

    /**
     * Integer-typed properties such as managerId are nullable. ProjectCursor leaves them out when
     * they are null, while the int-typed ones are always written.
     */
    public final static Property<Project> managerId = new Property<>(__INSTANCE, 7, 8, Integer.class, "managerId");

    public final static Property<Project> projectTypeId = new Property<>(__INSTANCE, 8, 9, int.class, "projectTypeId");

    public final static Property<Project> assetEavTemplateId = new Property<>(__INSTANCE, 9, 10, Integer.class, "assetEavTemplateId");

    public final static Property<Project> currencyCode = new Property<>(__INSTANCE, 10, 11, String.class, "currencyCode");

    public final static Property<Project> localeType = new Property<>(__INSTANCE, 11, 12, String.class, "localeType");

    public final static Property<Project> numberOfDigits = new Property<>(__INSTANCE, 12, 13, Integer.class, "numberOfDigits");

    public final static Property<Project> numberFormatType = new Property<>(__INSTANCE, 13, 14, String.class, "numberFormatType");

    /**
     * ProjectCursor writes the Date columns as epoch milliseconds.
     */
    public final static Property<Project> updatedAt = new Property<>(__INSTANCE, 14, 15, Date.class, "updatedAt");

    public final static Property<Project> createdAt = new Property<>(__INSTANCE, 15, 16, Date.class, "createdAt");

    public final static Property<Project> active = new Property<>(__INSTANCE, 16, 17, boolean.class, "active");

    public final static Property<Project> dirty = new Property<>(__INSTANCE, 17, 18, boolean.class, "dirty");

    public final static Property<Project> pendingDestroy = new Property<>(__INSTANCE, 18, 19, boolean.class, "pendingDestroy");

    public final static Property<Project> syncError = new Property<>(__INSTANCE, 19, 20, boolean.class, "syncError");

    public final static Property<Project> discard = new Property<>(__INSTANCE, 20, 21, boolean.class, "discard");

    /**
     * The only property flagged true as the key, which is why __ID_PROPERTY points to it.
     */
    public final static Property<Project> _id = new Property<>(__INSTANCE, 21, 22, long.class, "_id", true, "_id");

    /**
     * Entries must appear in ordinal order, 0 through 21. The array must come after every Property
     * field, or the fields declared later would be captured as null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Project>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            projectCode,
            customerSiteId,
            customerId,
            branchId,
            regionId,
            managerId,
            projectTypeId,
            assetEavTemplateId,
            currencyCode,
            localeType,
            numberOfDigits,
            numberFormatType,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<Project> __ID_PROPERTY = _id;

    @Override
    public Class<Project> getEntityClass() {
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
    public Property<Project>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Project> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Project> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Project> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns get_id, the store key, which ProjectCursor also uses when it writes.
     */
    static final class ProjectIdGetter implements IdGetter<Project> {
        @Override
        public long getId(Project object) {
            return object.get_id();
        }
    }
}
