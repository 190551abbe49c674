/*
 * greenDAO mapping between the local DCAddress entity and the SQLite table DCADDRESS, keyed by a
 * caller-supplied text addressId rather than a generated row id. bindValues turns an entity into
 * statement parameters for writes. readKey and the two readEntity methods turn a cursor row back
 * into a key or an entity. The Properties ordinals, the column order in createTable, the bind
 * indexes and the cursor offsets must all agree: ordinal n is bound at index n+1 and read at
 * offset+n. Every column except IS_DEFAULT is TEXT, so state, type and account id are stored as
 * strings.
 */
package com.soltalix.yilutong.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.soltalix.yilutong.bean.greenbean.DCAddress;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DCADDRESS (entity greenbean.DCAddress, key addressId).
 */
public class DCAddressDao extends AbstractDao<DCAddress, String> {

    public static final String TABLENAME = "DCADDRESS";

    /**
     * Properties of entity DCAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AddressId = new Property(0, String.class, "addressId", true, "ADDRESS_ID");
        public final static Property AddressMap = new Property(1, String.class, "addressMap", false, "ADDRESS_MAP");
        public final static Property AddressLng = new Property(2, String.class, "addressLng", false, "ADDRESS_LNG");
        public final static Property AddressLat = new Property(3, String.class, "addressLat", false, "ADDRESS_LAT");
        public final static Property AddressState = new Property(4, String.class, "addressState", false, "ADDRESS_STATE");
        public final static Property AddressType = new Property(5, String.class, "addressType", false, "ADDRESS_TYPE");
        public final static Property AccountId = new Property(6, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property AddressLinkman = new Property(7, String.class, "addressLinkman", false, "ADDRESS_LINKMAN");
        public final static Property AddressLinkmanTel = new Property(8, String.class, "addressLinkmanTel", false, "ADDRESS_LINKMAN_TEL");
        /**
         * IS_DEFAULT is the one integer column; a null isDefault is stored as NULL, not 0.
         */
        public final static Property IsDefault = new Property(9, Integer.class, "isDefault", false, "IS_DEFAULT");
        public final static Property AddressDetail = new Property(10, String.class, "addressDetail", false, "ADDRESS_DETAIL");
    }

    public DCAddressDao(DaoConfig config) {
        super(config);
    }

    public DCAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ADDRESS_ID is NOT NULL, so inserting an entity with a null addressId fails. As the
        // primary key it also rejects a second row with the same id, which means replacing a
        // stored address needs update or insertOrReplace rather than insert.
        db.execSQL("CREATE TABLE " + constraint + "'DCADDRESS' (" + //
                "'ADDRESS_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: addressId
                "'ADDRESS_MAP' TEXT," + // 1: addressMap
                "'ADDRESS_LNG' TEXT," + // 2: addressLng
                "'ADDRESS_LAT' TEXT," + // 3: addressLat
                "'ADDRESS_STATE' TEXT," + // 4: addressState
                "'ADDRESS_TYPE' TEXT," + // 5: addressType
                "'ACCOUNT_ID' TEXT," + // 6: accountId
                "'ADDRESS_LINKMAN' TEXT," + // 7: addressLinkman
                "'ADDRESS_LINKMAN_TEL' TEXT," + // 8: addressLinkmanTel
                "'IS_DEFAULT' INTEGER," + // 9: isDefault
                "'ADDRESS_DETAIL' TEXT);"); // 10: addressDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DCADDRESS'";
        db.execSQL(sql);
    }

    /**
     * Binds only non-null values; a skipped index keeps the NULL left by clearBindings, since an
     * unbound SQLite parameter reads as NULL.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DCAddress entity) {
        // The statement is reused across entities; clearing first stops a value bound for the
        // previous entity from staying where this one has null.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getAddressId());
        bindString(stmt, 2, entity.getAddressMap());
        bindString(stmt, 3, entity.getAddressLng());
        bindString(stmt, 4, entity.getAddressLat());
        bindString(stmt, 5, entity.getAddressState());
        bindString(stmt, 6, entity.getAddressType());
        bindString(stmt, 7, entity.getAccountId());
        bindString(stmt, 8, entity.getAddressLinkman());
        bindString(stmt, 9, entity.getAddressLinkmanTel());
        // Unboxed only after the null check, because passing a null Integer to bindLong would
        // throw NullPointerException.
        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(10, isDefault);
        }
        // Example: addressDetail has ordinal 10, so it is bound at index 11 and read at offset +
        // 10.
        bindString(stmt, 11, entity.getAddressDetail());
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code can read
        // rows in which other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected DCAddress readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Each column is tested with isNull first; for
        // IS_DEFAULT this keeps a stored NULL as null rather than the 0 that getInt returns for
        // NULL.
        DCAddress entity = new DCAddress( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // addressId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // addressMap
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addressLng
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // addressLat
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // addressState
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // addressType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // accountId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // addressLinkman
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addressLinkmanTel
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isDefault
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // addressDetail
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DCAddress entity, int offset) {
        // Overwrites every field of an existing instance in place, setting a field to null
        // wherever the row holds NULL.
        entity.setAddressId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddressMap(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddressLng(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddressLat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddressState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddressType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccountId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddressLinkman(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddressLinkmanTel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsDefault(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAddressDetail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected String updateKeyAfterInsert(DCAddress entity, long rowId) {
        // The key is the text addressId supplied by the caller, so the SQLite rowid passed in is
        // ignored and the entity is left unchanged.
        return entity.getAddressId();
    }

    @Override
    protected String getKey(DCAddress entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getAddressId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
