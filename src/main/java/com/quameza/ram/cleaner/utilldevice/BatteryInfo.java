/*
 * Turns battery broadcast intents into display text for a caller's list of title/value items. The
 * caller registers batteryReceiver with the filter from batteryIntentFilter. Each received intent
 * goes to mUpdateBatteryData, which reads the battery extras and maps the integer codes to
 * localized labels through the private mapping methods. It then writes the results into the
 * matching items and tells the adapter to redraw. The list and adapter belong to the caller, so
 * items are edited in place.
 */
package com.quameza.ram.cleaner.utilldevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.annotation.NonNull;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.InfoItemsAdapter;
import com.quameza.ram.cleaner.modal.InfoItem;

import java.util.List;

public class BatteryInfo {

    private List<InfoItem> infoItems;
    private InfoItemsAdapter infoItemsAdapter;
    private Context context;
    /**
     * Level, temperature and voltage are kept between broadcasts, so an intent with a missing or
     * non-positive reading leaves the previously shown value in place.
     */
    private String level;
    private String temperature;
    private String voltage;

    public BatteryInfo(@NonNull Context context, @NonNull List<InfoItem> infoItems, @NonNull InfoItemsAdapter infoItemsAdapter){
        this.context = context;
        this.infoItems = infoItems;
        this.infoItemsAdapter = infoItemsAdapter;
    }

    @NonNull
    private String getBatteryHealth(int health) {
        // Codes not listed here, including the 0 read when the health extra is missing, fall
        // through to the unknown label.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_COLD: return context.getString(R.string.battery_cold);
            case BatteryManager.BATTERY_HEALTH_DEAD: return context.getString(R.string.battery_dead);
            case BatteryManager.BATTERY_HEALTH_GOOD: return context.getString(R.string.battery_good);
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: return context.getString(R.string.battery_overheat);
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return context.getString(R.string.battery_over_voltage);
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return context.getString(R.string.battery_unspecified_failure);
            default: return context.getString(R.string.battery_health_unknown);
        }
    }

    @NonNull
    private String getPluggedStatus(int plugged) {
        // A plugged value of 0, the default when the extra is missing, gives the none label, as
        // does any other unlisted code.
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC: return context.getString(R.string.battery_ac);
            case BatteryManager.BATTERY_PLUGGED_USB: return context.getString(R.string.battery_usb);
            case BatteryManager.BATTERY_PLUGGED_WIRELESS: return context.getString(R.string.battery_wireless);
            default: return context.getString(R.string.battery_none);
        }
    }

    private String getBatteryStatus(int status) {
        // The status read with default -1 reaches the default branch when the extra is absent.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return context.getString(R.string.battery_charging);
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return context.getString(R.string.battery_discharging);
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return context.getString(R.string.battery_discharging);
            case BatteryManager.BATTERY_STATUS_FULL: return context.getString(R.string.battery_full);
            default: return context.getString(R.string.battery_unknown);
        }
    }

    /**
     * onReceive ignores its own Context argument; every string is resolved with the context given
     * to the constructor.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mUpdateBatteryData(intent);
        }
    };

    private void mUpdateBatteryData(@NonNull Intent intent) {

        // An intent without EXTRA_PRESENT counts as no battery, so nothing is read, no item
        // changes and the adapter is not notified.
        if(intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)) {

            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int intLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if(intLevel != -1 && scale != -1) {
                // The level is scaled to a whole percent and truncated, e.g. level 45 of scale 100
                // gives "45", and level 1 of scale 3 gives 0.333 × 100 = "33".
                level = String.valueOf((int)(((float)intLevel / scale) * 100.0F));
            }

            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            if(temp > 0) {
                // Temperature arrives in tenths of a degree, so 312 becomes "31.2".
                temperature = String.valueOf(temp / 10.0F);
            }
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            if(voltage > 0) {
                this.voltage = String.valueOf(voltage);
            }

            // Items are matched by comparing their titles with the localized title strings, so an
            // item whose title matches none of them is left unchanged.
            for(InfoItem item:infoItems){
                if(item.getTitle().equals(context.getString(R.string.title_technology))) {
                    item.setValue(technology);
                }else if(item.getTitle().equals(context.getString(R.string.title_status))) {
                    item.setValue(getBatteryStatus(status));
                }else if (item.getTitle().equals(context.getString(R.string.title_health))) {
                    item.setValue(getBatteryHealth(health));
                }else if(item.getTitle().equals(context.getString(R.string.title_plugged))) {
                    item.setValue(getPluggedStatus(plugged));
                }else if(item.getTitle().equals(context.getString(R.string.title_level))) {
                    // Level and temperature get a space and a unit suffix appended, while voltage
                    // is shown as the bare number.
                    item.setValue(level + context.getString(R.string.common_space) + context.getString(R.string.battery_percent));
                }else if(item.getTitle().equals(context.getString(R.string.title_temperature))) {
                    item.setValue(temperature + context.getString(R.string.common_space) + context.getString(R.string.battery_celsius));
                }else if(item.getTitle().equals(context.getString(R.string.title_voltage))) {
                    item.setValue(this.voltage);
                }
            }
            // A single notify after the loop redraws the list once for all changed items.
            infoItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The filter covers power connect and disconnect as well as battery changes, and the caller
     * passes it when registering batteryReceiver.
     */
    public IntentFilter batteryIntentFilter() {
        IntentFilter batteryIntentFilter = new IntentFilter();
        batteryIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return batteryIntentFilter;
    }

}
