/*
 * Application singleton whose onCreate stores the instance that getInstance returns, which is null
 * before then. The token and account are written through SpUtils and read straight from the
 * SharedPreferences file named SpUtils.FILE_NAME, so both paths have to use the same file.
 * BaseActivity's create and destroy fill and empty the activity list.
 */
package nj.njah.ljy.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import nj.njah.ljy.common.utils.SpUtils;
import nj.njah.ljy.common.utils.StringUtils;

/**
 * Keeps the login token and account (in the preferences file SpUtils writes) and the open
 * activities.
 */
public class BaseApplication extends Application {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";

    private static BaseApplication instance;

    /**
     * 渠道名, "ljy" 为官方渠道
     */
    public String channelName = "ljy";

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private SharedPreferences getSp() {
        return getSharedPreferences(SpUtils.FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setUserToken(String token) {
        SpUtils.put(this, KEY_TOKEN, token);
    }

    public String getUserToken() {
        return getSp().getString(KEY_TOKEN, "");
    }

    public void setAccount(String phone) {
        SpUtils.put(this, KEY_ACCOUNT, phone);
    }

    public String getAccount() {
        return getSp().getString(KEY_ACCOUNT, "");
    }

    /**
     * Logged in means the stored token is not empty as StringUtils judges it; the default ""
     * counts as logged out.
     */
    public boolean isLogin() {
        return !StringUtils.isEmpty(getUserToken());
    }

    /**
     * 退出登录
     */
    public void exitLogin(Context context) {
        // Removes the token and the account in one edit; apply writes the file in the background.
        getSp().edit().remove(KEY_TOKEN).remove(KEY_ACCOUNT).apply();
    }

    /**
     * 退出应用: finishes every open activity
     */
    public void exitApp() {
        // Walks a copy, so removals made later from BaseActivity.onDestroy cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
