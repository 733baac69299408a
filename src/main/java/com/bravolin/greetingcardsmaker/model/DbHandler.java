/*
 * Wraps the app's SQLite database of categories and greetings through SQLiteOpenHelper. onCreate
 * builds the two tables from the CREATE statements. onUpgrade drops and rebuilds both tables when
 * DbConstants.DATABASE_VERSION is raised and sets the IsUpdateDb preference to false. The generic
 * helpers take a table name and a raw SQL condition from the caller, while getCategory,
 * getGreetings and getGreetingDetails read rows into Categories and Greetings objects. The write
 * helpers close the database after use; the read methods close only their cursors.
 */
package com.bravolin.greetingcardsmaker.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bravolin.greetingcardsmaker.util.DbConstants;
import com.bravolin.greetingcardsmaker.util.PrefUtils;

import java.util.ArrayList;

public class DbHandler extends SQLiteOpenHelper {
    /**
     * Kept so that onUpgrade can write the preference through PrefUtils.
     */
    Context context;

    /**
     * IF NOT EXISTS makes this statement a no-op rather than an error on a database that already
     * has the table. Category id is the primary key, so insertRecord with an existing id replaces
     * that row.
     */
    private final String CREATE_TABLE_CATEGORY_DETAILS = "CREATE TABLE IF NOT EXISTS "
            + DbConstants.CATEGORY_TABLE + " (" + DbConstants.CATEGORY_ID_COLUMN
            + " INTEGER PRIMARY KEY  NOT NULL," + DbConstants.TITLE_COLUMN + " TEXT,"
            + DbConstants.STATUS_COLUMN + " INTEGER," + DbConstants.ICON_COLUMN + " TEXT);";

    /**
     * Greeting rows are keyed by id and point to their category through the CATEGORY_ID_COLUMN
     * value. No foreign key is declared, so that link holds only through the values that get
     * inserted.
     */
    private final String CREATE_TABLE_GREETING_DETAILS = "CREATE TABLE IF NOT EXISTS "
            + DbConstants.GREETING_TABLE + " (" + DbConstants.ID_COLUMN + " INTEGER PRIMARY KEY  NOT NULL,"
            + DbConstants.URL_COLUMN + " TEXT," + DbConstants.CATEGORY_ID_COLUMN + " INTEGER,"
            + DbConstants.THUMB_URL_COLUMN + " TEXT);";

    public DbHandler(Context context) {
        super(context, DbConstants.DATABASE_NAME, null, DbConstants.DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The condition is pasted as raw SQL after WHERE, for example "catid=3". Returns true when the
     * query yields at least one row, and the cursor is closed on both branches.
     */
    public Boolean checkRecordIsAvailable(String strTable, String condition) {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + strTable + " WHERE " + condition, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }

    public Boolean checkRecordIsAvailable(String strTable, String strColumn, String value) {
        // The value is bound as an argument instead of being pasted into the SQL text
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + strTable + " WHERE " + strColumn + "=?",
                new String[]{value});
        c.moveToFirst();
        if (c.getCount() > 0) {
            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }

    /**
     * A null condition deletes every row of the table. A SQLiteException from delete is caught and
     * dropped, so the caller gets no error and close is skipped.
     */
    public void deleteRecord(String strTable, String condition) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(strTable, condition, null);
            db.close();
        } catch (SQLiteException e) {
        }
    }

    /**
     * Walks the cursor from the first row until it is past the last, building one Categories per
     * row. An empty table yields an empty list, because moveToFirst then leaves the cursor past
     * the end.
     */
    public ArrayList<Categories> getCategory() {
        ArrayList<Categories> arrayList_Data = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from tblCategory", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Categories categories = new Categories();
            categories.setCatid(c.getInt(c.getColumnIndex(DbConstants.CATEGORY_ID_COLUMN)));
            categories.setStatus(c.getInt(c.getColumnIndex(DbConstants.STATUS_COLUMN)));
            categories.setTitle(c.getString(c.getColumnIndex(DbConstants.TITLE_COLUMN)));
            categories.setIcon(c.getString(c.getColumnIndex(DbConstants.ICON_COLUMN)));
            arrayList_Data.add(categories);
            c.moveToNext();
        }
        c.close();
        return arrayList_Data;
    }

    /**
     * If no row has this id, the loop never runs and the returned Greetings keeps id and catid 0
     * and null urls. Each matching row would overwrite the same object, but since id is the
     * primary key at most one row matches.
     */
    public Greetings getGreetingDetails(int id) {
        Greetings greetings = new Greetings();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from tblGreeting where id=" + id, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            greetings.setId(c.getInt(c.getColumnIndex(DbConstants.ID_COLUMN)));
            greetings.setCatid(c.getInt(c.getColumnIndex(DbConstants.CATEGORY_ID_COLUMN)));
            greetings.setUrl(c.getString(c.getColumnIndex(DbConstants.URL_COLUMN)));
            greetings.setThumburl(c.getString(c.getColumnIndex(DbConstants.THUMB_URL_COLUMN)));
            c.moveToNext();
        }
        c.close();
        return greetings;
    }

    /**
     * Returns the greetings of one category in cursor order, or an empty list when none match.
     */
    public ArrayList<Greetings> getGreetings(int catid) {
        ArrayList<Greetings> arrayList_Data = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from tblGreeting where catid=" + catid, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Greetings greetings = new Greetings();
            greetings.setId(c.getInt(c.getColumnIndex(DbConstants.ID_COLUMN)));
            greetings.setCatid(c.getInt(c.getColumnIndex(DbConstants.CATEGORY_ID_COLUMN)));
            greetings.setUrl(c.getString(c.getColumnIndex(DbConstants.URL_COLUMN)));
            greetings.setThumburl(c.getString(c.getColumnIndex(DbConstants.THUMB_URL_COLUMN)));
            arrayList_Data.add(greetings);
            c.moveToNext();
        }
        c.close();
        return arrayList_Data;
    }

    /**
     * CONFLICT_REPLACE removes any existing row with the same primary key before inserting, so a
     * repeated id replaces that row instead of failing.
     */
    public void insertRecord(String strTable, ContentValues cv) {
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict(strTable, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CATEGORY_DETAILS);
        db.execSQL(CREATE_TABLE_GREETING_DETAILS);
    }

    /**
     * Any version change discards all stored categories and greetings, because both tables are
     * dropped and recreated empty; oldVersion and newVersion are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("tag", "Database update");
        String dropCategoryTable = "DROP TABLE IF EXISTS " + DbConstants.CATEGORY_TABLE;
        String dropGreetingTable = "DROP TABLE IF EXISTS " + DbConstants.GREETING_TABLE;
        db.execSQL(dropCategoryTable);
        db.execSQL(dropGreetingTable);
        db.execSQL(CREATE_TABLE_CATEGORY_DETAILS);
        db.execSQL(CREATE_TABLE_GREETING_DETAILS);
        PrefUtils.putBoolean(context, "IsUpdateDb", Boolean.FALSE);
    }

    /**
     * The condition is raw SQL for the WHERE clause, and a null condition updates every row of the
     * table.
     */
    public void updateRecord(String strTable, String condition, ContentValues cv) {
        SQLiteDatabase db = getReadableDatabase();
        db.update(strTable, cv, condition, null);
        db.close();
    }
}
