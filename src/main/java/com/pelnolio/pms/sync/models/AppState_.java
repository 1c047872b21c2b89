/*
 * Describes the AppState entity to ObjectBox: its name, entity id, seven properties, key property
 * and the factory for AppStateCursor. Statics initialise top to bottom, so the factory and id
 * getter exist before the singleton, and the Property objects that reference the singleton come
 * after it. Every override returns one of these statics unchanged.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AppVersionConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.SyncDatesConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.Map;

/**
 * Properties for entity "AppState". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AppState_ implements EntityInfo<AppState> {

  public static final int __ENTITY_ID = 40;

  public static final String __ENTITY_NAME = "AppState";

  public static final Class<AppState> __ENTITY_CLASS = AppState.class;

  public static final String __DB_NAME = "AppState";

  public static final CursorFactory<AppState> __CURSOR_FACTORY = new AppStateCursor.Factory();

  static final AppStateIdGetter __ID_GETTER = new AppStateIdGetter();

  // Must be created before the properties, which refer to it.
  public static final AppState_ __INSTANCE = new AppState_();

  /**
   * Arguments are ordinal, property id, Java type, name, a key flag and the database name. The
   * true flag makes id the key, which __ID_PROPERTY and AppStateIdGetter also point at.
   */
  public static final Property<AppState> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * The Map is stored as a String; the last two arguments name the converter that does the
   * translation and the Java-side type it produces.
   */
  public static final Property<AppState> lastSyncDates = new Property<>(__INSTANCE, 1, 2, String.class, "lastSyncDates", false, "lastSyncDates", SyncDatesConverter.class, Map.class);

  /**
   * Ordinals run 0 to 6 and property ids 1 to 7 in declaration order; AppStateCursor reads these
   * ids for its put slots.
   */
  public static final Property<AppState> lastCompleteSyncDate = new Property<>(__INSTANCE, 2, 3, Date.class, "lastCompleteSyncDate");

  public static final Property<AppState> nextAvailableId = new Property<>(__INSTANCE, 3, 4, int.class, "nextAvailableId");

  public static final Property<AppState> signedIn = new Property<>(__INSTANCE, 4, 5, boolean.class, "signedIn");

  public static final Property<AppState> stateStarted = new Property<>(__INSTANCE, 5, 6, boolean.class, "stateStarted");

  /**
   * Same pattern as lastSyncDates: an AppVersion object is kept as a String through
   * AppVersionConverter.
   */
  public static final Property<AppState> appVersion = new Property<>(__INSTANCE, 6, 7, String.class, "appVersion", false, "appVersion", AppVersionConverter.class, AppVersion.class);

  /**
   * Order matches the ordinals above; getAllProperties returns this same array instance, not a
   * copy.
   */
  @SuppressWarnings("unchecked")
  public static final Property<AppState>[] __ALL_PROPERTIES = new Property[]{
      id,
      lastSyncDates,
      lastCompleteSyncDate,
      nextAvailableId,
      signedIn,
      stateStarted,
      appVersion
  };

  public static final Property<AppState> __ID_PROPERTY = id;

  @Override
  public Class<AppState> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<AppState>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<AppState> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public IdGetter<AppState> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<AppState> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Used by getIdGetter and AppStateCursor.getId; it reads the entity's id field, which is the key
   * property.
   */
  static final class AppStateIdGetter implements IdGetter<AppState> {
    @Override
    public long getId(AppState object) {
      return object.getId();
    }
  }
}
