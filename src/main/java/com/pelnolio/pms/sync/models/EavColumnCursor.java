/*
 * Writes an EavColumn into ObjectBox through a native cursor by sending its 26 stored fields in
 * five collect calls. Each call sends a fixed number of typed slots. The first call opens the put
 * with flag 1, and the last passes the entity's current key with flag 2 to finish it and get back
 * the key that was stored. The cursor takes its property ids and its id getter from EavColumn_, so
 * the two classes have to agree on every field.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * ObjectBox cursor for EavColumn entities.
 */
public final class EavColumnCursor extends Cursor<EavColumn> {

    /**
     * Shares EavColumn_'s getter, so getId and the metadata class read the key the same way.
     */
    private static final EavColumn_.EavColumnIdGetter ID_GETTER = EavColumn_.__ID_GETTER;

    /**
     * These caches copy each property id once, when the class loads. Loading it first loads
     * EavColumn_, whose Property objects provide the values.
     */
    private final static int __ID_id = EavColumn_.id.id;
    private final static int __ID_position = EavColumn_.position.id;
    private final static int __ID_commentAllowed = EavColumn_.commentAllowed.id;
    private final static int __ID_information = EavColumn_.information.id;
    private final static int __ID_title = EavColumn_.title.id;
    private final static int __ID_description = EavColumn_.description.id;
    private final static int __ID_required = EavColumn_.required.id;
    private final static int __ID_unique = EavColumn_.unique.id;
    private final static int __ID_defaultValue = EavColumn_.defaultValue.id;
    private final static int __ID_columnTypeId = EavColumn_.columnTypeId.id;
    private final static int __ID_tag = EavColumn_.tag.id;
    private final static int __ID_metadata = EavColumn_.metadata.id;
    private final static int __ID_eavSectionId = EavColumn_.eavSectionId.id;
    private final static int __ID_eavTemplateId = EavColumn_.eavTemplateId.id;
    private final static int __ID_visibleOnMobile = EavColumn_.visibleOnMobile.id;
    private final static int __ID_matrixId = EavColumn_.matrixId.id;
    private final static int __ID_formulaId = EavColumn_.formulaId.id;
    private final static int __ID_previewOnMobile = EavColumn_.previewOnMobile.id;
    private final static int __ID_numberOfDigits = EavColumn_.numberOfDigits.id;
    private final static int __ID_updatedAt = EavColumn_.updatedAt.id;
    private final static int __ID_createdAt = EavColumn_.createdAt.id;
    private final static int __ID_active = EavColumn_.active.id;
    private final static int __ID_dirty = EavColumn_.dirty.id;
    private final static int __ID_pendingDestroy = EavColumn_.pendingDestroy.id;
    private final static int __ID_syncError = EavColumn_.syncError.id;
    private final static int __ID_discard = EavColumn_.discard.id;

    /**
     * The store builds this cursor through Factory. The tx and native cursor handle are passed to
     * the base class together with EavColumn_'s entity info.
     */
    public EavColumnCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavColumn_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavColumn entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @see Cursor#collect400000
     */
    @Override
    public final long put(EavColumn entity) {
        // A nullable value whose slot id is set to 0 is skipped by the native side, so that
        // property is stored as absent. For example, a null information makes __id4 0, and the
        // string slot is ignored.
        String information = entity.getInformation();
        int __id4 = information != null ? __ID_information : 0;
        String title = entity.getTitle();
        int __id5 = title != null ? __ID_title : 0;
        String description = entity.getDescription();
        int __id6 = description != null ? __ID_description : 0;
        String defaultValue = entity.getDefaultValue();
        int __id9 = defaultValue != null ? __ID_defaultValue : 0;

        // Flag 1 opens a multi-call put, and key 0 here says the object's key is not yet final.
        // The four String slots carry information, title, description and defaultValue.
        collect400000(cursor, 0, 1,
                __id4, information, __id5, title, __id6, description, __id9, defaultValue);

        String tag = entity.getTag();
        int __id11 = tag != null ? __ID_tag : 0;
        String metadata = entity.getMetadata();
        int __id12 = metadata != null ? __ID_metadata : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id20 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id21 = createdAt != null ? __ID_createdAt : 0;
        Integer columnTypeId = entity.getColumnTypeId();
        int __id10 = columnTypeId != null ? __ID_columnTypeId : 0;
        Integer eavSectionId = entity.getEavSectionId();
        int __id13 = eavSectionId != null ? __ID_eavSectionId : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id14 = eavTemplateId != null ? __ID_eavTemplateId : 0;

        // Slot layout: three Strings, one byte array, three longs, three ints, one float and one
        // double. This call sends tag, metadata, both dates as epoch milliseconds, id, three
        // nullable Integers and the float position, and leaves the byte array and double slots
        // empty.
        collect313311(cursor, 0, 0,
                __id11, tag, __id12, metadata, 0, null, 0, null, __id20, __id20 != 0 ? updatedAt.getTime() : 0, __id21, __id21 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id10, __id10 != 0 ? columnTypeId.intValue() : 0, __id13, __id13 != 0 ? eavSectionId.intValue() : 0, __id14, __id14 != 0 ? eavTemplateId.intValue() : 0, __ID_position, entity.getPosition(), 0, 0);
        Integer matrixId = entity.getMatrixId();
        int __id15 = matrixId != null ? __ID_matrixId : 0;
        Integer formulaId = entity.getFormulaId();
        int __id16 = formulaId != null ? __ID_formulaId : 0;
        // A Boolean stores three states: null leaves the property absent, false writes 0 and true
        // writes 1. For example, required = Boolean.FALSE gives __id7 = 7 and a value of 0.
        Boolean commentAllowed = entity.isCommentAllowed();
        int __id2 = commentAllowed != null ? __ID_commentAllowed : 0;
        Boolean required = entity.isRequired();
        int __id7 = required != null ? __ID_required : 0;
        Boolean unique = entity.getUnique();
        int __id8 = unique != null ? __ID_unique : 0;

        // Sends matrixId, formulaId and numberOfDigits, plus the three nullable Booleans packed as
        // 0 or 1 into the int slots. The string, long and float slots are left empty with id 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null, __id15, __id15 != 0 ? matrixId.intValue() : 0, __id16, __id16 != 0 ? formulaId.intValue() : 0, __ID_numberOfDigits, entity.getNumberOfDigits(), __id2, __id2 != 0 && commentAllowed.booleanValue() ? 1 : 0, __id7, __id7 != 0 && required.booleanValue() ? 1 : 0, __id8, __id8 != 0 && unique.booleanValue() ? 1 : 0, 0, 0, 0, 0);
        Boolean visibleOnMobile = entity.isVisibleOnMobile();
        int __id3 = visibleOnMobile != null ? __ID_visibleOnMobile : 0;
        Boolean previewOnMobile = entity.isPreviewOnMobile();
        int __id17 = previewOnMobile != null ? __ID_previewOnMobile : 0;

        // Uses four long slots. The two nullable mobile flags may be skipped, but active and dirty
        // are primitives and are always written.
        collect004000(cursor, 0, 0,
                __id3, __id3 != 0 && visibleOnMobile.booleanValue() ? 1 : 0, __id17, __id17 != 0 && previewOnMobile.booleanValue() ? 1 : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0);
        // Flag 2 ends the put. The current _id is the key, so 0 creates a new object and any other
        // value overwrites that object. The call returns the key that was actually used.
        long __assignedId = collect004000(cursor, entity.get_id(), 2,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);

        // Writing the key back means a later put of the same object updates it instead of
        // inserting a copy.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Lets the store create this cursor without reflection. It is reached only through
     * EavColumn_'s cursor factory field.
     */
    static final class Factory implements CursorFactory<EavColumn> {
        @Override
        public Cursor<EavColumn> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EavColumnCursor(tx, cursor, boxStore);
        }
    }
}
