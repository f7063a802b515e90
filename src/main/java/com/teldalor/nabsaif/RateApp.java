/*
 * Keeps the launch count, first-launch time, last remind-later time, an opt-out flag and a count
 * of failed review requests in SharedPreferences. It checks them against thresholds held on the
 * single instance. Callers set the thresholds through the chained setters, call monitor once per
 * launch and then ask shouldShowRateDialog. The thresholds live only in memory and stay 0 until
 * set, and a 0 threshold always passes.
 */
package com.teldalor.nabsaif;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Rate-prompt rules, kept in the private "RateApp" preferences file. The prompt is due once the
 * app has been launched launchTimes times, installDays days have passed since the first launch
 * and remindInterval days since the last "remind me later", unless the user turned it off.
 */
public class RateApp {
    /**
     * A long, so that installDays * DAY_IN_MILLIS is computed in long; 30 days is 2,592,000,000
     * ms, which is beyond the int range.
     */
    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_REMIND_DATE = "remind_date";
    private static final String KEY_AGREE_SHOW_DIALOG = "agree_show_dialog";
    private static final String KEY_NOT_LOADED_STORE_MSG = "not_loaded_store_msg";

    private static RateApp singleton;
    private final SharedPreferences preferences;
    private int installDays, launchTimes, remindInterval;

    private RateApp(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("RateApp", Context.MODE_PRIVATE);
    }

    /**
     * A synchronized lazy singleton: only the first caller's context is used, for its application
     * context, and later contexts are ignored.
     */
    public static synchronized RateApp with(Context context) {
        if (singleton == null)
            singleton = new RateApp(context);
        return singleton;
    }

    public RateApp setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public RateApp setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public RateApp setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    /**
     * Counts one launch. The first call also stores the install date.
     */
    public void monitor() {
        SharedPreferences.Editor editor = preferences.edit();
        // 0 stands for "not set", so the install date is written only on the first call.
        if (preferences.getLong(KEY_INSTALL_DATE, 0) == 0)
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public boolean shouldShowRateDialog() {
        long now = System.currentTimeMillis();
        // A remindDate of 0 means "remind me later" was never pressed, and that passes the last
        // test.
        long remindDate = preferences.getLong(KEY_REMIND_DATE, 0);
        // All four tests must hold. For example, with launchTimes 5, installDays 3 and
        // remindInterval 2, five launches, install 4 days ago and remind-later 1 day ago, the last
        // test fails (1 < 2). With no install date stored, the default of now makes the age 0, so
        // any installDays above 0 blocks the dialog.
        return preferences.getBoolean(KEY_AGREE_SHOW_DIALOG, true)
                && preferences.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes
                && now - preferences.getLong(KEY_INSTALL_DATE, now) >= installDays * DAY_IN_MILLIS
                && (remindDate == 0 || now - remindDate >= remindInterval * DAY_IN_MILLIS);
    }

    public void remindMeLater() {
        preferences.edit().putLong(KEY_REMIND_DATE, System.currentTimeMillis()).apply();
    }

    public void setAgreeShowDialog(boolean agree) {
        preferences.edit().putBoolean(KEY_AGREE_SHOW_DIALOG, agree).apply();
    }

    /**
     * Counts one in-app review request that failed.
     */
    public void setNotLoadedStoreMsg() {
        // A read-then-write increment: the stored count plus one.
        preferences.edit().putInt(KEY_NOT_LOADED_STORE_MSG, getNotLoadedStoreMsgTimes() + 1).apply();
    }

    public int getNotLoadedStoreMsgTimes() {
        return preferences.getInt(KEY_NOT_LOADED_STORE_MSG, 0);
    }

    public void clearStoreMsgTimes() {
        preferences.edit().putInt(KEY_NOT_LOADED_STORE_MSG, 0).apply();
    }
}
