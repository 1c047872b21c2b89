/*
 * Writes ProgressStatus objects into the store. The Factory builds one cursor per transaction, and
 * put splits the entity's values across two native collect calls keyed by property ids read from
 * ProgressStatus_. The second call returns the key, and put copies it back onto the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ProgressStatusCursor extends Cursor<ProgressStatus> {
  static final class Factory implements CursorFactory<ProgressStatus> {
    @Override
    public Cursor<ProgressStatus> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ProgressStatusCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final ProgressStatus_.ProgressStatusIdGetter ID_GETTER = ProgressStatus_.__ID_GETTER;

  /**
   * The collect calls expect model property ids, not ordinals, so these are cached once here.
   */
  private static final int __ID_id = ProgressStatus_.id.id;
  private static final int __ID_description = ProgressStatus_.description.id;
  private static final int __ID_i18nId = ProgressStatus_.i18nId.id;
  private static final int __ID_updatedAt = ProgressStatus_.updatedAt.id;
  private static final int __ID_createdAt = ProgressStatus_.createdAt.id;
  private static final int __ID_active = ProgressStatus_.active.id;
  private static final int __ID_dirty = ProgressStatus_.dirty.id;
  private static final int __ID_pendingDestroy = ProgressStatus_.pendingDestroy.id;
  private static final int __ID_syncError = ProgressStatus_.syncError.id;
  private static final int __ID_discard = ProgressStatus_.discard.id;

  public ProgressStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ProgressStatus_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ProgressStatus entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(ProgressStatus entity) {
    String description = entity.getDescription();
    // A null value is sent with property id 0 instead of its real id, which marks the slot unused
    // so nothing is written for that column.
    int __id2 = description != null ? __ID_description : 0;
    String i18nId = entity.getI18nId();
    int __id3 = i18nId != null ? __ID_i18nId : 0;
    Date updatedAt = entity.getUpdatedAt();
    int __id4 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id5 = createdAt != null ? __ID_createdAt : 0;

    // The first call passes key 0 and flag 1 to open the record. It carries the strings, the dates
    // as getTime() milliseconds, the int id and the booleans as 1 or 0, with each unused slot
    // passed as id 0.
    collect313311(cursor, 0L, 1, __id2, description, __id3, i18nId, 0, null, 0, null, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0.0f, 0, 0.0);
    // Flag 2 finishes the record using the entity's current _id: a key of 0 gets a new id from the
    // store, and any other key overwrites that record. set_id stores the result so that a later
    // put of the same object updates it rather than inserting a new one.
    long __assignedId2 = collect004000(cursor, entity.get_id(), 2, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);

    entity.set_id(__assignedId2);
    return __assignedId2;
  }
}
