/*
 * A mutable holder for one junk category and the list of its entries, with its size and checked
 * state kept as Strings.
 */
package com.quameza.ram.cleaner.modal;

import java.util.ArrayList;

/**
 * A junk category: its id, name, total size text and its files. isChecked is "YES" when every
 * file of it is checked.
 */
public class ParentDataItems {
    private String categoryId;
    private String categoryName;
    /**
     * The total size as display text, set by the caller and not worked out from subCategory.
     */
    private String size;
    private String isChecked;
    /**
     * The list is stored and returned as the same object, so changes made through getSubCategory
     * appear in this category.
     */
    private ArrayList<ChildDataItems> subCategory;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public ArrayList<ChildDataItems> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ArrayList<ChildDataItems> subCategory) {
        this.subCategory = subCategory;
    }
}
