/*
 * Builds one greenDAO session over a database. Each DAO gets its own copy of the shared config
 * with an identity scope of the requested type, then is registered against its entity class so the
 * base session's generic calls reach it. clear drops cached entities in both scopes without
 * touching stored rows.
 */
package cn.welbenix.base.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO 会话：持有 BlackInfoDao 和 BackGroundDaoDao
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blackInfoDaoConfig;
    private final DaoConfig backGroundDaoDaoConfig;

    private final BlackInfoDao blackInfoDao;
    private final BackGroundDaoDao backGroundDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope is not shared with other sessions built from the
        // same map. The map must hold both DAO classes, or get returns null and this line throws.
        blackInfoDaoConfig = daoConfigMap.get(BlackInfoDao.class).clone();
        blackInfoDaoConfig.initIdentityScope(type);

        backGroundDaoDaoConfig = daoConfigMap.get(BackGroundDaoDao.class).clone();
        backGroundDaoDaoConfig.initIdentityScope(type);

        blackInfoDao = new BlackInfoDao(blackInfoDaoConfig, this);
        backGroundDaoDao = new BackGroundDaoDao(backGroundDaoDaoConfig, this);

        registerDao(BlackInfo.class, blackInfoDao);
        registerDao(BackGroundDao.class, backGroundDaoDao);
    }

    public void clear() {
        blackInfoDaoConfig.clearIdentityScope();
        backGroundDaoDaoConfig.clearIdentityScope();
    }

    public BlackInfoDao getBlackInfoDao() {
        return blackInfoDao;
    }

    public BackGroundDaoDao getBackGroundDaoDao() {
        return backGroundDaoDao;
    }
}
