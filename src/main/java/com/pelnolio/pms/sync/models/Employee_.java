/*
 * Describes the Employee entity to ObjectBox: its name, entity id, typed Property handles, and the
 * long _id key. EmployeeCursor reads the property ids from here when it writes, and __ID_GETTER is
 * shared with it, so the ids below drive how each field is stored. Everything is static and built
 * once at class load, with __INSTANCE passed to each Property as its owner. The EntityInfo methods
 * return these fields unchanged, and the nested getter reads the store-assigned key.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Employee_ implements EntityInfo<Employee> {

    public static final String __DB_NAME = "Employee";

    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "Employee";

    public static final Class<Employee> __ENTITY_CLASS = Employee.class;

    public static final CursorFactory<Employee> __CURSOR_FACTORY = new EmployeeCursor.Factory();

    /**
     * Package-private so EmployeeCursor can hold this same getter for its getId.
     */
    static final EmployeeIdGetter __ID_GETTER = new EmployeeIdGetter();

    /**
     * Must stay above the Property fields, because static initializers run in source order and a
     * later declaration would hand each property a null owner.
     */
    public static final Employee_ __INSTANCE = new Employee_();

    /**
     * The second argument is the ordinal (the index in __ALL_PROPERTIES) and the third is the
     * store id that EmployeeCursor writes under. This int id is distinct from the long _id key.
     */
    public static final Property<Employee> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<Employee> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<Employee> lastName = new Property<>(__INSTANCE, 2, 3, String.class, "lastName");

    public static final Property<Employee> fullName = new Property<>(__INSTANCE, 3, 4, String.class, "fullName");

    public static final Property<Employee> email = new Property<>(__INSTANCE, 4, 5, String.class, "email");

    public static final Property<Employee> phoneNumber = new Property<>(__INSTANCE, 5, 6, String.class, "phoneNumber");

    public static final Property<Employee> cellNumber = new Property<>(__INSTANCE, 6, 7, String.class, "cellNumber");

    /**
     * Boxed Integer types here and on the next two fields allow null. EmployeeCursor leaves them
     * unwritten when null instead of storing 0.
     */
    public static final Property<Employee> managerId = new Property<>(__INSTANCE, 7, 8, Integer.class, "managerId");

    public static final Property<Employee> workPositionId = new Property<>(__INSTANCE, 8, 9, Integer.class, "workPositionId");

    public static final Property<Employee> branchId = new Property<>(__INSTANCE, 9, 10, Integer.class, "branchId");

    /**
     * These four flags sit at ordinals 10 to 13 but carry ids 24 to 27, above _id's 18. So ids
     * cannot be inferred from position, and each must stay paired with its field.
     */
    public static final Property<Employee> requestResponsible = new Property<>(__INSTANCE, 10, 24, boolean.class, "requestResponsible");

    public static final Property<Employee> scopeResponsible = new Property<>(__INSTANCE, 11, 25, boolean.class, "scopeResponsible");

    public static final Property<Employee> progressResponsible = new Property<>(__INSTANCE, 12, 26, boolean.class, "progressResponsible");

    public static final Property<Employee> inspectionResponsible = new Property<>(__INSTANCE, 13, 27, boolean.class, "inspectionResponsible");

    /**
     * Ordinal 14 but id 11, so the dates keep ids below the responsibility flags despite following
     * them in the list. They are stored as epoch milliseconds.
     */
    public static final Property<Employee> updatedAt = new Property<>(__INSTANCE, 14, 11, Date.class, "updatedAt");

    public static final Property<Employee> createdAt = new Property<>(__INSTANCE, 15, 12, Date.class, "createdAt");

    public static final Property<Employee> active = new Property<>(__INSTANCE, 16, 13, boolean.class, "active");

    public static final Property<Employee> dirty = new Property<>(__INSTANCE, 17, 14, boolean.class, "dirty");

    public static final Property<Employee> pendingDestroy = new Property<>(__INSTANCE, 18, 15, boolean.class, "pendingDestroy");

    public static final Property<Employee> syncError = new Property<>(__INSTANCE, 19, 16, boolean.class, "syncError");

    public static final Property<Employee> discard = new Property<>(__INSTANCE, 20, 17, boolean.class, "discard");

    /**
     * The true marks _id as the id property and the last argument is its database name. Its long
     * value is the key that put returns.
     */
    public static final Property<Employee> _id = new Property<>(__INSTANCE, 21, 18, long.class, "_id", true, "_id");

    /**
     * Ordered by ordinal, so entry n is the property built with ordinal n, from id at 0 to _id at
     * 21.
     */
    public static final Property<Employee>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            lastName,
            fullName,
            email,
            phoneNumber,
            cellNumber,
            managerId,
            workPositionId,
            branchId,
            requestResponsible,
            scopeResponsible,
            progressResponsible,
            inspectionResponsible,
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
     * Declared after _id so static initialization has already set it when this line runs.
     */
    public static final Property<Employee> __ID_PROPERTY = _id;

    @Override
    public Class<Employee> getEntityClass() {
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
    public Property<Employee>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Employee> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Employee> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Employee> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns object.get_id(), which is 0 until EmployeeCursor.put writes back a key.
     */
    static final class EmployeeIdGetter implements IdGetter<Employee> {

        @Override
        public long getId(Employee object) {
            return object.get_id();
        }
    }

}
