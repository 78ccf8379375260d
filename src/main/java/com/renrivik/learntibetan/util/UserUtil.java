/*
 * Keeps a process-wide singleton that stores login state, user id, token and theme in a private
 * SharedPreferences file, and carries the destination screen across the login flow. showLogin
 * records a target class and optional extras before opening LoginActivity, and completeLogin must
 * come after it because it builds its intent from those stored fields. login and logout write the
 * three login keys, then post an RxBus event tagged "LoginStatusChanged". getUserId and getToken
 * return an empty string unless the stored status is "true". The refund and Kefu flags live only
 * in memory and reset when the process restarts.
 */
package com.renrivik.learntibetan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.rxbus.RxBus;
import com.renrivik.learntibetan.MyApplication;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.activity.LoginActivity;

public class UserUtil {

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static UserUtil instance;
    private SharedPreferences mSharedPreferences = null;
    private Context context = null;

    // 登录界面会根据此确定登录之后的页面
    private Class<?> classType;
    // 登录成功之后会根据此进行传值
    private Bundle bundle = null;
    // 是否显示退款入口
    private boolean showRefund = false;
    // 是否显示客服入口
    private boolean showKefu = false;

    private UserUtil(){
        // Uses the application context, so the singleton holds no Activity.
        context = MyApplication.getInstance();
        mSharedPreferences = context.getSharedPreferences("ttxzy_user", context.MODE_PRIVATE);
    }

    /** 获取类对象单例 **/
    public static UserUtil getInstance(){
        if (instance == null) {
            synchronized (UserUtil.class) {
                if (instance == null) {
                    instance = new UserUtil();
                }
            }
        }
        return instance;
    }

    /** 是否显示退款功能 **/
    public boolean showRefund() { return showRefund; }
    public void setRefund(boolean showRefund) { this.showRefund = showRefund; }

    /** 是否显示客服功能 **/
    public boolean showKefu() { return showKefu; }
    public void setKefu(boolean showKefu) { this.showKefu = showKefu; }

    /** 保存数据 **/
    private void saveData(String keyName, String keyValue){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(keyName, keyValue);
        // commit writes synchronously, so a readData right after it sees the new value.
        editor.commit();
    }

    /** 读取数据 **/
    private String readData(String key){
        // A missing key reads as an empty string.
        return mSharedPreferences.getString(key, "");
    }
    private String readData(String key,  String defaultValue){
        return mSharedPreferences.getString(key, defaultValue);
    }

    /** 启动登录界面 **/
    public void showLogin(Activity activity, Class<?> classType, Bundle bundle){
        // 唤起 登录
        Intent intent = new Intent(activity, LoginActivity.class);
        // Kept on the singleton, not in the intent, so completeLogin can read it later. A newer
        // showLogin call overwrites it.
        this.classType = classType;
        this.bundle = bundle;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }
    public void showLogin(Activity activity, Class<?> classType){
        // 唤起 登录
        Intent intent = new Intent(activity, LoginActivity.class);
        this.classType = classType;
        // Cleared so that extras from an earlier showLogin call are not sent to this destination.
        this.bundle = null;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    /** 登录完成跳转界面 **/
    public void completeLogin(Activity activity){
        // 开启最初页面
        Intent intent = new Intent(activity, classType);
        // classType must already be set by showLogin.
        if (bundle != null){
            intent.putExtras(bundle);
        }
        // If the target already runs in the task, CLEAR_TOP closes the screens above it, and
        // SINGLE_TOP delivers the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    /** 是否登录 **/
    public boolean isLogin(){
        // Defaults to "false", so a fresh install counts as logged out. Any value other than
        // exactly "true" also counts as logged out.
        String loginStr = readData("USER_LOGIN_STATUS", "false");
        return (loginStr.equals("true"));
    }

    /** 保存用户id和token信息 **/
    public void login(String userId, String token){
        saveData("USER_ID", userId);
        saveData("USER_TOKEN", token);
        saveData("USER_LOGIN_STATUS", "true");
        // Posted after all three writes, so a subscriber that calls isLogin sees the new state.
        RxBus.getDefault().post("login", "LoginStatusChanged");
    }
    public void logout(){
        // The values are blanked, not removed, so readData returns "" for them.
        saveData("USER_ID", "");
        saveData("USER_TOKEN", "");
        saveData("USER_LOGIN_STATUS", "false");
        RxBus.getDefault().post("login", "LoginStatusChanged");
    }

    /** 获取用户id **/
    public String getUserId(){
        // 如果未登录，返回空白字符串
        if (!isLogin())
            return "";
        return readData("USER_ID", "");
    }

    /** 获取token **/
    public String getToken(){
        // 如果未登录，返回空白字符串
        if (!isLogin())
            return "";
        return readData("USER_TOKEN", "");
    }


    /** 获取主题模式 **/
    public int getTheme(){
        // "DAY" maps to MODE_NIGHT_NO and "NIGHT" to MODE_NIGHT_YES. Any other text, such as
        // "AUTO", maps to follow-system. With no saved value the mode is DAY.
        String theme = readData("USER_THEME", "DAY");
        if (theme.equals("DAY")){
            return AppCompatDelegate.MODE_NIGHT_NO;
        }else if(theme.equals("NIGHT")){
            return AppCompatDelegate.MODE_NIGHT_YES;
        }else {
            return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
    }

    /** 保存主题模式 **/
    public void setTheme(int theme){
        if (theme == AppCompatDelegate.MODE_NIGHT_NO){
            saveData("USER_THEME", "DAY");
        }else if(theme == AppCompatDelegate.MODE_NIGHT_YES){
            saveData("USER_THEME", "NIGHT");
        }else {
            // Every mode other than NO and YES is saved as "AUTO", so getTheme later returns
            // FOLLOW_SYSTEM for it.
            saveData("USER_THEME", "AUTO");
        }
        // Applies the mode at once for the app, while the saved text lets getTheme report it on a
        // later launch.
        AppCompatDelegate.setDefaultNightMode(theme);
    }

}
