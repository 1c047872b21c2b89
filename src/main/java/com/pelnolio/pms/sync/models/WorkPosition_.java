/*
 * Describes the WorkPosition entity to ObjectBox: its names, its entity id, thirteen properties
 * with ordinal, property id and Java type, the key property, and the objects that build cursors
 * and read keys. WorkPositionCursor takes its property ids from the Property fields here, and the
 * EntityInfo getters simply return these static values. The long `_id` is the key, while the int
 * `id` and the nullable Integer superiorId are ordinary properties.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class WorkPosition_ implements EntityInfo<WorkPosition> {

    public static final String __DB_NAME = "WorkPosition";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "WorkPosition";

    public static final Class<WorkPosition> __ENTITY_CLASS = WorkPosition.class;

    /**
     * Supplies WorkPositionCursor instances; creating the Factory does not yet load the cursor's
     * static ids, which read the properties below.
     */
    public static final CursorFactory<WorkPosition> __CURSOR_FACTORY = new WorkPositionCursor.Factory();

    /**
     * Shared with WorkPositionCursor, which uses it as its ID_GETTER.
     */
    @Internal
    static final WorkPositionIdGetter __ID_GETTER = new WorkPositionIdGetter();

    /**
     * Must stay above the Property fields, since static fields initialise in source order and each
     * Property takes this instance.
     */
    public final static WorkPosition_ __INSTANCE = new WorkPosition_();

    /**
     * The arguments are the entity info, ordinal, property id, Java type and name; ordinals 0 to
     * 12 follow __ALL_PROPERTIES and each property id is ordinal + 1, so superiorId is ordinal 4
     * with property id 5.
     */
    public final static Property<WorkPosition> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<WorkPosition> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<WorkPosition> operational = new Property<>(__INSTANCE, 2, 3, boolean.class, "operational");

    public final static Property<WorkPosition> productionCalculate = new Property<>(__INSTANCE, 3, 4, boolean.class, "productionCalculate");

    /**
     * Declared Integer so it can be null; the cursor then passes property id 0 and skips the
     * value.
     */
    public final static Property<WorkPosition> superiorId = new Property<>(__INSTANCE, 4, 5, Integer.class, "superiorId");

    public final static Property<WorkPosition> updatedAt = new Property<>(__INSTANCE, 5, 6, Date.class, "updatedAt");

    public final static Property<WorkPosition> createdAt = new Property<>(__INSTANCE, 6, 7, Date.class, "createdAt");

    public final static Property<WorkPosition> active = new Property<>(__INSTANCE, 7, 8, boolean.class, "active");

    public final static Property<WorkPosition> dirty = new Property<>(__INSTANCE, 8, 9, boolean.class, "dirty");

    public final static Property<WorkPosition> pendingDestroy = new Property<>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");

    public final static Property<WorkPosition> syncError = new Property<>(__INSTANCE, 10, 11, boolean.class, "syncError");

    public final static Property<WorkPosition> discard = new Property<>(__INSTANCE, 11, 12, boolean.class, "discard");

    /**
     * The `true` flags this as the key, with database name "_id"; no other property here carries
     * that flag.
     */
    public final static Property<WorkPosition> _id = new Property<>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");

    /**
     * Each entry's index must equal its ordinal; getAllProperties returns this same array to every
     * caller.
     */
    public final static Property<WorkPosition>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            operational,
            productionCalculate,
            superiorId,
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
     * The key property reported to the store; WorkPositionIdGetter reads the same field.
     */
    public final static Property<WorkPosition> __ID_PROPERTY = _id;

    @Override
    public Class<WorkPosition> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<WorkPosition>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WorkPosition> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WorkPosition> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WorkPosition> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class WorkPositionIdGetter implements IdGetter<WorkPosition> {
        @Override
        public long getId(WorkPosition object) {
            // Returns get_id(), the same field that WorkPositionCursor.put updates through set_id.
            return object.get_id();
        }
    }

}
