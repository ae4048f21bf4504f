/*
 * Shows the screen between painting sessions for a fill picture, in one of two modes set by the
 * "type" extra. "type_continue" offers close, restart, delete and continue. "type_finished" shows
 * the finished picture, a replay view and a skip button. onCreate reads the pack and the mode,
 * binds the views and, in finished mode, gives the current picture info from ColorPicManager to
 * the replay view and fits the image container to the picture's aspect ratio. Clicks lead to the
 * paint page or the share page, sometimes through an interstitial ad, or open a confirm dialog
 * whose listener receives this activity. In finished mode a share video export starts at most once
 * per instance, from onPause or from openSharePage, and postFillEvent removes a pack's files and
 * regions and announces the removal on the EventBus.
 */
package com.lannovio.color.colorpaint.main.fill

import app.ads3.AdManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.FillEvent
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.main.fill.view.ColorReplayImageView
import com.lannovio.color.colorpaint.view.CPBasicActivity
import app.dao.PackDao
import org.greenrobot.eventbus.EventBus
import app.video.export.ColorPicManager
import app.video.export.ColorVideoExporter
import java.io.File
import analytics.Analytics
import app.colorfill.FillEffectTask
import app.colorfill.MiddleActionListener
import app.colorfill.MiddleAdCallback
import router.RouteBuilder

class SPMiddleActivity : CPBasicActivity(), View.OnClickListener {

    /**
     * Bound in onCreate right after setContentView; touching any of these views earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var finishedText: TextView
    lateinit var contentImage: ImageView
    lateinit var shimmerLayout: ShimmerFrameLayout
    lateinit var skipButton: TextView
    lateinit var closeIcon: ImageView
    lateinit var resetIcon: ImageView
    lateinit var deleteIcon: ImageView
    lateinit var continueButton: TextView
    lateinit var replayImage: ColorReplayImageView
    lateinit var rootView: ConstraintLayout

    /**
     * Set only while an ad is being shown: quitAd comes from the skip path with MiddleAdCallback
     * tag 1, and enterAd comes from the continue path with tag 0.
     */
    @JvmField var quitAd: InterstitialAd? = null
    @JvmField var enterAd: InterstitialAd? = null
    /**
     * Read from the "pack" extra and null when the extra is missing; openPaintPage and shareVideo
     * then do nothing, but postFillEvent would throw on its !! reads.
     */
    @JvmField var packInfo: PackInfo? = null
    /**
     * Only "type_continue" and "type_finished" change which views are visible; any other value, or
     * null, keeps the layout's own visibilities.
     */
    @JvmField var activityType: String? = null
    /**
     * Set before shareVideo's null checks, so an attempt that returns early (no pack or no current
     * info) still blocks every later attempt.
     */
    var shareStarted: Boolean = false

    /**
     * Builds a ColorVideoExporter from the current picture info and the pack's imgId and runs it
     * on ColorPicManager's executor, so the UI thread does not wait for the encode.
     */
    fun shareVideo() {
        // onPause and openSharePage can both reach this in finished mode; the flag limits it to
        // one export per activity instance.
        if (shareStarted) return
        shareStarted = true

        val packInfo = this.packInfo ?: return

        val info = ColorPicManager.getInstance().currentInfo ?: return

        // The video goes in the folder that holds the resource: resPath "/x/pack/7/res.png" gives
        // "/x/pack/7/share_video.mp4".
        val destPath = File(packInfo.resPath).parent + File.separator + "share_video.mp4"

        val exporter = ColorVideoExporter(info, packInfo.imgId, destPath)
        ColorPicManager.getInstance().getExecutor().execute(exporter)
    }

    /**
     * Pops the loaded quit interstitial from AdManager and shows it. When no unit is configured or
     * nothing is loaded, this does nothing, which is why onClick checks the same condition first
     * and opens the share page in that case.
     */
    fun showQuitAd() {
        val adUnit = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
        if (!TextUtils.isEmpty(adUnit) && AdManager.getInstance().hasInterstitial(adUnit)) {
            quitAd = AdManager.getInstance().popInterstitial(adUnit)
            quitAd!!.setFullScreenContentCallback(MiddleAdCallback(this, 1))
            quitAd!!.show(this)
        }
    }


    /**
     * Turns packInfo into a PaintInfo and routes to "/main/paint/fill" with it under the
     * "paintInfo" key. It does not finish this activity; each caller decides that.
     */
    fun openPaintPage() {
        if (packInfo == null) {
            return
        }
        var paintInfo = PaintInfo.from(packInfo)
        val routeBuilder = RouteBuilder(MainApplication.instance, 3)
        routeBuilder.path = "/main/paint/fill"
        routeBuilder.group = "type_activity"
        routeBuilder.withObject(paintInfo, "paintInfo")
        routeBuilder.navigate(this)
    }

    /**
     * In finished mode, starts the export before leaving. It then routes to the share page with
     * packInfo under "pack", which may be null. The isFinishing check avoids calling finish a
     * second time when the activity is already closing.
     */
    fun openSharePage() {
        if ("type_finished" == activityType) {
            shareVideo()
        }
        val routeBuilder = RouteBuilder(MainApplication.instance, 3)
        routeBuilder.path = "/main/paint/share"
        routeBuilder.group = "type_activity"
        routeBuilder.withObject(packInfo, "pack")
        routeBuilder.navigate(this)
        if (!isFinishing) {
            finish()
        }
    }


    /**
     * Handles clicks by view id. Each branch logs its analytics event before it acts.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.skip_btn -> {
                Analytics.logEvent("EVENT_MID_CLICK_SKIP")
                // This repeats showQuitAd's own check so that skipping falls back to the share
                // page when no quit ad is ready.
                val adUnit = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
                if (!TextUtils.isEmpty(adUnit) && AdManager.getInstance().hasInterstitial(adUnit)) {
                    showQuitAd()
                } else {
                    openSharePage()
                }
            }

            R.id.ic_close -> {
                Analytics.logEvent("EVENT_MID_CLICK_CLOSE")
                finishAfterTransition()
            }

            R.id.ic_reset -> {
                Analytics.logEvent("EVENT_MID_CLICK_RESTART")
                // Restart and delete build the same dialog with RouteBuilder type 4. Its fields
                // are reused: path holds the title string and group holds the confirm label. The
                // listener gets this activity with 0 for restart or 1 for delete.
                val routeBuilder = RouteBuilder(this, 4)
                routeBuilder.path = getString(R.string.alert_restart_title)
                routeBuilder.message = getString(R.string.alert_des_title)
                routeBuilder.cancelText = getString(R.string.cancel)
                routeBuilder.group = getString(R.string.restart)
                routeBuilder.listener = MiddleActionListener(this, 0)
                routeBuilder.build().show()
            }

            R.id.ic_delete -> {
                Analytics.logEvent("EVENT_MID_CLICK_DELETE")
                val deleteBuilder = RouteBuilder(this, 4)
                deleteBuilder.path = getString(R.string.alert_delete_title)
                deleteBuilder.message = getString(R.string.alert_des_title)
                deleteBuilder.cancelText = getString(R.string.cancel)
                deleteBuilder.group = getString(R.string.delete)
                deleteBuilder.listener = MiddleActionListener(this, 1)
                deleteBuilder.build().show()
            }

            R.id.continue_btn -> {
                Analytics.logEvent("EVENT_MID_CLICK_CONTINUE")
                val adUnit = AdManager.getInstance().getAdUnitId("event_enter_int_ad")
                // When an enter ad is loaded, the paint page is opened first and the ad is shown
                // over it, then a new ad is requested. This activity is not finished on this
                // branch.
                if (!TextUtils.isEmpty(adUnit) && AdManager.getInstance().hasInterstitial(adUnit)) {
                    openPaintPage()

                    enterAd = AdManager.getInstance().popInterstitial(adUnit)
                    enterAd!!.setFullScreenContentCallback(MiddleAdCallback(this, 0))
                    enterAd!!.show(this)
                    AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnit)
                } else {
                    openPaintPage()
                    // In this branch the ad was just found missing whenever the unit is non-empty,
                    // so this mostly checks that a unit is configured before preloading.
                    if (!TextUtils.isEmpty(adUnit) && !AdManager.getInstance().hasInterstitial(adUnit)) {
                        AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnit)
                    }
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras are read before setContentView so that the mode is known when the views are
        // set up below.
        packInfo = getIntentExtra(intent, "pack", PackInfo::class.java) as PackInfo?
        activityType = getIntentExtra(intent, "type", String::class.java) as String?

        setContentView(R.layout.activity_middle_layout)
        initImmersionBar()

        // Preloads the quit interstitial so the skip button can show it later. The request is
        // skipped when no unit is configured or an ad is already loaded.
        val quitAdUnit = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
        if (!TextUtils.isEmpty(quitAdUnit) && !AdManager.getInstance().hasInterstitial(quitAdUnit)) {
            AdManager.getInstance().loadInterstitial(MainApplication.instance, quitAdUnit)
        }

        // The !! makes a missing view id fail here, at startup, rather than later when the view is
        // used.
        finishedText = findViewById<TextView>(R.id.finished_tv)!!
        contentImage = findViewById<ImageView>(R.id.ic_img)!!
        shimmerLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)!!
        skipButton = findViewById<TextView>(R.id.skip_btn)!!
        closeIcon = findViewById<ImageView>(R.id.ic_close)!!
        resetIcon = findViewById<ImageView>(R.id.ic_reset)!!
        deleteIcon = findViewById<ImageView>(R.id.ic_delete)!!
        continueButton = findViewById<TextView>(R.id.continue_btn)!!
        replayImage = findViewById<ColorReplayImageView>(R.id.replay_img)!!
        rootView = findViewById<ConstraintLayout>(R.id.root_view)!!

        shimmerLayout.hideShimmer()

        // If the font asset fails to load, the exception is swallowed and the title keeps its
        // default typeface.
        try {
            val typeface = Typeface.createFromAsset(getAssets(), "fonts/Wishing rainbow.ttf")
            finishedText.setTypeface(typeface, Typeface.BOLD)
        } catch (e: Exception) {
        }

        skipButton.setOnClickListener(this)
        closeIcon.setOnClickListener(this)
        resetIcon.setOnClickListener(this)
        deleteIcon.setOnClickListener(this)
        continueButton.setOnClickListener(this)


        // In finished mode the in-memory finished bitmap is shown directly. Otherwise a non-empty
        // thumb path is loaded from file by Glide with the application context. If neither
        // applies, the image keeps the layout's default.
        val info = ColorPicManager.getInstance().currentInfo
        if ("type_finished" == activityType && info != null && info.mFinishedBitmap != null) {
            contentImage.setImageBitmap(info.mFinishedBitmap)
        } else if (packInfo != null && !TextUtils.isEmpty(packInfo!!.thumb)) {
            val uri = Uri.fromFile(File(packInfo!!.thumb))
            Glide.with(MainApplication.instance).load(uri).into(contentImage)
        }

        if ("type_continue" == activityType) {
            skipButton.setVisibility(View.INVISIBLE)
            finishedText.setVisibility(View.INVISIBLE)
            closeIcon.setVisibility(View.VISIBLE)
            resetIcon.setVisibility(View.VISIBLE)
            deleteIcon.setVisibility(View.VISIBLE)
            continueButton.setVisibility(View.VISIBLE)
        } else if ("type_finished" == activityType) {
            // In finished mode only the skip button starts visible. finishedText starts INVISIBLE,
            // and onResume starts its scale animation.
            skipButton.setVisibility(View.VISIBLE)
            finishedText.setVisibility(View.INVISIBLE)
            closeIcon.setVisibility(View.INVISIBLE)
            resetIcon.setVisibility(View.INVISIBLE)
            deleteIcon.setVisibility(View.INVISIBLE)
            continueButton.setVisibility(View.INVISIBLE)

            val info = ColorPicManager.getInstance().currentInfo

            if (info != null) {
                // The replay view gets the same info object that shareVideo later exports.
                replayImage.setPicInfo(info)
                val w = info.width
                val h = info.height

                // A square picture keeps the layout's 1:1. 1500x1000 gives the container
                // "1500:1000", 800x1000 gives "800:1000".
                if (w > 0 && h > 0 && w != h) {
                    val constraintSet = ConstraintSet()
                    // Cloning copies rootView's current constraints, so applying the set changes
                    // only this ratio; a fresh set without the clone would replace the other
                    // constraints.
                    constraintSet.clone(rootView)
                    constraintSet.setDimensionRatio(R.id.finished_img_container, String.format("%d:%d", w, h))
                    constraintSet.applyTo(rootView)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stop the replay task and release the replay view's bitmaps and steps
        val replayView = replayImage
        // This runs after super.onDestroy. The dispose is skipped when the handle is null or
        // already disposed.
        val replayHandle = replayView.replayHandle
        if (replayHandle != null && !replayHandle.isDisposed()) {
            replayHandle.dispose()
        }
        val colorBitmap = replayView.coloredBitmap
        if (colorBitmap != null && !colorBitmap.isRecycled) {
            colorBitmap.recycle()
            // The fields are nulled after recycling so that the view does not keep a reference to
            // a recycled bitmap.
            replayView.coloredBitmap = null
        }
        val lineBitmap = replayView.lineBitmap
        if (lineBitmap != null && !lineBitmap.isRecycled) {
            lineBitmap.recycle()
            replayView.lineBitmap = null
        }
        val steps = replayView.activeRegions
        if (steps != null && !steps.isEmpty()) {
            steps.clear()
        }
    }

    /**
     * In finished mode the export starts as soon as the screen is paused, for example when an ad
     * or another page covers it; shareStarted keeps the export to a single run.
     */
    override fun onPause() {
        super.onPause()
        if ("type_finished" == activityType) {
            shareVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first. It restarts the scale animation, posts
        // FillEffectTask 0 at once and posts FillEffectTask 1 after 3100 ms.
        if ("type_finished" == activityType) {
            val scaleIn = AnimationUtils.loadAnimation(this, R.anim.scale_50_100)
            finishedText.startAnimation(scaleIn)

            finishedText.post(FillEffectTask(this, 0))
            finishedText.postDelayed(FillEffectTask(this, 1), 3100L)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        val defaultFlag: Int = 0

        @JvmStatic
        fun postFillEvent(activity: SPMiddleActivity) {
            activity.packInfo!!.thumb?.let { File(it).delete() }
            activity.packInfo!!.videoPath?.let { File(it).delete() }
            PackDao.getInstance().deleteRegions(activity.packInfo!!.imgId)
            val event = FillEvent()
            event.imgId = activity.packInfo!!.imgId
            EventBus.getDefault().post(event)
        }
    }
}
