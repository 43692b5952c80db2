/*
 * Static getters that read fields of android.os.Build and two JVM system properties and return
 * them as Strings for display, with no state kept between calls.
 */
package com.quameza.ram.cleaner.utilldevice;

import android.os.Build;

import java.text.DateFormat;
import java.util.Date;

/**
 * Build and system property values shown by the device info screen.
 */
public class SystemInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getType() {
        return Build.TYPE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getCodeName() {
        return Build.VERSION.CODENAME;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Read from the runtime rather than from Build, and System.getProperty returns null if the key
     * is not set.
     */
    public static String getArch() {
        return System.getProperty("os.arch");
    }

    /**
     * On Android, os.version reports the Linux kernel release the device is running.
     */
    public static String getKernelVersion() {
        return System.getProperty("os.version");
    }

    /**
     * Turns the numeric SDK level into text, so 28 becomes "28".
     */
    public static String getAPILevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getUser() {
        return Build.USER;
    }

    public static String getHost() {
        return Build.HOST;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    /**
     * The build time, which Build.TIME holds in epoch millis.
     */
    public static String getDate() {
        // Formatted in the device's default locale and time zone, so the same build time reads
        // differently on devices set up differently.
        return DateFormat.getDateTimeInstance().format(new Date(Build.TIME));
    }
}
