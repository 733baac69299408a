/*
 * Application subclass that runs at every process start. It publishes itself as a static
 * singleton, loads the shared typeface, records the first launch time, fills the database from a
 * bundled JSON asset while the IsUpdateDb flag is unset, and then creates the one AdManager.
 * Activities reach the ad manager and cachedBitmap through getInstance, which returns null until
 * onCreate has run. The flag is written only after insertBundledData returns, so a load that
 * throws leaves it unset and the next start tries again.
 */
package com.bravolin.greetingcardsmaker;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;

import com.bravolin.greetingcardsmaker.ads.AdManager;
import com.bravolin.greetingcardsmaker.model.DbHandler;
import com.bravolin.greetingcardsmaker.util.DbConstants;
import com.bravolin.greetingcardsmaker.util.PrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class AppController extends Application {
    /**
     * Bundled greeting data: one array per table, each row's keys named after its columns.
     */
    private static final String BUNDLED_DATA = "greetings.json";
    public static Typeface appFont;
    private static AppController instance;
    public AdManager adManager;
    /**
     * The crop screen leaves its result here for GreetingsActivity, which recycles it on exit.
     */
    public Bitmap cachedBitmap;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance already works for anything the rest of this method
        // sets off.
        instance = this;
        // Loaded once per process and shared through the static field, rather than read from
        // assets for each view.
        appFont = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans.ttf");
        // AdManager holds ads back until first_ad_show_time hours after this first start.
        if (PrefUtils.getLong(this, "firstAppLaunchTime", 0) == 0) {
            // Written only when nothing is stored, so later starts keep the original time; 0 marks
            // "never set".
            PrefUtils.putLong(this, "firstAppLaunchTime", System.currentTimeMillis());
        }
        // False on the first start and after DbHandler.onUpgrade wiped the tables.
        if (!PrefUtils.getBoolean(this, "IsUpdateDb", false)) {
            try {
                insertBundledData();
                // Reached only when every row went in without an exception.
                PrefUtils.putBoolean(this, "IsUpdateDb", Boolean.TRUE);
            } catch (IOException | JSONException e) {
                // The failure is only logged, and the app carries on with whatever rows were
                // inserted before it.
                Log.e("AppController", "Bundled data not loaded", e);
            }
        }
        // Created on every start, after seeding; the interstitial starts loading here, before any
        // activity exists.
        adManager = new AdManager(this);
        adManager.loadInterstitial();
    }

    /**
     * Reads the whole asset into memory, parses it as one JSON object and inserts each row through
     * DbHandler.insertRecord. A missing table key throws JSONException. Every value is stored as a
     * string whatever its JSON type, so {"catid":1} becomes catid="1".
     */
    private void insertBundledData() throws IOException, JSONException {
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        try (InputStream in = getAssets().open(BUNDLED_DATA)) {
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream; n is the
            // number of bytes that read filled.
            for (int n; (n = in.read(buffer)) != -1; ) {
                json.write(buffer, 0, n);
            }
        }
        // Decoded as UTF-8 explicitly, not with the platform charset.
        JSONObject data = new JSONObject(json.toString("UTF-8"));
        DbHandler dbHandler = new DbHandler(this);
        // Fixed order: categories go in before greetings.
        for (String table : new String[]{DbConstants.CATEGORY_TABLE, DbConstants.GREETING_TABLE}) {
            JSONArray rows = data.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String column = keys.next();
                    values.put(column, row.getString(column));
                }
                dbHandler.insertRecord(table, values);
            }
        }
    }
}
