/*
 * Describes the LookupFieldsValue entity to the store: its name and entity ID, and its eleven
 * properties with ordinal, model ID and Java type. It also names the _id key, gives the way to
 * read a key from an object and supplies the cursor factory. LookupFieldsValueCursor takes its
 * property IDs and ID getter from here. The values list is declared as a String column with
 * LookupFieldConverter as its converter.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LookupFieldConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "LookupFieldsValue". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LookupFieldsValue_ implements EntityInfo<LookupFieldsValue> {

    public static final String __DB_NAME = "LookupFieldsValue";

    public static final int __ENTITY_ID = 42;

    public static final String __ENTITY_NAME = "LookupFieldsValue";

    public static final Class<LookupFieldsValue> __ENTITY_CLASS = LookupFieldsValue.class;

    public static final CursorFactory<LookupFieldsValue> __CURSOR_FACTORY = new LookupFieldsValueCursor.Factory();

    static final LookupFieldsValueIdGetter __ID_GETTER = new LookupFieldsValueIdGetter();

    /**
     * Must stay above the Property fields. They pass __INSTANCE to their constructors, and static
     * fields initialize in declaration order, so moving this line below them would hand them null.
     */
    public static final LookupFieldsValue_ __INSTANCE = new LookupFieldsValue_();

    /**
     * Model IDs skip 3 among the ordinary properties because _id holds it. For example,
     * eavColumnId is ordinal 0 with ID 1, values is ordinal 1 with ID 2, and id is ordinal 2 with
     * ID 4.
     */
    public final static Property<LookupFieldsValue> eavColumnId = new Property<>(__INSTANCE, 0, 1, int.class, "eavColumnId");
    /**
     * Column type String with custom type List. LookupFieldConverter is named as the converter
     * between the two, and it is the same converter the cursor applies in put.
     */
    public final static Property<LookupFieldsValue> values = new Property<>(__INSTANCE, 1, 2, String.class, "values", false, "values", LookupFieldConverter.class, List.class);
    public final static Property<LookupFieldsValue> id = new Property<>(__INSTANCE, 2, 4, int.class, "id");
    public final static Property<LookupFieldsValue> updatedAt = new Property<>(__INSTANCE, 3, 5, Date.class, "updatedAt");
    public final static Property<LookupFieldsValue> createdAt = new Property<>(__INSTANCE, 4, 6, Date.class, "createdAt");
    public final static Property<LookupFieldsValue> active = new Property<>(__INSTANCE, 5, 7, boolean.class, "active");
    public final static Property<LookupFieldsValue> dirty = new Property<>(__INSTANCE, 6, 8, boolean.class, "dirty");
    public final static Property<LookupFieldsValue> pendingDestroy = new Property<>(__INSTANCE, 7, 9, boolean.class, "pendingDestroy");
    public final static Property<LookupFieldsValue> syncError = new Property<>(__INSTANCE, 8, 10, boolean.class, "syncError");
    public final static Property<LookupFieldsValue> discard = new Property<>(__INSTANCE, 9, 11, boolean.class, "discard");
    /**
     * Last by ordinal (10) yet model ID 3. It is flagged true as the key, a long that the store
     * assigns.
     */
    public final static Property<LookupFieldsValue> _id = new Property<>(__INSTANCE, 10, 3, long.class, "_id", true, "_id");

    /**
     * The array is kept in ordinal order, so index n holds the property whose ordinal is n.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LookupFieldsValue>[] __ALL_PROPERTIES = new Property[]{
            eavColumnId,
            values,
            id,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<LookupFieldsValue> __ID_PROPERTY = _id;

    @Override
    public Class<LookupFieldsValue> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<LookupFieldsValue>[] getAllProperties() {
        // Returns the shared static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LookupFieldsValue> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LookupFieldsValue> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LookupFieldsValue> getCursorFactory() {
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

    static final class LookupFieldsValueIdGetter implements IdGetter<LookupFieldsValue> {
        @Override
        public long getId(LookupFieldsValue object) {
            // The key comes from _id, the field LookupFieldsValueCursor sets after each put.
            return object.get_id();
        }
    }

}
