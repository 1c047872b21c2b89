/*
 * Describes the ProgressServiceHistory entity to the ObjectBox store: its names, its entity id 38,
 * one Property per stored field, which property is the object ID, how to read that ID from an
 * instance, and which factory builds its cursors. Each Property has a position in __ALL_PROPERTIES
 * and a separate property id, so the two numbers differ; for example, accumulatedProgress sits at
 * position 6 but has id 38. Two fields go through converters. date is kept as a long through
 * LocalDateConverter and read back as a LocalDate. dropFormulaVariables is kept as a String
 * through MapConverter and read back as a Map. The EntityInfo getters only return these static
 * constants.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.MapConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.Map;

import org.threeten.bp.LocalDate;

public final class ProgressServiceHistory_ implements EntityInfo<ProgressServiceHistory> {

    public static final String __DB_NAME = "ProgressServiceHistory";

    public static final int __ENTITY_ID = 38;

    public static final String __ENTITY_NAME = "ProgressServiceHistory";

    public static final Class<ProgressServiceHistory> __ENTITY_CLASS = ProgressServiceHistory.class;

    /**
     * getCursorFactory returns this, so every cursor the store opens for this entity is built by
     * ProgressServiceHistoryCursor.Factory.
     */
    public static final CursorFactory<ProgressServiceHistory> __CURSOR_FACTORY = new ProgressServiceHistoryCursor.Factory();

    static final ProgressServiceHistoryIdGetter __ID_GETTER = new ProgressServiceHistoryIdGetter();

    /**
     * The shared instance must be created before the Property fields below. Static fields
     * initialise in textual order, and each Property takes __INSTANCE as its owner, so if this
     * line moved lower they would receive null.
     */
    public final static ProgressServiceHistory_ __INSTANCE = new ProgressServiceHistory_();

    /**
     * The arguments are owner, position, property id, stored type and name. This int id is a plain
     * field, separate from the long _id that identifies the object in the store.
     */
    public final static Property<ProgressServiceHistory> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<ProgressServiceHistory> progressServiceId = new Property<>(__INSTANCE, 1, 2, int.class, "progressServiceId");

    /**
     * A raw Property is used because the stored type (long) and the field type (LocalDate) differ.
     * The extra arguments give the non-ID flag, the database name, the converter and the custom
     * type.
     */
    public final static Property<ProgressServiceHistory> date = new Property(__INSTANCE, 2, 3, long.class, "date", false, "date", LocalDateConverter.class, LocalDate.class);

    /**
     * The boxed Double lets these daily and accumulated figures be null, unlike workingHours,
     * which is a primitive double and always holds a number.
     */
    public final static Property<ProgressServiceHistory> dailyQuantity = new Property<>(__INSTANCE, 3, 4, Double.class, "dailyQuantity");

    public final static Property<ProgressServiceHistory> dailyProgress = new Property<>(__INSTANCE, 4, 7, Double.class, "dailyProgress");

    public final static Property<ProgressServiceHistory> dailyHours = new Property<>(__INSTANCE, 5, 11, Double.class, "dailyHours");

    public final static Property<ProgressServiceHistory> accumulatedProgress = new Property<>(__INSTANCE, 6, 38, Double.class, "accumulatedProgress");

    public final static Property<ProgressServiceHistory> accumulatedQuantity = new Property<>(__INSTANCE, 7, 39, Double.class, "accumulatedQuantity");

    public final static Property<ProgressServiceHistory> accumulatedHours = new Property<>(__INSTANCE, 8, 40, Double.class, "accumulatedHours");

    public final static Property<ProgressServiceHistory> comment = new Property<>(__INSTANCE, 9, 14, String.class, "comment");

    public final static Property<ProgressServiceHistory> crews = new Property<>(__INSTANCE, 10, 31, int.class, "crews");

    public final static Property<ProgressServiceHistory> crewSize = new Property<>(__INSTANCE, 11, 32, int.class, "crewSize");

    public final static Property<ProgressServiceHistory> workingHours = new Property<>(__INSTANCE, 12, 33, double.class, "workingHours");

    public final static Property<ProgressServiceHistory> dropFormulaId = new Property<>(__INSTANCE, 13, 45, Integer.class, "dropFormulaId");

    /**
     * The whole Map of variables is stored as a single String column, and MapConverter converts it
     * in both directions.
     */
    public final static Property<ProgressServiceHistory> dropFormulaVariables = new Property(__INSTANCE, 14, 46, String.class, "dropFormulaVariables", false, "dropFormulaVariables", MapConverter.class, Map.class);

    public final static Property<ProgressServiceHistory> updatedAt = new Property<>(__INSTANCE, 15, 16, Date.class, "updatedAt");

    public final static Property<ProgressServiceHistory> createdAt = new Property<>(__INSTANCE, 16, 17, Date.class, "createdAt");

    public final static Property<ProgressServiceHistory> pendingDestroy = new Property<>(__INSTANCE, 17, 18, boolean.class, "pendingDestroy");

    public final static Property<ProgressServiceHistory> syncError = new Property<>(__INSTANCE, 18, 19, boolean.class, "syncError");

    public final static Property<ProgressServiceHistory> discard = new Property<>(__INSTANCE, 19, 20, boolean.class, "discard");

    public final static Property<ProgressServiceHistory> active = new Property<>(__INSTANCE, 20, 21, boolean.class, "active");

    public final static Property<ProgressServiceHistory> dirty = new Property<>(__INSTANCE, 21, 22, boolean.class, "dirty");

    public final static Property<ProgressServiceHistory> copied = new Property<>(__INSTANCE, 22, 30, boolean.class, "copied");

    public final static Property<ProgressServiceHistory> draft = new Property<>(__INSTANCE, 23, 28, boolean.class, "draft");

    public final static Property<ProgressServiceHistory> uuid = new Property<>(__INSTANCE, 24, 41, String.class, "uuid");

    public final static Property<ProgressServiceHistory> parentId = new Property<>(__INSTANCE, 25, 47, int.class, "parentId");

    /**
     * The true flag marks _id as the ID property. It is the value the IdGetter reads and the one
     * exposed as __ID_PROPERTY.
     */
    public final static Property<ProgressServiceHistory> _id = new Property<>(__INSTANCE, 26, 27, long.class, "_id", true, "_id");

    /**
     * This array is declared after every Property it lists, so it holds initialised references.
     * Its entries follow the positions 0 to 26 given as each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ProgressServiceHistory>[] __ALL_PROPERTIES = new Property[] {
        id,
        progressServiceId,
        date,
        dailyQuantity,
        dailyProgress,
        dailyHours,
        accumulatedProgress,
        accumulatedQuantity,
        accumulatedHours,
        comment,
        crews,
        crewSize,
        workingHours,
        dropFormulaId,
        dropFormulaVariables,
        updatedAt,
        createdAt,
        pendingDestroy,
        syncError,
        discard,
        active,
        dirty,
        copied,
        draft,
        uuid,
        parentId,
        _id
    };

    public final static Property<ProgressServiceHistory> __ID_PROPERTY = _id;

    @Override
    public Class<ProgressServiceHistory> getEntityClass() {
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
    public Property<ProgressServiceHistory>[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so any change to its entries is seen
        // by every caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProgressServiceHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ProgressServiceHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProgressServiceHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the object ID from _id. An object whose _id is still 0 has not been stored yet.
     */
    static final class ProgressServiceHistoryIdGetter implements IdGetter<ProgressServiceHistory> {
        @Override
        public long getId(ProgressServiceHistory object) {
            return object.get_id();
        }
    }
}
