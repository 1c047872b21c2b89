/*
 * Writes Employee objects into an ObjectBox store. put reads every field from the entity and
 * streams them to the native cursor in four collect calls; the first call opens the object and the
 * last commits it under the entity's key. Property ids come from Employee_ when the class loads,
 * so writes use the same ids the metadata declares. The returned key is written back onto the
 * entity, and the nested Factory lets the store create one cursor per transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for {@link Employee}. Writes Employee objects to the store property by property.
 */
public final class EmployeeCursor extends Cursor<Employee> {

    /**
     * Shared with Employee_, so getId here and the store's id lookups read the same _id field.
     */
    private static final Employee_.EmployeeIdGetter ID_GETTER = Employee_.__ID_GETTER;

    /**
     * Each constant is a property's store id, not its ordinal. For example, managerId resolves to
     * 8 and requestResponsible resolves to 24.
     */
    private static final int __ID_id = Employee_.id.id;
    private static final int __ID_name = Employee_.name.id;
    private static final int __ID_lastName = Employee_.lastName.id;
    private static final int __ID_fullName = Employee_.fullName.id;
    private static final int __ID_email = Employee_.email.id;
    private static final int __ID_phoneNumber = Employee_.phoneNumber.id;
    private static final int __ID_cellNumber = Employee_.cellNumber.id;
    private static final int __ID_managerId = Employee_.managerId.id;
    private static final int __ID_workPositionId = Employee_.workPositionId.id;
    private static final int __ID_branchId = Employee_.branchId.id;
    private static final int __ID_requestResponsible = Employee_.requestResponsible.id;
    private static final int __ID_scopeResponsible = Employee_.scopeResponsible.id;
    private static final int __ID_progressResponsible = Employee_.progressResponsible.id;
    private static final int __ID_inspectionResponsible = Employee_.inspectionResponsible.id;
    private static final int __ID_updatedAt = Employee_.updatedAt.id;
    private static final int __ID_createdAt = Employee_.createdAt.id;
    private static final int __ID_active = Employee_.active.id;
    private static final int __ID_dirty = Employee_.dirty.id;
    private static final int __ID_pendingDestroy = Employee_.pendingDestroy.id;
    private static final int __ID_syncError = Employee_.syncError.id;
    private static final int __ID_discard = Employee_.discard.id;

    public EmployeeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Employee_.__INSTANCE, boxStore);
    }

    /**
     * Returns the long _id key, which is 0 for an Employee that has never been put.
     */
    @Override
    public final long getId(Employee entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given Employee in the DB and returns its ID.
     */
    @Override
    public final long put(Employee entity) {
        String name = entity.getName();
        // A slot id of 0 makes collect skip that pair, so a null string is left absent rather than
        // stored. For example, when email is null, __id4 is 0 and only the other three strings go
        // in.
        int __id1 = name != null ? __ID_name : 0;
        String lastName = entity.getLastName();
        int __id2 = lastName != null ? __ID_lastName : 0;
        String fullName = entity.getFullName();
        int __id3 = fullName != null ? __ID_fullName : 0;
        String email = entity.getEmail();
        int __id4 = email != null ? __ID_email : 0;
        // The first call must carry PUT_FLAG_FIRST, and its key is 0 because the key only matters
        // on the completing call. collect400000 takes four string pairs, and all four are used
        // here.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, name, __id2, lastName, __id3, fullName, __id4, email);

        String phoneNumber = entity.getPhoneNumber();
        int __id5 = phoneNumber != null ? __ID_phoneNumber : 0;
        String cellNumber = entity.getCellNumber();
        int __id6 = cellNumber != null ? __ID_cellNumber : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        // The guarded ternaries below unbox each Integer only when its slot id is nonzero, so a
        // null never throws. For example, a managerId of 7 gives __id9 = 8 and writes 7, while a
        // null managerId gives __id9 = 0 and writes nothing.
        Integer managerId = entity.getManagerId();
        int __id9 = managerId != null ? __ID_managerId : 0;
        Integer workPositionId = entity.getWorkPositionId();
        int __id10 = workPositionId != null ? __ID_workPositionId : 0;
        Integer branchId = entity.getBranchId();
        int __id11 = branchId != null ? __ID_branchId : 0;
        // This overload takes three strings, a byte array, three longs, three ints, a float and a
        // double. Here the first two strings are used, the two dates go in as epoch milliseconds,
        // the int id rides in the third long slot, and the three Integer ids fill the int slots.
        // The unused slots get id 0.
        collect313311(cursor, 0, 0,
                __id5, phoneNumber, __id6, cellNumber, 0, null, 0, null,
                __id7, __id7 != 0 ? updatedAt.getTime() : 0, __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id9, __id9 != 0 ? managerId : 0,
                __id10, __id10 != 0 ? workPositionId : 0,
                __id11, __id11 != 0 ? branchId : 0,
                0, 0, 0, 0);

        // This second call carries only flags, each as 1 or 0. Three go in long slots and three in
        // int slots, while every string, array, float and double slot is passed as 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_requestResponsible, entity.getRequestResponsible() ? 1 : 0,
                __ID_scopeResponsible, entity.getScopeResponsible() ? 1 : 0,
                __ID_progressResponsible, entity.getProgressResponsible() ? 1 : 0,
                __ID_inspectionResponsible, entity.getInspectionResponsible() ? 1 : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                0, 0, 0, 0);

        // PUT_FLAG_COMPLETE ends the object using entity.get_id() as the key. ObjectBox assigns a
        // new key when that is 0 and overwrites the existing object otherwise. collect004000 takes
        // four long pairs, and the fourth is unused here.
        long __insertedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0);
        // Writing the key back means a later put of the same object updates it instead of
        // inserting a duplicate.
        entity.set_id(__insertedId);
        return __insertedId;
    }

    /**
     * Referenced by Employee_.__CURSOR_FACTORY; it wraps the native cursor handle the store passes
     * in.
     */
    static final class Factory implements CursorFactory<Employee> {
        @Override
        public Cursor<Employee> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EmployeeCursor(tx, cursor, boxStore);
        }
    }
}
