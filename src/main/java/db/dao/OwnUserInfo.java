/*
 * Holds the values of one OWN_USER_INFO row. OwnUserInfoDao.readEntity fills it from a cursor, and
 * OwnUserInfoDao.bindValues reads it back when writing. Nothing is checked or converted here;
 * every accessor only reads or writes its field.
 */
package db.dao;

/**
 * Entity mapped to table "OWN_USER_INFO": the signed-in user's own profile and device, one row.
 */
public class OwnUserInfo {
    /**
     * Null until the object is first inserted, when OwnUserInfoDao.updateKeyAfterInsert sets it to
     * the new row id. While null, an insert leaves the key column unbound so SQLite picks the id.
     */
    private Long id;
    /**
     * The primitive fields map to NOT NULL columns and are always written; an unset one is stored
     * as 0.
     */
    private long uid;
    private long xiaomiId;
    /**
     * The String fields map to nullable TEXT columns; a null field is stored as SQL NULL and read
     * back as null.
     */
    private String nickname;
    private String avatar;
    private String deviceName;
    private int deviceType;
    private String factory;
    private String brand;
    private String model;
    private int category;

    public OwnUserInfo() {
    }

    /**
     * Arguments follow the table's column order, which OwnUserInfoDao.readEntity relies on when it
     * passes the cursor values positionally.
     */
    public OwnUserInfo(Long id, long uid, long xiaomiId, String nickname, String avatar, String deviceName, int deviceType, String factory, String brand, String model, int category) {
        this.id = id;
        this.uid = uid;
        this.xiaomiId = xiaomiId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.factory = factory;
        this.brand = brand;
        this.model = model;
        this.category = category;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getXiaomiId() {
        return xiaomiId;
    }

    public void setXiaomiId(long xiaomiId) {
        this.xiaomiId = xiaomiId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
