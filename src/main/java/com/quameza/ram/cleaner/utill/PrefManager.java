/*
 * Gives named getters and setters over one private preferences file. Reads go through pref. Writes
 * go through the single editor created in the constructor, and every setter calls commit. Boolean
 * flags default to true until stored. The two boost times default to null, the app list to an
 * empty string, and the switch to "0".
 */
package com.quameza.ram.cleaner.utill;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the single preferences file "my_ram_booster".
 */
public class PrefManager {
    SharedPreferences pref;
    /**
     * One editor is created in the constructor and reused by every setter, so each commit writes
     * any changes pending on it.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // shared preferences mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared pref file name
    private static final String PREF_NAME = "my_ram_booster";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TERMS = "IsFirstTerms";
    private static final String batter_boost_time = "batter_boost_time";
    private static final String cpu_boost_time = "cpu_boost_time";
    private static final String APPS_LIST = "scores";
    private static final String service_switch = "service_switch";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();


    }

    /**
     * Replaces the stored context and preferences with ones from the given context. It then clears
     * every key in the file through a new editor, with apply writing to disk asynchronously.
     */
    public void deletePreference(Context mContext) {
        this._context = mContext;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        pref.edit().clear().apply();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * True until setFirstTimeLaunch(false) has been stored.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTearms(boolean isFirstTime) {


        editor.putBoolean(IS_FIRST_TERMS, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTearms() {
        return pref.getBoolean(IS_FIRST_TERMS, true);
    }

    public String getBatteryBoostTime() {
        // Null until setBatteryBoostTime has stored a value; the value is kept as a string chosen
        // by the caller.
        return pref.getString(batter_boost_time, null);

    }

    public void setBatteryBoostTime(String query) {
        editor.putString(batter_boost_time, query);
        editor.apply();
        editor.commit();
    }

    public String getCPUBoostTime() {
        return pref.getString(cpu_boost_time, null);

    }

    public void setCPUBoostTime(String query) {
        editor.putString(cpu_boost_time, query);
        editor.apply();
        editor.commit();
    }


    public void saveAppList(String appsList) {
        editor.putString(APPS_LIST, appsList);
        editor.commit();
    }

    public String getAppList() {
        // An empty string, not null, when no list has been saved.
        return pref.getString(APPS_LIST, "");
    }

    public String getSwitch() {

        // The switch is stored as a string, and "0" is returned when it has never been set.
        return pref.getString(service_switch, "0");
    }

    public void setSwitch(String query) {
        editor.putString(service_switch, query);
        editor.apply();
        editor.commit();
    }


}
