/*
 * Describes the User entity to ObjectBox: its store name and entity id, one Property for each of
 * its eighteen persisted fields, _id as the key property, the id getter, and the factory for
 * UserCursor. Each EntityInfo getter returns a static constant, so an instance holds no state of
 * its own. UserCursor copies the property ids and __ID_GETTER from this class, so a change in
 * numbering here changes what its put writes.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class User_ implements EntityInfo<User> {

    public final static String __DB_NAME = "User";

    public final static int __ENTITY_ID = 13;

    public final static String __ENTITY_NAME = "User";

    public final static Class<User> __ENTITY_CLASS = User.class;

    /**
     * Returned by getCursorFactory; its createCursor wraps a transaction and a native handle in a
     * UserCursor.
     */
    public final static CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    /**
     * Package-private so that UserCursor can reuse this instance as its ID_GETTER.
     */
    final static UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * Created ahead of the Property fields because each of their constructors takes it.
     * Initialized after them, it would still be null when they are built.
     */
    public final static User_ __INSTANCE = new User_();

    // Leave initializers of public static members here to have them initialized before "__ID_PROPERTY"

    public static final Property<User> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Arguments are the owning info, the ordinal, the property id that UserCursor reads through
     * .id, the Java type and the field name.
     */
    public static final Property<User> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<User> email = new Property<>(__INSTANCE, 2, 3, String.class, "email");

    public static final Property<User> rememberToken = new Property<>(__INSTANCE, 3, 4, String.class, "rememberToken");

    public static final Property<User> passwordDigest = new Property<>(__INSTANCE, 4, 5, String.class, "passwordDigest");

    /**
     * The four Integer-typed fields are nullable. UserCursor writes them only when they are
     * non-null and unboxes them just then.
     */
    public static final Property<User> employeeId = new Property<>(__INSTANCE, 5, 6, Integer.class, "employeeId");

    public static final Property<User> subprojectId = new Property<>(__INSTANCE, 6, 7, Integer.class, "subprojectId");

    public static final Property<User> selectedSubproject = new Property<>(__INSTANCE, 7, 8, Integer.class, "selectedSubproject");

    public static final Property<User> roleId = new Property<>(__INSTANCE, 8, 9, Integer.class, "roleId");

    public static final Property<User> updatedAt = new Property<>(__INSTANCE, 9, 10, Date.class, "updatedAt");

    public static final Property<User> createdAt = new Property<>(__INSTANCE, 10, 11, Date.class, "createdAt");

    public static final Property<User> active = new Property<>(__INSTANCE, 11, 12, boolean.class, "active");

    public static final Property<User> dirty = new Property<>(__INSTANCE, 12, 13, boolean.class, "dirty");

    public static final Property<User> pendingDestroy = new Property<>(__INSTANCE, 13, 14, boolean.class, "pendingDestroy");

    public static final Property<User> syncError = new Property<>(__INSTANCE, 14, 15, boolean.class, "syncError");

    public static final Property<User> discard = new Property<>(__INSTANCE, 15, 16, boolean.class, "discard");

    /**
     * credentials comes after the boolean flags in ordinal order. UserCursor nevertheless writes
     * it in its middle collect call, not next to the other strings.
     */
    public static final Property<User> credentials = new Property<>(__INSTANCE, 16, 17, String.class, "credentials");

    /**
     * The trailing true marks this as the id property and "_id" is its name in the store. The int
     * id at ordinal 0 is a plain field, not the key.
     */
    public static final Property<User> _id = new Property<>(__INSTANCE, 17, 18, long.class, "_id", true, "_id");

    /**
     * Entries follow the ordinals 0 to 17. getAllProperties returns this same array, not a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<User>[] __ALL_PROPERTIES = new Property[] {
        id,
        name,
        email,
        rememberToken,
        passwordDigest,
        employeeId,
        subprojectId,
        selectedSubproject,
        roleId,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        credentials,
        _id
    };

    /**
     * Assigned after the array, when _id already holds its Property. getIdProperty returns it.
     */
    public static final Property<User> __ID_PROPERTY = _id;

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the long _id of the given User. It has no null check.
     */
    final static class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User object) {
            return object.get_id();
        }
    }

}
