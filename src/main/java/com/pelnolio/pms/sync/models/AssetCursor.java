/*
 * Writes Asset objects into the ObjectBox store by splitting each object's 25 non-key values
 * across four native collect calls, then storing the returned key back on the object. The static
 * property IDs are copied from Asset_, whose shared instance is also passed to the base Cursor, so
 * both classes must agree on that numbering. The nested factory is what Asset_ hands out for
 * building a cursor for a given transaction, and getId reads the key through the getter defined in
 * Asset_.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor used by {@link Asset_}.
 */
public final class AssetCursor extends Cursor<Asset> {
    @SuppressWarnings("unused")
    private static final Asset_.AssetIdGetter ID_GETTER = Asset_.__ID_GETTER;

    /**
     * Each constant is the 1-based property ID taken from Asset_, for example description is 2 and
     * discard is 25, and the collect calls below use these to label every value they send.
     */
    private static final int __ID_id = Asset_.id.id;
    private static final int __ID_description = Asset_.description.id;
    private static final int __ID_tag = Asset_.tag.id;
    private static final int __ID_areaId = Asset_.areaId.id;
    private static final int __ID_subareaId = Asset_.subareaId.id;
    private static final int __ID_projectId = Asset_.projectId.id;
    private static final int __ID_latitude = Asset_.latitude.id;
    private static final int __ID_longitude = Asset_.longitude.id;
    private static final int __ID_assetId = Asset_.assetId.id;
    private static final int __ID_m2 = Asset_.m2.id;
    private static final int __ID_formulaM2Id = Asset_.formulaM2Id.id;
    private static final int __ID_formulaM2Data = Asset_.formulaM2Data.id;
    private static final int __ID_m3 = Asset_.m3.id;
    private static final int __ID_formulaM3Id = Asset_.formulaM3Id.id;
    private static final int __ID_formulaM3Data = Asset_.formulaM3Data.id;
    private static final int __ID_weight = Asset_.weight.id;
    private static final int __ID_formulaWeightId = Asset_.formulaWeightId.id;
    private static final int __ID_formulaWeightData = Asset_.formulaWeightData.id;
    private static final int __ID_updatedAt = Asset_.updatedAt.id;
    private static final int __ID_createdAt = Asset_.createdAt.id;
    private static final int __ID_active = Asset_.active.id;
    private static final int __ID_dirty = Asset_.dirty.id;
    private static final int __ID_pendingDestroy = Asset_.pendingDestroy.id;
    private static final int __ID_syncError = Asset_.syncError.id;
    private static final int __ID_discard = Asset_.discard.id;

    /**
     * Binds the native cursor handle to Asset_.__INSTANCE so the base class receives this entity's
     * metadata.
     */
    public AssetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Asset_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to the getter in Asset_, which reads the long _id key rather than the int id
     * property.
     */
    @Override
    public final long getId(Asset entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Asset entity) {
        // A property ID of 0 tells the native collector to skip that slot, so each nullable value
        // is sent under its real ID only when non-null; for example a null description gives __id2
        // = 0 and nothing is written for it.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String tag = entity.getTag();
        int __id3 = tag != null ? __ID_tag : 0;
        String formulaM2Data = entity.getFormulaM2Data();
        int __id11 = formulaM2Data != null ? __ID_formulaM2Data : 0;
        String formulaM3Data = entity.getFormulaM3Data();
        int __id14 = formulaM3Data != null ? __ID_formulaM3Data : 0;

        // The first call opens the put with PUT_FLAG_FIRST and carries four strings in its
        // all-string signature; no key is given yet.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, description, __id3, tag, __id11, formulaM2Data,
                __id14, formulaM3Data);

        String formulaWeightData = entity.getFormulaWeightData();
        int __id17 = formulaWeightData != null ? __ID_formulaWeightData : 0;

        // Dates travel in long slots as epoch milliseconds from getTime(), and the ternaries avoid
        // calling getTime() on null, so an absent date is sent as ID 0 with value 0.
        Date updatedAt = entity.getUpdatedAt();
        int __id18 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id19 = createdAt != null ? __ID_createdAt : 0;
        Integer areaId = entity.getAreaId();
        int __id4 = areaId != null ? __ID_areaId : 0;
        Integer subareaId = entity.getSubareaId();
        int __id5 = subareaId != null ? __ID_subareaId : 0;
        Float m2 = entity.getM2();
        int __id10 = m2 != null ? __ID_m2 : 0;
        Double latitude = entity.getLatitude();
        int __id7 = latitude != null ? __ID_latitude : 0;

        // Second batch, flagged 0 as a middle step: the last string, three longs (both dates and
        // the int id widened), three ints (areaId, subareaId and the always-present projectId),
        // one float and one double; the byte-array slot and two string slots stay unused.
        collect313311(cursor, 0, 0, __id17, formulaWeightData, 0, null, 0, null, 0, null, __id18, __id18 != 0 ? updatedAt.getTime() : 0, __id19, __id19 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id4, __id4 != 0 ? areaId : 0, __id5, __id5 != 0 ? subareaId : 0, __ID_projectId, entity.getProjectId(), __id10, __id10 != 0 ? m2 : 0, __id7, __id7 != 0 ? latitude : 0);

        // These Integer IDs go into the third batch: assetId and two formula IDs fill its three
        // long slots, leaving the three int slots for formulaWeightId and the two flags.
        Integer assetId = entity.getAssetId();
        int __id9 = assetId != null ? __ID_assetId : 0;
        Integer formulaM2Id = entity.getFormulaM2Id();
        int __id12 = formulaM2Id != null ? __ID_formulaM2Id : 0;
        Integer formulaM3Id = entity.getFormulaM3Id();
        int __id13 = formulaM3Id != null ? __ID_formulaM3Id : 0;
        Integer formulaWeightId = entity.getFormulaWeightId();
        int __id16 = formulaWeightId != null ? __ID_formulaWeightId : 0;
        Float m3 = entity.getM3();
        int __id15 = m3 != null ? __ID_m3 : 0;
        Double longitude = entity.getLongitude();
        int __id8 = longitude != null ? __ID_longitude : 0;

        // Booleans are sent as 1 or 0 and always under their real IDs, so unlike the nullable
        // fields they are stored even when false.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id9, __id9 != 0 ? assetId : 0, __id12, __id12 != 0 ? formulaM2Id : 0, __id13, __id13 != 0 ? formulaM3Id : 0, __id16, __id16 != 0 ? formulaWeightId : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __id15, __id15 != 0 ? m3 : 0, __id8, __id8 != 0 ? longitude : 0);

        Float weight = entity.getWeight();
        int __idWeight = weight != null ? __ID_weight : 0;

        // Only this last call passes the current _id as key together with PUT_FLAG_COMPLETE, which
        // finishes the put and returns the key the store used, including a newly assigned one;
        // weight rides in the float slot.
        long __assetId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0, __idWeight, __idWeight != 0 ? weight : 0, 0, 0);

        // Writing the key back keeps object and store in step, so a later put of the same object
        // updates that row instead of adding another.
        entity.set_id(__assetId);
        return __assetId;
    }

    /**
     * {@link io.objectbox.internal.CursorFactory} for this type.
     */
    static final class Factory implements CursorFactory<Asset> {
        /**
         * Wraps the native cursor handle supplied for a transaction; Asset_ holds the single
         * instance of this factory.
         */
        @Override
        public Cursor<Asset> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AssetCursor(tx, cursor, boxStore);
        }
    }
}
