package com.beldario.internetspeedmeterpro.model;

/**
 * One row of the navigation drawer.
 */
public class NavDrawerItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
