/*
 * Describes the FormulaService entity to the ObjectBox store through one stateless descriptor. Its
 * static Property constants map each entity field to an ordinal, a model property id, a Java type
 * and a stored name, and queries can use them directly. The EntityInfo getters give the store the
 * same data through __INSTANCE: the entity class, its names, the full property list, the id
 * property, a cursor factory and an id getter. Each ordinal must equal the property's position in
 * __ALL_PROPERTIES, and each id must match the store's model.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "FormulaService". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FormulaService_ implements EntityInfo<FormulaService> {

    /**
     * Created before every Property constant because each one passes it to its constructor. Static
     * fields initialize in textual order, so moving it below them would be an illegal forward
     * reference and would not compile.
     */
    public static final FormulaService_ __INSTANCE = new FormulaService_();

    /**
     * Constructor arguments are the owning descriptor, the ordinal (its index in __ALL_PROPERTIES,
     * here 0), the model property id (here 1), the Java type and the name. This int id is an
     * ordinary field, separate from the long _id that serves as the store key.
     */
    public static final Property<FormulaService> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Typed as the boxed Integer, unlike id, so the field can hold null.
     */
    public static final Property<FormulaService> eavTemplateId = new Property<>(__INSTANCE, 1, 2, Integer.class, "eavTemplateId");

    public static final Property<FormulaService> applicationPriceFormulaId = new Property<>(__INSTANCE, 2, 3, Integer.class, "applicationPriceFormulaId");

    public static final Property<FormulaService> materialsPriceFormulaId = new Property<>(__INSTANCE, 3, 4, Integer.class, "materialsPriceFormulaId");

    public static final Property<FormulaService> equipmentPriceFormulaId = new Property<>(__INSTANCE, 4, 5, Integer.class, "equipmentPriceFormulaId");

    public static final Property<FormulaService> otherPriceFormulaId = new Property<>(__INSTANCE, 5, 6, Integer.class, "otherPriceFormulaId");

    public static final Property<FormulaService> normHoursFormulaId = new Property<>(__INSTANCE, 6, 7, Integer.class, "normHoursFormulaId");

    public static final Property<FormulaService> teamTargetHoursFormulaId = new Property<>(__INSTANCE, 7, 8, Integer.class, "teamTargetHoursFormulaId");

    public static final Property<FormulaService> budgetTargetHoursFormulaId = new Property<>(__INSTANCE, 8, 9, Integer.class, "budgetTargetHoursFormulaId");

    public static final Property<FormulaService> quantityFormulaId = new Property<>(__INSTANCE, 9, 10, Integer.class, "quantityFormulaId");

    /**
     * Ordinals keep counting in declaration order (10), while the model id jumps to 28. Ordinal
     * and id are therefore independent: the id is what the store matches, and the ordinal is only
     * the array position.
     */
    public static final Property<FormulaService> crewsFormulaId = new Property<>(__INSTANCE, 10, 28, Integer.class, "crewsFormulaId");

    public static final Property<FormulaService> crewSizeFormulaId = new Property<>(__INSTANCE, 11, 29, Integer.class, "crewSizeFormulaId");

    public static final Property<FormulaService> workingHoursFormulaId = new Property<>(__INSTANCE, 12, 30, Integer.class, "workingHoursFormulaId");

    /**
     * Visibility flags are primitive boolean, so each always has a value; here ordinal 13 pairs
     * with model id 11.
     */
    public static final Property<FormulaService> applicationPriceVisible = new Property<>(__INSTANCE, 13, 11, boolean.class, "applicationPriceVisible");

    public static final Property<FormulaService> materialsPriceVisible = new Property<>(__INSTANCE, 14, 12, boolean.class, "materialsPriceVisible");

    public static final Property<FormulaService> equipmentPriceVisible = new Property<>(__INSTANCE, 15, 13, boolean.class, "equipmentPriceVisible");

    public static final Property<FormulaService> otherPriceVisible = new Property<>(__INSTANCE, 16, 14, boolean.class, "otherPriceVisible");

    public static final Property<FormulaService> normHoursVisible = new Property<>(__INSTANCE, 17, 15, boolean.class, "normHoursVisible");

    public static final Property<FormulaService> teamTargetHoursVisible = new Property<>(__INSTANCE, 18, 16, boolean.class, "teamTargetHoursVisible");

    public static final Property<FormulaService> budgetTargetHoursVisible = new Property<>(__INSTANCE, 19, 17, boolean.class, "budgetTargetHoursVisible");

    public static final Property<FormulaService> quantityVisible = new Property<>(__INSTANCE, 20, 18, boolean.class, "quantityVisible");

    public static final Property<FormulaService> crewsVisible = new Property<>(__INSTANCE, 21, 31, boolean.class, "crewsVisible");

    public static final Property<FormulaService> crewSizeVisible = new Property<>(__INSTANCE, 22, 32, boolean.class, "crewSizeVisible");

    public static final Property<FormulaService> workingHoursVisible = new Property<>(__INSTANCE, 23, 33, boolean.class, "workingHoursVisible");

    /**
     * Typed as java.util.Date, which ObjectBox stores as milliseconds since the epoch.
     */
    public static final Property<FormulaService> updatedAt = new Property<>(__INSTANCE, 24, 19, Date.class, "updatedAt");

    public static final Property<FormulaService> createdAt = new Property<>(__INSTANCE, 25, 20, Date.class, "createdAt");

    public static final Property<FormulaService> active = new Property<>(__INSTANCE, 26, 21, boolean.class, "active");

    public static final Property<FormulaService> dirty = new Property<>(__INSTANCE, 27, 22, boolean.class, "dirty");

    public static final Property<FormulaService> pendingDestroy = new Property<>(__INSTANCE, 28, 23, boolean.class, "pendingDestroy");

    public static final Property<FormulaService> syncError = new Property<>(__INSTANCE, 29, 24, boolean.class, "syncError");

    public static final Property<FormulaService> discard = new Property<>(__INSTANCE, 30, 25, boolean.class, "discard");

    /**
     * The extra arguments mark this as the id property (true) and give its stored name. It holds
     * the long store key, which FormulaServiceIdGetter reads back.
     */
    public static final Property<FormulaService> _id = new Property<>(__INSTANCE, 31, 26, long.class, "_id", true, "_id");

    /**
     * Java cannot create a generic array directly, so a raw Property array is built and the
     * unchecked assignment is suppressed. Its order must follow the ordinals 0 through 31, because
     * each ordinal is that property's index here.
     */
    @SuppressWarnings("unchecked")
    public static final Property<FormulaService>[] __ALL_PROPERTIES = new Property[]{id, eavTemplateId, applicationPriceFormulaId, materialsPriceFormulaId, equipmentPriceFormulaId, otherPriceFormulaId, normHoursFormulaId, teamTargetHoursFormulaId, budgetTargetHoursFormulaId, quantityFormulaId, crewsFormulaId, crewSizeFormulaId, workingHoursFormulaId, applicationPriceVisible, materialsPriceVisible, equipmentPriceVisible, otherPriceVisible, normHoursVisible, teamTargetHoursVisible, budgetTargetHoursVisible, quantityVisible, crewsVisible, crewSizeVisible, workingHoursVisible, updatedAt, createdAt, active, dirty, pendingDestroy, syncError, discard, _id};

    public static final Property<FormulaService> __ID_PROPERTY = _id;

    @Override
    public Class<FormulaService> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __DB_NAME = "FormulaService";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final Class<FormulaService> __ENTITY_CLASS = FormulaService.class;

    @Override
    public Property<FormulaService>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FormulaService> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * One shared factory that the store can use to open FormulaServiceCursor instances for this
     * entity.
     */
    public static final CursorFactory<FormulaService> __CURSOR_FACTORY = new FormulaServiceCursor.Factory();

    @Override
    public CursorFactory<FormulaService> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Model entity id; like the property ids, it has to agree with the id that the store's model
     * gives FormulaService.
     */
    public static final int __ENTITY_ID = 41;

    public static final String __ENTITY_NAME = "FormulaService";

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<FormulaService> getIdGetter() {
        return __ID_GETTER;
    }

    /** Container class holding static IdGetter */
    static final class FormulaServiceIdGetter implements IdGetter<FormulaService> {

        /**
         * Returns the long store key via get_id, not the int id field.
         */
        @Override
        public long getId(com.pelnolio.pms.sync.models.FormulaService object) {
            return object.get_id();
        }

    }

    /**
     * Package-private so cursors in this package can reuse the single getter, as InspectCursor
     * does with Inspect_.__ID_GETTER.
     */
    static final FormulaServiceIdGetter __ID_GETTER = new FormulaServiceIdGetter();
}
