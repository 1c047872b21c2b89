/*
 * Describes the ContractService entity to ObjectBox: its name, entity id, one Property constant
 * per field, the _id key property, the cursor factory and the id getter. ContractServiceCursor
 * reads its property ids from these constants. The Property constants can also be used when
 * building queries. The EntityInfo methods at the bottom just return these static values.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Properties for entity "ContractService". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ContractService_ implements EntityInfo<ContractService> {

    /**
     * The database name and the entity name are the same string; getDbName and getEntityName
     * return them.
     */
    public static final String __DB_NAME = "ContractService";

    /**
     * getEntityId returns this number.
     */
    public static final int __ENTITY_ID = 30;
    public static final String __ENTITY_NAME = "ContractService";

    public static final Class<ContractService> __ENTITY_CLASS = ContractService.class;

    /**
     * The factory and the id getter are single shared instances; ContractServiceCursor keeps its
     * own reference to __ID_GETTER.
     */
    public static final CursorFactory<ContractService> __CURSOR_FACTORY = new ContractServiceCursor.Factory();
    static final ContractServiceIdGetter __ID_GETTER = new ContractServiceIdGetter();

    /**
     * __INSTANCE must stay declared before the Property constants, because Java runs static
     * initializers in order and each Property receives __INSTANCE as its entity; declared later,
     * they would get null.
     */
    public final static ContractService_ __INSTANCE = new ContractService_();

    /**
     * The arguments are entity info, ordinal, property id, Java type and name. This int id is an
     * ordinary stored field, separate from the long _id key declared below.
     */
    public final static Property<ContractService> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public final static Property<ContractService> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    public final static Property<ContractService> unitId = new Property<>(__INSTANCE, 2, 3, Integer.class, "unitId");

    public final static Property<ContractService> projectContractId = new Property<>(__INSTANCE, 3, 4, Integer.class, "projectContractId");

    public final static Property<ContractService> disciplineId = new Property<>(__INSTANCE, 4, 5, Integer.class, "disciplineId");

    public final static Property<ContractService> amount = new Property<>(__INSTANCE, 5, 6, Double.class, "amount");

    public final static Property<ContractService> normHours = new Property<>(__INSTANCE, 6, 7, Double.class, "normHours");

    public final static Property<ContractService> teamTargetHours = new Property<>(__INSTANCE, 7, 8, Double.class, "teamTargetHours");

    public final static Property<ContractService> budgetTargetHours = new Property<>(__INSTANCE, 8, 9, Double.class, "budgetTargetHours");

    public final static Property<ContractService> eavTemplateId = new Property<>(__INSTANCE, 9, 10, Integer.class, "eavTemplateId");

    public final static Property<ContractService> updatedAt = new Property<>(__INSTANCE, 10, 11, Date.class, "updatedAt");

    public final static Property<ContractService> createdAt = new Property<>(__INSTANCE, 11, 12, Date.class, "createdAt");

    public final static Property<ContractService> active = new Property<>(__INSTANCE, 12, 13, boolean.class, "active");

    public final static Property<ContractService> dirty = new Property<>(__INSTANCE, 13, 14, boolean.class, "dirty");

    public final static Property<ContractService> pendingDestroy = new Property<>(__INSTANCE, 14, 15, boolean.class, "pendingDestroy");

    public final static Property<ContractService> syncError = new Property<>(__INSTANCE, 15, 16, boolean.class, "syncError");

    public final static Property<ContractService> discard = new Property<>(__INSTANCE, 16, 17, boolean.class, "discard");

    /**
     * Property ids do not follow the ordinals: uuid is ordinal 17 but id 27, and the cursor writes
     * the value under 27.
     */
    public final static Property<ContractService> uuid = new Property<>(__INSTANCE, 17, 27, String.class, "uuid");

    /**
     * The map is stored as a String column. The trailing arguments give false for not-the-id, the
     * database name, the converter that put uses, and the in-memory type Map.
     */
    public final static Property<ContractService> flexibleColumns = new Property<>(__INSTANCE, 18, 18, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

    public final static Property<ContractService> flexibleComments = new Property<>(__INSTANCE, 19, 19, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

    /**
     * The attachments list is stored the same way, through AttachmentConverter, as a String column
     * with in-memory type List.
     */
    public final static Property<ContractService> attachments = new Property<>(__INSTANCE, 20, 29, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

    public final static Property<ContractService> isCommentable = new Property<>(__INSTANCE, 21, 20, boolean.class, "isCommentable");

    public final static Property<ContractService> editable = new Property<>(__INSTANCE, 22, 21, boolean.class, "editable");

    public final static Property<ContractService> number = new Property<>(__INSTANCE, 23, 23, Integer.class, "number");

    public final static Property<ContractService> copied = new Property<>(__INSTANCE, 24, 26, boolean.class, "copied");

    public final static Property<ContractService> draft = new Property<>(__INSTANCE, 25, 31, boolean.class, "draft");

    /**
     * The true flag marks _id as the id property. Its long value is the key that put sends with
     * PUT_FLAG_COMPLETE and then writes back.
     */
    public final static Property<ContractService> _id = new Property<>(__INSTANCE, 26, 22, long.class, "_id", true, "_id");

    /**
     * The array order follows the ordinals, 0 for id through 26 for _id, so a property's ordinal
     * is its index here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ContractService>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            unitId,
            projectContractId,
            disciplineId,
            amount,
            normHours,
            teamTargetHours,
            budgetTargetHours,
            eavTemplateId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            uuid,
            flexibleColumns,
            flexibleComments,
            attachments,
            isCommentable,
            editable,
            number,
            copied,
            draft,
            _id
    };

    /**
     * The raw cast only gives _id the declared type of the id property returned by getIdProperty.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ContractService> __ID_PROPERTY = (Property) _id;

    @Override
    public Class<ContractService> getEntityClass() {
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
    public Property<ContractService> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ContractService> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ContractService>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ContractService> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the store key through get_id; ContractServiceCursor.getId delegates here.
     */
    static final class ContractServiceIdGetter implements IdGetter<ContractService> {
        @Override
        public long getId(ContractService object) {
            return object.get_id();
        }
    }

}
