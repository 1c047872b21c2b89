/*
 * Describes the VariableType entity to the ObjectBox store: its names, its entity id, ten stored
 * properties with ordinal, property id and Java type, which property is the key, and how to build
 * a cursor and read an object's key. Every static field is built once when the class loads, and
 * the EntityInfo getters only hand those same objects back, so queries and the cursor share one
 * set of Property instances. The key is the long `_id`, not the int `id` property: both
 * __ID_PROPERTY and the id getter go through `_id`.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class VariableType_ implements EntityInfo<VariableType> {

    public static final String __DB_NAME = "VariableType";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "VariableType";

    public static final Class<VariableType> __ENTITY_CLASS = VariableType.class;

    public static final CursorFactory<VariableType> __CURSOR_FACTORY = new VariableTypeCursor.Factory();

    /**
     * One shared key reader, left package-visible so other classes in this package can reuse the
     * same instance.
     */
    @Internal
    static final VariableTypeIdGetter __ID_GETTER = new VariableTypeIdGetter();

    /**
     * Must be declared before the Property fields, because static fields initialise in source
     * order and each Property below takes this instance, which would still be null if this line
     * came later.
     */
    public final static VariableType_ __INSTANCE = new VariableType_();

    /**
     * The arguments are the owning entity info, the ordinal (position in __ALL_PROPERTIES), the
     * property id used when writing, the Java type and the name; ordinal 0 pairs with property id
     * 1, and every later property keeps id = ordinal + 1.
     */
    public final static Property<VariableType> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<VariableType> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<VariableType> updatedAt = new Property<>(__INSTANCE, 2, 3, Date.class, "updatedAt");

    public final static Property<VariableType> createdAt = new Property<>(__INSTANCE, 3, 4, Date.class, "createdAt");

    public final static Property<VariableType> active = new Property<>(__INSTANCE, 4, 5, boolean.class, "active");

    public final static Property<VariableType> dirty = new Property<>(__INSTANCE, 5, 6, boolean.class, "dirty");

    public final static Property<VariableType> pendingDestroy = new Property<>(__INSTANCE, 6, 7, boolean.class, "pendingDestroy");

    public final static Property<VariableType> syncError = new Property<>(__INSTANCE, 7, 8, boolean.class, "syncError");

    public final static Property<VariableType> discard = new Property<>(__INSTANCE, 8, 9, boolean.class, "discard");

    /**
     * The extra `true` marks this as the key property, with database name "_id"; no other property
     * here carries that flag.
     */
    public final static Property<VariableType> _id = new Property<>(__INSTANCE, 9, 10, long.class, "_id", true, "_id");

    /**
     * Each entry's index must equal its ordinal, so index 9 is `_id`; getAllProperties returns
     * this same array to every caller.
     */
    public final static Property<VariableType>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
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
     * Same object as `_id`, so either reference gives the key property.
     */
    public final static Property<VariableType> __ID_PROPERTY = _id;

    @Override
    public Class<VariableType> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<VariableType>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VariableType> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VariableType> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VariableType> getCursorFactory() {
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
    static final class VariableTypeIdGetter implements IdGetter<VariableType> {
        @Override
        public long getId(VariableType object) {
            // Reads the key through get_id(), which matches __ID_PROPERTY.
            return object.get_id();
        }
    }

}
