/*
 * greenDAO mapping between the local DCGoods entity and the SQLite table DCGOODS, whose key is an
 * auto-assigned integer _id. Writes go through bindValues, and reads go through readKey and the
 * two readEntity methods. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity. Property ordinal n, bind index n+1 and cursor offset+n must stay aligned with the column
 * order in createTable. Every field is a nullable wrapper or a string, and each is null-checked on
 * both write and read, so a missing value is stored as NULL and comes back as null.
 */
package com.soltalix.yilutong.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.soltalix.yilutong.bean.greenbean.DCGoods;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DCGOODS (entity greenbean.DCGoods, key id, autoincrement).
 */
public class DCGoodsDao extends AbstractDao<DCGoods, Long> {

    public static final String TABLENAME = "DCGOODS";

    /**
     * Properties of entity DCGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id, the name Android's CursorAdapter requires for row ids.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServiceId = new Property(1, Long.class, "serviceId", false, "SERVICE_ID");
        public final static Property ServiceTypeId = new Property(2, Long.class, "serviceTypeId", false, "SERVICE_TYPE_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property ServiceName = new Property(4, String.class, "serviceName", false, "SERVICE_NAME");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        public final static Property Price = new Property(6, Double.class, "price", false, "PRICE");
        public final static Property Count = new Property(7, Integer.class, "count", false, "COUNT");
        public final static Property AccountName = new Property(8, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property AddTime = new Property(9, Long.class, "addTime", false, "ADD_TIME");
    }

    public DCGoodsDao(DaoConfig config) {
        super(config);
    }

    public DCGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when no value is bound
        // and never reuses a value. Example: with rows 1, 2 and 3, deleting row 3 and inserting
        // again gives 4. PRICE is REAL, so prices keep double rounding.
        db.execSQL("CREATE TABLE " + constraint + "'DCGOODS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SERVICE_ID' INTEGER," + // 1: serviceId
                "'SERVICE_TYPE_ID' INTEGER," + // 2: serviceTypeId
                "'TYPE' INTEGER," + // 3: type
                "'SERVICE_NAME' TEXT," + // 4: serviceName
                "'PIC_URL' TEXT," + // 5: picUrl
                "'PRICE' REAL," + // 6: price
                "'COUNT' INTEGER," + // 7: count
                "'ACCOUNT_NAME' TEXT," + // 8: accountName
                "'ADD_TIME' INTEGER);"); // 9: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DCGOODS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DCGoods entity) {
        // The statement is reused, so clearing removes values bound for an earlier entity and
        // every field skipped below is stored as NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets SQLite generate the key on insert; an id
        // that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindLong(2, serviceId);
        }

        Long serviceTypeId = entity.getServiceTypeId();
        if (serviceTypeId != null) {
            stmt.bindLong(3, serviceTypeId);
        }

        // Integer and Double values are checked first, because unboxing a null wrapper for
        // bindLong or bindDouble would throw NullPointerException.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(5, serviceName);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }

        // Example: a price of 12.5 is bound as a double at index 7 and read back from offset + 6
        // with getDouble.
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(7, price);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(8, count);
        }

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(9, accountName);
        }

        // addTime is stored exactly as the Long the entity holds; no unit conversion happens here.
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(10, addTime);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id; otherwise returns the row id as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DCGoods readEntity(Cursor cursor, int offset) {
        // isNull is checked before each numeric read, because getLong, getInt and getDouble return
        // 0 for NULL, which would turn a missing count or price into zero.
        DCGoods entity = new DCGoods( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serviceId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // serviceTypeId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serviceName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // price
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // count
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // accountName
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // addTime
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DCGoods entity, int offset) {
        // Updates an existing instance in place; NULL columns set the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setServiceTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setServiceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAccountName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(DCGoods entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity so it can later be updated or
        // deleted by key. For an INTEGER PRIMARY KEY column, the rowid and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DCGoods entity) {
        // A null entity gives a null key, and so does an entity whose id was never set.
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
