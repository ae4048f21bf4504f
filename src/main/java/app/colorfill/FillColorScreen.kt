/*
 * Drives the colouring screen of a fill activity: it looks up the activity's views and registers
 * itself as listener for the paint view, the palette adapter and the buttons. Load results arrive
 * as callbacks and are posted to the UI thread as DeferredActionRunnable modes, where startFill
 * builds the palette from colours that still have open regions and hides the loading page.
 * checkFillProgress compares the regions stored in PackDao with the pack's block count, then
 * updates the total bar and the stored status, setting 1 once some blocks are stored and 2 once
 * all are. Hints are taken from HintCounter, and when none are left a rewarded interstitial ad can
 * add one. finishPicture renders the completed picture a single time and schedules the following
 * steps through delayed runnables.
 */
package app.colorfill

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.daimajia.numberprogressbar.NumberProgressBar
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.ColorPicInfo
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo
import com.lannovio.color.colorpaint.data.bean.LogEvent
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.data.bean.Region
import com.lannovio.color.colorpaint.main.fill.SPFillColorActivity
import com.lannovio.color.colorpaint.main.fill.adapter.ColorAdapter
import com.lannovio.color.colorpaint.main.fill.view.ForegroundAniImageView
import com.lannovio.color.colorpaint.main.fill.view.ForegroundLineImge
import com.lannovio.color.colorpaint.main.fill.view.ForegroundNumImage
import com.lannovio.color.colorpaint.main.fill.view.PaintView

import app.ads3.AdManager
import app.dao.PackDao
import hint.HintCounter
import app.fill.LoadListener
import fill.PaintListener
import fill.RegionFilledListener
import holder.ColorFinishedListener
import app.holder2.ColorSelectListener
import app.video.export.ColorPicManager
import app.video.export.ThumbnailWriter
import app.ads.AppUtils
import app.data.RemoteSync
import ui.ToastUtil
import util.CollectionUtils
import analytics.Analytics
import kotlin.math.sqrt

import java.util.ArrayList
import java.util.Random

/**
 * The activity is taken as nullable, but every view field below dereferences it with !!, so
 * construction needs a live activity whose layout already holds all of these ids.
 */
class FillColorScreen(@JvmField var activity: SPFillColorActivity?) : FillCallback, LoadListener, ColorSelectListener,
    RegionFilledListener, ColorFinishedListener, View.OnClickListener, PaintListener {
    /**
     * All views are looked up once, in declaration order, while the object is built; an id missing
     * from the layout makes findViewById return null and the !! throw here.
     */
    @JvmField val progressBar: NumberProgressBar = activity!!.findViewById(R.id.progress_bar)!!
    @JvmField val loadingPage = activity!!.findViewById<View>(R.id.loading_page)!!
    @JvmField val paintView = activity!!.findViewById<PaintView>(R.id.paint_view)!!
    @JvmField val lineImage = activity!!.findViewById<ForegroundLineImge>(R.id.foreground_img)!!
    @JvmField val numberImage = activity!!.findViewById<ForegroundNumImage>(R.id.foreground_number_img)!!
    @JvmField val animationImage = activity!!.findViewById<ForegroundAniImageView>(R.id.animation_view)!!
    @JvmField val ringCycle = activity!!.findViewById<View>(R.id.ring_cycle)!!
    @JvmField val colorRecycler = activity!!.findViewById<RecyclerView>(R.id.number_color_rv)!!
    @JvmField val tipButton = activity!!.findViewById<ImageView>(R.id.tip_btn)!!
    @JvmField val hintCountText = activity!!.findViewById<TextView>(R.id.promot_count_tv)!!
    @JvmField val totalProgressBar = activity!!.findViewById<NumberProgressBar>(R.id.total_fill_progress)!!
    @JvmField val resetScaleButton = activity!!.findViewById<ImageView>(R.id.reset_scale_btn)!!
    @JvmField val thumbPreview = activity!!.findViewById<ImageView>(R.id.thumb_preview)!!
    @JvmField val bottomToolContainer = activity!!.findViewById<View>(R.id.bottom_tool_container)!!
    @JvmField val adContainer = activity!!.findViewById<FrameLayout>(R.id.ad_container)!!
    @JvmField val extraHintView = activity!!.findViewById<LottieAnimationView>(R.id.extraHint)!!
    /**
     * Looked up and given its click listener in init rather than here, so it stays null only while
     * construction runs.
     */
    @JvmField var backButton: ImageView? = null
    /**
     * Assigned in init before it is used as a click target or set on the recycler.
     */
    @JvmField val colorAdapter: ColorAdapter
    /**
     * After startFill this holds only the colour sets whose finished count is below their total.
     */
    @JvmField var colorSetList: MutableList<ColorSetInfo> = ArrayList()
    var regionList: ArrayList<Region>? = null
    var interstitialAd: InterstitialAd? = null
    @JvmField var rewardPending = false
    @JvmField var tipLimit = 4
    /**
     * Reset to the current time each time startFill completes.
     */
    @JvmField var lastHintTime: Long = 0
    /**
     * Set to true by checkFillProgress when the stored region count first reaches the pack's block
     * count.
     */
    @JvmField var colorFinished = false
    /**
     * Guard that lets finishPicture run its body at most once per screen.
     */
    @JvmField var finishStarted = false
    /**
     * Read once at construction from the "sound_effect_key" preference, defaulting to true when
     * unset.
     */
    @JvmField val soundEnabled: Boolean = AppUtils.getBooleanPref("sound_effect_key", true)
    /**
     * Built in init with room for two streams; colorFinishSoundId is the id returned by its load
     * call.
     */
    @JvmField var soundPool: SoundPool?
    @JvmField val colorFinishSoundId: Int
    /**
     * Read in init from the "hint_has_show" preference, false when unset.
     */
    @JvmField var hintShown: Boolean

    /**
     * Called by the adapter with the tapped colour set: the paint view first gets its colour, then
     * redraws using that set's region list.
     */
    override fun onColorSelected(colorSetInfo: ColorSetInfo) {
        paintView.setSelectedColor(colorSetInfo.color)
        paintView.redrawPaintList(colorSetInfo.regions)
    }

    /**
     * The bar is forced to 100 before the 800 ms fade starts; what happens when the fade ends is
     * decided by VisibilityAnimationListener with mode 1.
     */
    fun hideLoadingPage() {
        progressBar.progress = 100
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 800
        animation.setAnimationListener(VisibilityAnimationListener(this, 1))
        loadingPage.startAnimation(animation)
    }

    /**
     * After the load (DeferredActionRunnable 1): the palette gets the unfinished colours (their
     * finished counts from the finished regions), in the same order in colorSetList, then the
     * layers are drawn and the loading page goes.
     */
    fun startFill() {
        val finished = paintView.finishedList
        val open = ArrayList<ColorSetInfo>()
        for (info in paintView.colorSetList) {
            // Each region of the colour counts as finished when its number is found in the paint
            // view's finished list; a null region list counts as 0. Example: 5 regions, 2 of them
            // finished, gives finishedCount 2, and with totalCount 5 the colour stays in the
            // palette.
            info.finishedCount = info.regions?.count { CollectionUtils.containsRegion(it.number, finished) } ?: 0
            if (info.finishedCount < info.totalCount) {
                open.add(info)
            }
        }
        colorSetList = ArrayList(open)
        @Suppress("UNCHECKED_CAST")
        val items = colorAdapter.items as ArrayList<ColorSetInfo>
        items.clear()
        items.addAll(open)
        // No colour is selected after a refill, so the hint button only shows its "select a
        // colour" toast until the user taps a palette entry.
        colorAdapter.selectedPosition = RecyclerView.NO_POSITION
        colorAdapter.notifyDataSetChanged()
        paintView.updateLayers()
        paintView.redraw()
        hideLoadingPage()
        lastHintTime = System.currentTimeMillis()
        // Sets the total bar from the stored regions and updates the stored status as well.
        checkFillProgress()
    }

    /** The foreground ad is over (or timed out): the picture shows again. */
    fun resume() {
        progressBar.visibility = View.VISIBLE
        // The loading page is hidden only when it is still up and the paint view already has a
        // drawable, so a picture that is still loading keeps its loading page.
        if (loadingPage.visibility == View.VISIBLE && paintView.drawable != null) {
            hideLoadingPage()
        }
    }

    fun onAdFailed() {
        // Stops the activity's timer before showing the picture again.
        activity?.timer?.cancel()
        resume()
    }

    override fun onLoadSuccess() {
        // Load callbacks are moved to the UI thread; mode 1 runs the fill start described on
        // startFill, mode 2 handles failure.
        activity?.runOnUiThread(DeferredActionRunnable(this, 1))
    }

    override fun onLoadFailed() {
        activity?.runOnUiThread(DeferredActionRunnable(this, 2))
    }

    override fun onPackReady(pack: PackInfo) {
        // Unlike the other callbacks, this one calls the activity directly without posting to the
        // UI thread.
        activity?.loadPack(pack)
    }

    override fun onPackFailed(error: Exception?) {
        // A failed pack load takes the same mode 2 path as a failed picture load.
        activity?.runOnUiThread(DeferredActionRunnable(this, 2))
    }

    /**
     * The last region's animation ended: the finished picture is rendered (white, fills, lines)
     * into ColorPicManager's info and the thumbnail, the tools go, the middle page opens after
     * 500 ms and this screen closes after 1 s. Runs once.
     */
    fun finishPicture() {
        if (finishStarted || activity == null) return
        finishStarted = true
        // Zoom is reset first so the screen is no longer magnified when the preview replaces the
        // layers.
        paintView.zoomController?.reset()
        val width = paintView.picWidth
        val height = paintView.picHeight
        // With a zero or negative picture size no bitmap is made and the layers stay visible, but
        // the fade-outs and delayed steps below still run.
        if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // Layer order matters: white background, then finished fills, then base regions, then
            // the line picture last so the outlines sit on top of every colour.
            paintView.drawFinished(canvas, paintView.basePaint)
            paintView.drawBaseRegions(canvas, paintView.regionPaint)
            paintView.linePicture?.let { canvas.drawPicture(it) }
            ColorPicManager.getInstance().currentInfo?.mFinishedBitmap = bitmap
            val imgId = activity?.paintInfo?.imgId
            // The thumbnail file is written only for a non-empty image id; the bitmap is still
            // kept in ColorPicManager's current info either way.
            if (!TextUtils.isEmpty(imgId)) {
                ThumbnailWriter.save(imgId, bitmap, false)
            }
            thumbPreview.setImageBitmap(bitmap)
            thumbPreview.visibility = View.VISIBLE
            paintView.visibility = View.INVISIBLE
            lineImage.visibility = View.INVISIBLE
            numberImage.visibility = View.INVISIBLE
            animationImage.visibility = View.INVISIBLE
        }
        val topOut = AlphaAnimation(1.0f, 0.0f)
        topOut.duration = 300
        // fillAfter keeps the buttons transparent once the 300 ms fade ends, rather than letting
        // them snap back.
        topOut.fillAfter = true
        topOut.setAnimationListener(VisibilityAnimationListener(this, 2))
        backButton?.startAnimation(topOut)
        tipButton.startAnimation(topOut)
        val bottomOut = AlphaAnimation(1.0f, 0.0f)
        bottomOut.duration = 300
        bottomOut.fillAfter = true
        bottomOut.setAnimationListener(VisibilityAnimationListener(this, 3))
        bottomToolContainer.startAnimation(bottomOut)
        // Both steps are posted on thumbPreview: mode 3 runs 500 ms after this call and mode 0
        // runs 1000 ms after it.
        thumbPreview.postDelayed(DeferredActionRunnable(this, 3), 500L)
        thumbPreview.postDelayed(DeferredActionRunnable(this, 0), 1000L)
    }

    fun showRewardAd(hintType: Int, isAdHint: Boolean) {
        // Only one reward request may be in progress: a second tap while a request is pending does
        // nothing. With no ad unit no request starts, and the flag is cleared again.
        if (rewardPending) return
        rewardPending = true

        // The ad unit is looked up by event name; an empty result means no rewarded ad exists for
        // hints.
        val adUnitId: String? = AdManager.getInstance().getAdUnitId("event_get_hint_reward")
        if (TextUtils.isEmpty(adUnitId)) {
            rewardPending = false
            return
        }

        // popRewarded yields an ad that is already cached, or null when none is ready.
        val rewardedAd: RewardedInterstitialAd? = AdManager.getInstance().popRewarded(adUnitId)
        if (rewardedAd == null) {
            // With nothing cached, a fresh load starts and HintAdLoadCallback receives the null
            // rewardedAd together with the hint type and source flag.
            RewardedInterstitialAd.load(
                AdManager.getContext(),
                adUnitId,
                AdRequest.Builder().build(),
                HintAdLoadCallback(this, isAdHint, rewardedAd, hintType)
            )
            preloadHintAd()
        } else {
            // The full-screen callback is attached before show so that dismissal and failure
            // events reach RewardAdCallback.
            rewardedAd.fullScreenContentCallback = RewardAdCallback(this, isAdHint, rewardedAd)
            rewardedAd.show(activity!!, OnUserEarnedRewardListener {
                // hintType is 1 when this is called from the hint button and 2 when it is called
                // from the extra-hint view.
                HintCounter.getInstance().add(hintType)
                // Only a hint-button reward is used at once; the extra-hint reward is kept.
                if (isAdHint) refreshHintCounter(this) else updateHintCount()
            })
        }
        // Requests a new rewarded ad for the next tap; preloadHintAd starts a load only when none
        // is cached.
        preloadHintAd()
    }

    fun fillHintRegion() {
        // Zoom is reset before the new zoomTo, so the target is computed from an unzoomed view.
        paintView.zoomController?.reset()
        var targetRegion: Region? = null
        // The target is the first region of the selected colour that is not in the finished list;
        // with no selection, or with every region finished, nothing is zoomed and only the ring
        // animation plays.
        val selectedColor = colorAdapter.selectedItem
        if (selectedColor != null) {
            val regions = selectedColor.regions
            if (regions != null && !regions.isEmpty()) {
                for (region in regions) {
                    if (CollectionUtils.findRegion(region.number, paintView.finishedList) == null) {
                        targetRegion = region
                        break
                    }
                }
            }
        }

        if (targetRegion != null) {
            val path = targetRegion.path
            if (path != null) {
                val bounds = RectF()
                // Bounds are taken from the region's path in picture coordinates and are used only
                // to size the zoom.
                path.computeBounds(bounds, true)
                // Zoom so the region covers a fixed pixel area, clamped to [15, 30]
                var targetPixelArea = 8000f
                if (paintView.picHeight > 2000) {
                    targetPixelArea = 40000f
                }
                // Scale is sqrt(area target / region area). Example: a 4x4 region gives
                // sqrt(8000/16) ≈ 22.4 and is kept, while a 20x20 region gives ≈ 4.5 and is raised
                // to 15. A path with zero width or height divides by 0, gives infinity, and is
                // clamped to 30.
                var scale = sqrt((targetPixelArea / (bounds.width() * bounds.height())).toDouble())
                if (scale > 30.0) scale = 30.0
                if (scale < 15.0) scale = 15.0

                // The zoom centre is the region's stored point divided by the picture width and
                // height.
                val normalizedCenterX = targetRegion.x / paintView.picWidth
                val normalizedCenterY = targetRegion.y / paintView.picHeight
                paintView.zoomController.zoomTo(normalizedCenterX, normalizedCenterY, scale.toFloat())

                val numLayer = paintView.numLayer
                // The number layer gets the same scale and rebuilds its picture, so the numbers
                // are redrawn at that zoom level.
                numLayer.scale = scale.toFloat()
                numLayer.rebuildPicture()
            }
        }

        // The ring animation runs whether or not a target region was found; its end is handled by
        // VisibilityAnimationListener mode 0.
        ringCycle?.let { view ->
            view.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(activity, R.anim.ring_cycle)
            anim.setAnimationListener(VisibilityAnimationListener(this, 0))
            ringCycle.startAnimation(anim)
        }
    }

    /**
     * Shows the hint count, or the "Ad" label once it reaches zero, to signal that the next tap
     * requests a reward ad.
     */
    fun updateHintCount() {
        val count = HintCounter.getInstance().count()
        if (count > 0) {
            hintCountText.text = "" + count
        } else {
            hintCountText.text = "Ad"
        }
    }

    fun startProgressAnimation() {
        // The end value is random from 75 to 94, because nextInt(20) returns 0 to 19; the bar
        // therefore never reaches 100 through this animation.
        val animator = ValueAnimator.ofInt(0, Random().nextInt(20) + 75)
        animator.duration = 8000
        animator.repeatCount = 0
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            totalProgressBar.progress = (valueAnimator.animatedValue as Int)
        }
        animator.start()
    }

    fun checkFillProgress() {
        if (activity == null) return
        val paintInfo = activity!!.paintInfo ?: return
        val imgId = paintInfo.imgId
        // Progress comes from the regions stored in PackDao for this image, not from the paint
        // view's finished list.
        val regions = PackDao.getInstance().getRegionsByImage(imgId)
        val pack = PackDao.getInstance().getPackById(imgId)

        if (regions != null && pack != null) {
            // Stored count over block count as a percentage, truncated. Example: 30 of 120 blocks
            // gives 25.
            val progress = (regions.size.toFloat() / pack.block_count * 100.0f).toInt()
            totalProgressBar.progress = progress

            // Status 1 is written only for a partly filled pack whose status is not already 1; the
            // status 2 branch runs only on the first call that sees every block stored.
            if (regions.size > 0 && regions.size < pack.block_count && pack.status != 1) {
                PackDao.getInstance().updateStatus(1, imgId)
            } else if (regions.size == pack.block_count && pack.status != 2) {
                PackDao.getInstance().updateStatus(2, imgId)
                colorFinished = true
                Analytics.logEvent("EVENT_FILL_COLOR_FINISHED")

                val finishedImgId = activity!!.paintInfo!!.imgId
                // A snapshot of the paint view's lists, size, types and bitmaps becomes
                // ColorPicManager's current info; finishPicture later adds the finished bitmap to
                // it.
                val colorPicInfo = ColorPicInfo().apply {
                    this.imgId = finishedImgId
                    mLineList = paintView.lineList
                    mRegionList = paintView.finishedList
                    width = paintView.picWidth
                    height = paintView.picHeight
                    picType = paintView.colorType
                    lineType = paintView.lineType
                    mTextureBitmap = paintView.textureBitmap
                    mGrayBitmap = paintView.grayBitmap
                }
                ColorPicManager.getInstance().currentInfo = colorPicInfo

                // The remote "finished" event and the paint count are sent only when the image id
                // is not empty.
                if (activity != null && activity!!.paintInfo != null && !TextUtils.isEmpty(finishedImgId)) {
                    val logEvent = LogEvent.buildLog("finished", finishedImgId)
                    RemoteSync.logEvent(logEvent)
                    RemoteSync.incrementPaintCount(finishedImgId)
                }

                // Counts every pack stored with status 2 and reports that total to analytics.
                val finishedRegions = PackDao.getInstance().getPacksByStatus(2)
                if (finishedRegions.isNotEmpty()) {
                    val count = finishedRegions.size
                    val bundle = Bundle()
                    bundle.putLong("f_count", count.toLong())
                    Analytics.logEvent("EVENT_FILL_FINISHED_COUNT", bundle)
                    Analytics.setFinishedCount(count)
                }
            }
            // Modified time and progress are written on every call where both the regions and the
            // pack are found.
            PackDao.getInstance().updateModifiedTime(System.currentTimeMillis(), imgId)
            PackDao.getInstance().updateProgress(regions.size, imgId)
        }
        // This preference is set on every call, even when the lookups above fail.
        AppUtils.putBooleanPref("show_home_dialog_key", true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_btn -> {
                var shown = false
                val adUnitId: String? = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
                // The interstitial is shown only when one is already cached; otherwise the screen
                // closes at once through the check below.
                if (!TextUtils.isEmpty(adUnitId) && AdManager.getInstance().hasInterstitial(adUnitId)) {
                    interstitialAd = AdManager.getInstance().popInterstitial(adUnitId)!!
                    interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Both dismissal and a failed show close the activity, so leaving
                            // never depends on the ad completing.
                            if (activity != null && !activity!!.isFinishing) {
                                activity!!.finish()
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            if (activity != null && !activity!!.isFinishing) {
                                activity!!.finish()
                            }
                        }

                        override fun onAdShowedFullScreenContent() {}
                    }
                    interstitialAd!!.show(activity!!)
                    shown = true
                }

                // shown is false when no ad was available, and then the activity finishes here.
                if (!shown && activity != null && !activity!!.isFinishing) {
                    activity!!.finish()
                }
                Analytics.logEvent("EVENT_CLICK_BACK")
            }

            R.id.extraHint -> {
                Analytics.logEvent("EVENT_AD_HINT_CLICK")
                // Type 2 with isAdHint false adds the earned hint to the counter without using it
                // right away.
                showRewardAd(2, false)
                // The extra-hint view is hidden as soon as it is tapped, whatever the ad request
                // does.
                extraHintView.visibility = View.INVISIBLE
            }

            R.id.reset_scale_btn -> {
                paintView.zoomController?.reset()
            }

            R.id.tip_btn -> {
                Analytics.logEvent("EVENT_CLICK_HINT")
                // A hint needs a selected colour, because fillHintRegion searches only that
                // colour's regions.
                if (colorAdapter.selectedItem == null) {
                    val toast = ToastUtil.makeToast(MainApplication.instance, activity!!.getString(R.string.tip_select_color))
                    toast.setGravity(Gravity.TOP, 0, 0)
                    toast.show()
                    return
                }
                val hintCount = HintCounter.getInstance().count()
                // With hints left, one is used and the label shows the count returned by consume;
                // at zero the tap requests a reward ad instead.
                if (hintCount > 0) {
                    fillHintRegion()
                    val remaining = HintCounter.getInstance().consume()
                    if (remaining > 0) {
                        hintCountText.text = "" + remaining
                    } else {
                        hintCountText.text = "Ad"
                    }
                } else {
                    showRewardAd(1, true)
                }
            }
        }
    }

    init {
        // The paint view is given the line, number and animation views, which it uses as its
        // foreground layers.
        paintView.setForegroundImg(lineImage)
        paintView.setForegroundNumImg(numberImage)
        paintView.setAniImage(animationImage)
        extraHintView.setOnClickListener(this)
        tipButton.setOnClickListener(this)
        backButton = activity!!.findViewById(R.id.back_btn)
        backButton!!.setOnClickListener(this)

        paintView.setLoadListener(this)
        paintView.setRegionFilledListener(this)
        paintView.setPaintListener(this)
        // The adapter must be created here before anything else uses it, since the field is a val
        // with no initializer.
        colorAdapter = ColorAdapter()
        colorAdapter.setClickListener(this)
        resetScaleButton.setOnClickListener(this)
        colorAdapter.setColorFinishedListener(this)
        // Removed palette entries fade out over 500 ms, while change animations are turned off.
        val animator = DefaultItemAnimator()
        animator.removeDuration = 500
        animator.changeDuration = 0
        colorRecycler.itemAnimator = animator
        colorRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        colorRecycler.adapter = colorAdapter

        // Runs at construction as well, so the activity's paintInfo must already be set, or this
        // call returns without doing anything.
        checkFillProgress()

        soundPool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()

        // The load-complete listener is empty, so nothing waits for the sound to become ready.
        soundPool!!.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {}
        })

        // load returns the sample id at once, while decoding continues in the background.
        colorFinishSoundId = soundPool!!.load(MainApplication.instance, R.raw.color_finish, 1)
        updateHintCount()
        hintShown = AppUtils.getBooleanPref("hint_has_show", false)
        HintCounter.getInstance().count()
    }

    companion object {
        @JvmStatic
        fun refreshHintCounter(screen: FillColorScreen) {
            // Uses one hint only when one is available, then after 200 ms zooms to a hint region
            // and refreshes the label; with no hints left it does nothing.
            if (HintCounter.getInstance().count() > 0) {
                HintCounter.getInstance().consume()
                screen.hintCountText.postDelayed({
                    screen.fillHintRegion()
                    screen.updateHintCount()
                }, 200L)
            }
        }

        @JvmStatic
        fun preloadHintAd() {
            // Starts a rewarded load only when the ad unit exists and no ad for it is already
            // cached.
            val adUnitId: String? = AdManager.getInstance().getAdUnitId("event_get_hint_reward")
            if (!TextUtils.isEmpty(adUnitId) && !AdManager.getInstance().hasRewarded(adUnitId)) {
                AdManager.getInstance().loadRewarded(MainApplication.instance, adUnitId)
            }
        }
    }
}
