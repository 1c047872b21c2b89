/*
 * Writes EstimateStatus objects into an ObjectBox store. put gathers each field from the entity,
 * pairs it with the property id cached from EstimateStatus_, and hands those pairs to the native
 * cursor in two collect calls. It then writes the key the store assigned back into the entity. The
 * nested Factory is exposed by EstimateStatus_ so the store can build this cursor within a
 * transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EstimateStatusCursor extends Cursor<EstimateStatus> {
  private static final EstimateStatus_.EstimateStatusIdGetter ID_GETTER = EstimateStatus_.__ID_GETTER;

  /**
   * Model property ids, read once from EstimateStatus_ so that put does not look them up on every
   * call.
   */
  private static final int __ID_id = EstimateStatus_.id.id;
  private static final int __ID_description = EstimateStatus_.description.id;
  private static final int __ID_i18nId = EstimateStatus_.i18nId.id;
  private static final int __ID_updatedAt = EstimateStatus_.updatedAt.id;
  private static final int __ID_createdAt = EstimateStatus_.createdAt.id;
  private static final int __ID_active = EstimateStatus_.active.id;
  private static final int __ID_dirty = EstimateStatus_.dirty.id;
  private static final int __ID_pendingDestroy = EstimateStatus_.pendingDestroy.id;
  private static final int __ID_syncError = EstimateStatus_.syncError.id;
  private static final int __ID_discard = EstimateStatus_.discard.id;

  public EstimateStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, EstimateStatus_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(EstimateStatus entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(EstimateStatus entity) {
    // The collect call skips any field whose slot id is 0, which is how null strings and dates
    // stay unset. For example, with description present and i18nId null, __id2 becomes 2 and __id3
    // becomes 0.
    String description = entity.getDescription();
    int __id2 = description != null ? __ID_description : 0;
    String i18nId = entity.getI18nId();
    int __id3 = i18nId != null ? __ID_i18nId : 0;
    Date updatedAt = entity.getUpdatedAt();
    int __id4 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id5 = createdAt != null ? __ID_createdAt : 0;

    // Flag 1 opens the put without an entity key. Dates go in as epoch milliseconds and booleans
    // as 1 or 0, and the trailing 0 and null pairs fill slots this entity does not use.
    collect313311(cursor, 0, 1, __id2, description, __id3, i18nId, 0, null, 0, null, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0);
    // Flag 2 completes the put under entity.get_id(); an _id of 0 lets the store assign a new key.
    // That key is returned and copied back, so a later put updates the same record instead of
    // inserting another.
    long __assignedId = collect004000(cursor, entity.get_id(), 2, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
    entity.set_id(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<EstimateStatus> {
    @Override
    public Cursor<EstimateStatus> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EstimateStatusCursor(tx, cursor, boxStore);
    }
  }
}
