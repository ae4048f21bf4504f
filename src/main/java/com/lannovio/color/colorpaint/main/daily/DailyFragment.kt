/*
 * Shows a grid of daily paints, fed by a RemoteSync instance, with a header that shows one
 * featured paint's thumbnail and date, and routes a chosen paint to the paint screens with ads in
 * between. onViewCreated wires the views, the adapter, the refresh listeners and the layout
 * manager, then creates the RemoteSync, sets this fragment as its store and starts the first fetch
 * while the loading indicator shows. EventBus registration spans onCreate to onDestroy, so sticky
 * fill and config events reach the fragment for its whole life, even while no view exists.
 * enterPaint chooses between a rewarded ad, an interstitial or a direct opening, using the shared
 * AdManager.opensSinceLastAd counter, and its direct paths end in openPaintScreen.
 */
package com.lannovio.color.colorpaint.main.daily

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.paint.coloring.book.sexy.adult.color.number.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.ConfigChangeEvent
import com.lannovio.color.colorpaint.data.bean.FillEvent
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.main.daily.adapter.DailyRecyclerViewAdapter
import com.wang.avi.AVLoadingIndicatorView

import app.ads.AppUtils
import app.ads.RemoteConfig

import app.dao.PackDao

import app.data.RemoteSync

import app.ads.RemoteConfig as RemoteConfigStore

import app.ads3.AdLoadCallback
import app.ads3.AdManager

import router.RouteBuilder

import listeners.DailyPageListener
import app.ads.InterstitialAdCallback
import app.ads.RewardAdCallback
import listeners.ThumbClickListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import analytics.Analytics

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import callbacks.FailureListener
import app.dialog.RewardDialog

import app.data.region.DailyRewardDialogCallback

import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshKernel

import handlers.DailyListener

/**
 * 日历部分 UI
 */
open class DailyFragment : Fragment(), DailyPageListener {

    @JvmField var recyclerView : RecyclerView? = null
    @JvmField var adapter : DailyRecyclerViewAdapter? = null
    /**
     * The paint shown in the header. showDailyPaint sets it, and onFillEvent compares against it
     * to decide whether the header thumbnail must be reloaded.
     */
    @JvmField var paintInfo: PaintInfo? = null
    @JvmField var previewView: SimpleDraweeView? = null
    @JvmField var dateView: TextView? = null
    @JvmField var todayContainer: View? = null
    @JvmField var refreshLayout: RefreshKernel? = null
    /**
     * Created in onViewCreated and null before then, so onConfigChangeEvent does nothing until the
     * view exists.
     */
    @JvmField var dailyDataManager : RemoteSync? = null

    @JvmField var rewardedAd: RewardedInterstitialAd? = null
    @JvmField var loadingView: AVLoadingIndicatorView? = null
    @JvmField var pendingInfo: PaintInfo? = null

    /**
     * Sticky and on the main thread, because it touches views. An empty imgId is ignored.
     * Otherwise the grid entry for that id is refreshed, and the header thumbnail is reloaded only
     * when the event is for the header paint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onFillEvent(event: FillEvent) {
        if (TextUtils.isEmpty(event.imgId)) {
            return
        }
        adapter?.notifyPaintChanged(event.imgId)
        paintInfo?.let {
            if (event.imgId == it.imgId) {
                loadThumbnail(paintInfo!!)
            }
        }
    }

    /**
     * Only the "country_changed_event" name is acted on, and only once both the adapter and
     * dailyDataManager exist. The adapter's styleId is then reset from RemoteSync.getPaintLimit(),
     * and the daily paints are fetched again with the flag set to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onConfigChangeEvent(event: ConfigChangeEvent) {
        if ("country_changed_event" == event.mName) {
            adapter?.let {
                dailyDataManager?.let { manager ->
                    it.styleId = RemoteSync.getPaintLimit()
                    manager.fetchDailyPaints(true)
                }
            }
        }
    }

    /**
     * Registration happens before the view exists, so sticky events can arrive while adapter and
     * paintInfo are still null. Both handlers guard with ?. for that case.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_daily_layout , container , false)
    }

    /**
     * Pairs with the register call in onCreate; after this no further events reach the fragment.
     */
    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Removes the "Daily_key" entry from the map of the RemoteSync singleton when the view goes
     * away. The contains check makes a missing key a no-op. This singleton is a different object
     * from the RemoteSync created per view in onViewCreated.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        val dataManager = RemoteSync.getInstance()
        val cache = dataManager.map
        if (!TextUtils.isEmpty("Daily_key") &&
                cache.keys.contains("Daily_key")) {
            cache.remove("Daily_key")
        }
    }

    final override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this tab counts as a new screen view.
        Analytics.logScreenView(Analytics.screenViewParams(this, "DailyFragment"))
    }

    final override fun onStart() {
        super.onStart()
    }

    final override fun onStop() {
        super.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.explore_rv_container)
        dateView = view.findViewById(R.id.date_tv)
        previewView = view.findViewById(R.id.pic_line_preview)
        todayContainer = view.findViewById(R.id.today_container)
        // A tap on the header container goes to ThumbClickListener, which is given this fragment.
        todayContainer!!.setOnClickListener(ThumbClickListener(this))
        // The view is cast to the RefreshLayout interface here and to SmartRefreshLayout below for
        // the listeners. The layout in the XML must be a SmartRefreshLayout, or these casts throw
        // ClassCastException.
        refreshLayout = view.findViewById<View>(R.id.rv_fresh) as RefreshKernel
        // Adapter clicks, pull-to-refresh and load-more each get their own DailyListener instance
        // built around this fragment.
        adapter = DailyRecyclerViewAdapter(activity , DailyListener(this))

        (refreshLayout as SmartRefreshLayout).setOnRefreshListener(DailyListener(this))
        (refreshLayout as SmartRefreshLayout).setOnLoadMoreListener(DailyListener(this))
        // Two columns by default and three when AppUtils.isLargeScreen() is true. The grouped grid
        // manager is given the adapter as well as the column count.
        var columns = 2
        if (AppUtils.isLargeScreen()) {
            columns = 3
        }
        val manager = GroupedGridLayoutManager(activity , columns , adapter)
        recyclerView!!.let {
            it.layoutManager = manager
            it.adapter = adapter
        }

        // A new RemoteSync is made for each view. Its store is set to this fragment before
        // fetchDailyPaints(false), so the store is in place when that first fetch runs.
        dailyDataManager = RemoteSync(5)
        dailyDataManager?.store = this
        dailyDataManager?.fetchDailyPaints(false)

        loadingView = view.findViewById(R.id.loading_view)
        loadingView!!.show()
    }

    /**
     * The remote URL is getThumbUrl(), replaced by thumCdn when thumCdn is set and
     * RemoteConfig.shouldRetry() is true. A stored pack whose thumb is a non-empty path not
     * starting with "http" is decoded from that file, resized to fit 500x500. Every other case,
     * including no pack, goes through a Fresco controller with animations playing automatically.
     */
    fun loadThumbnail(paint : PaintInfo) {
        val packInfo = PackDao.getInstance().getPackById(paint.imgId)
        var url = Uri.parse(paint.getThumbUrl())
        if (!TextUtils.isEmpty(paint.thumCdn) && RemoteConfig.getInstance().shouldRetry()) {
            url = Uri.parse(paint.thumCdn)
        }
        // a local thumbnail file is preferred over the remote one
        if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http")) {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(packInfo.thumb)))
                .setResizeOptions(ResizeOptions.forDimensions(500, 500))
                .build()
            previewView!!.setImageRequest(request)
        } else {
            val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .build()
            previewView!!.setController(controller)
        }
    }

    /**
     * Routes by pack status. A stored pack with status 2 goes to "/main/paint/share" with the
     * PackInfo under "pack". No pack, or any other status, goes to "/main/paint/pix" with the
     * PaintInfo under "paintInfo". Both navigate from this fragment's activity.
     */
    fun openPaintScreen(paint: PaintInfo) {
        val packInfo = PackDao.getInstance().getPackById(paint.imgId)
        if (packInfo != null && packInfo.status == 2) {
            val shareBuilder = RouteBuilder(MainApplication.instance , 3)
            shareBuilder.path = "/main/paint/share"
            shareBuilder.routeType = "type_activity"
            shareBuilder.withObject(packInfo , "pack")
            shareBuilder.navigate(activity)
        } else {
            val builder = RouteBuilder(MainApplication.instance , 3)
            builder.path = "/main/paint/pix"
            builder.routeType = "type_activity"
            builder.withObject(paint , "paintInfo")
            builder.navigate(activity)
        }
    }

    /**
     * Stores the paint for onFillEvent's comparison, loads its thumbnail and builds the label text
     * from AppUtils.formatDate applied to uDate as a string.
     */
    fun showDailyPaint(info: PaintInfo) {
        paintInfo = info
        loadThumbnail(info)
        var dateText: String? = AppUtils.formatDate("" + info.uDate)
        // with this limit value today's date is shown instead of the paint's date
        if (RemoteSync.getPaintLimit() == 8L) {
            dateText = null
            try {
                // The pattern gives a two-digit day, a line break, then the abbreviated month name
                // in the default locale. If formatting throws, dateText stays null and the label
                // is cleared.
                dateText = SimpleDateFormat("dd\nMMM").format(Date())
            } catch (e: Exception) {
            }
        }
        dateView!!.text = dateText
    }

    companion object {

        /**
         * A paint counts as locked when paint_type is "texture", reward is not 1 and isLoaded is
         * false. For example, a texture paint with reward 0 that is already loaded takes the
         * counter branch below.
         */
        @JvmStatic
        fun enterPaint(dailyFragment: DailyFragment, paintInfo: PaintInfo) {
            val isTexture = "texture" == paintInfo.paint_type
            // locked texture paints are opened through a rewarded ad
            if ((isTexture && paintInfo.reward != 1L) && !paintInfo.isLoaded) {
                // Sets the shared open counter to 4 on the locked path; the counter branch of
                // later openings compares against this value.
                AdManager.opensSinceLastAd = 4L
                var unitId = AdManager.getInstance().getAdUnitId("event_enter_reward")
                // Without a configured "event_enter_reward" unit id, the locked paint opens
                // directly through openPaintScreen.
                if (!TextUtils.isEmpty(unitId)) {
                    if (AdManager.getInstance().hasRewarded(unitId)) {
                        // A cached rewarded ad is popped and shown at once. RewardAdCallback
                        // handles its full-screen events, and FailureListener is passed as the
                        // show listener. The activity!! throws if the fragment is detached.
                        val ad = AdManager.getInstance().popRewarded(unitId)!!
                        ad.fullScreenContentCallback = RewardAdCallback(dailyFragment, paintInfo, unitId)
                        ad.show(
                            dailyFragment.activity!!,
                            FailureListener(
                                24,
                                dailyFragment,
                                paintInfo
                            )
                        )
                    } else {
                        // No cached ad: a RewardDialog previews the paint while a
                        // RewardedInterstitialAd loads. The preview uses thumCdn when it is set
                        // and shouldRetry is true, and thumbUrl otherwise. AdLoadCallback receives
                        // the load result together with the fragment and the dialog.
                        val dialog = RewardDialog(dailyFragment.activity)
                        unitId?.let {
                            var picUrl =
                                if (!TextUtils.isEmpty(paintInfo.thumCdn) && RemoteConfig.getInstance()
                                        .shouldRetry()
                                ) paintInfo.thumCdn else paintInfo.thumbUrl
                            dialog.picUrl = picUrl
                            dialog.callback = DailyRewardDialogCallback(dailyFragment, paintInfo, it, 17)
                            dialog.show()
                            RewardedInterstitialAd.load(AdManager.getContext(), it, AdRequest.Builder().build() , AdLoadCallback(1, dailyFragment, dialog))
                        }
                    }
                } else {
                    dailyFragment.openPaintScreen(paintInfo)
                }
            } else {
                // count openings: preload the interstitial two openings early, show it at the configured count
                AdManager.opensSinceLastAd += 1
                val adUnitId = AdManager.getInstance().getAdUnitId("event_enter_int_ad")
                // Example with cha_ye_count 5: if no interstitial is cached, loading starts once
                // the counter reaches 3, and the ad is shown at 5. A configured count of 0 or less
                // makes every opening qualify for both.
                val loadAd = (!TextUtils.isEmpty(adUnitId) && !AdManager.getInstance().hasInterstitial(adUnitId)) &&
                    AdManager.opensSinceLastAd >= (RemoteConfigStore.getInstance().getLong("cha_ye_count") - 2)

                if (loadAd) {
                    AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnitId)
                }
                if (AdManager.opensSinceLastAd >= RemoteConfigStore.getInstance().getLong("cha_ye_count")) {
                    // The paint screen is started first and the interstitial is shown over it,
                    // then the counter resets to 0. With no ad ready, the paint still opens, the
                    // counter keeps its value and another load is requested, so the next opening
                    // tries again.
                    if (AdManager.getInstance().hasInterstitial(adUnitId)) {
                        dailyFragment.openPaintScreen(paintInfo)
                        val ad = AdManager.getInstance().popInterstitial(adUnitId)
                        ad.fullScreenContentCallback = InterstitialAdCallback(dailyFragment, 0)
                        ad.show(dailyFragment.activity!!)
                        AdManager.opensSinceLastAd = 0L
                    } else {
                        dailyFragment.openPaintScreen(paintInfo)
                        AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnitId)
                    }
                } else {
                    dailyFragment.openPaintScreen(paintInfo)
                }
            }
        }
    }
}
