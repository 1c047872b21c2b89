/*
 * Describes the EavTemplate entity to ObjectBox: its name, entity id, the typed Property handles
 * used for writes and queries, and which property is the key. All state is static and built once
 * when the class loads; the one instance, __INSTANCE, is handed to every Property as its owner.
 * The EntityInfo getters just return those static fields, so the store can find the cursor
 * factory, the id getter and the full property list from one object. The nested id getter reads
 * the long key that the store assigns.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EavTemplate_ implements EntityInfo<EavTemplate> {

    public static final String __DB_NAME = "EavTemplate";

    public static final int __ENTITY_ID = 23;

    public static final String __ENTITY_NAME = "EavTemplate";

    public static final Class<EavTemplate> __ENTITY_CLASS = EavTemplate.class;

    /**
     * Returned by getCursorFactory so the store can build an EavTemplate cursor for each
     * transaction.
     */
    public static final CursorFactory<EavTemplate> __CURSOR_FACTORY = new EavTemplateCursor.Factory();

    static final EavTemplateIdGetter __ID_GETTER = new EavTemplateIdGetter();

    /**
     * Must stay above the Property fields. Java runs static initializers in source order, so if
     * this moved below them, every property would get null as its owning entity.
     */
    public static final EavTemplate_ __INSTANCE = new EavTemplate_();

    /**
     * In each Property the second argument is the ordinal (its index in __ALL_PROPERTIES) and the
     * third is the property id the store writes under. This int id field is a separate value from
     * the long _id key declared below.
     */
    public static final Property<EavTemplate> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<EavTemplate> title = new Property<>(__INSTANCE, 1, 2, String.class, "title");

    public static final Property<EavTemplate> templateType = new Property<>(__INSTANCE, 2, 3, String.class, "templateType");

    public static final Property<EavTemplate> parentTemplateId = new Property<>(__INSTANCE, 3, 4, Integer.class, "parentTemplateId");

    /**
     * Ordinals run 0 to 15 without gaps, but property ids do not follow them: this property and
     * visibleOnMobile sit at ordinals 4 and 5 yet carry ids 16 and 17. When fields are reordered,
     * each id has to stay with its property.
     */
    public static final Property<EavTemplate> datasheetCategoryId = new Property<>(__INSTANCE, 4, 16, Integer.class, "datasheetCategoryId");

    public static final Property<EavTemplate> visibleOnMobile = new Property<>(__INSTANCE, 5, 17, boolean.class, "visibleOnMobile");

    public static final Property<EavTemplate> disciplineId = new Property<>(__INSTANCE, 6, 5, Integer.class, "disciplineId");

    public static final Property<EavTemplate> position = new Property<>(__INSTANCE, 7, 6, float.class, "position");

    public static final Property<EavTemplate> updatedAt = new Property<>(__INSTANCE, 8, 7, Date.class, "updatedAt");

    public static final Property<EavTemplate> createdAt = new Property<>(__INSTANCE, 9, 8, Date.class, "createdAt");

    public static final Property<EavTemplate> active = new Property<>(__INSTANCE, 10, 9, boolean.class, "active");

    public static final Property<EavTemplate> dirty = new Property<>(__INSTANCE, 11, 10, boolean.class, "dirty");

    public static final Property<EavTemplate> pendingDestroy = new Property<>(__INSTANCE, 12, 11, boolean.class, "pendingDestroy");

    public static final Property<EavTemplate> syncError = new Property<>(__INSTANCE, 13, 12, boolean.class, "syncError");

    public static final Property<EavTemplate> discard = new Property<>(__INSTANCE, 14, 13, boolean.class, "discard");

    /**
     * The extra true marks _id as the entity's id property, and the last argument gives its
     * database name. It is a long, unlike the int id field above.
     */
    public static final Property<EavTemplate> _id = new Property<>(__INSTANCE, 15, 14, long.class, "_id", true, "_id");

    /**
     * Listed in ordinal order, so entry n is the property built with ordinal n. For example, entry
     * 15 is _id.
     */
    public static final Property<EavTemplate>[] __ALL_PROPERTIES = new Property[]{
            id,
            title,
            templateType,
            parentTemplateId,
            datasheetCategoryId,
            visibleOnMobile,
            disciplineId,
            position,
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
     * Has to come after _id in the source, or static initialization would store null here.
     */
    public static final Property<EavTemplate> __ID_PROPERTY = _id;

    @Override
    public Class<EavTemplate> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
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
    public Property<EavTemplate>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EavTemplate> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EavTemplate> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EavTemplate> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the long store key through get_id(), not the int id field, which matches
     * __ID_PROPERTY.
     */
    static final class EavTemplateIdGetter implements IdGetter<EavTemplate> {

        @Override
        public long getId(EavTemplate object) {
            return object.get_id();
        }
    }

}
