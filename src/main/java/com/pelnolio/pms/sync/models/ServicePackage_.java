/*
 * Describes the ServicePackage entity to ObjectBox: its name, entity id, class, cursor factory,
 * and one Property per field. These are used for queries and by ServicePackageCursor to look up
 * property ids. The getters only return these constants. Static fields initialise in text order,
 * so __INSTANCE comes before the Property fields that take it, and the property array and
 * __ID_PROPERTY come after them.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ServicePackage". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ServicePackage_ implements EntityInfo<ServicePackage> {

    public final static String __DB_NAME = "ServicePackage";

    /**
     * Returned by getEntityId as this entity's identifier in the ObjectBox model.
     */
    public final static int __ENTITY_ID = 51;

    public final static String __ENTITY_NAME = "ServicePackage";

    public final static Class<ServicePackage> __ENTITY_CLASS = com.pelnolio.pms.sync.models.ServicePackage.class;

    public final static CursorFactory<ServicePackage> __CURSOR_FACTORY = new com.pelnolio.pms.sync.models.ServicePackageCursor.Factory();

    /**
     * Package-private because ServicePackageCursor keeps its own static reference to it.
     */
    static final ServicePackageIdGetter __ID_GETTER = new ServicePackageIdGetter();

    /**
     * Must precede the Property fields, since each one is constructed with this instance and would
     * get null if it were declared later.
     */
    public final static ServicePackage_ __INSTANCE = new ServicePackage_();

// region Properties

    public final static io.objectbox.Property<ServicePackage> id =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static io.objectbox.Property<ServicePackage> description =
        new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");

    /**
     * Ordinal 2 but id 13: the array position and the id differ here, and the cursor writes by the
     * id. The type is Integer rather than int, so null is allowed and the value is skipped on put.
     */
    public final static io.objectbox.Property<ServicePackage> responsibleId =
        new io.objectbox.Property<>(__INSTANCE, 2, 13, Integer.class, "responsibleId");

    /**
     * Most other properties have matching ordinal and id; projectContractId, for example, is 3 and
     * 3.
     */
    public final static io.objectbox.Property<ServicePackage> projectContractId =
        new io.objectbox.Property<>(__INSTANCE, 3, 3, int.class, "projectContractId");

    public final static io.objectbox.Property<ServicePackage> disciplineId =
        new io.objectbox.Property<>(__INSTANCE, 4, 4, int.class, "disciplineId");

    /**
     * Stored as the millisecond value from getTime(), or left out when null.
     */
    public final static io.objectbox.Property<ServicePackage> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 5, 5, Date.class, "updatedAt");

    public final static io.objectbox.Property<ServicePackage> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 6, 6, Date.class, "createdAt");

    public final static io.objectbox.Property<ServicePackage> active =
        new io.objectbox.Property<>(__INSTANCE, 7, 7, boolean.class, "active");

    public final static io.objectbox.Property<ServicePackage> dirty =
        new io.objectbox.Property<>(__INSTANCE, 8, 8, boolean.class, "dirty");

    public final static io.objectbox.Property<ServicePackage> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 9, 9, boolean.class, "pendingDestroy");

    public final static io.objectbox.Property<ServicePackage> syncError =
        new io.objectbox.Property<>(__INSTANCE, 10, 10, boolean.class, "syncError");

    public final static io.objectbox.Property<ServicePackage> discard =
        new io.objectbox.Property<>(__INSTANCE, 11, 11, boolean.class, "discard");

    /**
     * The true flag marks _id as the key used by __ID_PROPERTY and the id getter. It is distinct
     * from the int id at ordinal 0.
     */
    public final static io.objectbox.Property<ServicePackage> _id =
        new io.objectbox.Property<>(__INSTANCE, 12, 12, long.class, "_id", true, "_id");
// endregion

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ServicePackage>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        description,
        responsibleId,
        projectContractId,
        disciplineId,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    public final static io.objectbox.Property<ServicePackage> __ID_PROPERTY = _id;

    @Override
    public Class<ServicePackage> getEntityClass() {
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
    public io.objectbox.Property<ServicePackage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ServicePackage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ServicePackage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ServicePackage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Supplies get_id() as the key; ServicePackageCursor.getId delegates here.
     */
    static final class ServicePackageIdGetter implements IdGetter<ServicePackage> {
        @Override
        public long getId(ServicePackage object) {
            return object.get_id();
        }
    }

}
