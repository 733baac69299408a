/*
 * Robolectric tests of AdManager's interstitial and banner rotation, ConfigData parsing and
 * parcelling, and EventTracker logging. AdManager's inputs are set through PrefUtils: the first
 * launch time, the last shown time, the last ad type and the config JSON. Its private interstitial
 * fields are then read by reflection to see which provider was chosen. The banner test swaps the
 * AdManager held by AppController and restarts CategoryListActivity to see which banner lands in
 * the ad holder.
 */
package com.bravolin.greetingcardsmaker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;

import com.bravolin.greetingcardsmaker.AppController;
import com.bravolin.greetingcardsmaker.EventTracker;
import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.Screens;
import com.bravolin.greetingcardsmaker.activity.CategoryListActivity;
import com.bravolin.greetingcardsmaker.model.ConfigData;
import com.bravolin.greetingcardsmaker.util.PrefUtils;
import com.tappx.sdk.android.TappxBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts onAdClosed calls. The tests expect exactly one per showInterstitialByLastType call,
     * whether or not the call was throttled.
     */
    private int released;

    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdClosed() {
            released++;
        }

        @Override
        public void onAdFailed() {
        }
    };

    /**
     * Reads a private AdManager field by name, for fields the test cannot reach directly. It
     * throws NoSuchFieldException if the name no longer exists.
     */
    private static Object field(AdManager manager, String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(manager);
    }

    /** Ads are due: the first start lies a day back. */
    private AdManager adsDue() {
        // 86_400_000 ms is 24 hours.
        PrefUtils.putLong(app, "firstAppLaunchTime", System.currentTimeMillis() - 86_400_000L);
        return new AdManager(app);
    }

    @Test
    public void interstitialIsThrottledByLastShowTime() throws Exception {
        AdManager manager = adsDue();
        // A last show time of now throttles the call: no interstitial is created, yet the callback
        // still fires once.
        PrefUtils.putLong(app, "lastAdShowTime", System.currentTimeMillis());
        manager.showInterstitialByLastType(callback, null, null);
        assertEquals(1, released);
        assertNull(manager.tappxInterstitial);
        assertNull(field(manager, "facebookInterstitial"));
    }

    @Test
    public void interstitialRotatesByLastAdType() throws Exception {
        AdManager manager = adsDue();
        // With no lastAdType stored, tappx is chosen.
        manager.showInterstitialByLastType(callback, null, null);
        assertNotNull(manager.tappxInterstitial);

        PrefUtils.putString(app, "lastAdType", "tappx");
        // After tappx, facebook is chosen.
        manager.showInterstitialByLastType(callback, null, null);
        assertNotNull(field(manager, "facebookInterstitial"));

        // The manager is rebuilt after this config is stored. With is_show_admob_full_ad set, the
        // turn after facebook goes to admob.
        PrefUtils.putString(app, PrefUtils.CONFIG_DATA, "{\"is_show_admob_full_ad\":true}");
        manager = new AdManager(app);
        PrefUtils.putString(app, "lastAdType", "facebook");
        manager.showInterstitialByLastType(callback, null, null);
        assertNotNull(field(manager, "admobInterstitial"));
        assertEquals(3, released);
    }

    @Test
    public void bannerRotatesByLastBannerType() throws Exception {
        Intent intent = new Intent(app, CategoryListActivity.class);
        // On a default start, with no due AdManager, the holder stays empty.
        ViewGroup holder = Screens.<CategoryListActivity>start(intent).findViewById(R.id.llAdHolder);
        assertEquals(0, holder.getChildCount());

        AppController.getInstance().adManager = adsDue();
        holder = Screens.<CategoryListActivity>start(intent).findViewById(R.id.llAdHolder);
        assertEquals(1, holder.getChildCount());
        assertTrue(holder.getChildAt(0) instanceof TappxBanner);
        assertEquals("tappx", PrefUtils.getString(app, "lastBannerAdType", null));

        // A second start after tappx shows the facebook banner and records it.
        holder = Screens.<CategoryListActivity>start(intent).findViewById(R.id.llAdHolder);
        assertTrue(holder.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals("facebook", PrefUtils.getString(app, "lastBannerAdType", null));
    }

    @Test
    public void configDataDefaultsAndStoredJson() {
        ConfigData defaults = PrefUtils.getConfigData(app);
        // These are the defaults when no config JSON is stored.
        assertEquals(50000D, defaults.getAdsDuration(), 0);
        assertEquals(0.1, defaults.getFirstAdShowTime(), 0);

        PrefUtils.putString(app, PrefUtils.CONFIG_DATA, "{\"ads_duration\":1000,\"fb_banner_ids\":[\"a\"]}");
        ConfigData stored = PrefUtils.getConfigData(app);
        assertEquals(1000D, stored.getAdsDuration(), 0);
        assertEquals("a", stored.getFbBannerIds().get(0));
        // Keys missing from the stored JSON keep their defaults: firstAdShowTime 0.1, appVersion
        // 1.3 and isShowFbFullAd true.
        assertEquals(0.1, stored.getFirstAdShowTime(), 0);
        assertEquals("1.3", stored.getAppVersion());
        assertTrue(stored.getIsShowFbFullAd());
    }

    @Test
    public void configDataParcelRoundTrip() {
        PrefUtils.putString(app, PrefUtils.CONFIG_DATA,
                "{\"is_show_ad\":false,\"ads_progress_duration\":7,\"update_description\":\"d\",\"tapx_interstitial_ids\":[\"x\",\"y\"]}");
        Parcel parcel = Parcel.obtain();
        PrefUtils.getConfigData(app).writeToParcel(parcel, 0);
        // The parcel is rewound so that reading starts at the first written value rather than at
        // the end.
        parcel.setDataPosition(0);
        ConfigData copy = ConfigData.CREATOR.createFromParcel(parcel);
        assertEquals(false, copy.getIsShowAd());
        assertEquals(7, (int) copy.getAdsProgressDuration());
        // A field never set in the JSON survives the round trip with its default, and an unset id
        // list comes back empty rather than null.
        assertEquals(50000D, copy.getAdsDuration(), 0);
        assertEquals("[x, y]", copy.getTapxInterstitialIds().toString());
        assertEquals("[]", copy.getAdMobBannerIds().toString());
    }

    @Test
    public void eventTrackerLogsEventWithPairs() {
        EventTracker.getInstance(app).logEvent("ad_show", "provider", "tappx", "device_info", "x");
        // The log line is the event name followed by key=value pairs, separated by spaces, under
        // the tag EventTracker.
        assertEquals("ad_show provider=tappx device_info=x", ShadowLog.getLogsForTag("EventTracker").get(0).msg);
    }
}
