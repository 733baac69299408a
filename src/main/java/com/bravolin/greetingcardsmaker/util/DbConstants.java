/*
 * Names shared by the database code, the bundled JSON and the intent extras.
 */
package com.bravolin.greetingcardsmaker.util;

/**
 * Database, table and column names used by DbHandler's SQL and as intent extra keys.
 */
public final class DbConstants {
    public static final String DATABASE_NAME = "greetings.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * The table names are also the keys of the two arrays in greetings.json that
     * AppController.insertBundledData reads.
     */
    public static final String CATEGORY_TABLE = "tblCategory";
    public static final String GREETING_TABLE = "tblGreeting";
    /**
     * Used in both tables: a greeting's catid names its category.
     */
    public static final String CATEGORY_ID_COLUMN = "catid";
    public static final String ID_COLUMN = "id";
    public static final String TITLE_COLUMN = "title";
    public static final String STATUS_COLUMN = "status";
    public static final String ICON_COLUMN = "icon";
    public static final String URL_COLUMN = "url";
    public static final String THUMB_URL_COLUMN = "thumburl";

    private DbConstants() {
    }
}
