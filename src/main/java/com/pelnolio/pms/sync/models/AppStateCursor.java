/*
 * Writes AppState entities into an ObjectBox store. AppState_ hands the store a Factory, and
 * createCursor binds an AppStateCursor to a transaction. put then flattens one entity into a
 * single native collect call, using per-cursor converters to turn the sync-date map and the app
 * version into strings.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AppVersionConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.SyncDatesConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.Map;

public final class AppStateCursor extends Cursor<AppState> {
  /**
   * Each cursor owns its converter pair; put uses them only for values that are not null.
   */
  private final SyncDatesConverter lastSyncDatesConverter = new SyncDatesConverter();
  private final AppVersionConverter appVersionConverter = new AppVersionConverter();

  private static final AppState_.AppStateIdGetter ID_GETTER = AppState_.__ID_GETTER;

  /**
   * Ids come from the Property objects in AppState_ and serve as the slot ids in put.
   */
  private static final int __ID_lastSyncDates = AppState_.lastSyncDates.id;
  private static final int __ID_lastCompleteSyncDate = AppState_.lastCompleteSyncDate.id;
  private static final int __ID_nextAvailableId = AppState_.nextAvailableId.id;
  private static final int __ID_signedIn = AppState_.signedIn.id;
  private static final int __ID_stateStarted = AppState_.stateStarted.id;
  private static final int __ID_appVersion = AppState_.appVersion.id;

  static final class Factory implements CursorFactory<AppState> {
    @Override
    public Cursor<AppState> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new AppStateCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  public AppStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AppState_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AppState entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(AppState entity) {
    Map<String, Date> lastSyncDates = entity.getLastSyncDates();
    // A null field gets slot id 0 and a null or zero value, so the native call skips it instead of
    // converting null.
    int __id1 = lastSyncDates != null ? __ID_lastSyncDates : 0;
    AppVersion appVersion = entity.getAppVersion();
    int __id7 = appVersion != null ? __ID_appVersion : 0;
    Date lastCompleteSyncDate = entity.getLastCompleteSyncDate();
    int __id3 = lastCompleteSyncDate != null ? __ID_lastCompleteSyncDate : 0;

    // All six values fit one call's slots, so it carries both the first and the complete flag. The
    // date goes in as epoch milliseconds and booleans as 1 or 0; unused slots get id 0.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, __id1 != 0 ? lastSyncDatesConverter.convertToDatabaseValue(lastSyncDates) : null, __id7, __id7 != 0 ? appVersionConverter.convertToDatabaseValue(appVersion) : null, 0, null, 0, null, __id3, __id3 != 0 ? lastCompleteSyncDate.getTime() : 0, __ID_nextAvailableId, entity.getNextAvailableId(), __ID_signedIn, entity.getSignedIn() ? 1 : 0, __ID_stateStarted, entity.getStateStarted() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // The key returned by the store is written back onto the entity as well as returned.
    entity.setId(__assignedId);
    return __assignedId;
  }
}
