/*
 * Holds one participant of a call log, with nickname, avatar and device details, linked to its
 * CallLog through logId. __setDaoSession connects it to its DAO. After that, getCallLog loads the
 * parent lazily and delete, update and refresh forward to the DAO. setCallLog works the other way,
 * copying the parent's key into logId and caching the parent.
 */
package db.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

/**
 * Entity of a user taking part in a {@link CallLog}.
 */
public class CallUser {

    /**
     * A primitive, so a new CallUser has uuid 0 until one is set.
     */
    private long uuid;
    private String logId;
    private String nickName;
    private String avatar;
    private Long miId;
    private String deviceName;
    private Integer deviceType;
    private String deviceFactory;
    private String deviceBrand;
    private String deviceModel;
    private Integer deviceCategory;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CallUserDao myDao;

    /**
     * Caches the parent and the logId it was loaded for. When the two differ, getCallLog queries
     * again.
     */
    private CallLog callLog;
    private String callLog__resolvedKey;


    public CallUser() {
    }

    /**
     * logId comes before uuid here, the reverse of the field order, so positional arguments must
     * follow this signature.
     */
    public CallUser(String logId, long uuid, String nickName, String avatar, Long miId, String deviceName, Integer deviceType, String deviceFactory, String deviceBrand, String deviceModel, Integer deviceCategory) {
        this.logId = logId;
        this.uuid = uuid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.miId = miId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceFactory = deviceFactory;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.deviceCategory = deviceCategory;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, and then the active calls throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCallUserDao() : null;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getMiId() {
        return miId;
    }

    public void setMiId(Long miId) {
        this.miId = miId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceFactory() {
        return deviceFactory;
    }

    public void setDeviceFactory(String deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public Integer getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(Integer deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    /** To-one relationship, resolved on first access. */
    public CallLog getCallLog() {
        // Reads logId once so the load and the cached key use the same value.
        String __key = this.logId;
        // The != compares String references. The first call always loads because the cached key
        // starts null, and an equal but separate String in logId also causes a reload.
        if (callLog__resolvedKey == null || callLog__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CallLogDao targetDao = daoSession.getCallLogDao();
            CallLog callLogNew = targetDao.load(__key);
            // Stores the result and its key together under the lock, so no thread sees a new
            // entity paired with an old key.
            synchronized (this) {
                callLog = callLogNew;
            	callLog__resolvedKey = __key;
            }
        }
        return callLog;
    }

    public void setCallLog(CallLog callLog) {
        if (callLog == null) {
            throw new DaoException("To-one property 'logId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.callLog = callLog;
            // Sets the resolved key to the same String object just put in logId. The reference
            // check in getCallLog then matches and returns this entity without a query.
            logId = callLog.getLogId();
            callLog__resolvedKey = logId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws until __setDaoSession has been given a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
