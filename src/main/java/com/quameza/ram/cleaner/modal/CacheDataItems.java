/*
 * A mutable holder for one cleanable app's icon, package, names, checked state and file data, with
 * everything except the icon stored as a String. Every field starts as null and stays null until
 * its setter runs.
 */
package com.quameza.ram.cleaner.modal;

import android.graphics.drawable.Drawable;

/**
 * An app whose cache folder can be cleaned. isChecked is "YES" or "NO".
 */
public class CacheDataItems {
    private Drawable icon;
    private String packageName;
    private String subCategoryName;
    /**
     * categoryId has a setter but no getter, so nothing can read it back through this class.
     */
    private String categoryId;
    private String isChecked;
    /**
     * The size is stored as text, so callers format it before setting it and must parse it again
     * to do any arithmetic.
     */
    private String mFileSize;
    private String mFile;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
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
