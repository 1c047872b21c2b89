/*
 * Describes the ProgressHistory entity to ObjectBox: its names, entity id, column properties, id
 * getter and cursor factory. Each Property carries this entity info, an ordinal, a property id, a
 * Java type and a name. ProgressHistoryCursor reads the property ids to address columns when it
 * writes a row. The EntityInfo methods hand the same static values back to the store, so
 * __INSTANCE, __ALL_PROPERTIES, __ID_PROPERTY, __ID_GETTER and __CURSOR_FACTORY together form one
 * description that has to stay consistent.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LocalDateConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

import org.threeten.bp.LocalDate;

/**
 * Properties for entity "ProgressHistory". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ProgressHistory_ implements EntityInfo<ProgressHistory> {

    public static final String __DB_NAME = "ProgressHistory";

    /**
     * Entity id in the store's model. getEntityId returns the same literal 34, so both must change
     * together.
     */
    public static final int __ENTITY_ID = 34;

    public static final String __ENTITY_NAME = "ProgressHistory";

    public static final Class<ProgressHistory> __ENTITY_CLASS = ProgressHistory.class;

    /**
     * Lets the store create a ProgressHistoryCursor for each native cursor it opens on this
     * entity.
     */
    public static final CursorFactory<ProgressHistory> __CURSOR_FACTORY = new ProgressHistoryCursor.Factory();

    /**
     * Shared by getIdGetter and by ProgressHistoryCursor.getId. It reads _id, not the id property.
     */
    static final ProgressHistoryIdGetter __ID_GETTER = new ProgressHistoryIdGetter();

    /**
     * Passed as the first argument of every Property below and to the Cursor superclass by
     * ProgressHistoryCursor.
     */
    public static final ProgressHistory_ __INSTANCE = new ProgressHistory_();

    /**
     * Arguments are ordinal, property id, Java type and name. Ordinals run 0 to 24 in declaration
     * order, while the ids are not contiguous; for example, dailyProgress has ordinal 5 and id 7.
     */
    public static final Property<ProgressHistory> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    public static final Property<ProgressHistory> progressId = new Property<>(__INSTANCE, 1, 2, int.class, "progressId");
    /**
     * Stored as a long column but exposed as LocalDate. LocalDateConverter maps between the two,
     * matching the convertToDatabaseValue call in the cursor.
     */
    public static final Property<ProgressHistory> date = new Property<>(__INSTANCE, 2, 3, long.class, "date", false, "date", LocalDateConverter.class, LocalDate.class);
    public static final Property<ProgressHistory> dailyQuantity = new Property<>(__INSTANCE, 3, 4, Double.class, "dailyQuantity");
    public static final Property<ProgressHistory> accumulatedQuantity = new Property<>(__INSTANCE, 4, 5, Double.class, "accumulatedQuantity");
    public static final Property<ProgressHistory> dailyProgress = new Property<>(__INSTANCE, 5, 7, Double.class, "dailyProgress");
    public static final Property<ProgressHistory> accumulatedProgress = new Property<>(__INSTANCE, 6, 9, Double.class, "accumulatedProgress");
    public static final Property<ProgressHistory> dailyHours = new Property<>(__INSTANCE, 7, 11, Double.class, "dailyHours");
    public static final Property<ProgressHistory> accumulatedHours = new Property<>(__INSTANCE, 8, 12, Double.class, "accumulatedHours");
    public static final Property<ProgressHistory> comment = new Property<>(__INSTANCE, 9, 14, String.class, "comment");
    /**
     * crews, crewSize and workingHours use primitive types here, and the cursor writes them
     * without a null check.
     */
    public static final Property<ProgressHistory> crews = new Property<>(__INSTANCE, 10, 31, int.class, "crews");
    public static final Property<ProgressHistory> crewSize = new Property<>(__INSTANCE, 11, 32, int.class, "crewSize");
    public static final Property<ProgressHistory> workingHours = new Property<>(__INSTANCE, 12, 33, double.class, "workingHours");
    public static final Property<ProgressHistory> updatedAt = new Property<>(__INSTANCE, 13, 16, Date.class, "updatedAt");
    public static final Property<ProgressHistory> createdAt = new Property<>(__INSTANCE, 14, 17, Date.class, "createdAt");
    public static final Property<ProgressHistory> active = new Property<>(__INSTANCE, 15, 18, boolean.class, "active");
    public static final Property<ProgressHistory> dirty = new Property<>(__INSTANCE, 16, 19, boolean.class, "dirty");
    public static final Property<ProgressHistory> copied = new Property<>(__INSTANCE, 17, 30, boolean.class, "copied");
    public static final Property<ProgressHistory> pendingDestroy = new Property<>(__INSTANCE, 18, 20, boolean.class, "pendingDestroy");
    public static final Property<ProgressHistory> syncError = new Property<>(__INSTANCE, 19, 21, boolean.class, "syncError");
    public static final Property<ProgressHistory> discard = new Property<>(__INSTANCE, 20, 22, boolean.class, "discard");
    public static final Property<ProgressHistory> draft = new Property<>(__INSTANCE, 21, 28, boolean.class, "draft");
    public static final Property<ProgressHistory> uuid = new Property<>(__INSTANCE, 22, 34, String.class, "uuid");
    public static final Property<ProgressHistory> parentId = new Property<>(__INSTANCE, 23, 37, int.class, "parentId");
    /**
     * The key property: the true flag marks it as the id, and it holds the value the cursor passes
     * as key with PUT_FLAG_COMPLETE.
     */
    public static final Property<ProgressHistory> _id = new Property<>(__INSTANCE, 24, 27, long.class, "_id", true, "_id");

    /**
     * Listed in ordinal order, so a property's ordinal is its index here; for example, comment has
     * ordinal 9 and is element 9.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ProgressHistory>[] __ALL_PROPERTIES = new Property[]{
            id,
            progressId,
            date,
            dailyQuantity,
            accumulatedQuantity,
            dailyProgress,
            accumulatedProgress,
            dailyHours,
            accumulatedHours,
            comment,
            crews,
            crewSize,
            workingHours,
            updatedAt,
            createdAt,
            active,
            dirty,
            copied,
            pendingDestroy,
            syncError,
            discard,
            draft,
            uuid,
            parentId,
            _id
    };

    /**
     * The same object as _id, returned by getIdProperty.
     */
    public static final Property<ProgressHistory> __ID_PROPERTY = _id;

    @Override
    public Class<ProgressHistory> getEntityClass() {
        return ProgressHistory.class;
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID.
        return 34;
    }

    @Override
    public String getEntityName() {
        return "ProgressHistory";
    }

    @Override
    public Property<ProgressHistory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProgressHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ProgressHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProgressHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same string as __DB_NAME and __ENTITY_NAME, so the database name and the entity name
        // coincide.
        return "ProgressHistory";
    }

    /**
     * Reads the key of a ProgressHistory through get_id, which ProgressHistoryCursor.put sets
     * after each write.
     */
    static final class ProgressHistoryIdGetter implements IdGetter<ProgressHistory> {
        @Override
        public long getId(ProgressHistory object) {
            return object.get_id();
        }
    }

}
