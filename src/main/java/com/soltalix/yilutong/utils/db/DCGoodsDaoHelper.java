/*
 * Gives single-instance access to the goods table through the greenDAO session. addData merges
 * items by service id and account name: a repeat raises the stored count instead of adding a row.
 * Other methods look rows up by numeric id, by service id, or by type plus account name.
 * deleteAllByType clears one type at once. Most methods do nothing or return null, 0 or false when
 * the DAO is missing.
 */
package com.soltalix.yilutong.utils.db;

import android.text.TextUtils;

import com.soltalix.yilutong.bean.dao.DCGoodsDao;
import com.soltalix.yilutong.bean.dao.THDatabaseLoader;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.businessinterface.THDaoHelperInterface;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DCGoodsDaoHelper implements THDaoHelperInterface {

    private DCGoodsDao dcGoodsDao;
    private static DCGoodsDaoHelper instance;

    private DCGoodsDaoHelper() {
        try {
            dcGoodsDao = THDatabaseLoader.getDaoSession().getDCGoodsDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static DCGoodsDaoHelper getInstance() {
        if (instance == null) {
            synchronized (DCGoodsDaoHelper.class) {
                if (instance == null) {
                    instance = new DCGoodsDaoHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (dcGoodsDao != null && t != null) {
            DCGoods newGoods = (DCGoods) t;
            // The first check ignores the account. For example, if service 5 exists only for
            // account A and B adds it, the filtered list is empty and a new row is inserted. If A
            // adds it again, A's first row goes from count 2 to 3, and the new object's own count
            // is ignored.
            if (hasKeyByServiceId(String.valueOf(newGoods.getServiceId()))) {
                List<DCGoods> goodList = getDataByServiceId(newGoods.getServiceId(), newGoods.getAccountName());
                if (goodList == null || goodList.size() == 0) {
                    dcGoodsDao.insertOrReplace(newGoods);
                } else {
                    DCGoods oldGoogs = goodList.get(0);
                    int count = oldGoogs.getCount() + 1;
                    oldGoogs.setCount(count);
                    dcGoodsDao.update(oldGoogs);
                }
            } else {
                dcGoodsDao.insertOrReplace(newGoods);
            }
        }
    }

    public void replaceData(DCGoods dcGoods) {
        if (dcGoodsDao != null && dcGoods != null) {
            // update only changes an existing row, so the entity must carry the id of a stored
            // row.
            dcGoodsDao.update(dcGoods);
        }
    }

    public void updateOrInsertData(DCGoods dcGoods) {

            if (dcGoodsDao != null && dcGoods != null) {
                // Chooses between update and insert by counting rows with this id, which costs one
                // query before every write.
                if (hasKey(String.valueOf(dcGoods.getId()))) {
                    dcGoodsDao.update(dcGoods);
                } else {
                    dcGoodsDao.insert(dcGoods);
                }
            }
    }

    @Override
    public void deleteData(String s) {
        if (dcGoodsDao != null && !TextUtils.isEmpty(s)) {
            // Long.valueOf throws NumberFormatException on a non-numeric id, and nothing here
            // catches it.
            dcGoodsDao.deleteByKey(Long.valueOf(s));
        }
    }

    @Override
    public <T> T getDataById(String id) {
        // The result is cast unchecked to the caller's type, and a non-numeric id throws just as
        // in deleteData.
        return dcGoodsDao != null && !TextUtils.isEmpty(id) ? (T) dcGoodsDao.load(Long.valueOf(id)) : null;
    }

    public <T> List<T> getDataByServiceId(long serviceId, String accountName) {
        return dcGoodsDao != null ? (List<T>) dcGoodsDao.queryBuilder().where(DCGoodsDao.Properties.ServiceId.eq(serviceId)).where(DCGoodsDao.Properties.AccountName.eq(accountName)).list() : null;
    }

    public List getDataByType(int type, String accountName) {
        // Both conditions must hold, so the list holds this type for this account only.
        return dcGoodsDao != null ? dcGoodsDao.queryBuilder().where(DCGoodsDao.Properties.Type.eq(type)).where(DCGoodsDao.Properties.AccountName.eq(accountName)).list() : null;
    }

    @Override
    public List getAllData() {
        return dcGoodsDao != null ? dcGoodsDao.loadAll() : null;
    }

    @Override
    public boolean hasKey(String s) {
        boolean result = false;
        if (dcGoodsDao != null && !TextUtils.isEmpty(s)) {
            QueryBuilder<DCGoods> queryBuilder = dcGoodsDao.queryBuilder();
            queryBuilder.where(DCGoodsDao.Properties.Id.eq(s));
            if (queryBuilder.buildCount().count() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Counts rows with the service id across all accounts. addData relies on this before filtering
     * by account.
     */
    public boolean hasKeyByServiceId(String s) {
        boolean result = false;
        if (dcGoodsDao != null && !TextUtils.isEmpty(s)) {
            QueryBuilder<DCGoods> queryBuilder = dcGoodsDao.queryBuilder();
            queryBuilder.where(DCGoodsDao.Properties.ServiceId.eq(s));
            if (queryBuilder.buildCount().count() > 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public long getTotalCount() {
        return dcGoodsDao == null ? 0 : dcGoodsDao.queryBuilder().buildCount().count();
    }

    @Override
    public void deleteAll() {
        if (dcGoodsDao != null) {
            dcGoodsDao.deleteAll();
        }
    }

    @Override
    public <T> List<T> getDataByWhere(String strWhere) {
        // Compares the numeric Id column with the given string and has no DAO null check.
        return (List<T>) dcGoodsDao.queryBuilder().where(DCGoodsDao.Properties.Id.eq(strWhere)).list();
    }

    // 删除某一类型的全部商品
    public void deleteAllByType(int type) {
        // Deletes the rows and detaches them from the session, so a later load does not return them.
        QueryBuilder<DCGoods> qb = dcGoodsDao.queryBuilder();
        dcGoodsDao.deleteInTx(qb.where(DCGoodsDao.Properties.Type.eq(type)).list());
    }

}
