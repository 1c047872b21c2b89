/*
 * Writes ServicePackageContractService entities into ObjectBox. Property ids are copied once from
 * ServicePackageContractService_ into static ints, and put() feeds every field through two native
 * collect calls. Factory lets the entity info create this cursor for a transaction, and put()
 * writes the returned key back onto the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for entity "ServicePackageContractService". Do not touch directly, see {@link io.objectbox.Cursor} instead.
 */
public final class ServicePackageContractServiceCursor extends Cursor<ServicePackageContractService> {
    /**
     * Shared with the entity info, so getId reports the same _id value that put() stores.
     */
    private final static ServicePackageContractService_.ServicePackageContractServiceIdGetter ID_GETTER = ServicePackageContractService_.__ID_GETTER;


    /**
     * These are property ids, not ordinals, because the collect calls tag each value by id.
     */
    private final static int __ID_id = ServicePackageContractService_.id.id;
    private final static int __ID_servicePackageId = ServicePackageContractService_.servicePackageId.id;
    private final static int __ID_contractServiceId = ServicePackageContractService_.contractServiceId.id;
    private final static int __ID_factor = ServicePackageContractService_.factor.id;
    private final static int __ID_updatedAt = ServicePackageContractService_.updatedAt.id;
    private final static int __ID_createdAt = ServicePackageContractService_.createdAt.id;
    private final static int __ID_active = ServicePackageContractService_.active.id;
    private final static int __ID_dirty = ServicePackageContractService_.dirty.id;
    private final static int __ID_pendingDestroy = ServicePackageContractService_.pendingDestroy.id;
    private final static int __ID_syncError = ServicePackageContractService_.syncError.id;
    private final static int __ID_discard = ServicePackageContractService_.discard.id;


    public ServicePackageContractServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServicePackageContractService_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ServicePackageContractService entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ServicePackageContractService entity) {

        Date updatedAt = entity.getUpdatedAt();
        // A null date gets id 0, which tells the collect call to skip that slot, so the value is
        // left out rather than written as 0.
        int __id_updatedAt = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id_createdAt = createdAt != null ? __ID_createdAt : 0;


        // Flag 1 opens the put. Slots are grouped by type: three strings and one byte array (all
        // unused here), three longs (updatedAt, createdAt, and id widened to long), three ints
        // (servicePackageId, contractServiceId, and active as 1 or 0), one float (unused) and one
        // double (factor).
        collect313311(cursor, 0, 1, 0, null, 0, null, 0,  null, 0, null, __id_updatedAt, __id_updatedAt != 0 ? updatedAt.getTime() : 0,  __id_createdAt, __id_createdAt != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_servicePackageId, entity.getServicePackageId(), __ID_contractServiceId, entity.getContractServiceId(), __ID_active, entity.getActive() ? 1 : 0, 0, 0, __ID_factor, entity.getFactor());

        long id = entity.get_id();
        // Flag 2 completes the put, sending the four remaining flags as long slots, and returns
        // the key. An _id of 0 makes ObjectBox assign a new key; otherwise the existing object is
        // replaced.
        id = collect004000(cursor, id, 2, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0);
        // Stored back so that a later put of the same object updates it instead of inserting it
        // again.
        entity.set_id(id);
        return id;
    }

    static final class Factory implements CursorFactory<ServicePackageContractService> {
        @Override
        public Cursor<ServicePackageContractService> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ServicePackageContractServiceCursor(tx, cursor, boxStore);
        }
    }
}
