/*
 * Describes the Subproject entity to ObjectBox: its names, its model id, one Property per field,
 * the key property, a key getter and the factory that builds SubprojectCursor. The store reads
 * these through the EntityInfo getters. SubprojectCursor copies each Property's id into its own
 * constants and reads keys through __ID_GETTER. Unlike Subarea_, the property ids here do not
 * track the ordinals, so position and id must be kept apart when editing.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Subproject_ implements EntityInfo<Subproject> {
    /**
     * Must stay above the properties, because statics are set in text order and each Property
     * receives this instance when it is built.
     */
    public static final Subproject_ __INSTANCE = new Subproject_();

    /**
     * The arguments are the entity, the ordinal, the property id, the Java type and the name. The
     * ordinal gives the field's position; the id is what the cursor sends to the store.
     */
    public static final io.objectbox.Property<Subproject> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");
    public static final io.objectbox.Property<Subproject> description = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");
    public static final io.objectbox.Property<Subproject> projectId = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "projectId");
    /**
     * The boxed Integer type lets these two properties hold null, and SubprojectCursor skips
     * writing them when they do.
     */
    public static final io.objectbox.Property<Subproject> scopeDetailId = new io.objectbox.Property<>(__INSTANCE, 3, 4, Integer.class, "scopeDetailId");
    public static final io.objectbox.Property<Subproject> omrScope = new io.objectbox.Property<>(__INSTANCE, 4, 5, Integer.class, "omrScope");
    public static final io.objectbox.Property<Subproject> progressType = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "progressType");
    public static final io.objectbox.Property<Subproject> updatedAt = new io.objectbox.Property<>(__INSTANCE, 6, 7, java.util.Date.class, "updatedAt");
    public static final io.objectbox.Property<Subproject> createdAt = new io.objectbox.Property<>(__INSTANCE, 7, 8, java.util.Date.class, "createdAt");
    /**
     * The ids break from the ordinals here: scopeSchedule sits at position 8 but has id 16, and
     * active at position 10 has id 9. The cursor sends the ids, not the positions.
     */
    public static final io.objectbox.Property<Subproject> scopeSchedule = new io.objectbox.Property<>(__INSTANCE, 8, 16, String.class, "scopeSchedule");
    public static final io.objectbox.Property<Subproject> progressSchedule = new io.objectbox.Property<>(__INSTANCE, 9, 17, String.class, "progressSchedule");
    public static final io.objectbox.Property<Subproject> active = new io.objectbox.Property<>(__INSTANCE, 10, 9, boolean.class, "active");
    public static final io.objectbox.Property<Subproject> dirty = new io.objectbox.Property<>(__INSTANCE, 11, 10, boolean.class, "dirty");
    public static final io.objectbox.Property<Subproject> pendingDestroy = new io.objectbox.Property<>(__INSTANCE, 12, 11, boolean.class, "pendingDestroy");
    public static final io.objectbox.Property<Subproject> syncError = new io.objectbox.Property<>(__INSTANCE, 13, 12, boolean.class, "syncError");
    public static final io.objectbox.Property<Subproject> discard = new io.objectbox.Property<>(__INSTANCE, 14, 13, boolean.class, "discard");
    /**
     * The true flag marks _id as the key property, at ordinal 15 with id 14. The int id field is
     * an ordinary value.
     */
    public static final io.objectbox.Property<Subproject> _id = new io.objectbox.Property<>(__INSTANCE, 15, 14, long.class, "_id", true, "_id");

    /**
     * Ordered by ordinal, so array index 8 holds scopeSchedule even though its id is 16.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Subproject>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            description,
            projectId,
            scopeDetailId,
            omrScope,
            progressType,
            updatedAt,
            createdAt,
            scopeSchedule,
            progressSchedule,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public static final io.objectbox.Property<Subproject> __ID_PROPERTY = _id;

    public static final String __DB_NAME = "Subproject";

    public final static String __ENTITY_NAME = "Subproject";

    /**
     * Model-wide number for this entity. Subarea_ uses 21, so these numbers are not array
     * positions.
     */
    public final static int __ENTITY_ID = 1;

    public final static Class<Subproject> __ENTITY_CLASS = Subproject.class;

    public final static CursorFactory<Subproject> __CURSOR_FACTORY = new SubprojectCursor.Factory();

    final static SubprojectIdGetter __ID_GETTER = new SubprojectIdGetter();

    @Override
    public final Class<Subproject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public final String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public final int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public final String getDbName() {
        return __DB_NAME;
    }

    @Override
    public final CursorFactory<Subproject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final io.objectbox.Property<Subproject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public final io.objectbox.Property<Subproject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final IdGetter<Subproject> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns get_id, the same key that SubprojectCursor.put assigns and writes back, not the int
     * id field.
     */
    static final class SubprojectIdGetter implements IdGetter<Subproject> {
        @Override
        public long getId(Subproject object) {
            return object.get_id();
        }
    }
}
