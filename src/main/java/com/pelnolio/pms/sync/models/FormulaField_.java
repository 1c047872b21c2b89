/*
 * Describes the FormulaField entity to ObjectBox: its store name and numeric entity id, one
 * Property per stored field, which property is the key, how to read the key from an object and
 * which factory makes its cursor. The store reads these through the EntityInfo getters.
 * FormulaFieldCursor copies the numeric ids of the Property constants into its own fields and
 * reuses __ID_GETTER. All of it is static and built once when the class loads.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class FormulaField_ implements EntityInfo<FormulaField> {

    public static final String __DB_NAME = "FormulaField";

    /**
     * Returned by getEntityId as this entity's numeric id in the store.
     */
    public static final int __ENTITY_ID = 28;

    public static final String __ENTITY_NAME = "FormulaField";

    public static final Class<FormulaField> __ENTITY_CLASS = FormulaField.class;

    public static final CursorFactory<FormulaField> __CURSOR_FACTORY = new FormulaFieldCursor.Factory();

    /**
     * Shared with FormulaFieldCursor, whose getId delegates to it.
     */
    static final FormulaFieldIdGetter __ID_GETTER = new FormulaFieldIdGetter();

    /**
     * Must stay above the Property constants: static fields initialize in source order, so placing
     * it here lets each Property receive this instance instead of null.
     */
    public final static FormulaField_ __INSTANCE = new FormulaField_();

    /**
     * Arguments are the entity info, the property's position, its property id, its Java type and
     * its name. The cursor pairs values with the third argument, so description is written under
     * id 2. This int id is an ordinary property, separate from the store key _id.
     */
    public final static Property<FormulaField> id = new Property<FormulaField>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<FormulaField> description = new Property<FormulaField>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<FormulaField> subtitle = new Property<FormulaField>(__INSTANCE, 2, 3, String.class, "subtitle");

    public final static Property<FormulaField> variableTypeId = new Property<FormulaField>(__INSTANCE, 3, 4, int.class, "variableTypeId");

    public final static Property<FormulaField> formulaId = new Property<FormulaField>(__INSTANCE, 4, 5, int.class, "formulaId");

    public final static Property<FormulaField> updatedAt = new Property<FormulaField>(__INSTANCE, 5, 6, Date.class, "updatedAt");

    public final static Property<FormulaField> createdAt = new Property<FormulaField>(__INSTANCE, 6, 7, Date.class, "createdAt");

    public final static Property<FormulaField> active = new Property<FormulaField>(__INSTANCE, 7, 8, boolean.class, "active");

    public final static Property<FormulaField> dirty = new Property<FormulaField>(__INSTANCE, 8, 9, boolean.class, "dirty");

    public final static Property<FormulaField> pendingDestroy = new Property<FormulaField>(__INSTANCE, 9, 10, boolean.class, "pendingDestroy");

    public final static Property<FormulaField> syncError = new Property<FormulaField>(__INSTANCE, 10, 11, boolean.class, "syncError");

    public final static Property<FormulaField> discard = new Property<FormulaField>(__INSTANCE, 11, 12, boolean.class, "discard");

    /**
     * The extra arguments mark this property as the id and give its database name; it is the key
     * that the cursor's put returns and set_id stores.
     */
    public final static Property<FormulaField> _id = new Property<FormulaField>(__INSTANCE, 12, 13, long.class, "_id", true, "_id");

    /**
     * Listed in the same order as the position arguments 0 to 12; getAllProperties returns this
     * array as is.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FormulaField>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            subtitle,
            variableTypeId,
            formulaId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            _id
    };

    public final static Property<FormulaField> __ID_PROPERTY = _id;

    @Override
    public Class<FormulaField> getEntityClass() {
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
    public Property<FormulaField>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FormulaField> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<FormulaField> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FormulaField> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the object; before the first put it returns whatever _id holds.
     */
    static final class FormulaFieldIdGetter implements IdGetter<FormulaField> {
        @Override
        public long getId(FormulaField object) {
            return object.get_id();
        }
    }

}
