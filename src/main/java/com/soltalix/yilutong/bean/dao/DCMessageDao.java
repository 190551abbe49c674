/*
 * greenDAO mapping between the local DCMessage entity and the SQLite table DCMESSAGE, keyed by an
 * auto-assigned integer _id, with a separate msgId stored as an ordinary column. bindValues writes
 * the eleven fields as statement parameters, and readKey and the two readEntity methods rebuild
 * them from a cursor. After an insert, updateKeyAfterInsert stores the generated id back into the
 * entity. Property ordinal n, bind index n+1 and cursor offset+n must stay aligned with the column
 * order in createTable. UPDATE_TIME is TEXT, so times are kept as strings, while ROLE, READ and
 * NOTIFICATION_ACTION_TYPE are nullable integers.
 */
package com.soltalix.yilutong.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.soltalix.yilutong.bean.greenbean.DCMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DCMESSAGE (entity greenbean.DCMessage, key id, autoincrement).
 */
public class DCMessageDao extends AbstractDao<DCMessage, Long> {

    public static final String TABLENAME = "DCMESSAGE";

    /**
     * Properties of entity DCMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key; MSG_ID has no uniqueness constraint, so two rows
         * may share one msgId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, Long.class, "msgId", false, "MSG_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Activity = new Property(4, String.class, "activity", false, "ACTIVITY");
        public final static Property NotificationActionType = new Property(5, Integer.class, "notificationActionType", false, "NOTIFICATION_ACTION_TYPE");
        public final static Property UpdateTime = new Property(6, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CustomContent = new Property(7, String.class, "customContent", false, "CUSTOM_CONTENT");
        public final static Property Role = new Property(8, Integer.class, "role", false, "ROLE");
        public final static Property Read = new Property(9, Integer.class, "read", false, "READ");
        public final static Property Username = new Property(10, String.class, "username", false, "USERNAME");
    }

    public DCMessageDao(DaoConfig config) {
        super(config);
    }

    public DCMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Example: with ifNotExists true this runs CREATE TABLE IF NOT EXISTS, which does nothing
        // when the table exists; with false it throws if the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "'DCMESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MSG_ID' INTEGER," + // 1: msgId
                "'TITLE' TEXT," + // 2: title
                "'CONTENT' TEXT," + // 3: content
                "'ACTIVITY' TEXT," + // 4: activity
                "'NOTIFICATION_ACTION_TYPE' INTEGER," + // 5: notificationActionType
                "'UPDATE_TIME' TEXT," + // 6: updateTime
                "'CUSTOM_CONTENT' TEXT," + // 7: customContent
                "'ROLE' INTEGER," + // 8: role
                "'READ' INTEGER," + // 9: read
                "'USERNAME' TEXT);"); // 10: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table deletes every stored message.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DCMESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DCMessage entity) {
        // The compiled statement is reused, so earlier bindings are cleared and each null field
        // below ends up as NULL.
        stmt.clearBindings();

        // When id is null, parameter 1 stays NULL and SQLite picks the next _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long msgId = entity.getMsgId();
        if (msgId != null) {
            // msgId is bound as given; nothing here checks it against other rows.
            stmt.bindLong(2, msgId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(5, activity);
        }

        // Integer fields are null-checked first, because unboxing a null Integer for bindLong
        // throws NullPointerException.
        Integer notificationActionType = entity.getNotificationActionType();
        if (notificationActionType != null) {
            stmt.bindLong(6, notificationActionType);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }

        String customContent = entity.getCustomContent();
        if (customContent != null) {
            stmt.bindString(8, customContent);
        }

        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(9, role);
        }

        // Example: read = 1 is bound at index 10 as the long 1, while read = null leaves index 10
        // NULL, and readEntity later returns null for it rather than 0.
        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(10, read);
        }

        String username = entity.getUsername();
        // username is the last parameter, index 11, matching ordinal 10.
        if (username != null) {
            stmt.bindString(11, username);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the _id from the entity's first column; returns null only when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DCMessage readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; the isNull checks keep NULL integers as
        // null, because getInt and getLong would return 0 for them.
        DCMessage entity = new DCMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // msgId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // activity
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // notificationActionType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customContent
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // role
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // read
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // username
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DCMessage entity, int offset) {
        // Refills an existing entity from the row; fields whose column is NULL are set to null,
        // overwriting any earlier values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotificationActionType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRole(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRead(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUsername(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(DCMessage entity, long rowId) {
        // Writes the SQLite-assigned rowid, which is the _id, into the entity so that later
        // updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DCMessage entity) {
        // A null entity, or one whose id is unset, gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
