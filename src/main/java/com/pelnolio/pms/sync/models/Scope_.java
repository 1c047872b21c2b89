/*
 * Describes the Scope entity to ObjectBox: its stored name, entity id, Java class, the cursor
 * factory that writes it, and one Property per persisted field, which query builders use to name
 * fields. The static fields build on each other in declaration order. __INSTANCE must exist before
 * the Property fields that receive it, and __ALL_PROPERTIES and __ID_PROPERTY then reuse those
 * fields. The EntityInfo getters only hand back these constants, and ScopeIdGetter reads the key
 * from get_id().
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Scope". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Scope_ implements EntityInfo<Scope> {

    /**
     * Name of the entity in the store; it is the same text as __ENTITY_NAME, so getDbName and
     * getEntityName return equal strings.
     */
    public final static String __DB_NAME = "Scope";

    /**
     * Returned by getEntityId as this entity's identifier in the ObjectBox model.
     */
    public final static int __ENTITY_ID = 37;

    public final static String __ENTITY_NAME = "Scope";

    public final static Class<Scope> __ENTITY_CLASS = com.pelnolio.pms.sync.models.Scope.class;

    /**
     * ObjectBox gets this through getCursorFactory whenever a transaction needs a cursor for
     * Scope.
     */
    public final static CursorFactory<Scope> __CURSOR_FACTORY = new com.pelnolio.pms.sync.models.ScopeCursor.Factory();

    /**
     * Package-private, so other classes in this package can share this getter instead of creating
     * their own.
     */
    static final ScopeIdGetter __ID_GETTER = new ScopeIdGetter();

    /**
     * Must stay declared above the Property fields, because static fields initialise in text
     * order. Each Property constructor receives this instance, which would still be null if it
     * were declared later.
     */
    public final static Scope_ __INSTANCE = new Scope_();

// region Properties

    public final static io.objectbox.Property<Scope> id =
        new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Each Property takes the entity, its ordinal (its position in __ALL_PROPERTIES), its property
     * id, the Java type and the field name. Ordinals run 0 to 28 in declaration order while ids do
     * not: number is ordinal 1 but id 24. Cursors such as ServicePackageCursor read that second
     * number through .id to tag values.
     */
    public final static io.objectbox.Property<Scope> number =
        new io.objectbox.Property<>(__INSTANCE, 1, 24, Integer.class, "number");

    /**
     * Boxed types such as Integer and Double let the field hold null, unlike the primitive int
     * used for id.
     */
    public final static io.objectbox.Property<Scope> requestId =
        new io.objectbox.Property<>(__INSTANCE, 2, 3, Integer.class, "requestId");

    public final static io.objectbox.Property<Scope> quantity =
        new io.objectbox.Property<>(__INSTANCE, 3, 4, Double.class, "quantity");

    public final static io.objectbox.Property<Scope> normHours =
        new io.objectbox.Property<>(__INSTANCE, 4, 5, Double.class, "normHours");

    public final static io.objectbox.Property<Scope> teamTargetHours =
        new io.objectbox.Property<>(__INSTANCE, 5, 6, Double.class, "teamTargetHours");

    public final static io.objectbox.Property<Scope> budgetTargetHours =
        new io.objectbox.Property<>(__INSTANCE, 6, 7, Double.class, "budgetTargetHours");

    public final static io.objectbox.Property<Scope> eavTemplateId =
        new io.objectbox.Property<>(__INSTANCE, 7, 8, Integer.class, "eavTemplateId");

    public final static io.objectbox.Property<Scope> crews =
        new io.objectbox.Property<>(__INSTANCE, 8, 27, Integer.class, "crews");

    public final static io.objectbox.Property<Scope> crewSize =
        new io.objectbox.Property<>(__INSTANCE, 9, 28, Integer.class, "crewSize");

    public final static io.objectbox.Property<Scope> workingHours =
        new io.objectbox.Property<>(__INSTANCE, 10, 29, Double.class, "workingHours");

    /**
     * Dates are kept as epoch milliseconds, as the put methods of the cursors below show by
     * calling getTime().
     */
    public final static io.objectbox.Property<Scope> updatedAt =
        new io.objectbox.Property<>(__INSTANCE, 11, 9, Date.class, "updatedAt");

    public final static io.objectbox.Property<Scope> updatedAtValue =
        new io.objectbox.Property<>(__INSTANCE, 12, 30, Long.class, "updatedAtValue");

    public final static io.objectbox.Property<Scope> createdAt =
        new io.objectbox.Property<>(__INSTANCE, 13, 10, Date.class, "createdAt");

    /**
     * Boolean flags are stored as 1 or 0, the way the cursors below write them.
     */
    public final static io.objectbox.Property<Scope> active =
        new io.objectbox.Property<>(__INSTANCE, 14, 11, boolean.class, "active");

    public final static io.objectbox.Property<Scope> dirty =
        new io.objectbox.Property<>(__INSTANCE, 15, 12, boolean.class, "dirty");

    public final static io.objectbox.Property<Scope> pendingDestroy =
        new io.objectbox.Property<>(__INSTANCE, 16, 13, boolean.class, "pendingDestroy");

    public final static io.objectbox.Property<Scope> syncError =
        new io.objectbox.Property<>(__INSTANCE, 17, 14, boolean.class, "syncError");

    public final static io.objectbox.Property<Scope> copied =
        new io.objectbox.Property<>(__INSTANCE, 18, 26, boolean.class, "copied");

    public final static io.objectbox.Property<Scope> discard =
        new io.objectbox.Property<>(__INSTANCE, 19, 15, boolean.class, "discard");

    public final static io.objectbox.Property<Scope> duplicatedFromId =
        new io.objectbox.Property<>(__INSTANCE, 20, 17, Integer.class, "duplicatedFromId");

    public final static io.objectbox.Property<Scope> uuid =
        new io.objectbox.Property<>(__INSTANCE, 21, 18, String.class, "uuid");

    /**
     * Stored as a String column, with FlexibleColumnsConverter turning the entity's Map into that
     * String and back. The false argument marks this as not the id property, and the two trailing
     * arguments name the converter and the Java-side type.
     */
    public final static io.objectbox.Property<Scope> flexibleColumns =
        new io.objectbox.Property<>(__INSTANCE, 22, 19, String.class, "flexibleColumns", false, "flexibleColumns", com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter.class, java.util.Map.class);

    public final static io.objectbox.Property<Scope> flexibleComments =
        new io.objectbox.Property<>(__INSTANCE, 23, 20, String.class, "flexibleComments", false, "flexibleComments", com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter.class, java.util.Map.class);

    /**
     * Same conversion scheme as the flexible fields, but AttachmentConverter maps a List rather
     * than a Map.
     */
    public final static io.objectbox.Property<Scope> attachments =
        new io.objectbox.Property<>(__INSTANCE, 24, 32, String.class, "attachments", false, "attachments", com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter.class, java.util.List.class);

    public final static io.objectbox.Property<Scope> isCommentable =
        new io.objectbox.Property<>(__INSTANCE, 25, 21, boolean.class, "isCommentable");

    public final static io.objectbox.Property<Scope> editable =
        new io.objectbox.Property<>(__INSTANCE, 26, 22, boolean.class, "editable");

    public final static io.objectbox.Property<Scope> draft =
        new io.objectbox.Property<>(__INSTANCE, 27, 34, boolean.class, "draft");

    /**
     * The true flag marks _id as the key property. It holds the last ordinal and is what
     * __ID_PROPERTY and ScopeIdGetter refer to, separate from the int id field at ordinal 0.
     */
    public final static io.objectbox.Property<Scope> _id =
        new io.objectbox.Property<>(__INSTANCE, 28, 23, long.class, "_id", true, "_id");
// endregion

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Scope>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        number,
        requestId,
        quantity,
        normHours,
        teamTargetHours,
        budgetTargetHours,
        eavTemplateId,
        crews,
        crewSize,
        workingHours,
        updatedAt,
        updatedAtValue,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        copied,
        discard,
        duplicatedFromId,
        uuid,
        flexibleColumns,
        flexibleComments,
        attachments,
        isCommentable,
        editable,
        draft,
        _id
    };

    /**
     * Points at _id, so getIdProperty and key-based queries use the long key rather than the int
     * id field.
     */
    public final static io.objectbox.Property<Scope> __ID_PROPERTY = _id;

    @Override
    public Class<Scope> getEntityClass() {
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

    /**
     * Returns the shared array itself, not a copy, so a caller that writes into it changes it for
     * every other user.
     */
    @Override
    public io.objectbox.Property<Scope>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Scope> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Scope> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Scope> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key ObjectBox uses for Scope from get_id(), matching the property flagged as id
     * above.
     */
    static final class ScopeIdGetter implements IdGetter<Scope> {
        @Override
        public long getId(Scope object) {
            return object.get_id();
        }
    }

}
