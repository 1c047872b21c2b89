/*
 * Writes Formula entities into an ObjectBox store through a native cursor handle. The store builds
 * instances through the nested Factory, and getId reads the key through the id getter shared from
 * Formula_. put flattens one entity into three collect calls that must run in order: the first
 * (flag 1) opens the record, the middle one (flag 0) adds more values, and the last is given the
 * entity's current key and returns the key the entity then keeps. Property ids are read once from
 * Formula_ into static fields and reused on every put.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.FormulaFieldConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class FormulaCursor extends Cursor<Formula> {
    /**
     * Turns the formulaFields list into a String for storage; put is the only place it is used.
     */
    private final FormulaFieldConverter formulaFieldsConverter = new FormulaFieldConverter();

    /**
     * Called by the store whenever it needs a cursor for this entity inside a transaction.
     */
    static final class Factory implements CursorFactory<Formula> {
        @Override
        public Cursor<Formula> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new FormulaCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final Formula_.FormulaIdGetter ID_GETTER = Formula_.__ID_GETTER;

    /**
     * Numeric property ids taken from Formula_; put sends each value together with one of these so
     * the store knows which field it fills, and a slot sent with id 0 is ignored.
     */
    private static final int __ID_id = Formula_.id.id;
    private static final int __ID_description = Formula_.description.id;
    private static final int __ID_eavTemplateId = Formula_.eavTemplateId.id;
    private static final int __ID_equation = Formula_.equation.id;
    private static final int __ID_comments = Formula_.comments.id;
    private static final int __ID_subprojectId = Formula_.subprojectId.id;
    private static final int __ID_disciplineId = Formula_.disciplineId.id;
    private static final int __ID_category = Formula_.category.id;
    private static final int __ID_eavColumnId = Formula_.eavColumnId.id;
    private static final int __ID_eavColumnField = Formula_.eavColumnField.id;
    private static final int __ID_formulaFields = Formula_.formulaFields.id;
    private static final int __ID_updatedAt = Formula_.updatedAt.id;
    private static final int __ID_createdAt = Formula_.createdAt.id;
    private static final int __ID_active = Formula_.active.id;
    private static final int __ID_dirty = Formula_.dirty.id;
    private static final int __ID_pendingDestroy = Formula_.pendingDestroy.id;
    private static final int __ID_syncError = Formula_.syncError.id;
    private static final int __ID_discard = Formula_.discard.id;

    /**
     * Passing Formula_.__INSTANCE gives the base cursor the entity's property metadata.
     */
    public FormulaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Formula_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Formula entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Formula entity) {
        // A nullable value keeps its property id only when it is non-null; otherwise its id is 0
        // and its slot is skipped. For example, a null description leaves __id1 at 0, so the
        // description is left unwritten rather than stored as some placeholder.
        String description = entity.getDescription();
        int __id1 = description != null ? __ID_description : 0;
        String equation = entity.getEquation();
        int __id2 = equation != null ? __ID_equation : 0;
        String comments = entity.getComments();
        int __id3 = comments != null ? __ID_comments : 0;
        String category = entity.getCategory();
        int __id4 = category != null ? __ID_category : 0;
        String eavColumnField = entity.getEavColumnField();
        int __id5 = eavColumnField != null ? __ID_eavColumnField : 0;
        List<FormulaField> formulaFields = entity.getFormulaFields();
        int __id6 = formulaFields != null ? __ID_formulaFields : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id9 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id10 = subprojectId != null ? __ID_subprojectId : 0;
        Integer disciplineId = entity.getDisciplineId();
        int __id11 = disciplineId != null ? __ID_disciplineId : 0;

        // The properties are written in several collect calls; only the last one (flag 2) completes the put
        collect400000(cursor, 0, 1,
                __id1, description, __id2, equation, __id3, comments, __id4, category);

        // The list is serialized only when present; with formulaFields null, __id6 is 0 and the
        // converter is never called.
        String __converted6 = __id6 != 0 ? formulaFieldsConverter.convertToDatabaseValue(formulaFields) : null;
        // Dates are stored as epoch milliseconds, so a Date of 1500 ms is written as 1500; a null
        // date sends 0 in a skipped slot.
        long __id7Transformed = __id7 != 0 ? updatedAt.getTime() : 0;
        long __id8Transformed = __id8 != 0 ? createdAt.getTime() : 0;
        // (int) (long) only unboxes the Integer and narrows it back, so 42 stays 42; the cast runs
        // only for non-null values, so it cannot hit a null.
        int __id9Transformed = __id9 != 0 ? (int) (long) eavTemplateId : 0;
        int __id10Transformed = __id10 != 0 ? (int) (long) subprojectId : 0;
        int __id11Transformed = __id11 != 0 ? (int) (long) disciplineId : 0;
        // Middle call (flag 0): the string slots take eavColumnField and the serialized list, the
        // three long slots take both dates and the int id, and the three int slots take the
        // Integer references. Unused slots carry id 0.
        collect313311(cursor, 0, 0,
                __id5, eavColumnField, __id6, __converted6, 0, null, 0, null,
                __id7, __id7Transformed, __id8, __id8Transformed,
                __ID_id, entity.getId(), __id9, __id9Transformed,
                __id10, __id10Transformed, __id11, __id11Transformed,
                0, 0, 0, 0);

        // eavColumnId waits for the final call because the previous call's long and int slots are
        // already full.
        Integer eavColumnId = entity.getEavColumnId();
        int __id12 = eavColumnId != null ? __ID_eavColumnId : 0;

        // entity.get_id() is 0 for a new entity, which makes the store assign a fresh key; a
        // non-zero key overwrites that record. Booleans are sent as 1 or 0.
        long __assignedId = collect313311(cursor, entity.get_id(), 2,
                0, null, 0, null, 0, null, 0, null,
                __id12, __id12 != 0 ? (int) (long) eavColumnId : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);
        // Writing the key back means a second put of the same object updates the record instead of
        // adding another.
        entity.set_id(__assignedId);
        return __assignedId;
    }
}
