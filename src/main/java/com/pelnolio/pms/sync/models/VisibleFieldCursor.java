/*
 * Writes VisibleField objects into the ObjectBox store. put() reads each field from the entity and
 * feeds it to the native collector in three calls: the four strings first, then the dates, ints,
 * the nullable card-content id, the flag and the float position, and last the five status
 * booleans, which completes the write and returns the key. VisibleField_ supplies the property ids
 * and creates this class through its Factory, and put writes the assigned key back into the
 * entity's `_id`.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class VisibleFieldCursor extends Cursor<VisibleField> {
    /**
     * Same getter object that VisibleField_ exposes, so this cursor and the entity info agree on
     * which field is the key.
     */
    private final static VisibleField_.VisibleFieldIdGetter ID_GETTER = VisibleField_.__ID_GETTER;

    /**
     * Property ids are copied into ints once when the class loads, so put() uses plain constants
     * instead of going through the Property objects on every write.
     */
    private final static int __ID_id = VisibleField_.id.id;
    private final static int __ID_subprojectId = VisibleField_.subprojectId.id;
    private final static int __ID_tableName = VisibleField_.tableName.id;
    private final static int __ID_fieldName = VisibleField_.fieldName.id;
    private final static int __ID_flexibleField = VisibleField_.flexibleField.id;
    private final static int __ID_uiType = VisibleField_.uiType.id;
    private final static int __ID_title = VisibleField_.title.id;
    private final static int __ID_position = VisibleField_.position.id;
    private final static int __ID_ppmCardContentId = VisibleField_.ppmCardContentId.id;
    private final static int __ID_updatedAt = VisibleField_.updatedAt.id;
    private final static int __ID_createdAt = VisibleField_.createdAt.id;
    private final static int __ID_active = VisibleField_.active.id;
    private final static int __ID_dirty = VisibleField_.dirty.id;
    private final static int __ID_pendingDestroy = VisibleField_.pendingDestroy.id;
    private final static int __ID_syncError = VisibleField_.syncError.id;
    private final static int __ID_discard = VisibleField_.discard.id;

    /**
     * Binds this cursor to the given transaction and native cursor handle and to the VisibleField_
     * entity info.
     */
    public VisibleFieldCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VisibleField_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VisibleField entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VisibleField entity) {
        // The collect calls must run in this order: the first carries PUT_FLAG_FIRST to open the
        // write, the middle one adds values to it, and only the last, with PUT_FLAG_COMPLETE and
        // the key, finishes it.
        String tableName = entity.getTableName();
        // A property id of 0 marks a slot as unused, so a null string is left out rather than
        // written; for example, a null tableName gives __id2 = 0 and that pair is skipped.
        int __id2 = tableName != null ? __ID_tableName : 0;
        String fieldName = entity.getFieldName();
        int __id3 = fieldName != null ? __ID_fieldName : 0;
        String uiType = entity.getUiType();
        int __id6 = uiType != null ? __ID_uiType : 0;
        String title = entity.getTitle();
        int __id7 = title != null ? __ID_title : 0;
        // Four string slots, one for each nullable text field; the key argument is 0 here because
        // only the completing call passes it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, tableName, __id3, fieldName, __id6, uiType, __id7, title);
        Date updatedAt = entity.getUpdatedAt();
        // Dates follow the same null rule, and when present they are stored as epoch milliseconds
        // through getTime().
        int __id10 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id11 = createdAt != null ? __ID_createdAt : 0;
        Integer ppmCardContentId = entity.getPpmCardContentId();
        // ppmCardContentId is an Integer and can be null; below it is unboxed only when __id9 is
        // non-zero, so a null value is never unboxed.
        int __id9 = ppmCardContentId != null ? __ID_ppmCardContentId : 0;
        // Slot layout: three strings and a byte array (all unused here), three longs (the two
        // dates and id), three ints (subprojectId, ppmCardContentId, and flexibleField as 1 or 0),
        // one float (position), and a double slot left unused.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __id10, __id10 != 0 ? updatedAt.getTime() : 0,
                __id11, __id11 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_subprojectId, entity.getSubprojectId(),
                __id9, __id9 != 0 ? ppmCardContentId : 0,
                __ID_flexibleField, entity.isFlexibleField() ? 1 : 0,
                __ID_position, entity.getPosition(),
                0, 0);
        // The completing call passes the entity's current `_id` as the key, plus the five status
        // flags, three in long slots and two in int slots; it returns the key the store used,
        // which is newly assigned when the object is new.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        // Writing the key back lets a later put of the same object update that record instead of
        // inserting another one.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Handed out through VisibleField_.__CURSOR_FACTORY, so the store can build this cursor for a
     * given transaction and native handle.
     */
    static final class Factory implements CursorFactory<VisibleField> {
        @Override
        public Cursor<VisibleField> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VisibleFieldCursor(tx, cursor, boxStore);
        }
    }
}
