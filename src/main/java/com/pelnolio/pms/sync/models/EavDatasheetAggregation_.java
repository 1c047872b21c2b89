/*
 * Describes the EavDatasheetAggregation entity to the ObjectBox store: its database name, numeric
 * entity id, cursor factory, key getter and twelve Property descriptors. Every getter below
 * returns one of these static fields, so the store reaches all of this metadata through the single
 * __INSTANCE object.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavDatasheetAggregation_ implements EntityInfo<EavDatasheetAggregation> {

    public final static String __DB_NAME = "EavDatasheetAggregation";

    public final static int __ENTITY_ID = 54;

    public final static String __ENTITY_NAME = "EavDatasheetAggregation";

    public final static Class<EavDatasheetAggregation> __ENTITY_CLASS = EavDatasheetAggregation.class;

    public final static CursorFactory<EavDatasheetAggregation> __CURSOR_FACTORY = new EavDatasheetAggregationCursor.Factory();

    static final EavDatasheetAggregationIdGetter __ID_GETTER = new EavDatasheetAggregationIdGetter();

    /**
     * __INSTANCE must stay above the Property fields because static fields initialise in textual
     * order; declared later, it would still be null when each Property constructor receives it as
     * the owning entity.
     */
    public final static EavDatasheetAggregation_ __INSTANCE = new EavDatasheetAggregation_();

    /**
     * The second argument is the ordinal and the third the property id used by the store; for
     * every field here the id is the ordinal plus one, e.g. id is ordinal 0 with property id 1,
     * and eavColumnId is ordinal 3 with property id 4.
     */
    public final static Property<EavDatasheetAggregation> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<EavDatasheetAggregation> eavAggregationFunctionId = new Property<>(__INSTANCE, 1, 2, int.class, "eavAggregationFunctionId");

    public final static Property<EavDatasheetAggregation> datasheetTemplateId = new Property<>(__INSTANCE, 2, 3, int.class, "datasheetTemplateId");

    public final static Property<EavDatasheetAggregation> eavColumnId = new Property<>(__INSTANCE, 3, 4, int.class, "eavColumnId");

    public final static Property<EavDatasheetAggregation> updatedAt = new Property<>(__INSTANCE, 4, 5, Date.class, "updatedAt");

    public final static Property<EavDatasheetAggregation> createdAt = new Property<>(__INSTANCE, 5, 6, Date.class, "createdAt");

    public final static Property<EavDatasheetAggregation> active = new Property<>(__INSTANCE, 6, 7, boolean.class, "active");

    public final static Property<EavDatasheetAggregation> dirty = new Property<>(__INSTANCE, 7, 8, boolean.class, "dirty");

    public final static Property<EavDatasheetAggregation> pendingDestroy = new Property<>(__INSTANCE, 8, 9, boolean.class, "pendingDestroy");

    public final static Property<EavDatasheetAggregation> syncError = new Property<>(__INSTANCE, 9, 10, boolean.class, "syncError");

    public final static Property<EavDatasheetAggregation> discard = new Property<>(__INSTANCE, 10, 11, boolean.class, "discard");

    /**
     * _id is the only property built with the id flag true and a database name, which makes it the
     * record key; the int id above is an ordinary column.
     */
    public final static Property<EavDatasheetAggregation> _id = new Property<>(__INSTANCE, 11, 12, long.class, "_id", true, "_id");

    /**
     * The array order follows the ordinals passed above, so index 0 holds id and index 11 holds
     * _id; getAllProperties() hands this array out as is.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EavDatasheetAggregation>[] __ALL_PROPERTIES = new Property[]{
            id,
            eavAggregationFunctionId,
            datasheetTemplateId,
            eavColumnId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<EavDatasheetAggregation> __ID_PROPERTY = _id;

    @Override
    public Class<EavDatasheetAggregation> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<EavDatasheetAggregation>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EavDatasheetAggregation> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EavDatasheetAggregation> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EavDatasheetAggregation> getCursorFactory() {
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

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Keys come from get_id(), the long _id, not from the int id property.
     */
    static final class EavDatasheetAggregationIdGetter implements IdGetter<EavDatasheetAggregation> {
        @Override
        public long getId(EavDatasheetAggregation object) {
            return object.get_id();
        }
    }
}
