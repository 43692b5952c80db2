package com.quameza.ram.cleaner.modal;

/**
 * One row of the home screen's tool list: an icon resource and a title.
 */
public class OptionModal {
    private int imageId;
    private String title;

    public OptionModal(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
