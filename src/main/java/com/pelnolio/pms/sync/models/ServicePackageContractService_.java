/*
 * Describes the ServicePackageContractService entity to ObjectBox: its name, entity id, Java
 * class, the cursor factory that writes it, and a Property per field for building queries.
 * ServicePackageContractServiceCursor reads each Property's id from here to tag values in put(),
 * and it reuses __ID_GETTER for its getId. Static fields initialise in text order. __INSTANCE
 * therefore precedes the Property fields that receive it, and the property array and __ID_PROPERTY
 * come after them.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ServicePackageContractService". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ServicePackageContractService_ implements EntityInfo<ServicePackageContractService> {

    public final static String __DB_NAME = "ServicePackageContractService";

    /**
     * Returned by getEntityId as this entity's identifier in the ObjectBox model.
     */
    public final static int __ENTITY_ID = 52;

    public final static String __ENTITY_NAME = "ServicePackageContractService";

    public final static Class<ServicePackageContractService> __ENTITY_CLASS = com.pelnolio.pms.sync.models.ServicePackageContractService.class;

    /**
     * Handed out by getCursorFactory; its createCursor builds a
     * ServicePackageContractServiceCursor for a given transaction.
     */
    public final static CursorFactory<ServicePackageContractService> __CURSOR_FACTORY = new com.pelnolio.pms.sync.models.ServicePackageContractServiceCursor.Factory();

    /**
     * Package-private because the cursor keeps its own static reference to this getter.
     */
    static final ServicePackageContractServiceIdGetter __ID_GETTER = new ServicePackageContractServiceIdGetter();

    /**
     * Must precede the Property fields, since each one is constructed with this instance and would
     * get null if it were declared later.
     */
    public final static ServicePackageContractService_ __INSTANCE = new ServicePackageContractService_();

// region Properties

    public final static io.objectbox.Property<ServicePackageContractService> id =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Arguments are entity, ordinal, id, type and name. Here each id is the ordinal plus one:
     * servicePackageId is ordinal 1 and id 2, and the cursor uses the 2.
     */
    public final static io.objectbox.Property<ServicePackageContractService> servicePackageId =
        new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "servicePackageId");

    public final static io.objectbox.Property<ServicePackageContractService> contractServiceId =
        new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "contractServiceId");

    /**
     * A primitive double, so the cursor passes it straight into its double slot with no null
     * check, and the field cannot be absent.
     */
    public final static io.objectbox.Property<ServicePackageContractService> factor =
        new io.objectbox.Property<>(__INSTANCE, 3, 4, double.class, "factor");

    /**
     * Date, unlike the primitive fields, can be null; the cursor then skips it instead of storing
     * a time.
     */
    public final static io.objectbox.Property<ServicePackageContractService> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public final static io.objectbox.Property<ServicePackageContractService> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    /**
     * The boolean flags are written as 1 or 0 by the cursor.
     */
    public final static io.objectbox.Property<ServicePackageContractService> active =
        new io.objectbox.Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public final static io.objectbox.Property<ServicePackageContractService> dirty =
        new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public final static io.objectbox.Property<ServicePackageContractService> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public final static io.objectbox.Property<ServicePackageContractService> syncError =
        new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public final static io.objectbox.Property<ServicePackageContractService> discard =
        new io.objectbox.Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * The true flag marks _id as the key. This long, not the int id at ordinal 0, is what put()
     * assigns and returns.
     */
    public final static io.objectbox.Property<ServicePackageContractService> _id =
        new io.objectbox.Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");
// endregion

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ServicePackageContractService>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        servicePackageId,
        contractServiceId,
        factor,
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
     * Lets getIdProperty return _id for key-based lookups.
     */
    public final static io.objectbox.Property<ServicePackageContractService> __ID_PROPERTY = _id;

    @Override
    public Class<ServicePackageContractService> getEntityClass() {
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
    public io.objectbox.Property<ServicePackageContractService>[] getAllProperties() {
        // Returns the shared array itself, so changing its elements affects every caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ServicePackageContractService> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ServicePackageContractService> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ServicePackageContractService> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key via get_id(), the same value the cursor writes back with set_id after a put.
     */
    static final class ServicePackageContractServiceIdGetter implements IdGetter<ServicePackageContractService> {
        @Override
        public long getId(ServicePackageContractService object) {
            return object.get_id();
        }
    }

}
