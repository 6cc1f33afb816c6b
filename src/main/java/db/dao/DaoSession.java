/*
 * Builds one DAO for each of the five entity tables over a single SQLiteDatabase. It registers
 * each DAO under its entity class, so the session-level entity calls inherited from
 * AbstractDaoSession reach the matching DAO. Each DAO gets its own copy of the shared config, with
 * an identity scope of the requested type. The getters then return these same DAO instances for
 * the life of the session.
 */
package db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One session over the call database, holding a DAO for each entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final CallLogDao callLogDao;
    private final CallUserDao callUserDao;
    private final StatDBDao statDBDao;
    private final OwnUserInfoDao ownUserInfoDao;
    private final UserAccountDao userAccountDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO also receives this session, which ties it to this session rather than leaving
        // it standalone.
        callLogDao = new CallLogDao(config(daoConfigMap, CallLogDao.class, type), this);
        callUserDao = new CallUserDao(config(daoConfigMap, CallUserDao.class, type), this);
        statDBDao = new StatDBDao(config(daoConfigMap, StatDBDao.class, type), this);
        ownUserInfoDao = new OwnUserInfoDao(config(daoConfigMap, OwnUserInfoDao.class, type), this);
        userAccountDao = new UserAccountDao(config(daoConfigMap, UserAccountDao.class, type), this);
        // Registration maps an entity class to its DAO, so an entity passed to a session-level
        // call is handled by that DAO.
        registerDao(CallLog.class, callLogDao);
        registerDao(CallUser.class, callUserDao);
        registerDao(StatDB.class, statDBDao);
        registerDao(OwnUserInfo.class, ownUserInfoDao);
        registerDao(UserAccount.class, userAccountDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps the identity scope set on the next line private to this session. If the
        // map has no entry for the DAO class, get returns null and the clone call throws
        // NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public CallLogDao getCallLogDao() {
        return callLogDao;
    }

    public CallUserDao getCallUserDao() {
        return callUserDao;
    }

    public StatDBDao getStatDBDao() {
        return statDBDao;
    }

    public OwnUserInfoDao getOwnUserInfoDao() {
        return ownUserInfoDao;
    }

    public UserAccountDao getUserAccountDao() {
        return userAccountDao;
    }
}
