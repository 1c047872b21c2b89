/*
 * Describes the Asset entity to ObjectBox: its name, numeric entity ID, 26 properties with their
 * Java types, which property is the key, and how to read that key and build cursors. Each Property
 * pairs a 0-based ordinal with a 1-based property ID, and AssetCursor copies those IDs to label
 * the values it writes, so the two classes must change together. Static fields initialize in text
 * order, and the shared instance has to exist before the properties that reference it. The
 * interface methods only return these static values, so every caller gets the same objects.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Properties for entity "Asset". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Asset_ implements EntityInfo<Asset> {
    @SuppressWarnings("unused")
    public static final String __DB_NAME = "Asset";

    /**
     * Returned by getEntityId to identify this entity within the store's model, alongside the DB
     * name.
     */
    @SuppressWarnings("unused")
    public static final int __ENTITY_ID = 4;

    @SuppressWarnings("unused")
    public static final String __ENTITY_NAME = "Asset";

    @SuppressWarnings("unused")
    public static final Class<Asset> __ENTITY_CLASS = Asset.class;

    /**
     * The one cursor factory for Asset; creating it before __INSTANCE works because the factory
     * reads no other static field.
     */
    @SuppressWarnings("unused")
    public static final CursorFactory<Asset> __CURSOR_FACTORY = new AssetCursor.Factory();

    /**
     * Shared getter that reads the long _id key; AssetCursor.getId delegates to it.
     */
    static final AssetIdGetter __ID_GETTER = new AssetIdGetter();

    /**
     * Must stay above the Property fields: Java runs static initializers top to bottom, so moving
     * it down would hand each Property a null entity reference.
     */
    public final static Asset_ __INSTANCE = new Asset_();

    /**
     * Arguments are the entity info, the 0-based ordinal, the 1-based property ID, the Java type
     * and the name; id has ordinal 0 and ID 1 and is a plain int value, not the store key.
     */
    public static final io.objectbox.Property<Asset> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final io.objectbox.Property<Asset> description = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");

    public static final io.objectbox.Property<Asset> tag = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "tag");

    /**
     * Boxed types such as Integer and Double allow null, and AssetCursor writes such values only
     * when present.
     */
    public static final io.objectbox.Property<Asset> areaId = new io.objectbox.Property<>(__INSTANCE, 3, 4, Integer.class, "areaId");

    public static final io.objectbox.Property<Asset> subareaId = new io.objectbox.Property<>(__INSTANCE, 4, 5, Integer.class, "subareaId");

    public static final io.objectbox.Property<Asset> projectId = new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, "projectId");

    public static final io.objectbox.Property<Asset> latitude = new io.objectbox.Property<>(__INSTANCE, 6, 7, Double.class, "latitude");

    public static final io.objectbox.Property<Asset> longitude = new io.objectbox.Property<>(__INSTANCE, 7, 8, Double.class, "longitude");

    public static final io.objectbox.Property<Asset> assetId = new io.objectbox.Property<>(__INSTANCE, 8, 9, Integer.class, "assetId");

    public static final io.objectbox.Property<Asset> m2 = new io.objectbox.Property<>(__INSTANCE, 9, 10, Float.class, "m2");

    public static final io.objectbox.Property<Asset> formulaM2Id = new io.objectbox.Property<>(__INSTANCE, 10, 11, Integer.class, "formulaM2Id");

    public static final io.objectbox.Property<Asset> formulaM2Data = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "formulaM2Data");

    public static final io.objectbox.Property<Asset> m3 = new io.objectbox.Property<>(__INSTANCE, 12, 13, Float.class, "m3");

    public static final io.objectbox.Property<Asset> formulaM3Id = new io.objectbox.Property<>(__INSTANCE, 13, 14, Integer.class, "formulaM3Id");

    public static final io.objectbox.Property<Asset> formulaM3Data = new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "formulaM3Data");

    public static final io.objectbox.Property<Asset> weight = new io.objectbox.Property<>(__INSTANCE, 15, 16, Float.class, "weight");

    public static final io.objectbox.Property<Asset> formulaWeightId = new io.objectbox.Property<>(__INSTANCE, 16, 17, Integer.class, "formulaWeightId");

    public static final io.objectbox.Property<Asset> formulaWeightData = new io.objectbox.Property<>(__INSTANCE, 17, 18, String.class, "formulaWeightData");

    /**
     * AssetCursor stores Date properties as epoch milliseconds.
     */
    public static final io.objectbox.Property<Asset> updatedAt = new io.objectbox.Property<>(__INSTANCE, 18, 19, Date.class, "updatedAt");

    public static final io.objectbox.Property<Asset> createdAt = new io.objectbox.Property<>(__INSTANCE, 19, 20, Date.class, "createdAt");

    /**
     * Primitive booleans are always written, as 1 or 0.
     */
    public static final io.objectbox.Property<Asset> active = new io.objectbox.Property<>(__INSTANCE, 20, 21, boolean.class, "active");

    public static final io.objectbox.Property<Asset> dirty = new io.objectbox.Property<>(__INSTANCE, 21, 22, boolean.class, "dirty");

    public static final io.objectbox.Property<Asset> pendingDestroy = new io.objectbox.Property<>(__INSTANCE, 22, 23, boolean.class, "pendingDestroy");

    public static final io.objectbox.Property<Asset> syncError = new io.objectbox.Property<>(__INSTANCE, 23, 24, boolean.class, "syncError");

    public static final io.objectbox.Property<Asset> discard = new io.objectbox.Property<>(__INSTANCE, 24, 25, boolean.class, "discard");

    /**
     * The two extra arguments flag _id as the ID property and give its DB name; this long is the
     * key the cursor passes on each put, distinct from the int id above.
     */
    public static final io.objectbox.Property<Asset> _id = new io.objectbox.Property<>(__INSTANCE, 25, 26, long.class, "_id", true, "_id");

    /**
     * Listed in ordinal order from 0 to 25, so each array index equals its property's ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Asset>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            description,
            tag,
            areaId,
            subareaId,
            projectId,
            latitude,
            longitude,
            assetId,
            m2,
            formulaM2Id,
            formulaM2Data,
            m3,
            formulaM3Id,
            formulaM3Data,
            weight,
            formulaWeightId,
            formulaWeightData,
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
     * getIdProperty returns this alias, which makes _id the key rather than id.
     */
    public static final io.objectbox.Property<Asset> __ID_PROPERTY = _id;

    @Override
    public Class<Asset> getEntityClass() {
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
    public Property<Asset>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Asset> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Asset> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Asset> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the key straight from get_id(), so cursors identify objects by the long _id.
     */
    static final class AssetIdGetter implements io.objectbox.internal.IdGetter<Asset> {
        @Override
        public long getId(Asset object) {
            return object.get_id();
        }
    }

}
