/*
 * Handles taps on home banners by branching on the banner's type. Category banners move the
 * fragment's pager to the page whose item carries the banner's cId. Daily and paint banners open
 * the picture's paint screen and show an interstitial ad if one is ready. Activity banners route
 * to an activity screen carrying the card data. Every call logs a banner-click event, even when
 * the data is not a BannerInfo.
 */
package app.paint.ui

import android.text.TextUtils
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.BannerInfo
import com.lannovio.color.colorpaint.data.bean.PbnActivity
import com.lannovio.color.colorpaint.main.paint.PaintContainerFragment
import com.youth.banner.listener.OnBannerListener
import app.ads3.AdManager
import router.RouteBuilder
import app.ads.InterstitialAdCallback
import analytics.Analytics

class BannerClickListener(@JvmField val fragment: PaintContainerFragment) : OnBannerListener<Any?> {

    override fun OnBannerClick(data: Any?, position: Int) {
        if (data is BannerInfo) {
            val info = data
            // Stays -1 when no item in the fragment's list has the banner's cId.
            var find = -1
            if (BannerInfo.TYPE_CATEGORY == info.type) {
                if (!TextUtils.isEmpty(info.cId)) {
                    val cId = info.cId
                    // The scan stops at the first matching item, so a duplicate cId resolves to
                    // the lowest index.
                    for (i in fragment.items.indices) {
                        if (cId == fragment.items[i].getcId()) {
                            find = i
                            break
                        }
                    }
                    fragment.viewPager.setCurrentItem(find)
                }
            } else if (BannerInfo.TYPE_DAILY == info.type || BannerInfo.TYPE_PAINT == info.type) {
                // Open the picture's paint screen
                val paintInfo = info.paintInfo
                if (paintInfo != null && !TextUtils.isEmpty(paintInfo.imgId)) {
                    val id: String? = AdManager.getInstance().getAdUnitId("event_enter_int_ad")
                    // An ad is shown only if the unit id is non-empty and the manager reports a
                    // cached interstitial for it.
                    if (!TextUtils.isEmpty(id) && AdManager.getInstance().hasInterstitial(id)) {
                        fragment.openPaintDetail(paintInfo)
                        // The cached ad is taken out, so the load after show starts a replacement
                        // for the next tap.
                        val ad: InterstitialAd = AdManager.getInstance().popInterstitial(id)
                        ad.fullScreenContentCallback = InterstitialAdCallback(fragment, 7)
                        ad.show(fragment.requireActivity())
                        AdManager.getInstance().loadInterstitial(MainApplication.instance, id)
                    } else {
                        fragment.openPaintDetail(paintInfo)
                        // With an empty id nothing is loaded; otherwise a load starts only when no
                        // ad is cached.
                        if (!TextUtils.isEmpty(id) && !AdManager.getInstance().hasInterstitial(id)) {
                            AdManager.getInstance().loadInterstitial(MainApplication.instance, id)
                        }
                    }
                }
            } else if (BannerInfo.TYPE_URL == info.type) {
                // URL banners are not handled
            } else if (BannerInfo.TYPE_ACTIVITY == info.type) {
                // Game extension
                val cardInfo: PbnActivity? = info.activity
                if (cardInfo != null) {
                    RouteBuilder(MainApplication.instance, 3).apply {
                        path = "/main/activity/poker"
                        group = "type_activity"
                        withObject(cardInfo, "cardInfo")
                        // The card data goes along under the key "cardInfo" to the target route.
                        navigate(fragment.activity)
                    }
                }
            }
        }
        Analytics.logEvent("EVENT_CLICK_BANNER")
    }
}
