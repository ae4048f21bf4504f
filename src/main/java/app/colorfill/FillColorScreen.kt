package app.colorfill

import android.animation.ValueAnimator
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
import paint.PaintListener
import paint.RegionFilledListener
import palette.ColorFinishedListener
import app.holder2.ColorSelectListener
import app.video.export.ColorPicManager
import prefs.Prefs
import store.RegionDao
import app.data.RemoteSync
import ui.ToastUtil
import util.CollectionUtils
import kotlin.jvm.internal.k_2
import kotlin.math.sqrt

import java.util.ArrayList
import java.util.Random

/**
 * Screen controller for filling a picture. It binds the activity's views, handles the hint, back
 * and zoom-reset buttons, shows reward and interstitial ads, and records fill progress. The
 * activity reference is nullable, so the ad callbacks check it before finishing.
 */
class FillColorScreen(var activity: SPFillColorActivity?) : FillCallback, LoadListener, ColorSelectListener,
    RegionFilledListener, ColorFinishedListener, View.OnClickListener, PaintListener {
    val progressBar: NumberProgressBar = activity!!.findViewById(com.facebook.R.id.progress_bar)
    val loadingPage = activity!!.findViewById<View>(R.id.loading_page)
    val paintView = activity!!.findViewById<PaintView>(R.id.paint_view)
    val lineImage = activity!!.findViewById<ForegroundLineImge>(R.id.foreground_img)
    val numberImage = activity!!.findViewById<ForegroundNumImage>(R.id.foreground_number_img)
    val animationImage = activity!!.findViewById<ForegroundAniImageView>(R.id.animation_view)
    val ringCycle = activity!!.findViewById<View>(R.id.ring_cycle)
    val colorRecycler = activity!!.findViewById<RecyclerView>(R.id.number_color_rv)
    val tipButton = activity!!.findViewById<ImageView>(R.id.tip_btn)
    val hintCountText = activity!!.findViewById<TextView>(R.id.promot_count_tv)
    val totalProgressBar = activity!!.findViewById<NumberProgressBar>(R.id.total_fill_progress)
    val resetScaleButton = activity!!.findViewById<ImageView>(R.id.reset_scale_btn)
    val thumbPreview = activity!!.findViewById<ImageView>(R.id.thumb_preview)
    val bottomToolContainer = activity!!.findViewById<View>(R.id.bottom_tool_container)
    val adContainer = activity!!.findViewById<FrameLayout>(R.id.ad_container)
    val extraHintView = activity!!.findViewById<LottieAnimationView>(R.id.extraHint)
    var backButton: ImageView? = null
    val colorAdapter: ColorAdapter
    var colorSetList: List<ColorSetInfo>? = null
    var regionList: ArrayList<Region>? = null
    var interstitialAd: InterstitialAd? = null
    var rewardPending = false
    var tipLimit = 4
    var lastHintTime: Long = 0
    var colorFinished = false
    val soundEnabled: Boolean = Prefs.getBoolean("sound_effect_key", true)
    val soundPool: SoundPool
    val colorFinishSoundId: Int
    var hintShown: Boolean

    override fun onColorSelected(cp: ColorSetInfo) {
        paintView.setSelectedColor(cp.color)
        paintView.redrawPaintList(cp.regions)
    }

    fun hideLoadingPage() {
        progressBar.progress = 100
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 800
        animation.setAnimationListener(VisibilityAnimationListener(this, 1))
        loadingPage!!.startAnimation(animation)
    }

    fun showRewardAd(hintType: Int, isAdHint: Boolean) {
        // Only one reward request may be in progress. The flag is set before the ad unit check, so
        // a second tap while a request is pending does nothing.
        if (rewardPending) return
        rewardPending = true

        val adUnitId: String? = AdManager.getInstance().getAdUnitId("event_get_hint_reward")
        if (TextUtils.isEmpty(adUnitId)) return

        // A cached ad is shown at once. If there is none, one is loaded now, and the callback is
        // given the hint type.
        val rewardedAd: RewardedInterstitialAd? = AdManager.getInstance().popRewarded(adUnitId)
        if (rewardedAd == null) {
            RewardedInterstitialAd.load(
                AdManager.getContext(),
                adUnitId,
                AdRequest.Builder().build(),
                HintAdLoadCallback(this, isAdHint, rewardedAd, hintType)
            )
            preloadHintAd()
        } else {
            rewardedAd.fullScreenContentCallback = RewardAdCallback(this, isAdHint, rewardedAd)
            // When the reward is earned, hintType hints are added. refreshHintCounter then uses
            // one of them straight away to fill a region.
            rewardedAd.show(activity!!, OnUserEarnedRewardListener {
                HintCounter.getInstance().add(hintType)
                refreshHintCounter(this)
            })
        }
        preloadHintAd()
    }

    fun fillHintRegion() {
        // Zoom is reset before the hint zooms to its own target.
        paintView.zoomController?.reset()
        var targetRegion: Region? = null
        val selectedColor = colorAdapter!!.selectedItem
        if (selectedColor != null) {
            val regions = selectedColor.regions
            if (regions != null && !regions.isEmpty()) {
                // The target is the first region of the selected colour whose number is not among
                // the filled regions. If every region is filled, nothing is zoomed, but the ring
                // still plays.
                for (region in regions) {
                    if (CollectionUtils.findRegion(region.number, paintView!!.filledRegions) == null) {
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
                path.computeBounds(bounds, true)
                // Zoom so the region covers a fixed pixel area, clamped to [15, 30]
                var targetPixelArea = 8000f
                // Pictures taller than 2000 px aim for a five times larger on-screen area.
                if (paintView!!.picHeight > 2000) {
                    targetPixelArea = 40000f
                }
                // Example: a 4x5 region has area 20, and sqrt(8000 / 20) = 20, which is within
                // range. A zero-area bound gives Infinity, which is clamped to 30.
                var scale = sqrt((targetPixelArea / (bounds.width() * bounds.height())).toDouble())
                if (scale > 30.0) scale = 30.0
                if (scale < 15.0) scale = 15.0

                // The centre is passed as the region position divided by the picture size.
                val normalizedCenterX = targetRegion.x / paintView!!.picWidth
                val normalizedCenterY = targetRegion.y / paintView!!.picHeight
                paintView!!.zoomController.zoomTo(normalizedCenterX, normalizedCenterY, scale.toFloat())

                val numLayer = paintView!!.numLayer
                // The number layer is redrawn at the new scale so its labels match the zoom.
                numLayer.scale = scale.toFloat()
                numLayer.rebuildPicture()
            }
        }

        ringCycle?.let { view ->
            view.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(activity, R.anim.ring_cycle)
            anim.setAnimationListener(VisibilityAnimationListener(this, 0))
            ringCycle.startAnimation(anim)
        }
    }

    fun updateHintCount() {
        val count = HintCounter.getInstance().count
        if (count > 0L) {
            // At zero the label reads "Ad", because the next tap requests a reward ad instead.
            hintCountText!!.text = "" + count
        } else {
            hintCountText!!.text = "Ad"
        }
    }

    fun startProgressAnimation() {
        // Cosmetic progress from 0 up to a random stop of 75 to 94 (nextInt(20) gives 0..19),
        // eased over 8 s.
        val animator = ValueAnimator.ofInt(0, Random().nextInt(20) + 75)
        animator.duration = 8000
        animator.repeatCount = 0
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            totalProgressBar!!.progress = (valueAnimator.animatedValue as Int)
        }
        animator.start()
    }

    fun checkFillProgress() {
        if (activity == null) return
        val paintInfo = activity!!.paintInfo ?: return
        val imgId = paintInfo.imgId
        val regions = PackDao.getInstance().getRegionsByImage(imgId)
        val pack = PackDao.getInstance().getPackById(imgId)

        if (regions != null && pack != null) {
            // The ratio is truncated. For example, 37 of 120 regions gives 30.83, which shows as
            // 30.
            val progress = (regions.size.toFloat() / pack.block_count * 100.0f).toInt()
            totalProgressBar.progress = progress

            // Status 1 means partly filled and status 2 means fully filled. The status checks make
            // each transition write only once, so reopening a finished picture does not repeat the
            // finish logging.
            if (regions.size > 0 && regions.size < pack.block_count && pack.status != 1) {
                PackDao.getInstance().updateTypeByImage(1, imgId)
            } else if (regions.size == pack.block_count && pack.status != 2) {
                PackDao.getInstance().updateTypeByImage(2, imgId)
                colorFinished = true
                k_2.J("EVENT_FILL_COLOR_FINISHED")

                // This snapshot of the paint view is handed to ColorPicManager as the current
                // picture.
                val finishedImgId = activity!!.paintInfo!!.imgId
                val colorPicInfo = ColorPicInfo().apply {
                    this.imgId = finishedImgId
                    mLineList = paintView.lineList
                    mRegionList = paintView.finishedList
                    width = paintView.picWidth
                    height = paintView.picHeight
                    picType = paintView.colorType
                    lineType = paintView.lineType
                    mTextureBitmap = paintView.textureBitmap
                    mGrayBitmap = paintView.grayBtimap
                }
                ColorPicManager.getInstance().currentInfo = colorPicInfo

                if (activity != null && activity!!.paintInfo != null && !TextUtils.isEmpty(finishedImgId)) {
                    val logEvent = LogEvent.buildLog("finished", finishedImgId)
                    RemoteSync.logEvent(logEvent)
                    RemoteSync.incrementPaintCount(finishedImgId)
                }

                // Counts every region entry with status 2, not just the entries of this image, and
                // logs the number as f_count.
                val finishedRegions = (PackDao.getInstance().secondary as RegionDao)
                    .fetchByStatus(2)
                if (finishedRegions.isNotEmpty()) {
                    val count = finishedRegions.size
                    val bundle = Bundle()
                    bundle.putLong("f_count", count.toLong())
                    k_2.K("EVENT_FILL_FINISHED_COUNT", bundle)
                    k_2.L(count)
                }
            }
            // Modified time and progress are stored on every call where both regions and pack
            // exist, even when the status does not change.
            PackDao.getInstance().updateModifiedTime(System.currentTimeMillis(), imgId)
            PackDao.getInstance().updateProgress(regions.size, imgId)
        }
        // This is set even when the picture had no stored regions or pack.
        Prefs.putBoolean("show_home_dialog_key", true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_btn -> {
                var shown = false
                val adUnitId: String? = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
                // If an interstitial is cached, it is shown, and the activity finishes when the ad
                // is dismissed or fails to show. The isFinishing checks prevent a second finish.
                if (!TextUtils.isEmpty(adUnitId) && AdManager.getInstance().hasInterstitial(adUnitId)) {
                    interstitialAd = AdManager.getInstance().popInterstitial(adUnitId)!!
                    interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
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

                // With no ad shown, back finishes straight away.
                if (!shown && activity != null && !activity!!.isFinishing) {
                    activity!!.finish()
                }
                k_2.J("EVENT_CLICK_BACK")
            }

            R.id.extraHint -> {
                k_2.J("EVENT_AD_HINT_CLICK")
                // The extra-hint button requests hint type 2 and then hides itself.
                showRewardAd(2, false)
                extraHintView!!.visibility = View.INVISIBLE
            }

            R.id.reset_scale_btn -> {
                paintView.zoomController?.reset()
            }

            R.id.tip_btn -> {
                k_2.J("EVENT_CLICK_HINT")
                // A hint needs a selected colour. Otherwise a toast at the top asks for one.
                if (colorAdapter!!.selectedItem == null) {
                    val toast = ToastUtil.makeToast(MainApplication.instance, activity!!.getString(R.string.tip_select_color))
                    toast.setGravity(Gravity.TOP, 0, 0)
                    toast.show()
                    return
                }
                val hintCount = HintCounter.getInstance().count
                if (hintCount > 0L) {
                    // The region is filled before a hint is used, and the label then shows the
                    // remaining count or "Ad".
                    fillHintRegion()
                    val remaining = HintCounter.getInstance().useOne()
                    if (remaining > 0L) {
                        hintCountText!!.text = "" + remaining
                    } else {
                        hintCountText!!.text = "Ad"
                    }
                } else {
                    // With no hints left, the hint button requests hint type 1 through a reward
                    // ad.
                    showRewardAd(1, true)
                }
            }
        }
    }

    init {
        paintView.setForegroundImg(lineImage)
        paintView.setForegroundNumImg(numberImage)
        paintView.setAniImage(animationImage)
        extraHintView!!.setOnClickListener(this)
        tipButton!!.setOnClickListener(this)
        backButton = activity!!.findViewById(R.id.back_btn)
        backButton!!.setOnClickListener(this)

        paintView.setLoadListener(this)
        paintView.setRegionFilledListener(this)
        paintView.setPaintListener(this)
        colorAdapter = ColorAdapter()
        colorAdapter!!.setClickListener(this)
        resetScaleButton!!.setOnClickListener(this)
        colorAdapter!!.setColorFinishedListener(this)
        val animator = DefaultItemAnimator()
        animator.removeDuration = 500
        animator.changeDuration = 0
        colorRecycler!!.itemAnimator = animator
        colorRecycler!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        colorRecycler!!.adapter = colorAdapter

        // Runs before soundPool is built, so it must not touch the sound fields.
        checkFillProgress()

        // At most two sounds can play at once.
        soundPool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()

        soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(sp: SoundPool?, sampleId: Int, status: Int) {}
        })

        // SoundPool loads asynchronously, so this id only plays once loading completes.
        colorFinishSoundId = soundPool.load(MainApplication.instance, R.raw.color_finish, 1)
        updateHintCount()
        // A stored flag records whether the hint has been shown before; it defaults to false.
        hintShown = Prefs.getBoolean("hint_has_show", false)
        HintCounter.getInstance().count
    }

    companion object {
        fun refreshHintCounter(screen: FillColorScreen) {
            // Used after a reward. One hint is consumed at once, and nothing happens if the count
            // is still zero.
            if (HintCounter.getInstance().count > 0L) {
                HintCounter.getInstance().useOne()
                // Posting through the view's handler runs the fill and label update on the UI
                // thread 200 ms later.
                screen.hintCountText!!.postDelayed({
                    screen.fillHintRegion()
                    screen.updateHintCount()
                }, 200L)
            }
        }

        fun preloadHintAd() {
            val adUnitId: String? = AdManager.getInstance().getAdUnitId("event_get_hint_reward")
            // Loads only when no rewarded ad is cached, so repeated calls do not stack loads.
            if (!TextUtils.isEmpty(adUnitId) && !AdManager.getInstance().hasRewarded(adUnitId)) {
                AdManager.getInstance().loadRewarded(MainApplication.instance, adUnitId)
            }
        }
    }
}
