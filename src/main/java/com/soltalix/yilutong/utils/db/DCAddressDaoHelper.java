/*
 * Gives single-instance access to the address table through the greenDAO session from
 * THDatabaseLoader. If the DAO could not be obtained, most methods fall back to null, 0, false or
 * no action. Lookups are by account id, and ordered lists put the highest AddressId first.
 * flushDefault writes changed rows back in one transaction.
 */
package com.soltalix.yilutong.utils.db;

import android.text.TextUtils;

import com.soltalix.yilutong.bean.dao.DCAddressDao;
import com.soltalix.yilutong.bean.dao.THDatabaseLoader;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.businessinterface.THDaoHelperInterface;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DCAddressDaoHelper implements THDaoHelperInterface {

    private DCAddressDao dcAddressDao;
    private static DCAddressDaoHelper instance;

    /**
     * If the session throws, the DAO stays null for the lifetime of the cached instance. It is
     * never retried.
     */
    private DCAddressDaoHelper() {
        try {
            dcAddressDao = THDatabaseLoader.getDaoSession().getDCAddressDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is created lazily on first call without locking, unlike the other DAO helpers.
     */
    public static DCAddressDaoHelper getInstance() {
        if (instance == null) {
            instance = new DCAddressDaoHelper();
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (dcAddressDao != null && t != null) {
            // A row with the same primary key is overwritten rather than duplicated.
            dcAddressDao.insertOrReplace(((DCAddress) t));
        }
    }

    @Override
    public void deleteData(String s) {
        if (dcAddressDao != null && !TextUtils.isEmpty(s)) {
            dcAddressDao.deleteByKey(s);
        }
    }

    @Override
    public DCAddress getDataById(String id) {
        // The primary key is a String here, so the id is passed straight to load.
        return dcAddressDao != null && !TextUtils.isEmpty(id) ? dcAddressDao.load(id) : null;
    }

    @Override
    public List getAllData() {
        return dcAddressDao != null ? dcAddressDao.loadAll() : null;
    }

    public List getAllDataByAccountId(String accountId) {
        return dcAddressDao != null ? dcAddressDao.queryBuilder().where(DCAddressDao.Properties.AccountId.eq(accountId)).orderDesc(DCAddressDao.Properties.AddressId).list() : null;
    }

    public List getDefaultAddress(String accountId) {
        List<DCAddress> dcAddressList = null;
        if (dcAddressDao != null) {
            dcAddressList = dcAddressDao.queryBuilder().where(DCAddressDao.Properties.AccountId.eq(accountId), DCAddressDao.Properties.IsDefault.eq("1")).orderDesc(DCAddressDao.Properties.AddressId).list();
        }
        // An empty result is turned into null, so callers test only for null to detect "no default
        // address".
        return dcAddressList == null || dcAddressList.size() == 0 ? null : dcAddressList;
    }

    @Override
    public boolean hasKey(String s) {
        // Matches on AccountId, not the primary key. The result is true when the account has at
        // least one address.
        boolean result = false;
        if (dcAddressDao != null && !TextUtils.isEmpty(s)) {
            QueryBuilder<DCAddress> queryBuilder = dcAddressDao.queryBuilder();
            queryBuilder.where(DCAddressDao.Properties.AccountId.eq(s));
            if (queryBuilder.buildCount().count() > 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public long getTotalCount() {
        return dcAddressDao == null ? 0 : dcAddressDao.queryBuilder().buildCount().count();
    }

    @Override
    public void deleteAll() {
        if (dcAddressDao != null) {
            dcAddressDao.deleteAll();
        }
    }

    @Override
    public List<DCAddress> getDataByWhere(String strWhere) {
        // Has no null check on the DAO, so it throws if the DAO was never obtained.
        return dcAddressDao.queryBuilder().where(DCAddressDao.Properties.AccountId.eq(strWhere)).list();
    }

    public void testQueryBy() {
        // Runs a fixed query and discards the result.
        dcAddressDao.queryBuilder().where(DCAddressDao.Properties.AccountId.eq("1")).orderAsc(DCAddressDao.Properties.AccountId).list();
    }

    /**
     * updateInTx changes only rows that already exist and commits every given address together.
     */
    public void flushDefault(Iterable<DCAddress> dcAddressIterator){
        dcAddressDao.updateInTx(dcAddressIterator);
    }
}
