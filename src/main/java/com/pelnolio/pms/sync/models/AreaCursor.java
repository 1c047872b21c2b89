/*
 * Writes Area entities into ObjectBox, with Area_ supplying the Factory. put spreads one entity
 * over two native collect calls. The entity carries two ids: the int id is an ordinary stored
 * field, while _id is the store key that getId reads, the final call passes and put writes back.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class AreaCursor extends Cursor<Area> {
  private static final Area_.AreaIdGetter ID_GETTER = Area_.__ID_GETTER;

  /**
   * Property ids from Area_ serve as slot ids in put; a slot id of 0 makes the native call ignore
   * that value.
   */
  private static final int __ID_id = Area_.id.id;
  private static final int __ID_description = Area_.description.id;
  private static final int __ID_customerSiteId = Area_.customerSiteId.id;
  private static final int __ID_updatedAt = Area_.updatedAt.id;
  private static final int __ID_createdAt = Area_.createdAt.id;
  private static final int __ID_active = Area_.active.id;
  private static final int __ID_dirty = Area_.dirty.id;
  private static final int __ID_pendingDestroy = Area_.pendingDestroy.id;
  private static final int __ID_syncError = Area_.syncError.id;
  private static final int __ID_discard = Area_.discard.id;

  static final class Factory implements CursorFactory<Area> {
    @Override
    public Cursor<Area> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new AreaCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  public AreaCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Area_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Area entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(Area entity) {
    String description = entity.getDescription();
    int __id2 = description != null ? __ID_description : 0;
    Date updatedAt = entity.getUpdatedAt();
    int __id4 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id5 = createdAt != null ? __ID_createdAt : 0;
    Integer customerSiteId = entity.getCustomerSiteId();
    // Nullable fields map to slot id 0 when null, so the boxed customerSiteId is unboxed only when
    // present.
    int __id3 = customerSiteId != null ? __ID_customerSiteId : 0;

    // This call carries PUT_FLAG_FIRST and key 0, and its return is ignored. It stores the
    // description, both dates as epoch milliseconds, id, customerSiteId, and active and dirty as 1
    // or 0.
    collect313311(cursor, 0, PUT_FLAG_FIRST,
        __id2, description, 0, null, 0, null, 0, null, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id3, __id3 != 0 ? customerSiteId : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);
    // The closing call adds the remaining three booleans under PUT_FLAG_COMPLETE with the real
    // key; only its result becomes the assigned key.
    long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
        __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
    entity.set_id(__assignedId);
    return __assignedId;
  }
}
