/*
 * Writes User objects into an ObjectBox store. put spreads the seventeen non-key fields over three
 * collect calls. The opening call carries the four strings name, email, rememberToken and
 * passwordDigest. The middle call carries credentials, the dates, id and three nullable Integer
 * ids. The closing call carries roleId and the boolean flags. Only the closing call passes the key
 * and returns the assigned id, which is written back to the entity. Property ids are cached from
 * User_, whose factory builds this cursor.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor implementation.
 *
 * See {@link io.objectbox.Cursor} documentation for more details on Cursors.
 */
public final class UserCursor extends Cursor<User> {

    private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    /**
     * Read once from the User_ properties, so put passes plain ints.
     */
    private final static int __ID_id = User_.id.id;
    private final static int __ID_name = User_.name.id;
    private final static int __ID_email = User_.email.id;
    private final static int __ID_rememberToken = User_.rememberToken.id;
    private final static int __ID_passwordDigest = User_.passwordDigest.id;
    private final static int __ID_employeeId = User_.employeeId.id;
    private final static int __ID_subprojectId = User_.subprojectId.id;
    private final static int __ID_selectedSubproject = User_.selectedSubproject.id;
    private final static int __ID_roleId = User_.roleId.id;
    private final static int __ID_updatedAt = User_.updatedAt.id;
    private final static int __ID_createdAt = User_.createdAt.id;
    private final static int __ID_active = User_.active.id;
    private final static int __ID_dirty = User_.dirty.id;
    private final static int __ID_pendingDestroy = User_.pendingDestroy.id;
    private final static int __ID_syncError = User_.syncError.id;
    private final static int __ID_discard = User_.discard.id;
    private final static int __ID_credentials = User_.credentials.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity ID.
     */
    @Override
    public final long put(User entity) {
        String name = entity.getName();
        // A null string gets id 0, which leaves its slot unused, so that property is not written.
        int __id_name = name != null ? __ID_name : 0;
        String email = entity.getEmail();
        int __id_email = email != null ? __ID_email : 0;
        String rememberToken = entity.getRememberToken();
        int __id_rememberToken = rememberToken != null ? __ID_rememberToken : 0;
        String passwordDigest = entity.getPasswordDigest();
        int __id_passwordDigest = passwordDigest != null ? __ID_passwordDigest : 0;

        // Key 0 and flag 1 open the record, and the call's four object slots hold the four
        // strings.
        collect400000(cursor, 0, 1, __id_name, name, __id_email, email, __id_rememberToken, rememberToken, __id_passwordDigest, passwordDigest);
        String credentials = entity.getCredentials();
        int __id_credentials = credentials != null ? __ID_credentials : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id_updatedAt = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id_createdAt = createdAt != null ? __ID_createdAt : 0;
        Integer employeeId = entity.getEmployeeId();
        // Integer fields may be null. Id 0 marks them absent, and the next call unboxes a value
        // only when its id is non-zero, so a null employeeId sends (0, 0) instead of throwing
        // NullPointerException.
        int __id_employeeId = employeeId != null ? __ID_employeeId : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id_subprojectId = subprojectId != null ? __ID_subprojectId : 0;
        Integer selectedSubproject = entity.getSelectedSubproject();
        int __id_selectedSubproject = selectedSubproject != null ? __ID_selectedSubproject : 0;

        // The middle call, with flag 0, adds to the open record: credentials goes in the first
        // object slot, the dates go in as getTime() milliseconds, then come id and the three
        // Integer ids. Unused slots are padded with 0 ids.
        collect313311(cursor, 0, 0, __id_credentials, credentials, 0, null, 0, null, 0, null, __id_updatedAt, __id_updatedAt != 0 ? updatedAt.getTime() : 0, __id_createdAt, __id_createdAt != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id_employeeId, __id_employeeId != 0 ? employeeId.intValue() : 0, __id_subprojectId, __id_subprojectId != 0 ? subprojectId.intValue() : 0, __id_selectedSubproject, __id_selectedSubproject != 0 ? selectedSubproject.intValue() : 0, 0, 0, 0, 0);
        Integer roleId = entity.getRoleId();
        int __id_roleId = roleId != null ? __ID_roleId : 0;
        // The closing call uses flag 2 and passes the current _id as the key. It fills the
        // remaining slots with roleId and the five booleans as 1 or 0, and returns the key the
        // store used.
        long __assignedId = collect313311(cursor, entity.get_id(), 2, 0, null, 0, null, 0, null, 0, null, __id_roleId, __id_roleId != 0 ? roleId.intValue() : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
        // Writing the key back lets a later put of this same object send it as the key.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }
}
