/*
 * Writes ServicePackage entities into ObjectBox. Static ints cache each property id from
 * ServicePackage_, and put() passes the entity's fields through two collect calls that open and
 * then complete the write. Factory builds this cursor for a transaction on behalf of
 * ServicePackage_.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for entity "ServicePackage". Do not touch directly, see {@link io.objectbox.Cursor} instead.
 */
public final class ServicePackageCursor extends Cursor<ServicePackage> {
    /**
     * Shared with ServicePackage_, so getId and the key written by put() agree.
     */
    private final static ServicePackage_.ServicePackageIdGetter ID_GETTER = ServicePackage_.__ID_GETTER;


    private final static int __ID_id = ServicePackage_.id.id;
    /**
     * These are property ids, not ordinals; for responsibleId the two differ, and only the id tags
     * the value correctly.
     */
    private final static int __ID_description = ServicePackage_.description.id;
    private final static int __ID_responsibleId = ServicePackage_.responsibleId.id;
    private final static int __ID_projectContractId = ServicePackage_.projectContractId.id;
    private final static int __ID_disciplineId = ServicePackage_.disciplineId.id;
    private final static int __ID_updatedAt = ServicePackage_.updatedAt.id;
    private final static int __ID_createdAt = ServicePackage_.createdAt.id;
    private final static int __ID_active = ServicePackage_.active.id;
    private final static int __ID_dirty = ServicePackage_.dirty.id;
    private final static int __ID_pendingDestroy = ServicePackage_.pendingDestroy.id;
    private final static int __ID_syncError = ServicePackage_.syncError.id;
    private final static int __ID_discard = ServicePackage_.discard.id;


    public ServicePackageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServicePackage_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ServicePackage entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ServicePackage entity) {

        String description = entity.getDescription();
        // Each nullable field gets id 0 when null, so the collect call leaves it out. Description,
        // the two dates and the boxed responsibleId all follow this rule.
        int __id_description = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id_updatedAt = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id_createdAt = createdAt != null ? __ID_createdAt : 0;
        Integer responsibleId = entity.getResponsibleId();
        int __id_responsibleId = responsibleId != null ? __ID_responsibleId : 0;


        // Flag 1 opens the put. Description fills the first string slot; updatedAt, createdAt and
        // id fill the three long slots; responsibleId, projectContractId and disciplineId fill the
        // three int slots. The float and double slots stay empty.
        collect313311(cursor, 0, 1, __id_description, description, 0,  null, 0, null, 0, null, __id_updatedAt, __id_updatedAt != 0 ? updatedAt.getTime() : 0,  __id_createdAt, __id_createdAt != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id_responsibleId, __id_responsibleId != 0 ? responsibleId : 0, __ID_projectContractId, entity.getProjectContractId(), __ID_disciplineId, entity.getDisciplineId(), 0, 0, 0, 0);

        long id = entity.get_id();
        // Flag 2 finishes the put with the five boolean flags as 1 or 0: active, dirty and
        // pendingDestroy in the long slots, syncError and discard in two int slots. It returns the
        // key, and a new one is assigned when _id is 0.
        id = collect313311(cursor, id, 2, 0, null, 0,  null, 0, null, 0, null, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Written back so the entity carries its key for later updates.
        entity.set_id(id);
        return id;
    }

    /**
     * Instantiated by ServicePackage_.__CURSOR_FACTORY.
     */
    static final class Factory implements CursorFactory<ServicePackage> {
        @Override
        public Cursor<ServicePackage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ServicePackageCursor(tx, cursor, boxStore);
        }
    }
}
