package com.quameza.ram.cleaner.modal;

/**
 * One row of the device info list. The value is replaced in place when a battery broadcast
 * arrives.
 */
public class InfoItem {
    private String title;
    private String value;

    public InfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
