/*
 * Mutable bean for one category, with a setter for each field; title and icon feed
 * CategoryAdapter's rows.
 */
package com.bravolin.greetingcardsmaker.model;

/**
 * Plain holder for one tblCategory row, filled by DbHandler.getCategory.
 */
public class Categories {
    /**
     * Category id, matched by the catid column of greeting rows.
     */
    private int catid;
    private int status;
    private String title;
    /**
     * Icon reference, handed unchanged to Glide's load.
     */
    private String icon;

    public int getCatid() {
        return catid;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
