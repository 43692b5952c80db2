/*
 * A mutable holder for one entry of a junk category, with every value, size and checked state
 * included, kept as a String. It is tied to its category only through categoryId.
 */
package com.quameza.ram.cleaner.modal;

/**
 * One file or folder of a junk category. isChecked is "YES" or "NO"; appIcon holds a name, not
 * an image.
 */
public class ChildDataItems {
    /**
     * subId has a getter but no setter or constructor argument, so it is null on every instance.
     */
    private String subId;
    private String appIcon;
    private String subCategoryName;
    private String categoryId;
    /**
     * Because this is a String, it is null until set, which is neither "YES" nor "NO".
     */
    private String isChecked;
    private String mFileSize;
    private String mFile;

    public String getSubId() {
        return subId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getmFileSize() {
        return mFileSize;
    }

    public void setmFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getmFile() {
        return mFile;
    }

    public void setmFile(String mFile) {
        this.mFile = mFile;
    }
}
