/*
 * Holds configuration flags that switch splash and in-app ads on or off for the Admob, Fb and Tapx
 * groups, along with update-prompt settings, timing values and lists of id strings for each group.
 * The Gson annotations map each field to a JSON key. The field initializers supply defaults, and
 * these stay in place when a key is absent because Gson uses the no-argument constructor first.
 * The object can also travel between Android components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Getters hand out the stored
 * references, including the live lists, and setters replace them without any checks.
 */
package com.bravolin.greetingcardsmaker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConfigData implements Parcelable {

    @Expose
    @SerializedName("is_show_ad_splash")
    private Boolean isShowAdSplash = true;

    @Expose
    @SerializedName("is_show_ad")
    private Boolean isShowAd = true;

    @Expose
    @SerializedName("is_show_admob_banner")
    private Boolean isShowAdmobBanner = false;

    @Expose
    @SerializedName("is_show_admob_full_ad")
    private Boolean isShowAdmobFullAd = false;

    /**
     * The two Admob flags above default to false, but the Fb and Tapx banner and full-ad flags
     * default to true. An object built without JSON therefore has those two groups switched on.
     */
    @Expose
    @SerializedName("is_show_fb_banner")
    private Boolean isShowFbBanner = true;

    @Expose
    @SerializedName("is_show_fb_full_ad")
    private Boolean isShowFbFullAd = true;

    @Expose
    @SerializedName("is_show_tapx_banner")
    private Boolean isShowTapxBanner = true;

    @Expose
    @SerializedName("is_show_tapx_full_ad")
    private Boolean isShowTapxFullAd = true;

    /**
     * Both update flags default to false and are read through isUpdateApp() and
     * isForceUpdateApp(), not through getIs accessors.
     */
    @Expose
    @SerializedName("is_update_app")
    private Boolean isUpdateApp = false;

    @Expose
    @SerializedName("is_force_update_app")
    private Boolean isForceUpdateApp = false;

    @Expose
    @SerializedName("is_show_all_pages")
    private Boolean isShowAllPages = true;

    /**
     * Both type codes default to 0; this class does not define which behaviour each integer
     * selects.
     */
    @Expose
    @SerializedName("show_ad_splash_type")
    private Integer showAdSplashType = 0;

    @Expose
    @SerializedName("show_ad_app_type")
    private Integer showAdAppType = 0;

    @Expose
    @SerializedName("app_version")
    private String appVersion = "1.3";

    @Expose
    @SerializedName("update_title")
    private String updateTitle = "";

    /**
     * This is the only String field without an initializer, so it stays null unless the JSON or
     * setUpdateDescription supplies a value, while updateTitle defaults to an empty string.
     */
    @Expose
    @SerializedName("update_description")
    private String updateDescription;

    /**
     * adsDuration and firstAdShowTime are Double, while updateDialogDuration and
     * adsProgressDuration are Integer, so a JSON number with a fraction such as 1.5 fits only the
     * two Double fields.
     */
    @Expose
    @SerializedName("ads_duration")
    private Double adsDuration = 50000D;

    @Expose
    @SerializedName("update_dialog_duration")
    private Integer updateDialogDuration = 1;

    @Expose
    @SerializedName("first_ad_show_time")
    private Double firstAdShowTime = 0.1;

    @Expose
    @SerializedName("ads_progress_duration")
    private Integer adsProgressDuration = 1000;

    /**
     * Each id list starts as an empty ArrayList, so it is empty rather than null until JSON data
     * or a setter replaces it; the Parcel constructor relies on this because readList adds into
     * the existing list.
     */
    @Expose
    @SerializedName("ad_mob_interstitial_ids")
    private List<String> adMobInterstitialIds = new ArrayList<>();

    @Expose
    @SerializedName("ad_mob_banner_ids")
    private List<String> adMobBannerIds = new ArrayList<>();

    @Expose
    @SerializedName("fb_interstitial_ids")
    private List<String> fbInterstitialIds = new ArrayList<>();

    @Expose
    @SerializedName("fb_banner_ids")
    private List<String> fbBannerIds = new ArrayList<>();

    @Expose
    @SerializedName("tapx_interstitial_ids")
    private List<String> tapxInterstitialIds = new ArrayList<>();

    @Expose
    @SerializedName("tapx_banner_ids")
    private List<String> tapxBannerIds = new ArrayList<>();

    public ConfigData() {
    }

    /**
     * Rebuilds the object from a Parcel written by writeToParcel. Field initializers run before
     * this body, so every list is already an empty ArrayList when readList appends into it.
     * readValue reads the type tag that writeValue stored, so null values come back as null.
     * Reading in any order other than writeToParcel's would put values into the wrong fields or
     * fail the casts.
     */
    protected ConfigData(Parcel in) {
        isShowAdSplash = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowAd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowAdmobBanner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowAdmobFullAd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowFbBanner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowFbFullAd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowTapxBanner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowTapxFullAd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isUpdateApp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isForceUpdateApp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isShowAllPages = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showAdSplashType = (Integer) in.readValue(Integer.class.getClassLoader());
        showAdAppType = (Integer) in.readValue(Integer.class.getClassLoader());
        appVersion = (String) in.readValue(String.class.getClassLoader());
        updateTitle = (String) in.readValue(String.class.getClassLoader());
        updateDescription = (String) in.readValue(String.class.getClassLoader());
        adsDuration = (Double) in.readValue(Double.class.getClassLoader());
        updateDialogDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        firstAdShowTime = (Double) in.readValue(Double.class.getClassLoader());
        adsProgressDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each readList consumes exactly one writeList entry, so these six reads must keep the
        // order adMob interstitial, adMob banner, fb interstitial, fb banner, tapx interstitial,
        // tapx banner.
        in.readList(adMobInterstitialIds, String.class.getClassLoader());
        in.readList(adMobBannerIds, String.class.getClassLoader());
        in.readList(fbInterstitialIds, String.class.getClassLoader());
        in.readList(fbBannerIds, String.class.getClassLoader());
        in.readList(tapxInterstitialIds, String.class.getClassLoader());
        in.readList(tapxBannerIds, String.class.getClassLoader());
    }

    /**
     * Writes 20 scalar values with writeValue and then 6 lists with writeList, in the exact order
     * the Parcel constructor reads them. A new field has to be added at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isShowAdSplash);
        dest.writeValue(isShowAd);
        dest.writeValue(isShowAdmobBanner);
        dest.writeValue(isShowAdmobFullAd);
        dest.writeValue(isShowFbBanner);
        dest.writeValue(isShowFbFullAd);
        dest.writeValue(isShowTapxBanner);
        dest.writeValue(isShowTapxFullAd);
        dest.writeValue(isUpdateApp);
        dest.writeValue(isForceUpdateApp);
        dest.writeValue(isShowAllPages);
        dest.writeValue(showAdSplashType);
        dest.writeValue(showAdAppType);
        dest.writeValue(appVersion);
        dest.writeValue(updateTitle);
        dest.writeValue(updateDescription);
        dest.writeValue(adsDuration);
        dest.writeValue(updateDialogDuration);
        dest.writeValue(firstAdShowTime);
        dest.writeValue(adsProgressDuration);
        dest.writeList(adMobInterstitialIds);
        dest.writeList(adMobBannerIds);
        dest.writeList(fbInterstitialIds);
        dest.writeList(fbBannerIds);
        dest.writeList(tapxInterstitialIds);
        dest.writeList(tapxBannerIds);
    }

    /**
     * Returns 0 because no field is a file descriptor, so there are no special contents to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild ConfigData;
     * createFromParcel delegates to the protected constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<ConfigData> CREATOR = new Parcelable.Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel in) {
            return new ConfigData(in);
        }

        @Override
        public ConfigData[] newArray(int size) {
            return new ConfigData[size];
        }

    };

    /**
     * Returns the stored list itself, so a caller that adds or removes ids changes this
     * configuration directly.
     */
    public List<String> getAdMobBannerIds() {
        return adMobBannerIds;
    }

    public List<String> getAdMobInterstitialIds() {
        return adMobInterstitialIds;
    }

    public Double getAdsDuration() {
        return adsDuration;
    }

    public Integer getAdsProgressDuration() {
        return adsProgressDuration;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public List<String> getFbBannerIds() {
        return fbBannerIds;
    }

    public List<String> getFbInterstitialIds() {
        return fbInterstitialIds;
    }

    public Double getFirstAdShowTime() {
        return firstAdShowTime;
    }

    /**
     * Returns the boxed value as stored, which is null only if a setter or the JSON set it so; an
     * if on it then throws NullPointerException.
     */
    public Boolean getIsShowAd() {
        return isShowAd;
    }

    public Boolean getIsShowAdSplash() {
        return isShowAdSplash;
    }

    public Boolean getIsShowAdmobBanner() {
        return isShowAdmobBanner;
    }

    public Boolean getIsShowAdmobFullAd() {
        return isShowAdmobFullAd;
    }

    public Boolean getIsShowAllPages() {
        return isShowAllPages;
    }

    public Boolean getIsShowFbBanner() {
        return isShowFbBanner;
    }

    public Boolean getIsShowFbFullAd() {
        return isShowFbFullAd;
    }

    public Integer getShowAdAppType() {
        return showAdAppType;
    }

    public Integer getShowAdSplashType() {
        return showAdSplashType;
    }

    /**
     * The Tapx accessors are named getShowTapx and setShowTapx, without the Is that the other flag
     * accessors carry, so a search for getIsShow misses them.
     */
    public Boolean getShowTapxBanner() {
        return isShowTapxBanner;
    }

    public Boolean getShowTapxFullAd() {
        return isShowTapxFullAd;
    }

    public List<String> getTapxBannerIds() {
        return tapxBannerIds;
    }

    public List<String> getTapxInterstitialIds() {
        return tapxInterstitialIds;
    }

    public Boolean isForceUpdateApp() {
        return isForceUpdateApp;
    }

    public Boolean isUpdateApp() {
        return isUpdateApp;
    }

    /**
     * Setters store the given reference as is, with no copy and no null check, so afterwards the
     * caller and this object share the same list.
     */
    public void setAdMobBannerIds(List<String> adMobBannerIds) {
        this.adMobBannerIds = adMobBannerIds;
    }

    public void setAdMobInterstitialIds(List<String> adMobInterstitialIds) {
        this.adMobInterstitialIds = adMobInterstitialIds;
    }

    public void setAdsDuration(Double adsDuration) {
        this.adsDuration = adsDuration;
    }

    public void setAdsProgressDuration(Integer adsProgressDuration) {
        this.adsProgressDuration = adsProgressDuration;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setFbBannerIds(List<String> fbBannerIds) {
        this.fbBannerIds = fbBannerIds;
    }

    public void setFbInterstitialIds(List<String> fbInterstitialIds) {
        this.fbInterstitialIds = fbInterstitialIds;
    }

    public void setFirstAdShowTime(Double firstAdShowTime) {
        this.firstAdShowTime = firstAdShowTime;
    }

    public void setIsForceUpdateApp(Boolean isForceUpdateApp) {
        this.isForceUpdateApp = isForceUpdateApp;
    }

    public void setIsShowAd(Boolean isShowAd) {
        this.isShowAd = isShowAd;
    }

    public void setIsShowAdSplash(Boolean isShowAdSplash) {
        this.isShowAdSplash = isShowAdSplash;
    }

    public void setIsShowAdmobBanner(Boolean isShowAdmobBanner) {
        this.isShowAdmobBanner = isShowAdmobBanner;
    }

    public void setIsShowAdmobFullAd(Boolean isShowAdmobFullAd) {
        this.isShowAdmobFullAd = isShowAdmobFullAd;
    }

    public void setIsShowAllPages(Boolean isShowAllPages) {
        this.isShowAllPages = isShowAllPages;
    }

    public void setIsShowFbBanner(Boolean isShowFbBanner) {
        this.isShowFbBanner = isShowFbBanner;
    }

    public void setIsShowFbFullAd(Boolean isShowFbFullAd) {
        this.isShowFbFullAd = isShowFbFullAd;
    }

    public void setIsUpdateApp(Boolean isUpdateApp) {
        this.isUpdateApp = isUpdateApp;
    }

    public void setShowAdAppType(Integer showAdAppType) {
        this.showAdAppType = showAdAppType;
    }

    public void setShowAdSplashType(Integer showAdSplashType) {
        this.showAdSplashType = showAdSplashType;
    }

    public void setShowTapxBanner(Boolean isShowTapxBanner) {
        this.isShowTapxBanner = isShowTapxBanner;
    }

    public void setShowTapxFullAd(Boolean isShowTapxFullAd) {
        this.isShowTapxFullAd = isShowTapxFullAd;
    }

    public void setTapxBannerIds(List<String> tapxBannerIds) {
        this.tapxBannerIds = tapxBannerIds;
    }

    public void setTapxInterstitialIds(List<String> tapxInterstitialIds) {
        this.tapxInterstitialIds = tapxInterstitialIds;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public Integer getUpdateDialogDuration() {
        return updateDialogDuration;
    }

    public void setUpdateDialogDuration(Integer updateDialogDuration) {
        this.updateDialogDuration = updateDialogDuration;
    }
}
