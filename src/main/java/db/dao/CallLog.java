package db.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "CALL_LOG".
 */
public class CallLog {

    /**
     * Primary key; must be non-null when the entity is saved, since it is bound with bindString.
     */
    private String logId;
    private Integer duration;
    private Integer callType;
    private Integer callStatus;
    private Integer callWay;
    private Long startTime;
    private Long roomId;
    private Long showUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CallLogDao myDao;

    /**
     * Null means not yet loaded; getCallUsers fills it on first access.
     */
    private List<CallUser> callUsers;

    public CallLog() {
    }

    public CallLog(String logId) {
        this.logId = logId;
    }

    public CallLog(String logId, Integer duration, Integer callType, Integer callStatus, Integer callWay, Long startTime, Long roomId, Long showUserId) {
        this.logId = logId;
        this.duration = duration;
        this.callType = callType;
        this.callStatus = callStatus;
        this.callWay = callWay;
        this.startTime = startTime;
        this.roomId = roomId;
        this.showUserId = showUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getCallLogDao() : null;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getCallType() {
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public Integer getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(Integer callStatus) {
        this.callStatus = callStatus;
    }

    public Integer getCallWay() {
        return callWay;
    }

    public void setCallWay(Integer callWay) {
        this.callWay = callWay;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public Long getShowUserId() {
        return showUserId;
    }

    public void setShowUserId(Long showUserId) {
        this.showUserId = showUserId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CallUser> getCallUsers() {
        if (callUsers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query, but only the first
            // result is kept and every caller gets the same list.
            List<CallUser> callUsersNew = daoSession.getCallUserDao()._queryCallLog_CallUsers(logId);
            synchronized (this) {
                if(callUsers == null) {
                    callUsers = callUsersNew;
                }
            }
        }
        // A later change to logId does not refetch this list until resetCallUsers is called.
        return callUsers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCallUsers() {
        // Uses the same monitor as the assignment in getCallUsers.
        callUsers = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
