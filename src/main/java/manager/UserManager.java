package manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltalia.anythingscan.MintsApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * The signed-in user and the VIP flag, kept in the app's SharedPreferences "user".
 * The VIP flag belongs to the device's purchase, so logout leaves it as it is.
 */
public final class UserManager {

    private static final String PREFS = "user";
    private static final String KEY_VIP = "vip";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_WECHAT_ID = "wechat_id";
    private static final String KEY_WECHAT_NAME = "wechat_name";
    private static final String KEY_INVITE_CODE = "invite_code";

    private static volatile UserManager instance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /** Read on every call, so a new Application context (a new process or test) is picked up. */
    private SharedPreferences prefs() {
        return MintsApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isVip() {
        return prefs().getBoolean(KEY_VIP, false);
    }

    public void setVip(boolean vip) {
        prefs().edit().putBoolean(KEY_VIP, vip).apply();
    }

    /** The session token; null when nobody is signed in. */
    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, null);
    }

    public String getWechatId() {
        return prefs().getString(KEY_WECHAT_ID, null);
    }

    public String getWechatName() {
        return prefs().getString(KEY_WECHAT_NAME, null);
    }

    /** This installation's user id, made once (8 characters) and then kept. */
    public String getInviteCode() {
        String code = prefs().getString(KEY_INVITE_CODE, null);
        if (TextUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString().replace("-", "")
                    .substring(0, 8).toUpperCase(Locale.ROOT);
            prefs().edit().putString(KEY_INVITE_CODE, code).apply();
        }
        return code;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /** Same as {@link #isLoggedIn()}. */
    public boolean isLogin() {
        return isLoggedIn();
    }

    /** Keeps the signed-in user's phone and session token. */
    public void saveUser(String phone, String token) {
        prefs().edit().putString(KEY_PHONE, phone).putString(KEY_TOKEN, token).apply();
    }

    /** Forgets the signed-in user (token, phone and WeChat account). */
    public void logout() {
        prefs().edit()
                .remove(KEY_TOKEN)
                .remove(KEY_PHONE)
                .remove(KEY_WECHAT_ID)
                .remove(KEY_WECHAT_NAME)
                .apply();
    }
}
