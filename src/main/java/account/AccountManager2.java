/*
 * Keeps one current user account in memory, mirrored to a single database row, and lets callers
 * read its tokens and ids without null checks. init loads the stored row, and setAccount or
 * updateLoginStatus change the account and write it back. Writing always wipes the table before
 * inserting, so loading takes the first row and at most one row is kept. Account replacement posts
 * AccountChangedEvent, a successful load posts AccountLoadedEvent, and login status changes other
 * than to 1 notify the link listener and post a CodeEvent.
 */
package account;

import bus.AccountChangedEvent;
import bus.AccountLoadedEvent;
import app.bus.CodeEvent;
import app.core.WelriTecManager;
import app.database.DatabaseManager;
import db.dao.UserAccount;
import db.dao.UserAccountDao;

import com.xiaomi.channel.welritec.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AccountManager2 {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile AccountManager2 instance = null;

    private String logTag = "AccountManager";

    private UserAccountDao accountDao;

    private UserAccount account;

    private boolean initialized = false;

    private AccountManager2() {
        // Resolving the DAO here means the WelriTecManager application must already be set when
        // getInstance is first called.
        accountDao = DatabaseManager.getDaoSession(WelriTecManager.getInstance().getApplication()).getUserAccountDao();
    }

    public static AccountManager2 getInstance() {
        if (instance == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                    instance = new AccountManager2();
                }
            }
        }
        return instance;
    }

    public void clearAccount() {
        LogUtil.warn(logTag, "clearAccount");
        // With null, writeToDb skips the database, so the stored row survives and a later
        // loadAccountFromDb brings it back.
        setAccount(null);
    }

    public void deleteUserAccount() {
        LogUtil.warn(logTag, "deleteUserAccount");
        // Rows are removed before the in-memory account is dropped, because clearing to null never
        // touches the database.
        accountDao.deleteAll();
        clearAccount();
    }

    public UserAccount getAccount() {
        return account;
    }

    public int getLoginStatus() {
        if (account != null) {
            return account.getLoginStatus();
        }

        // With no account, 2 is reported, which isLoggedIn never counts as logged in.
        return 2;
    }

    public String getPassToken() {
        // Unlike getServiceToken, this is gated on the full login check: an account with uuid 5
        // and status 2 yields "" here but still returns its service token.
        if (isLoggedIn()) {
            return account.getPassToken();
        }

        return "";
    }

    public String getSecurityKey() {
        if (isLoggedIn()) {
            return account.getSecurityKey();
        }

        return "";
    }

    public String getServiceToken() {
        if (account != null) {
            return account.getServiceToken();
        }
        return "";
    }

    public long getUuid() {
        if (account != null) {
            return account.getUuid();
        }

        return 0L;
    }

    public long getXiaomiId() {
        if (account != null) {
            return account.getXiaomiId();
        }
        return 0L;
    }

    public boolean isLoggedIn() {
        // All three must hold; uuid 0, a negative uuid or any status other than 1 counts as logged
        // out.
        return account != null && account.getUuid() > 0 && account.getLoginStatus() == 1;
    }

    public void init() {
        loadAccountFromDb();
        initialized = true;
    }

    public void loadAccountFromDb() {
        LogUtil.warn(logTag, "initFromDb");
        // One row is enough, because writeToDb keeps the table at a single row.
        List<UserAccount> users = accountDao.queryBuilder().limit(1).build().list();
        if (users == null || users.size() <= 0) {
            // An empty table leaves any account already in memory untouched and posts no event.
            return;
        } else {
            account = users.get(0);
            if (account == null) {
                LogUtil.warn(logTag, "account == null");
            } else {
                LogUtil.warn(logTag, "account login status = " + account.getLoginStatus());
            }

            EventBus.getDefault().post(new AccountLoadedEvent());
        }
    }

    public void setAccount(UserAccount userAccount) {
        LogUtil.warn(logTag, "setAccount");
        // Reference comparison, so passing the same object again neither posts an event nor
        // writes; a different object with equal contents does both.
        if (this.account != userAccount) {
            this.account = userAccount;
            EventBus.getDefault().post(new AccountChangedEvent());
            writeToDb();
        }
    }

    public void updateLoginStatus(int loginStatus) {
        if (account != null) {
            account.setLoginStatus(loginStatus);
            // The new status is saved before listeners hear of it, so a handler that reloads from
            // the database sees it.
            writeToDb();

            // map the login status to the code carried by CodeEvent
            int code = -1;
            switch (loginStatus) {
                case 2:
                    code = 3;
                    break;
                case 3:
                    code = 2;
                    break;
                case 4:
                    code = 1;
                    break;
                default:
                    code = -1;
                    break;
            }

            // Status 1 only persists. Any other status tells the link listener whether it was 4
            // and posts the mapped code; for example 3 gives false and CodeEvent(2), and an
            // unmapped 7 gives false and CodeEvent(-1).
            if (loginStatus != 1) {
                WelriTecManager.getInstance().getLinkListenerProxy().onLinkStateChanged(loginStatus == 4);
                EventBus.getDefault().post(new CodeEvent(code));
            }
        }
    }

    /**
     * Token setters change memory only; the value reaches the database on the next writeToDb.
     */
    public void setPassToken(String token) {
        if (account != null) {
            account.setPassToken(token);
        }
    }

    public void setSecurityKey(String securityKey) {
        if (account != null) {
            account.setSecurityKey(securityKey);
        }
    }

    public void setServiceToken(String token) {
        if (account != null) {
            account.setServiceToken(token);
        }
    }

    public void writeToDb() {
        LogUtil.warn(logTag, "writeToDb");
        if (account != null) {
            // Clearing first keeps exactly one row even when the uuid, and so the key, has
            // changed.
            accountDao.deleteAll();
            accountDao.insertOrReplace(account);
        }
    }

}
