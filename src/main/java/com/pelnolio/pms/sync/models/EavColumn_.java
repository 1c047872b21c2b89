/*
 * Describes the stored layout of EavColumn to ObjectBox through static metadata, one Property for
 * each of its 27 fields. EavColumnCursor reads property ids from here and shares this class's id
 * getter. Queries use these Property objects to name fields. The boxed types (Boolean, Integer)
 * mark fields that may be null. The cursor treats those specially and stores nothing for a null
 * value, while the primitive fields are always written.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "EavColumn". Can be used for QueryBuilder and for referencing DB names.
 */
public final class EavColumn_ implements EntityInfo<EavColumn> {

    public static final String __ENTITY_NAME = "EavColumn";

    public static final String __DB_NAME = "EavColumn";

    /**
     * ObjectBox's numeric identifier for this entity, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 3;

    public static final Class<EavColumn> __ENTITY_CLASS = EavColumn.class;

    /**
     * Creating this factory loads EavColumnCursor, whose static fields in turn read property ids
     * from this class. Those reads happen after class loading begins, so the cycle resolves.
     */
    public static final CursorFactory<EavColumn> __CURSOR_FACTORY = new EavColumnCursor.Factory();

    /**
     * Package-private and shared: EavColumnCursor keeps a reference to this same instance.
     */
    static final EavColumnIdGetter __ID_GETTER = new EavColumnIdGetter();

    /**
     * Declared before every Property so that each constructor below receives a non-null entity
     * info when static initialization runs in order.
     */
    public final static EavColumn_ __INSTANCE = new EavColumn_();

    /**
     * Arguments are the entity info, a zero-based ordinal, a one-based property id, the Java type
     * and the name. Every property here has an id equal to its ordinal plus 1.
     */
    public final static Property<EavColumn> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * The only float property. EavColumnCursor sends it in the single float slot of a
     * collect313311 call.
     */
    public final static Property<EavColumn> position = new Property<>(__INSTANCE, 1, 2, float.class, "position");

    /**
     * A boxed Boolean, so null is kept apart from false. The cursor writes nothing for null and 0
     * or 1 otherwise.
     */
    public final static Property<EavColumn> commentAllowed = new Property<>(__INSTANCE, 2, 3, Boolean.class, "commentAllowed");

    public final static Property<EavColumn> information = new Property<>(__INSTANCE, 3, 4, String.class, "information");

    public final static Property<EavColumn> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");

    public final static Property<EavColumn> description = new Property<>(__INSTANCE, 5, 6, String.class, "description");

    public final static Property<EavColumn> required = new Property<>(__INSTANCE, 6, 7, Boolean.class, "required");

    public final static Property<EavColumn> unique = new Property<>(__INSTANCE, 7, 8, Boolean.class, "unique");

    public final static Property<EavColumn> defaultValue = new Property<>(__INSTANCE, 8, 9, String.class, "defaultValue");

    /**
     * A boxed Integer, so the link may be unset. The cursor skips the slot when it is null, the
     * same as for eavSectionId, eavTemplateId, matrixId and formulaId.
     */
    public final static Property<EavColumn> columnTypeId = new Property<>(__INSTANCE, 9, 10, Integer.class, "columnTypeId");

    public final static Property<EavColumn> tag = new Property<>(__INSTANCE, 10, 11, String.class, "tag");

    public final static Property<EavColumn> metadata = new Property<>(__INSTANCE, 11, 12, String.class, "metadata");

    public final static Property<EavColumn> eavSectionId = new Property<>(__INSTANCE, 12, 13, Integer.class, "eavSectionId");

    public final static Property<EavColumn> eavTemplateId = new Property<>(__INSTANCE, 13, 14, Integer.class, "eavTemplateId");

    public final static Property<EavColumn> visibleOnMobile = new Property<>(__INSTANCE, 14, 15, Boolean.class, "visibleOnMobile");

    public final static Property<EavColumn> matrixId = new Property<>(__INSTANCE, 15, 16, Integer.class, "matrixId");

    public final static Property<EavColumn> formulaId = new Property<>(__INSTANCE, 16, 17, Integer.class, "formulaId");

    public final static Property<EavColumn> previewOnMobile = new Property<>(__INSTANCE, 17, 18, Boolean.class, "previewOnMobile");

    public final static Property<EavColumn> numberOfDigits = new Property<>(__INSTANCE, 18, 19, int.class, "numberOfDigits");

    /**
     * Dates are passed to the store as long epoch milliseconds, and null dates are skipped.
     */
    public final static Property<EavColumn> updatedAt = new Property<>(__INSTANCE, 19, 20, Date.class, "updatedAt");

    public final static Property<EavColumn> createdAt = new Property<>(__INSTANCE, 20, 21, Date.class, "createdAt");

    public final static Property<EavColumn> active = new Property<>(__INSTANCE, 21, 22, boolean.class, "active");

    public final static Property<EavColumn> dirty = new Property<>(__INSTANCE, 22, 23, boolean.class, "dirty");

    public final static Property<EavColumn> pendingDestroy = new Property<>(__INSTANCE, 23, 24, boolean.class, "pendingDestroy");

    public final static Property<EavColumn> syncError = new Property<>(__INSTANCE, 24, 25, boolean.class, "syncError");

    public final static Property<EavColumn> discard = new Property<>(__INSTANCE, 25, 26, boolean.class, "discard");

    /**
     * The ObjectBox key, a long marked as the id and stored under the name _id. It is separate
     * from the int property named id.
     */
    public final static Property<EavColumn> _id = new Property<>(__INSTANCE, 26, 27, long.class, "_id", true, "_id");

    /**
     * The order must follow the ordinals 0 to 26, so the entry at index i is the property whose
     * ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EavColumn>[] __ALL_PROPERTIES = new Property[]{
            id,
            position,
            commentAllowed,
            information,
            title,
            description,
            required,
            unique,
            defaultValue,
            columnTypeId,
            tag,
            metadata,
            eavSectionId,
            eavTemplateId,
            visibleOnMobile,
            matrixId,
            formulaId,
            previewOnMobile,
            numberOfDigits,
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
     * The same object as _id, returned by getIdProperty.
     */
    public final static Property<EavColumn> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<EavColumn> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<EavColumn>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EavColumn> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EavColumn> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EavColumn> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns get_id, the ObjectBox key, which is 0 before the first put assigns one.
     */
    static final class EavColumnIdGetter implements IdGetter<EavColumn> {
        @Override
        public long getId(EavColumn object) {
            return object.get_id();
        }
    }
}
