/*
 * Describes the Subarea entity to ObjectBox: its names, its model id, one Property per field,
 * which property is the key, how to read the key, and the factory that builds SubareaCursor. The
 * store reads all of this through the EntityInfo getters, which return the static fields
 * unchanged. SubareaCursor depends on this class twice: it copies each Property's id into its own
 * constants, and it reads keys through __ID_GETTER.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Subarea_ implements EntityInfo<Subarea> {
    /**
     * Declared before the properties because static fields are set in text order. If it were moved
     * below them, each Property would be built with a null entity.
     */
    public static final Subarea_ __INSTANCE = new Subarea_();

    /**
     * The arguments are the entity, the ordinal position, the property id, the Java type and the
     * name. Here each id is one more than its ordinal, so description at position 1 carries id 2.
     */
    public static final io.objectbox.Property<Subarea> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");
    public static final io.objectbox.Property<Subarea> description = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");
    public static final io.objectbox.Property<Subarea> areaId = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "areaId");
    public static final io.objectbox.Property<Subarea> updatedAt = new io.objectbox.Property<>(__INSTANCE, 3, 4, java.util.Date.class, "updatedAt");
    public static final io.objectbox.Property<Subarea> createdAt = new io.objectbox.Property<>(__INSTANCE, 4, 5, java.util.Date.class, "createdAt");
    public static final io.objectbox.Property<Subarea> active = new io.objectbox.Property<>(__INSTANCE, 5, 6, boolean.class, "active");
    public static final io.objectbox.Property<Subarea> dirty = new io.objectbox.Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");
    public static final io.objectbox.Property<Subarea> pendingDestroy = new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");
    public static final io.objectbox.Property<Subarea> syncError = new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");
    public static final io.objectbox.Property<Subarea> discard = new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "discard");
    /**
     * The extra true flag marks _id as the key property. This is the value SubareaCursor.put
     * passes to the store and then writes back. The plain int id field above is a separate,
     * ordinary property.
     */
    public static final io.objectbox.Property<Subarea> _id = new io.objectbox.Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * Listed in ordinal order, so each property's index in this array equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Subarea>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            description,
            areaId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public static final io.objectbox.Property<Subarea> __ID_PROPERTY = _id;

    public static final String __DB_NAME = "Subarea";

    public final static String __ENTITY_NAME = "Subarea";

    /**
     * Model-wide number for this entity. Subproject_ uses 1, so the numbers are not positions in
     * any list shown here.
     */
    public final static int __ENTITY_ID = 21;

    public final static Class<Subarea> __ENTITY_CLASS = Subarea.class;

    public final static CursorFactory<Subarea> __CURSOR_FACTORY = new SubareaCursor.Factory();

    final static SubareaIdGetter __ID_GETTER = new SubareaIdGetter();

    @Override
    public final Class<Subarea> getEntityClass() {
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
    public final CursorFactory<Subarea> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final io.objectbox.Property<Subarea>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public final io.objectbox.Property<Subarea> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final IdGetter<Subarea> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the key from get_id rather than from the id field, so it returns the same value that
     * put assigned and wrote back.
     */
    static final class SubareaIdGetter implements IdGetter<Subarea> {
        @Override
        public long getId(Subarea object) {
            return object.get_id();
        }
    }
}
