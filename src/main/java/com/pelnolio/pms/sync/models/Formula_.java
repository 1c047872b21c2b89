/*
 * Describes the Formula entity to the ObjectBox store. It has static Property constants for
 * queries, plus EntityInfo getters that return the entity class, its names, all properties, the id
 * property, a cursor factory and an id getter. It follows the same layout and ordinal and id rules
 * as the other descriptors in this package. One property, formulaFields, differs: the entity holds
 * it as a List, and a converter turns that List into a stored String.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "Formula". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Formula_ implements EntityInfo<Formula> {

    /**
     * Must stay above the Property constants, which pass it to their constructors during static
     * initialization.
     */
    public static final Formula_ __INSTANCE = new Formula_();

    public static final Property<Formula> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<Formula> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public static final Property<Formula> eavTemplateId = new Property<>(__INSTANCE, 2, 3, Integer.class, "eavTemplateId");

    public static final Property<Formula> equation = new Property<>(__INSTANCE, 3, 4, String.class, "equation");

    public static final Property<Formula> comments = new Property<>(__INSTANCE, 4, 5, String.class, "comments");

    public static final Property<Formula> subprojectId = new Property<>(__INSTANCE, 5, 6, Integer.class, "subprojectId");

    public static final Property<Formula> disciplineId = new Property<>(__INSTANCE, 6, 7, Integer.class, "disciplineId");

    public static final Property<Formula> category = new Property<>(__INSTANCE, 7, 8, String.class, "category");

    /**
     * Ordinal 8 maps to model id 20, while the next field maps to 19. The ids need not follow
     * declaration order, but each must match the model.
     */
    public static final Property<Formula> eavColumnId = new Property<>(__INSTANCE, 8, 20, Integer.class, "eavColumnId");

    public static final Property<Formula> eavColumnField = new Property<>(__INSTANCE, 9, 19, String.class, "eavColumnField");

    /**
     * The last two arguments name FormulaFieldConverter and the entity-side type List. The store
     * keeps a String (the declared type), and the converter translates between the two forms on
     * read and write.
     */
    public static final Property<Formula> formulaFields = new Property<>(__INSTANCE, 10, 9, String.class, "formulaFields", false, "formulaFields", com.pelnolio.pms.sync.storage.objectbox.converters.FormulaFieldConverter.class, List.class);

    public static final Property<Formula> updatedAt = new Property<>(__INSTANCE, 11, 10, Date.class, "updatedAt");

    public static final Property<Formula> createdAt = new Property<>(__INSTANCE, 12, 11, Date.class, "createdAt");

    public static final Property<Formula> active = new Property<>(__INSTANCE, 13, 12, boolean.class, "active");

    public static final Property<Formula> dirty = new Property<>(__INSTANCE, 14, 13, boolean.class, "dirty");

    public static final Property<Formula> pendingDestroy = new Property<>(__INSTANCE, 15, 14, boolean.class, "pendingDestroy");

    public static final Property<Formula> syncError = new Property<>(__INSTANCE, 16, 15, boolean.class, "syncError");

    public static final Property<Formula> discard = new Property<>(__INSTANCE, 17, 16, boolean.class, "discard");

    /**
     * Marked as the id property (true) with stored name _id; this long, not the int id above, is
     * the store key.
     */
    public static final Property<Formula> _id = new Property<>(__INSTANCE, 18, 17, long.class, "_id", true, "_id");

    /**
     * Raw array because generic arrays cannot be created. Positions 0 to 18 must match each
     * property's ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Formula>[] __ALL_PROPERTIES = new Property[]{id, description, eavTemplateId, equation, comments, subprojectId, disciplineId, category, eavColumnId, eavColumnField, formulaFields, updatedAt, createdAt, active, dirty, pendingDestroy, syncError, discard, _id};

    public static final Property<Formula> __ID_PROPERTY = _id;

    @Override
    public Class<Formula> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __DB_NAME = "Formula";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final Class<Formula> __ENTITY_CLASS = Formula.class;

    @Override
    public Property<Formula>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Formula> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Shared factory for FormulaCursor, returned by getCursorFactory.
     */
    public static final CursorFactory<Formula> __CURSOR_FACTORY = new FormulaCursor.Factory();

    @Override
    public CursorFactory<Formula> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Model entity id that must agree with the store's model.
     */
    public static final int __ENTITY_ID = 29;

    public static final String __ENTITY_NAME = "Formula";

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<Formula> getIdGetter() {
        return __ID_GETTER;
    }

    /** Container class holding static IdGetter */
    static final class FormulaIdGetter implements IdGetter<Formula> {

        /**
         * Reads the long store key via get_id rather than the int id field.
         */
        @Override
        public long getId(com.pelnolio.pms.sync.models.Formula object) {
            return object.get_id();
        }

    }

    static final FormulaIdGetter __ID_GETTER = new FormulaIdGetter();
}
