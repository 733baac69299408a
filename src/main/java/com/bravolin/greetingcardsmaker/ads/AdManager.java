/*
 * Picks, loads and shows banner and interstitial ads from AdMob, Facebook and Tappx, using flags,
 * ad unit lists and timings from the stored ConfigData. Providers are rotated through two
 * preference keys: "lastBannerAdType" for banners and "lastAdType" for interstitials. Load methods
 * write or read these keys, and the show methods write "lastAdType" just before showing. The
 * loadInterstitial gate must pass and a provider must have a ready ad before any show method can
 * display one; otherwise the caller's callback fires at once. Closing an AdMob or Facebook
 * interstitial reloads the next provider in the rotation, so show and load form a loop driven by
 * the stored last type.
 */
package com.bravolin.greetingcardsmaker.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bravolin.greetingcardsmaker.EventTracker;
import com.bravolin.greetingcardsmaker.R;
import com.bravolin.greetingcardsmaker.model.ConfigData;
import com.bravolin.greetingcardsmaker.ui.AVLoadingIndicatorView;
import com.bravolin.greetingcardsmaker.util.ActivityUtils;
import com.bravolin.greetingcardsmaker.util.PrefUtils;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import java.util.Collections;

public class AdManager {

    private final String logTag = AdManager.class.getSimpleName();
    /**
     * Replaced by each show method with the caller's callback. The AdMob and Facebook interstitial
     * listeners read it later, when their ads close or fail, so it always points to the most
     * recent caller.
     */
    public AdCallback callback = null;
    TappxInterstitial tappxInterstitial;
    TappxBanner tappxBanner;
    LinearLayout bannerContainer;
    private InterstitialAd admobInterstitial;
    private AdRequest adRequest;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private Context context;
    AdView admobBannerView;
    private com.facebook.ads.AdView facebookBannerView;
    /**
     * Read once in the constructor and never reloaded. The methods below dereference it without a
     * null check.
     */
    ConfigData config;

    /**
     * Builds one reusable AdRequest for banners and loads the config from preferences. The
     * constructor does not load any ads; callers trigger loading through showBanner or
     * loadInterstitial.
     */
    public AdManager(Context context) {
        this.context = context;
        adRequest = new AdRequest.Builder().build();
        config = PrefUtils.getConfigData(context);
        if (config != null) {
            // When the AdMob and Facebook banner and full-ad flags are all off, the master flag is
            // cleared on this in-memory config. That switches off the showBanner, loadInterstitial
            // and showInterstitialByLastType gates for this instance. The Tappx flags are not part
            // of this test.
            if (!config.getIsShowAdmobBanner() && !config.getIsShowAdmobFullAd() && !config.getIsShowFbBanner() && !config.getIsShowFbFullAd()) {
                config.setIsShowAd(false);
            }
        }
    }

    /**
     * Sends an analytics event tagged with the device name and provider label. Any exception is
     * caught and printed, so a tracking failure cannot interrupt an ad callback.
     */
    private void logAdEvent(String event, String adProvider) {
        try {
            EventTracker.getInstance(context).logEvent(event,
                    "device_info", ActivityUtils.getDeviceName(), "provider", adProvider
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a banner in the activity's llAdHolder view, choosing one provider from the stored
     * "lastBannerAdType". It does nothing until the master flag is set and the first-launch grace
     * period has passed.
     */
    public void showBanner(Activity activity) {
        long gapTimeMillis = PrefUtils.getLong(context, "firstAppLaunchTime",
                0);

        // The grace period is firstAdShowTime in hours, counted from the stored
        // "firstAppLaunchTime". For example, a value of 2 adds 2*60*60*1000 = 7,200,000 ms to the
        // launch time. If no launch time is stored, the base is 0 and the check passes.
        if (config.getIsShowAd() &&
                System.currentTimeMillis() > gapTimeMillis + (config.getFirstAdShowTime() * 60 * 60 * 1000)
        ) {
            // Must be set before any load*Banner call, because those methods add their view to
            // this container.
            bannerContainer = activity.findViewById(R.id.llAdHolder);
            /*placement wise ads */

            if (config.getIsShowAdmobBanner() || config.getIsShowFbBanner() || config.getShowTapxBanner()) {
                // The rotation is keyed to the previous banner type, which defaults to "adMob".
                // After "facebook", AdMob loads if the AdMob full-ad flag is set. After "adMob",
                // Tappx loads if its banner flag is set. Otherwise Facebook loads when its banner
                // flag is set. Each load records its own type, so the cycle runs AdMob, then
                // Tappx, then Facebook.
                if (PrefUtils.getString(context, "lastBannerAdType", "adMob").
                        equalsIgnoreCase("facebook") && config.getIsShowAdmobFullAd()) {

                    loadAdmobBanner(activity);

                } else if (PrefUtils.getString(context, "lastBannerAdType", "adMob")
                        .equalsIgnoreCase("adMob") && config.getShowTapxBanner()) {

                    loadTappxBanner(activity);

                } else if (config.getIsShowFbBanner()) {
                    loadFacebookBanner(activity);
                }
            }
        }
    }

    /**
     * Replaces the container's content with a new full-width smart-size AdMob banner. The
     * container is shown only after a successful load.
     */
    public void loadAdmobBanner(Activity activity) {
        admobBannerView = new AdView(activity);
        admobBannerView.setAdSize(AdSize.SMART_BANNER);

        admobBannerView.setAdUnitId(context.getResources().getString(R.string.banner_ad_unit_id));
        // Clears any banner from an earlier provider so that only one view sits in the holder.
        bannerContainer.removeAllViews();
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        admobBannerView.setLayoutParams(linParam);
        bannerContainer.addView(admobBannerView);
        admobBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                logAdEvent("ad_clicked", "adMobBanner");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failed load hides the whole holder so no empty space is left in the layout.
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
                logAdEvent("ad_load_failed",
                        "adMobBanner");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Visibility is restored here because a failure from an earlier provider may have
                // hidden the container.
                bannerContainer.setVisibility(View.VISIBLE);
                logAdEvent("ad_show",
                        "adMobBanner");
            }
        });
        admobBannerView.loadAd(adRequest);
        // Recorded as soon as the request is made, whatever its outcome. The next showBanner call
        // therefore treats AdMob as the last banner type.
        PrefUtils.putString(context, "lastBannerAdType", "adMob");
    }

    /**
     * Creates and loads an AdMob interstitial and wires its events into callback and the reload
     * loop.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(context);
        // Shuffling and taking index 0 picks a random configured unit ID. This reorders the list
        // the config returns. If the list is empty, the ID from string resources is used.
        Collections.shuffle(config.getAdMobInterstitialIds());
        if (config.getAdMobInterstitialIds().size() > 0) {
            admobInterstitial.setAdUnitId(config.getAdMobInterstitialIds().get(0));
        } else {
            admobInterstitial.setAdUnitId(context.getString(R.string.interstial_ad_unit_id));
        }

        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                logAdEvent("ad_clicked",
                        "adMobInterstitial ");
                super.onAdClicked();
            }

            // After the caller is told the ad closed, the next interstitial is preloaded. Because
            // the show path stored "adMob" as lastAdType, loadInterstitial moves on to Tappx if it
            // is enabled, otherwise to Facebook.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (callback != null) {
                    callback.onAdClosed();
                }
                loadInterstitial();
                logAdEvent("ad_closed",
                        "adMobInterstitial ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Failures are passed to whichever caller last set callback. No retry is made
                // here.
                super.onAdFailedToLoad(adError);
                if (callback != null) {
                    callback.onAdFailed();
                }
                logAdEvent("ad_load_failed",
                        "adMobInterstitial ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                logAdEvent("ad_loaded",
                        "adMobInterstitial ");
            }
        });
    }

    /**
     * Same random-ID selection as AdMob, with the Facebook interstitial resource as the fallback.
     * The listener mirrors the AdMob one: dismissal notifies the caller and reloads, and an error
     * notifies the caller.
     */
    public void loadFacebookInterstitial() {
        Collections.shuffle(config.getFbInterstitialIds());
        if (config.getFbInterstitialIds().size() > 0) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this.context, config.getFbInterstitialIds().get(0));

        } else {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this.context,
                    context.getResources().getString(R.string.facebook_interstial));
        }

        facebookInterstitial.loadAd();
        // Set listeners for the Interstitial Ad
        facebookInterstitial.setAdListener(new AbstractAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
                logAdEvent("ad_show",
                        "facebookInterstitial ");
            }

            // The show path stored "facebook" as lastAdType, so the reload below prefers AdMob. If
            // AdMob full ads are off, the middle branch cannot match, and Facebook is loaded again
            // when enabled.
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                super.onInterstitialDismissed(ad);
                Log.e(logTag, "Interstitial ad dismissed.");
                if (callback != null) {
                    callback.onAdClosed();
                }
                logAdEvent("ad_closed",
                        "facebookInterstitial ");
                loadInterstitial();
            }

            // Covers both load and display errors from the SDK. Either one reports onAdFailed to
            // the caller.
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                if (callback != null) {
                    callback.onAdFailed();
                }

                logAdEvent("ad_load_failed",
                        "facebookInterstitial ");

                // Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                logAdEvent("ad_loaded",
                        "facebookInterstitial ");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
                logAdEvent("ad_clicked",
                        "facebookInterstitial ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        });
    }

    /**
     * Loads a Tappx interstitial from a shuffled config list, falling back to the tappx_pub_key
     * resource. Apart from retrying on failure, its handlers only log.
     */
    public void loadTappxInterstitial() {
        Collections.shuffle(config.getTapxInterstitialIds());
        if (config.getTapxInterstitialIds().size() > 0) {
            tappxInterstitial = new TappxInterstitial(context, config.getTapxInterstitialIds().get(0));
        } else {
            tappxInterstitial = new TappxInterstitial(context,
                    context.getResources().getString(R.string.tappx_pub_key));
        }
        // Auto-show is off so the ad appears only when a show method calls show() after the
        // progress delay.
        tappxInterstitial.setAutoShowWhenReady(false);
        tappxInterstitial.loadAd();

        tappxInterstitial.setListener(new TappxInterstitialListener() {
            @Override
            public void onInterstitialLoadFailed(TappxInterstitial ta, TappxAdError tae) {
                Log.v("Tappx", "Tappx: " + "onInterstitialLoadFailed");
                ta.loadAd();
            }

            @Override
            public void onInterstitialClicked(TappxInterstitial ta) {
                Log.v("Tappx", "Tappx: " + "onInterstitialClicked");
            }

            @Override
            public void onInterstitialShown(TappxInterstitial ta) {
                Log.v("Tappx", "Tappx: " + "onInterstitialShown");
            }

            @Override
            public void onInterstitialDismissed(TappxInterstitial ta) {
                Log.v("Tappx", "Tappx: " + "onInterstitialDismissed");
            }

            @Override
            public void onInterstitialLoaded(final TappxInterstitial ta) {
                Log.v("Tappx", "Tappx: " + "onInterstitialLoaded");
            }
        });
    }

    /**
     * Preloads one interstitial provider, chosen from the stored "lastAdType" (default "adMob").
     * It uses the same master flag and grace period gate as showBanner.
     */
    public void loadInterstitial() {
        long gapTimeMillis = PrefUtils.getLong(context, "firstAppLaunchTime",
                0);
        if (config.getIsShowAd() &&
                System.currentTimeMillis() > gapTimeMillis + (config.getFirstAdShowTime() * 60 * 60 * 1000)
        ) {
            /*placement wise ads */
            if (config.getIsShowAdmobFullAd() || config.getIsShowFbFullAd() || config.getShowTapxFullAd()) {
                // After "facebook", AdMob loads if enabled. After "adMob", Tappx loads if enabled.
                // In every other case, including "tappx" or a disabled choice, Facebook loads when
                // its full-ad flag is set. If nothing matches, no ad is loaded and later show
                // calls fall through to their no-ad branch.
                if (PrefUtils.getString(context, "lastAdType", "adMob").
                        equalsIgnoreCase("facebook") && config.getIsShowAdmobFullAd()) {
                    loadAdmobInterstitial();
                } else if (PrefUtils.getString(context, "lastAdType", "adMob")
                        .equalsIgnoreCase("adMob") && config.getShowTapxFullAd()) {
                    loadTappxInterstitial();
                } else if (config.getIsShowFbFullAd()) {
                    loadFacebookInterstitial();
                }
            }

        }
    }


    /**
     * Releases SDK objects that were created. The Tappx interstitial is destroyed only inside the
     * Facebook-banner check, so it stays alive when no Facebook banner was made.
     */
    public void destroy() {
        if (admobBannerView != null) {
            admobBannerView.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
            if (tappxInterstitial != null) {
                tappxInterstitial.destroy();
            }
        }
    }

    /**
     * Only the AdMob banner is forwarded the host's pause and resume. The other providers' objects
     * are untouched.
     */
    public void pause() {
        if (admobBannerView != null) {
            admobBannerView.pause();
        }
    }

    public void resume() {
        if (admobBannerView != null) {
            admobBannerView.resume();
        }
    }


    /**
     * Builds a 50dp-high Facebook banner from a random configured ID, or from the facebook_banner
     * resource when the list is empty, and swaps it into the container.
     */
    public void loadFacebookBanner(Activity activity) {
        Collections.shuffle(config.getFbBannerIds());
        if (config.getFbBannerIds().size() > 0) {
            facebookBannerView = new com.facebook.ads.AdView(activity, config.getFbBannerIds().get(0), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        } else {
            facebookBannerView = new com.facebook.ads.AdView(activity,
                    activity.getResources().getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        }
        bannerContainer.removeAllViews();
        // Add the ad view to your activity layout
        bannerContainer.addView(facebookBannerView);

        // Initiate a request to load an ad.

        facebookBannerView.loadAd();

        facebookBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(logTag, "fbBannerAdView ad impression onError!");

                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
                logAdEvent("ad_load_failed",
                        "facebookBanner"
                );
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "fbBannerAdView ad impression onAdLoaded!");
                bannerContainer.setVisibility(View.VISIBLE);
                logAdEvent("ad_loaded",
                        "facebookBanner"
                );
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "fbBannerAdView ad impression onAdClicked!");
                logAdEvent("ad_clicked",
                        "facebookBanner");
            }

            // The "ad_show" event for Facebook banners comes from the impression callback, while
            // AdMob sends it from onAdLoaded.
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "fbBannerAdView ad impression onLoggingImpression!");
                logAdEvent("ad_show",
                        "facebookBanner");
            }
        });
        // Recorded immediately, so the next showBanner call prefers AdMob, if the AdMob full-ad
        // flag allows it.
        PrefUtils.putString(context, "lastBannerAdType", "facebook");
    }

    /**
     * Shows the first ready interstitial in the order Facebook, AdMob, Tappx, each also needing
     * its config flag. The chosen branch shows the overlay and loading view for
     * adsProgressDuration milliseconds, hides them, and then stores the time and type. Only after
     * that does it show the ad, so the rotation and the gap check already see this ad.
     */
    public void showInterstitialFacebookFirst(final AdCallback adsCallback, final LinearLayout progressBar, final AVLoadingIndicatorView loadingView) {
        this.callback = adsCallback;
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && config.getIsShowFbFullAd()) {
            progressBar.setVisibility(View.VISIBLE);
            loadingView.smoothToShow();

            // The Handler is created on the calling thread's Looper, so this method must run on a
            // thread that has one, normally the UI thread. The views are touched inside the
            // Runnable on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    // lastAdShowTime is what showInterstitialByLastType compares against
                    // adsDuration to space out ads.
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "facebook");
                    // The ad is checked again after the delay. If it is no longer loaded, the
                    // caller is still told onAdClosed, so its flow continues without an ad.
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                }
            }, config.getAdsProgressDuration());
        } else if (admobInterstitial != null && admobInterstitial.isLoaded() && config.getIsShowAdmobFullAd()) {

            progressBar.setVisibility(View.VISIBLE);
            loadingView.smoothToShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "adMob");
                    // Unlike the Facebook branch, this is not re-checked after the delay.
                    admobInterstitial.show();
                }
            }, config.getAdsProgressDuration());
        } else if (tappxInterstitial != null && tappxInterstitial.isReady() && config.getShowTapxFullAd()) {

            progressBar.setVisibility(View.VISIBLE);
            loadingView.smoothToShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "tappx");
                    tappxInterstitial.show();
                }
            }, config.getAdsProgressDuration());
        } else {
            // No provider is ready. The caller proceeds at once, and a load is started so a later
            // call may have an ad.
            if (callback != null) {
                callback.onAdClosed();
            }
            loadInterstitial();
        }
    }

    /**
     * Entry point that enforces the minimum gap between interstitials. getAdsDuration() is added
     * to a millisecond timestamp, so a value of 60000 allows at most one ad per minute. When the
     * gap or master flag blocks the ad, the callback is invoked straight away so the caller is
     * never left waiting.
     */
    public void showInterstitialByLastType(final AdCallback adsCallback, final LinearLayout progressBar, final AVLoadingIndicatorView loadingView) {
        long lastAdShowTime = PrefUtils.getLong(context, "lastAdShowTime",
                0);

        if (System.currentTimeMillis() > lastAdShowTime + config.getAdsDuration() && config.getIsShowAd()) {
            //check for last ad type
            if (PrefUtils.getString(context,
                    "lastAdType", "adMob").equalsIgnoreCase("facebook")) {
                // The provider after the last one shown is tried first. After "facebook", AdMob is
                // tried first. After "tappx", the Tappx-first order is used. After "adMob" or no
                // value, Facebook is tried first.
                showInterstitialAdmobFirst(adsCallback, progressBar, loadingView);
            } else if (PrefUtils.getString(context,
                    "lastAdType", "adMob").equalsIgnoreCase("tappx")) {
                showInterstitialTappxFirst(adsCallback, progressBar, loadingView);
            } else {
                showInterstitialFacebookFirst(adsCallback, progressBar, loadingView);
            }
        } else {
            // The callback is not stored on this path, so the field keeps the previous caller's
            // callback.
            if (adsCallback != null) {
                adsCallback.onAdClosed();
            }
        }
    }

    /**
     * Builds a smart-size Tappx banner from the tappx_pub_key resource only, without the shuffled
     * config lists the other loaders use.
     */
    public void loadTappxBanner(final Activity activity) {
        tappxBanner = new TappxBanner(activity, context.getResources().getString(R.string.tappx_pub_key));

        // Sets the required ad size
        // It is recommended to use SMART_BANNER for responsive view
        bannerContainer.removeAllViews();
        tappxBanner.setAdSize(TappxBanner.AdSize.SMART_BANNER);
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tappxBanner.setLayoutParams(linParam);
        bannerContainer.addView(tappxBanner);
        // Must be called to start loading an ad
        tappxBanner.loadAd();

        // Set in case you want to receive events
        tappxBanner.setListener(new TappxBannerListener() {

            @Override
            public void onBannerLoaded(TappxBanner tb) {
                Log.d(logTag, "tappxBannerAdView ad impression onAdLoaded!");
                bannerContainer.setVisibility(View.VISIBLE);

                // Banner ad loaded successfully
            }

            // On failure the container is hidden and an AdMob banner is requested instead. That
            // AdMob request rewrites "lastBannerAdType" to "adMob", replacing the "tappx" value
            // written below.
            @Override
            public void onBannerLoadFailed(TappxBanner tb, TappxAdError tae) {
                Log.d(logTag, "tappxBannerAdView ad impression onError!");

                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
                loadAdmobBanner(activity);

                // Banner ad load error
            }

            @Override
            public void onBannerClicked(TappxBanner tb) {
                Log.d(logTag, "tappxBannerAdView ad impression onAdClicked!");

                // User clicked in the banner ad
            }

            @Override
            public void onBannerExpanded(TappxBanner tb) {
                Log.v("Tappx", "Tappx: onBannerExpanded");

                // Banner ad view expanded (because user clicked the banner ad and a modal is shown)
            }

            @Override
            public void onBannerCollapsed(TappxBanner tb) {
                Log.v("Tappx", "Tappx: onBannerCollapsed");

                // Expanded banner ad view collapsed (because user dismissed the opened modal, as an example)
            }
        });
        // Written synchronously, before any load result arrives. A later failure fallback can
        // still overwrite it.
        PrefUtils
                .putString(context, "lastBannerAdType",
                        "tappx");
    }


    /**
     * Same delay-then-show pattern as showInterstitialFacebookFirst, but the order is AdMob,
     * Facebook, Tappx. None of its branches re-check readiness after the delay.
     */
    public void showInterstitialAdmobFirst(AdCallback adsCallback, final LinearLayout progressBar, final AVLoadingIndicatorView loadingView) {
        this.callback = adsCallback;
        if (admobInterstitial != null && admobInterstitial.isLoaded() && config.getIsShowAdmobFullAd()) {

            progressBar.setVisibility(View.VISIBLE);


            loadingView.smoothToShow();


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "adMob");
                    admobInterstitial.show();

                }
            }, config.getAdsProgressDuration());
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && config.getIsShowFbFullAd()) {

            progressBar.setVisibility(View.VISIBLE);

            loadingView.smoothToShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "facebook");
                    facebookInterstitial.show();
                }
            }, config.getAdsProgressDuration());
        } else if (tappxInterstitial != null && tappxInterstitial.isReady() && config.getShowTapxFullAd()) {
            progressBar.setVisibility(View.VISIBLE);

            loadingView.smoothToShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "tappx");
                    tappxInterstitial.show();
                }
            }, config.getAdsProgressDuration());
        } else {
            // No ready ad in any enabled provider: the caller continues immediately and the next
            // load is started.
            if (callback != null) {
                callback.onAdClosed();
            }
            loadInterstitial();
        }
    }

    /**
     * Same pattern with the order Tappx, Facebook, AdMob. Only the Facebook branch re-checks that
     * its ad is still loaded after the delay.
     */
    public void showInterstitialTappxFirst(final AdCallback adsCallback, final LinearLayout progressBar, final AVLoadingIndicatorView loadingView) {
        this.callback = adsCallback;
        if (tappxInterstitial != null && tappxInterstitial.isReady() && config.getShowTapxFullAd()) {
            progressBar.setVisibility(View.VISIBLE);

            loadingView.smoothToShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "tappx");
                    tappxInterstitial.show();
                }
            }, config.getAdsProgressDuration());
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && config.getIsShowFbFullAd()) {

            progressBar.setVisibility(View.VISIBLE);

            loadingView.smoothToShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "facebook");
                    // The same post-delay check as in the Facebook-first path, so an unloaded ad
                    // still ends in onAdClosed.
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                }
            }, config.getAdsProgressDuration());
        } else if (admobInterstitial != null && admobInterstitial.isLoaded() && config.getIsShowAdmobFullAd()) {

            progressBar.setVisibility(View.VISIBLE);


            loadingView.smoothToShow();


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    loadingView.smoothToHide();
                    PrefUtils.putLong
                            (context, "lastAdShowTime", System.currentTimeMillis());
                    PrefUtils.putString(context,
                            "lastAdType", "adMob");
                    admobInterstitial.show();

                }
            }, config.getAdsProgressDuration());
        } else {
            // Falling through all three providers is reported as a close so the caller's next step
            // runs, followed by a fresh load.
            if (callback != null) {
                callback.onAdClosed();
            }
            loadInterstitial();

        }
    }

}
