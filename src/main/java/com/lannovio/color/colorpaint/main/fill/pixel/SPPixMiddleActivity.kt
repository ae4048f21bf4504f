/*
 * Shows the screen between painting sessions for a pixel picture, with the same "type_continue"
 * and "type_finished" modes as the fill screen. In finished mode onCreate gives the cached picture
 * from ColorPicManager to the replay view and fits the image container to it. It also subscribes
 * PixMiddleCallback to a job built from MiddleActivityCallbacks(this, 4), run on the io scheduler
 * with its result delivered on the main thread. startPixelReplay plays the frames list on the
 * replay view at one frame per FRAME_MS, and shareVideo hands the same list to a VideoExporter and
 * then clears it from the activity. Ads are shown through a weak reference to this activity, and
 * the timer started in onResume is kept in a CompositeDisposable that onDestroy disposes.
 */
package com.lannovio.color.colorpaint.main.fill.pixel

import app.ads3.AdManager
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import app.video.export.BitmapLayer
import com.bumptech.glide.Glide
import com.bumptech.glide.JobRunnable
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.FillEvent
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.main.fill.pixel.widget.PixPaintReplayImageView
import com.lannovio.color.colorpaint.view.CPBasicActivity
import app.dao.PackDao
import org.greenrobot.eventbus.EventBus
import app.video.export.ColorPicManager
import app.video.export.VideoExporter
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import analytics.Analytics
import app.paint.fill.MiddleActivityCallbacks
import app.paint.fill.MiddleAdCallback
import app.paint.fill.PixMiddleCallback
import replay.ReplayFinishAction
import replay.ReplayFrameHandler
import router.RouteBuilder

class SPPixMiddleActivity : CPBasicActivity(), View.OnClickListener {

    lateinit var finishedText: TextView
    lateinit var contentImage: ImageView
    lateinit var shimmerLayout: ShimmerFrameLayout
    lateinit var skipButton: TextView
    lateinit var closeIcon: ImageView
    lateinit var resetIcon: ImageView
    lateinit var deleteIcon: ImageView
    lateinit var continueButton: TextView
    /**
     * Nullable because it is bound with findViewById rather than requireViewById. onDestroy sets
     * it to null, and startPixelReplay returns when it is null.
     */
    var replayImage: PixPaintReplayImageView? = null
    lateinit var rootView: ConstraintLayout

    /**
     * This class only reads the flag, and it starts false, so startPixelReplay does nothing until
     * it is set to true.
     */
    @JvmField
    var contentReady: Boolean = false
    /**
     * Star-projected here and cast to List<BitmapLayer> where it is used. shareVideo sets it to
     * null after handing it to the exporter, so after an export no replay can start and
     * openSharePage skips the export.
     */
    @JvmField
    var frames: MutableList<*>? = null
    @JvmField
    var packInfo: PackInfo? = null
    var activityType: String? = null
    /**
     * Guards openSharePage, while shareVideoStarted below guards the export itself. onCreate
     * resets this flag to false at its end.
     */
    var shareStarted: Boolean = false
    /**
     * Set first in onCreate. Both ad paths show their interstitial through it, so when the
     * reference is empty the popped ad is not shown.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Holds the 3100 ms timer from onResume. Once the container is disposed in onDestroy, RxJava
     * disposes anything added to it later right away.
     */
    @JvmField
    val disposables = CompositeDisposable()
    var shareVideoStarted: Boolean = false

    @JvmField
    var enterAd: InterstitialAd? = null
    @JvmField
    var quitAd: InterstitialAd? = null

    /**
     * Builds a VideoExporter from the ColorPicManager cache (key, width, height, picture) and the
     * frames, and runs it on the executor. The flag is set before the cache check, so an early
     * return still blocks later calls.
     */
    fun shareVideo() {
        if (this.shareVideoStarted) return
        this.shareVideoStarted = true

        val picData = ColorPicManager.getInstance().cache ?: return

        // packInfo!! throws when there is no pack. The output sits beside the resource:
        // "/x/pack/7/res.png" gives "/x/pack/7/share_video.mp4". frames may be null when it is
        // passed on.
        val path = File(packInfo!!.resPath).parent + File.separator + "share_video.mp4"
        @Suppress("UNCHECKED_CAST")
        val exporter = VideoExporter(picData.key, picData.width, picData.height, picData.picture, path, frames as List<BitmapLayer>?)

        // The exporter already holds the list, so dropping the activity's reference leaves the
        // export unaffected but stops any later replay and export from this screen.
        frames = null
        ColorPicManager.getInstance().getExecutor().execute(exporter)
    }

    /**
     * Pops the loaded quit interstitial and shows it with MiddleAdCallback tag 1. When no ad is
     * ready it does nothing, which is why onClick falls back to openSharePage.
     */
    fun showQuitAd() {
        val adUnit = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
        if (!TextUtils.isEmpty(adUnit) && AdManager.getInstance().hasInterstitial(adUnit)) {
            quitAd = AdManager.getInstance().popInterstitial(adUnit)
            quitAd!!.setFullScreenContentCallback(MiddleAdCallback(this, 1))
            activityRef?.get()?.let { activity ->
                quitAd!!.show(activity)
            }
        }
    }


    /**
     * Routes to "/main/paint/pix" with a PaintInfo built from the pack. It does not finish this
     * activity, and it returns without routing when there is no pack.
     */
    fun openPaintPage() {
        if (this.packInfo == null) {
            return
        }
        val paintInfo = PaintInfo.from(this.packInfo)

        // 前往绘画页面
        RouteBuilder(MainApplication.instance, 3).apply {
            path = "/main/paint/pix"
            group = "type_activity"
            withObject(paintInfo, "paintInfo")
            navigate(this@SPPixMiddleActivity)
        }
    }


    /**
     * Handles clicks by view id, and each branch first logs its analytics event. The restart and
     * delete dialogs pass MiddleActivityCallbacks tags 0 and 1; this class also uses tag 2 for the
     * timer's completion, tag 3 for the end of the replay and tag 4 as the background job's
     * source.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.skip_btn -> {
                Analytics.logEvent("EVENT_MID_CLICK_SKIP")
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
                RouteBuilder(this, 4).apply {
                    path =  getString(R.string.alert_restart_title)
                    message = getString(R.string.alert_des_title)
                    cancelText = getString(R.string.cancel)
                    group = getString(R.string.restart)
                    listener = MiddleActivityCallbacks(this@SPPixMiddleActivity, 0)
                    build().show()
                }
            }

            R.id.ic_delete -> {
                Analytics.logEvent("EVENT_MID_CLICK_DELETE")
                RouteBuilder(this, 4).apply {
                    path =   getString(R.string.alert_delete_title)
                    message = getString(R.string.alert_des_title)
                    cancelText = getString(R.string.cancel)
                    group = getString(R.string.delete)
                    listener = MiddleActivityCallbacks(this@SPPixMiddleActivity, 1)
                    build().show()
                }
            }

            R.id.continue_btn -> {
                Analytics.logEvent("EVENT_MID_CLICK_CONTINUE")
                val adUnit = AdManager.getInstance().getAdUnitId("event_enter_int_ad")
                if (!TextUtils.isEmpty(adUnit) && AdManager.getInstance().hasInterstitial(adUnit)) {
                    openPaintPage()

                    enterAd = AdManager.getInstance().popInterstitial(adUnit)
                    enterAd!!.setFullScreenContentCallback(MiddleAdCallback(this, 0))

                    // If the weak reference is already empty, the popped ad is never shown, yet a
                    // reload is still requested and this activity stays open.
                    activityRef?.get()?.let { activity ->
                        enterAd!!.show(activity)
                    }
                    AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnit)
                } else {
                    // Without a ready ad, the paint page opens, an ad is preloaded when a unit is
                    // configured, and this screen closes.
                    openPaintPage()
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

        // Stored before anything else so that the ad code always has a reference to read.
        this.activityRef = WeakReference(this)
        this.packInfo = getIntentExtra(this.intent, "pack", PackInfo::class.java) as PackInfo?
        this.activityType = getIntentExtra(this.intent, "type", String::class.java) as String?

        this.setContentView(R.layout.activity_pix_middle_layout)
        this.initImmersionBar()

        val quitAdUnit = AdManager.getInstance().getAdUnitId("event_quite_fill_int")

        // Preloads the quit interstitial for the skip button, unless no unit is configured or an
        // ad is already loaded.
        if (!TextUtils.isEmpty(quitAdUnit) && !AdManager.getInstance().hasInterstitial(quitAdUnit)) {
            AdManager.getInstance().loadInterstitial(MainApplication.instance, quitAdUnit)
        }

        // requireViewById throws at once for a missing id. replay_img alone uses findViewById, so
        // replayImage can be null.
        rootView = requireViewById(R.id.root_view)
        finishedText = requireViewById(R.id.finished_tv)
        contentImage = requireViewById(R.id.ic_img)
        shimmerLayout = requireViewById(R.id.shimmer_layout)
        skipButton = requireViewById(R.id.skip_btn)
        closeIcon = requireViewById(R.id.ic_close)
        resetIcon = requireViewById(R.id.ic_reset)
        deleteIcon = requireViewById(R.id.ic_delete)
        continueButton = requireViewById(R.id.continue_btn)
        replayImage = findViewById(R.id.replay_img)
        val imgContainer: CardView = requireViewById(R.id.finished_img_container)

        this.shimmerLayout.hideShimmer()

        // A failed font load is swallowed, and the title keeps its default typeface.
        try {
            val typeface = Typeface.createFromAsset(this.assets, "fonts/Wishing rainbow.ttf")
            this.finishedText.setTypeface(typeface, Typeface.BOLD)
        } catch (e: Exception) {
        }

        this.skipButton.setOnClickListener(this)
        this.closeIcon.setOnClickListener(this)
        this.resetIcon.setOnClickListener(this)
        this.deleteIcon.setOnClickListener(this)
        this.continueButton.setOnClickListener(this)


        // In finished mode the cached overlay bitmap is shown directly. Otherwise the thumb file
        // is used, and when it exists its size may widen or narrow the container first.
        val picData = ColorPicManager.getInstance().cache
        if ("type_finished" == activityType && picData != null && picData.overlayBitmap != null) {
            contentImage.setImageBitmap(picData.overlayBitmap)
        } else if (packInfo != null && !TextUtils.isEmpty(packInfo!!.thumb)) {
            val thumbFile = File(packInfo!!.thumb)
            if (thumbFile.exists()) {
                val options = BitmapFactory.Options()
                // Decoding only the bounds reads the width and height without allocating pixels.
                // On failure the values stay non-positive, so the check below rejects them.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(thumbFile.absolutePath, options)

                val w = options.outWidth
                val h = options.outHeight

                // Only tall thumbnails change the ratio: 1000x1600 gives 1.6 > 1.5, so the
                // container becomes "1000:1600", while 1000x1400 gives 1.4 and keeps the layout's
                // ratio.
                if (w > 1 && h > 1) {
                    val ratio: Float = h / w.toFloat()
                    if (ratio > 1.5f) {
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(rootView)
                        constraintSet.setDimensionRatio(R.id.finished_img_container, String.format("%d:%d", w, h))
                        constraintSet.applyTo(rootView)
                    }
                }
            }
            // Glide gets the file URI even when the exists check above failed.
            val uri = Uri.fromFile(thumbFile)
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
            skipButton.setVisibility(View.VISIBLE)
            finishedText.setVisibility(View.INVISIBLE)
            closeIcon.setVisibility(View.INVISIBLE)
            resetIcon.setVisibility(View.INVISIBLE)
            deleteIcon.setVisibility(View.INVISIBLE)
            continueButton.setVisibility(View.INVISIBLE)

            val cache = ColorPicManager.getInstance().cache
            // The replay view is set up only when the cache has lines. The picture is passed as
            // the line picture, and the replay view gets the size.
            if (cache != null && cache.lines != null) {
                replayImage!!.setLinePic(cache.picture)

                val w = cache.width
                val h = cache.height
                replayImage!!.setPicH(h)
                replayImage!!.setPicW(w)
                // Any picture that is not square is applied: 1500x1000 and 800x1000 alike. This
                // runs after the thumbnail check, so when both apply, this ratio wins.
                if (h > 0 && w > 0 && w != h) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(rootView)
                    constraintSet.setDimensionRatio(R.id.finished_img_container, String.format("%d:%d", w, h))
                    constraintSet.applyTo(rootView)
                }

                // The source runs on an io thread, and PixMiddleCallback receives its result on
                // the main thread.
                Observable.create(MiddleActivityCallbacks(this, 4))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PixMiddleCallback(this))
            }
        }
        // Reset at the end of onCreate so that openSharePage can run once for this instance.
        this.shareStarted = false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stop the replay task and clear the replay view's lists
        val replayView = replayImage
        if (replayView != null) {
            val replayHandle = replayView.replayHandle
            if (replayHandle != null && !replayHandle.isDisposed()) {
                replayHandle.dispose()
            }
            replayView.pendingItems.clear()
            replayView.doneItems.clear()
        }

        replayImage = null
        // Clearing the image drops the view's reference to the overlay or thumbnail bitmap.
        this.contentImage.setImageBitmap(null)

        if (quitAd != null) {
            quitAd = null
        }

        // Disposing stops a pending 3100 ms timer, so its completion action never runs after the
        // screen is destroyed.
        if (!disposables.isDisposed()) {
            disposables.dispose()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume in finished mode: it replays the scale animation, posts
        // JobRunnable(this, 16) at once, and starts a new 3100 ms main-thread timer.
        if ("type_finished" == activityType) {

            val scaleIn = AnimationUtils.loadAnimation(this, R.anim.scale_50_100)
            finishedText.startAnimation(scaleIn)

            finishedText.post(JobRunnable(this, 16))

            val timer = Observable.timer(3100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            // The timer emits nothing useful; only completion matters, which runs
            // MiddleActivityCallbacks(this, 2) after 3100 ms.
            val timerDisposable = timer.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer(), MiddleActivityCallbacks(this, 2))
            disposables.add(timerDisposable)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The finished screen exports when it stops. The still image stays for a return to the page.
     */
    override fun onStop() {
        super.onStop()
        if ("type_finished" == activityType) {
            shareVideo()
        }

        // Stopping the shimmer and cancelling the title animation leaves nothing animating while
        // the screen is hidden; onResume starts the animation again.
        this.shimmerLayout.hideShimmer()
        if (this.finishedText.animation != null) {
            this.finishedText.animation.cancel()
        }
    }

    /**
     * After shareVideo has run, for example from onStop, frames is null, so the export is skipped
     * here and only the share page opens. The pack is passed under "pack", and this screen
     * finishes unless it is already finishing.
     */
    fun openSharePage() {
        if (shareStarted) return
        shareStarted = true
        if (frames != null && "type_finished" == activityType) {
            shareVideo()
        }
        RouteBuilder(MainApplication.instance, 3).apply {
            path = "/main/paint/share"
            group = "type_activity"
            withObject(packInfo, "pack")
            navigate(this@SPPixMiddleActivity)
        }

        if (!isFinishing) {
            finish()
        }
    }

    companion object {
        const val defaultFlag = 0
        /** Time between two frames of the replay. */
        const val FRAME_MS = 150L

        // Replays the saved frames on the replay view once the content is ready
        @JvmStatic
        fun startPixelReplay(activity: SPPixMiddleActivity) {
            // Returns without effect unless the content is ready, frames is non-empty, the
            // activity is not finishing and the replay view still exists.
            if (!activity.contentReady) return
            val replayFrames: MutableList<*>? = activity.frames

            if (replayFrames == null || replayFrames.isEmpty()) return
            if (activity.isFinishing) return

            val replayImage = activity.replayImage ?: return

            // The replay view takes the place of the shimmer and the still image.
            replayImage.visibility = View.VISIBLE

            activity.shimmerLayout.stopShimmer()
            activity.shimmerLayout.visibility = View.INVISIBLE
            activity.contentImage.visibility = View.INVISIBLE

            val onFinish = MiddleActivityCallbacks(activity, 3)
            if (replayFrames != null && !replayFrames.isEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val frameStream = Observable.zip(
                    Observable.fromIterable(replayFrames as List<BitmapLayer>),
                    Observable.interval(FRAME_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()),
                    ReplayFrameHandler(replayImage)
                ).observeOn(AndroidSchedulers.mainThread())
                // Stream errors go to an empty consumer and are ignored. The subscription is
                // stored on the replay view, where onDestroy disposes it.
                val frameHandler = ReplayFrameHandler(replayImage)
                val finishAction = ReplayFinishAction(0, replayImage, onFinish)
                replayImage.replayHandle = frameStream.subscribe(frameHandler, Functions.emptyConsumer(), finishAction)
            }
        }

        private fun deletePath(path: String?) {
            // Skips null and empty paths and anything that starts with "http", which covers both
            // http and https URLs, so only local files are deleted.
            if (!path.isNullOrEmpty() && !path.startsWith("http")) {
                File(path).delete()
            }
        }

        @JvmStatic
        fun postFillEvent(activity: SPPixMiddleActivity) {
            deletePath(activity.packInfo!!.thumb)
            deletePath(activity.packInfo!!.videoPath)
            PackDao.getInstance().deleteRegions(activity.packInfo!!.imgId)
            val event = FillEvent()
            event.imgId = activity.packInfo!!.imgId
            EventBus.getDefault().post(event)
        }
    }
}
