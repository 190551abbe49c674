/*
 * Creates one session-bound DAO per entity from the master's config map. Each config is cloned
 * before its identity scope is set, so sessions made from the same DaoMaster keep separate caches.
 * The DAOs are then registered by entity class so the base session's generic calls can find the
 * right DAO for an object.
 */
package com.soltalix.yilutong.bean.dao;

import android.database.sqlite.SQLiteDatabase;

import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.bean.greenbean.DCMessage;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DCAddressDao dCAddressDao;
    private final DCGoodsDao dCGoodsDao;
    private final DCMessageDao dCMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw a NullPointerException, so the three classes here must match those registered in
        // DaoMaster.
        DaoConfig dCAddressDaoConfig = daoConfigMap.get(DCAddressDao.class).clone();
        dCAddressDaoConfig.initIdentityScope(type);
        DaoConfig dCGoodsDaoConfig = daoConfigMap.get(DCGoodsDao.class).clone();
        dCGoodsDaoConfig.initIdentityScope(type);
        DaoConfig dCMessageDaoConfig = daoConfigMap.get(DCMessageDao.class).clone();
        dCMessageDaoConfig.initIdentityScope(type);

        dCAddressDao = new DCAddressDao(dCAddressDaoConfig, this);
        dCGoodsDao = new DCGoodsDao(dCGoodsDaoConfig, this);
        dCMessageDao = new DCMessageDao(dCMessageDaoConfig, this);

        registerDao(DCAddress.class, dCAddressDao);
        registerDao(DCGoods.class, dCGoodsDao);
        registerDao(DCMessage.class, dCMessageDao);
    }

    public DCAddressDao getDCAddressDao() {
        return dCAddressDao;
    }

    public DCGoodsDao getDCGoodsDao() {
        return dCGoodsDao;
    }

    public DCMessageDao getDCMessageDao() {
        return dCMessageDao;
    }
}
