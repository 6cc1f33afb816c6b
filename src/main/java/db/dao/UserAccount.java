/*
 * Holds the values of one USER_ACCOUNT row: two numeric ids, four token strings, a flag and a
 * status. UserAccountDao fills it from a cursor and reads it back when writing; the accessors here
 * only get and set fields, with no checks.
 */
package db.dao;

/**
 * Entity mapped to table "USER_ACCOUNT": the call account of the signed-in user and its tokens, one row.
 */
public class UserAccount {
    /**
     * Null until the first insert, when UserAccountDao.updateKeyAfterInsert stores the new row id.
     */
    private Long id;
    /**
     * The primitive fields map to NOT NULL columns, so an unset one is stored as 0, or as false
     * for the flag.
     */
    private long uuid;
    private long xiaomiId;
    /**
     * The token and key strings map to nullable TEXT columns; null is stored as SQL NULL.
     */
    private String xiaomiServiceToken;
    private String serviceToken;
    private String securityKey;
    private String passToken;
    /**
     * Stored as an INTEGER column: 1 for true and 0 for false.
     */
    private boolean needFillUserInfo;
    private int loginStatus;

    public UserAccount() {
    }

    /**
     * Arguments follow the table's column order, which UserAccountDao.readEntity relies on when it
     * passes the cursor values positionally.
     */
    public UserAccount(Long id, long uuid, long xiaomiId, String xiaomiServiceToken, String serviceToken, String securityKey, String passToken, boolean needFillUserInfo, int loginStatus) {
        this.id = id;
        this.uuid = uuid;
        this.xiaomiId = xiaomiId;
        this.xiaomiServiceToken = xiaomiServiceToken;
        this.serviceToken = serviceToken;
        this.securityKey = securityKey;
        this.passToken = passToken;
        this.needFillUserInfo = needFillUserInfo;
        this.loginStatus = loginStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getXiaomiId() {
        return xiaomiId;
    }

    public void setXiaomiId(long xiaomiId) {
        this.xiaomiId = xiaomiId;
    }

    public String getXiaomiServiceToken() {
        return xiaomiServiceToken;
    }

    public void setXiaomiServiceToken(String xiaomiServiceToken) {
        this.xiaomiServiceToken = xiaomiServiceToken;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public boolean getNeedFillUserInfo() {
        return needFillUserInfo;
    }

    public void setNeedFillUserInfo(boolean needFillUserInfo) {
        this.needFillUserInfo = needFillUserInfo;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }
}
