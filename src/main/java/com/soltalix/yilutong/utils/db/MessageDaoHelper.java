/*
 * Gives single-instance access to the message table through the greenDAO session. Messages are
 * listed per user and split by Role 0 or 1, with unread ones first. readMessage flips a message's
 * Read flag from 0 to 1 and saves it. Most methods fall back to null, 0, false or no action when
 * the DAO is missing.
 */
package com.soltalix.yilutong.utils.db;

import android.text.TextUtils;

import com.soltalix.yilutong.bean.dao.DCMessageDao;
import com.soltalix.yilutong.bean.dao.THDatabaseLoader;
import com.soltalix.yilutong.bean.greenbean.DCMessage;
import com.soltalix.yilutong.businessinterface.THDaoHelperInterface;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MessageDaoHelper implements THDaoHelperInterface {

    private DCMessageDao dcMessageDao;
    private static MessageDaoHelper instance;

    private MessageDaoHelper() {
        try {
            dcMessageDao = THDatabaseLoader.getDaoSession().getDCMessageDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses double-checked creation under the class lock, so at most one instance is normally
     * built.
     */
    public static MessageDaoHelper getInstance() {
        if (instance == null) {
            synchronized (MessageDaoHelper.class) {
                if (instance == null) {
                    instance = new MessageDaoHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        if (dcMessageDao != null && t != null) {
            // A message with an existing primary key replaces the stored row.
            dcMessageDao.insertOrReplace(((DCMessage) t));
        }
    }

    @Override
    public void deleteData(String s) {
        if (dcMessageDao != null && !TextUtils.isEmpty(s)) {
            // The string must parse as a long, otherwise NumberFormatException is thrown.
            dcMessageDao.deleteByKey(Long.valueOf(s));
        }
    }

    @Override
    public <T> T getDataById(String id) {
        return dcMessageDao != null && !TextUtils.isEmpty(id) ? (T) dcMessageDao.load(Long.valueOf(id)) : null;
    }

    @Override
    public List getAllData() {
        return dcMessageDao != null ? dcMessageDao.loadAll() : null;
    }

    public List getNormalUserAllData(String userName) {
        // Read ascending puts 0 before 1, then higher MsgId comes first. For example, (read 1, id
        // 9), (read 0, id 3) and (read 0, id 7) come back as 7, 3, 9.
        return dcMessageDao != null ? dcMessageDao.queryBuilder().where(DCMessageDao.Properties.Role.eq(0)).where(DCMessageDao.Properties.Username.eq(userName)).orderAsc(DCMessageDao.Properties.Read).orderDesc(DCMessageDao.Properties.MsgId).list() : null;
    }

    public List getCookUserAllData(String userName) {
        // This is the same ordering as the Role 0 list, but for Role 1 messages.
        return dcMessageDao != null ? dcMessageDao.queryBuilder().where(DCMessageDao.Properties.Role.eq(1)).where(DCMessageDao.Properties.Username.eq(userName)).orderAsc(DCMessageDao.Properties.Read).orderDesc(DCMessageDao.Properties.MsgId).list() : null;
    }

    @Override
    public boolean hasKey(String s) {
        boolean result = false;
        if (dcMessageDao != null && !TextUtils.isEmpty(s)) {
            QueryBuilder<DCMessage> queryBuilder = dcMessageDao.queryBuilder();
            // Matches on the primary key Id, so the result is true when that message row exists.
            queryBuilder.where(DCMessageDao.Properties.Id.eq(s));
            if (queryBuilder.buildCount().count() > 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public long getTotalCount() {
        return dcMessageDao == null ? 0 : dcMessageDao.queryBuilder().buildCount().count();
    }

    @Override
    public void deleteAll() {
        if (dcMessageDao != null) {
            dcMessageDao.deleteAll();
        }
    }

    @Override
    public <T> List<T> getDataByWhere(String strWhere) {
        // Has no DAO null check, so it throws when the DAO is missing.
        return (List<T>) dcMessageDao.queryBuilder().where(DCMessageDao.Properties.Id.eq(strWhere)).list();
    }

    public void readMessage(DCMessage dcMessage) {
        // Acts only on unread messages, so an already-read message causes no write. The passed
        // object is changed in place before update, so the caller's copy matches the stored row.
        if (dcMessageDao != null && dcMessage!= null && dcMessage.getRead() == 0){
            dcMessage.setRead(1);
            dcMessageDao.update(dcMessage);
        }
    }
}
