// Stand-in for the crash-report service's client (not served here): there is no service to
// send keys to, so they are dropped.
package com.crashlytics.android;

public class Crashlytics {
    public static void setString(String key, String value) {
    }
}
