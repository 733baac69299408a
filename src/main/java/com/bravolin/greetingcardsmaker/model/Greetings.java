/*
 * Plain holder for one greeting row: its id, the category id it belongs to, and its url and
 * thumburl strings.
 */
package com.bravolin.greetingcardsmaker.model;

public class Greetings {
    private int id;
    /**
     * Holds the category id value that DbHandler.getGreetings filters rows on.
     */
    private int catid;
    private String url;
    private String thumburl;

    public int getCatid() {
        return catid;
    }

    public int getId() {
        return id;
    }

    public String getThumburl() {
        return thumburl;
    }

    public String getUrl() {
        return url;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
