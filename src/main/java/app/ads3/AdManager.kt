/*
 * Keeps one shared AdManager that maps event names to ad unit ids and caches loaded banners,
 * interstitials and rewarded interstitials, each keyed by ad unit id. An id comes from the remote
 * config key "ad_<event>" when that value is non-empty, and from the built-in table otherwise. The
 * load methods prefer the main activity's context. An interstitial reaches the cache only when
 * InterstitialLoadCallback kind 0 reports it loaded. The pop methods take an ad out once and
 * attach a paid-event listener tagged with the event name found by reverse lookup. Companion
 * helpers count impressions in preferences, size adaptive banners and detach cached banners.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.util.DisplayMetrics
import app.ads.AppUtils
import app.ads.RemoteConfig
import app.ads.RemoteConfig as ConfigValues
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.SPMainActivity
import analytics.Analytics

/**
 * Unified ad unit management and remote config integration.
 */
class AdManager {

  companion object {
    @JvmField
    var instance: AdManager? = null
    @JvmField
    var opensSinceLastAd: Long = 0

    @JvmStatic
    fun getInstance(): AdManager {
      // The outer check skips the lock once the instance exists; the inner check, made under the
      // class lock, keeps two racing threads from each creating an instance.
      if (instance == null) {
        synchronized(AdManager::class.java) {
          if (instance == null) {
            instance = AdManager()
          }
        }
      }
      return instance!!
    }

    /** Returns the main activity's context, or the application's when there is none. */
    @JvmStatic
    fun getContext(): Context? {
      // If reading the activity context throws, the application instance is returned instead.
      return try {
        SPMainActivity.activeContext ?: MainApplication.instance
      } catch (e: Exception) {
        MainApplication.instance
      }
    }

    /**
     * Adaptive banner size based on screen width.
     */
    @JvmField
    var adaptiveBannerSize: AdSize? = null

    /**
     * The first computed size is kept in adaptiveBannerSize and returned on every later call, even
     * if the screen width changes.
     */
    @JvmStatic
    fun getAdaptiveBannerSize(context: Context?): AdSize {
      adaptiveBannerSize?.let { return it }
      var size: AdSize? = null
      var outMetrics: DisplayMetrics? = null
      try {
        // Metrics are read only from an Activity, so any other context, or a failure while
        // reading, leaves outMetrics null.
        if (context is Activity) {
          val display = context.getWindowManager().getDefaultDisplay()
          val metrics = DisplayMetrics()
          display.getMetrics(metrics)
          outMetrics = metrics
        }
      } catch (e: Exception) {
        outMetrics = null
      }
      if (outMetrics != null) {
        // The width is converted to dp, for example 1080 px at density 2.75 gives 392.7, truncated
        // to 392.
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
        size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context!!, adWidth)
      }
      // A null result is stored too, so a later call with an Activity computes the size again;
      // until then callers get AdSize.BANNER.
      adaptiveBannerSize = size
      return size ?: AdSize.BANNER
    }

    @JvmStatic
    fun recordImpression() {
      // Each call reads the stored impression count, adds one and writes it back after both events
      // are logged.
      val count = AppUtils.getLongPref("ad_imp_count_key", 0L) + 1
      val isFlagHigh = AppUtils.getBooleanPref("is_flag_high_key", false)
      RemoteConfig.getInstance()
      val flagThreshold = ConfigValues.getInstance().getLong("flag_high_quality")
      // The high-quality event fires only once, because the stored flag blocks it after the count
      // first reaches the remote threshold.
      if (count >= flagThreshold && !isFlagHigh) {
        Analytics.logEvent("EVENT_HIGH_QUALITY")
        AppUtils.putBooleanPref("is_flag_high_key", true)
      }
      val params = Bundle()
      params.putLong("ad_imp_count", count)
      Analytics.logEvent("EVENT_MAIN_AD_SHOW", params)
      AppUtils.putLongPref("ad_imp_count_key", count)
    }
    /** Detaches every cached banner from the screen that still holds it, so it can be added elsewhere. */
    @JvmStatic
    fun detachBanners() {
      // Banners with no ViewGroup parent are skipped by the safe cast.
      for (view in getInstance().bannerViews.values) {
        (view.parent as? ViewGroup)?.removeView(view)
      }
    }
  }

  /**
   * Holds event name to ad unit id pairs; getEventName searches its values to recover the event
   * name.
   */
  @JvmField
  val adUnitIds: MutableMap<String?, String> = HashMap<String?, String>()
  /**
   * A second loadBanner for the same ad unit id replaces the earlier view, and the earlier view is
   * not detached here.
   */
  @JvmField
  val bannerViews: MutableMap<String?, AdView> = HashMap<String?, AdView>(2)
  @JvmField
  val rewardedAds: MutableMap<String?, RewardedInterstitialAd> = HashMap<String?, RewardedInterstitialAd>()
  /**
   * Holds at most one ad per unit id, so a new load for the same id overwrites the older ad.
   */
  @JvmField
  val interstitialAds: MutableMap<String?, InterstitialAd> = HashMap<String?, InterstitialAd>()
  @JvmField
  var fillScreenOpens: Long = 0
  @JvmField
  var adsOnScreen: Long = 0

  init {
    val map = HashMap<String, String>()
    map["admob_6011295100"] = "00000000-0000-0000-0000-000000000001"
    map["admob_7430365786"] = "00000000-0000-0000-0000-000000000002"
    map["admob_5189353436"] = "00000000-0000-0000-0000-000000000003"
    map["admob_9937448932"] = "00000000-0000-0000-0000-000000000004"
    map["admob_9006121580"] = "00000000-0000-0000-0000-000000000003"

    // The key "event_get_more_coin_rewar" is used exactly as spelled, and callers must pass the
    // same spelling.
    adUnitIds["event_enter_reward"] = "ca-app-pub-0000000000000000/0000000001"
    adUnitIds["event_fill_bottom_banner"] = "ca-app-pub-0000000000000000/0000000002"
    adUnitIds["event_quite_fill_int"] = "ca-app-pub-0000000000000000/0000000003"
    adUnitIds["event_get_hint_reward"] = "ca-app-pub-0000000000000000/0000000004"
    adUnitIds["event_enter_int_ad"] = "ca-app-pub-0000000000000000/0000000005"
    adUnitIds["event_enter_foreground_fill_int"] = "ca-app-pub-0000000000000000/0000000006"
    adUnitIds["event_get_more_coin_rewar"] = "ca-app-pub-0000000000000000/0000000007"
    adUnitIds["event_activity_enter_reward"] = "ca-app-pub-0000000000000000/0000000008"
    adUnitIds["event_wallpaper_enter_reward"] = "ca-app-pub-0000000000000000/0000000009"
    adUnitIds["event_progress_reward"] = "ca-app-pub-0000000000000000/0000000010"
    adUnitIds["event_download_finished_int"] = "ca-app-pub-0000000000000000/0000000011"
  }

  fun hasInterstitial(adUnitId: String?): Boolean = interstitialAds.containsKey(adUnitId)

  fun hasRewarded(adUnitId: String?): Boolean = rewardedAds.containsKey(adUnitId)

  /**
   * Never lets adsOnScreen go below zero.
   */
  fun decrementAdsOnScreen() {
    // Each call to incrementAdsOnScreen should be matched by one call here.
    if (adsOnScreen > 0) adsOnScreen--
  }

  /**
   * Returns null for an event with no remote value and no table entry; the load methods treat that
   * as nothing to load.
   */
  fun getAdUnitId(eventName: String?): String? {
    RemoteConfig.getInstance()
    val remoteValue = ConfigValues.getInstance().getString("ad_$eventName")
    if (!remoteValue.isNullOrEmpty()) return remoteValue
    return adUnitIds[eventName]
  }

  /**
   * Callers must confirm the ad with hasInterstitial first. Removing the ad from the cache means
   * each loaded ad is handed out only once. A failure while attaching the paid listener is
   * ignored, so the ad is still returned.
   */
  fun popInterstitial(adUnitId: String?): InterstitialAd {
    // Callers check hasInterstitial first; an empty cache here is a caller error.
    val ad = interstitialAds[adUnitId] ?: throw IllegalStateException("no interstitial cached for $adUnitId")
    run {
      interstitialAds.remove(adUnitId)
      try {
        val responseInfo = ad.getResponseInfo()
        val adapterName = Analytics.adapterName(responseInfo)
        ad.setOnPaidEventListener(AdPaidListener(adapterName, getEventName(adUnitId)))
      } catch (e: Exception) { }
    }
    return ad
  }

  /**
   * Unlike popInterstitial, this returns null when nothing is cached.
   */
  fun popRewarded(adUnitId: String?): RewardedInterstitialAd? {
    val ad = rewardedAds[adUnitId]
    if (ad != null) {
      rewardedAds.remove(adUnitId)
      try {
        val responseInfo = ad.getResponseInfo()
        val adapterName = Analytics.adapterName(responseInfo)
        ad.setOnPaidEventListener(AdPaidListener(adapterName, getEventName(adUnitId)))
      } catch (e: Exception) { }
    }
    return ad
  }

  /**
   * Scans the table's values. An id that came from remote config and is not in the table yields
   * "UNKNOW".
   */
  fun getEventName(adUnitId: String?): String {
    if (TextUtils.isEmpty(adUnitId)) return "UNKNOW"
    for (entry in adUnitIds.entries) {
      if (adUnitId == entry.value) return entry.key as String
    }
    return "UNKNOW"
  }

  fun loadBanner(adUnitId: String?, context: Context?, size: AdSize?) {
    if (adUnitId.isNullOrEmpty()) return
    var ctx = context
    // A live main activity overrides the context argument, and the method gives up only when both
    // are null.
    SPMainActivity.activeContext?.let { ctx = it }
    if (ctx == null) return
    val adView = AdView(ctx)
    val bannerSize = size ?: AdSize.SMART_BANNER
    adView.setAdSize(bannerSize)
    adView.setAdUnitId(adUnitId)
    val request = AdRequest.Builder().build()
    adView.loadAd(request)
    // The view is cached as soon as the request starts, before the load finishes.
    bannerViews[adUnitId] = adView
  }

  fun loadInterstitial(context: Context?, adUnitId: String?) {
    if (adUnitId.isNullOrEmpty()) return
    var ctx = context
    SPMainActivity.activeContext?.let { ctx = it }
    if (ctx == null) return
    // Kind 0 makes the callback store the loaded ad in interstitialAds; a failed load leaves the
    // cache unchanged.
    InterstitialAd.load(ctx, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(0, this, adUnitId))
  }

  fun loadRewarded(context: Context?, adUnitId: String?) {
    if (adUnitId.isNullOrEmpty()) return
    var ctx = context
    SPMainActivity.activeContext?.let { ctx = it }
    if (ctx == null) return
    // Completion is handled by AdLoadCallback, which is given kind 0, this manager and the ad unit
    // id.
    RewardedInterstitialAd.load(ctx, adUnitId, AdRequest.Builder().build(), AdLoadCallback(0, this, adUnitId))
  }

  fun incrementAdsOnScreen() {
    adsOnScreen++
  }
}
