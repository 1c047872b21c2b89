/*
 * Describes the Discipline entity to ObjectBox: eleven Property fields, the entity name and id, an
 * id getter that reads _id, and the cursor factory from DisciplineCursor.Factory. DisciplineCursor
 * copies each Property's id into a static int when it loads and uses it to tag the values it
 * writes. Static fields initialise in source order, so __INSTANCE exists before the properties
 * that refer to it. The static block then builds __ALL_PROPERTIES and sets __ID_PROPERTY only
 * after every property is created.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Discipline". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Discipline_ implements EntityInfo<Discipline> {

    public static final io.objectbox.Property<Discipline>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<Discipline> __ID_PROPERTY;
    public static final Discipline_ __INSTANCE = new Discipline_();

    /**
     * The first number is the index in __ALL_PROPERTIES and the second is the property id, which
     * here is one higher for every field; for example, _id is at index 10 with id 11. This int id
     * is an ordinary field, separate from the _id key.
     */
    public static final io.objectbox.Property<Discipline> id =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final io.objectbox.Property<Discipline> description =
        new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "description");

    public static final io.objectbox.Property<Discipline> color =
        new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "color");

    public static final io.objectbox.Property<Discipline> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 3, 4, Date.class, "updatedAt");

    public static final io.objectbox.Property<Discipline> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 4, 5, Date.class, "createdAt");

    public static final io.objectbox.Property<Discipline> active =
        new io.objectbox.Property<>(__INSTANCE, 5, 6, boolean.class, "active");

    public static final io.objectbox.Property<Discipline> dirty =
        new io.objectbox.Property<>(__INSTANCE, 6, 7, boolean.class, "dirty");

    public static final io.objectbox.Property<Discipline> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "pendingDestroy");

    public static final io.objectbox.Property<Discipline> syncError =
        new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "syncError");

    public static final io.objectbox.Property<Discipline> discard =
        new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "discard");

    /**
     * The true marks this as the id property; both DisciplineIdGetter and __ID_PROPERTY point at
     * the _id field.
     */
    public static final io.objectbox.Property<Discipline> _id =
        new io.objectbox.Property<>(__INSTANCE, 10, 11, long.class, "_id", true, "_id");

    /**
     * Each getter returns a static constant, so repeated calls give back the same objects.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<Discipline> getEntityClass() {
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
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<Discipline>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Discipline> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<Discipline> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Discipline> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Used by DisciplineCursor.getId through __ID_GETTER, so both sides read the key from _id.
     */
    static final class DisciplineIdGetter implements IdGetter<Discipline> {
        @Override
        public long getId(Discipline entity) {
            return entity.get_id();
        }
    }

    public static final CursorFactory<Discipline> __CURSOR_FACTORY =
        new DisciplineCursor.Factory();

    static final DisciplineIdGetter __ID_GETTER = new DisciplineIdGetter();

    public static final String __ENTITY_NAME = "Discipline";

    public static final int __ENTITY_ID = 14;

    public static final String __DB_NAME = "Discipline";

    public static final Class<Discipline> __ENTITY_CLASS = Discipline.class;

    static {
        //noinspection unchecked
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                description,
                color,
                updatedAt,
                createdAt,
                active,
                dirty,
                pendingDestroy,
                syncError,
                discard,
                _id
        };
        // Set after the array is built so that both describe the same _id Property.
        __ID_PROPERTY = _id;

    }
}
