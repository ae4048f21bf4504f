/*
 * Runs the number-coloring screen for one picture. It reads a PaintInfo from the intent, links the
 * paint, line and number layers, fills a horizontal palette, and has FillPresenter load the pack
 * while a loading overlay shows a progress bar. saveProgress reads the finished regions back from
 * PackDao, sets the pack status to 1 or 2, sets finished and updates the total-progress bar and
 * gift. The finished flag chooses between performExitAnimation, which snapshots the artwork and
 * schedules the preview and finish tasks, and onDestroy, which saves a thumbnail of unfinished
 * work. A sticky EventBus AdEvent reports background and foreground changes, and ad units are
 * looked up by key through AdManager.
 */
package com.lannovio.color.colorpaint.main.fill.pixel

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.daimajia.numberprogressbar.NumberProgressBar
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.AdEvent
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo
import com.lannovio.color.colorpaint.data.bean.LogEvent
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.main.fill.adapter.PixelColorAdapter
import com.lannovio.color.colorpaint.main.fill.pixel.widget.PaintImageView
import com.lannovio.color.colorpaint.main.fill.pixel.widget.PixForegroundImageView
import com.lannovio.color.colorpaint.main.fill.view.ForegroundLineImge
import com.lannovio.color.colorpaint.view.CPBasicActivity

import app.ads.AppUtils
import app.ads.RemoteConfig

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.TimeUnit

import app.dao.PackDao
import app.data.RemoteSync
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import analytics.Analytics

import pixelfill.FillView

import app.holder2.ColorSelectListener
import pixel.ImageEvent

import app.video.export.ColorPicManager
import app.video.export.ThumbnailWriter

import app.paint.fill.FillAnimationListener
import app.paint.fill.FinishActivityTask
import app.paint.fill.PreviewLaunchTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.config.FillPresenter

import hint.HintCounter

import ui.ToastUtil

import app.dialog.GiftDialog

import app.ads3.AdManager

/**
 * Acts as the palette listener, the presenter's view, the paint view's image-event target and the
 * click handler for the toolbar buttons and the extra-hint animation.
 */
class SPPixFillColorActivity : CPBasicActivity(), ColorSelectListener, FillView, ImageEvent,
    View.OnClickListener {
    @JvmField
    var startTime: Long = 0
    @JvmField
    var backButton: ImageView? = null
    @JvmField
    var presenter: FillPresenter? = null
    @JvmField
    var colorAdapter: PixelColorAdapter? = null
    @JvmField
    var colorRecyclerView: RecyclerView? = null
    @JvmField
    var loadingView: View? = null
    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var paintImageView: PaintImageView? = null
    @JvmField
    var numberImageView: PixForegroundImageView? = null
    @JvmField
    var lineImageView: ForegroundLineImge? = null
    @JvmField
    var previewImage: SimpleDraweeView? = null
    /** The palette entries still open, index-aligned with colorAdapter.items. */
    @JvmField
    val remainingColors: ArrayList<ColorSetInfo> = ArrayList()
    /**
     * Weak reference to this activity, set in onCreate before the layout is inflated.
     */
    @JvmField
    var selfRef: WeakReference<SPPixFillColorActivity>? = null
    /**
     * Set in saveProgress when every region is filled. performExitAnimation runs only when it is
     * true, and onDestroy saves its own thumbnail only when it is false.
     */
    @JvmField
    var finished: Boolean = false

    // Current pattern info
    @JvmField
    var paintInfo: PaintInfo? = null

    // Pattern info in the database
    @JvmField
    var packInfo: PackInfo? = null
    @JvmField
    var tipButton: ImageView? = null
    @JvmField
    var resetScaleButton: ImageView? = null
    @JvmField
    var bannerAdView: AdView? = null
    @JvmField
    var promotCountTv: TextView? = null
    @JvmField
    var extraHintView: LottieAnimationView? = null
    /**
     * Read from the "hint_has_show" preference in onCreate.
     */
    @JvmField
    var hintShown: Boolean = false
    @JvmField
    var thumbPreview: ImageView? = null
    @JvmField
    var adContainer: FrameLayout? = null
    /**
     * Read from preferences when the activity is constructed, defaulting to true when the key is
     * absent.
     */
    @JvmField
    val soundEnabled: Boolean = AppUtils.getBooleanPref("sound_effect_key", true)
    @JvmField
    var soundPool: SoundPool? = null
    @JvmField
    var ringCycleView: View? = null
    @JvmField
    var bottomToolContainerLL: View? = null
    /**
     * Set by the foreground AdEvent and consumed by the next onStart, which shows an interstitial
     * and restarts the progress animation.
     */
    @JvmField
    var fromBackground: Boolean = false
    @JvmField
    var totalProgress: NumberProgressBar? = null
    @JvmField
    var giftImage: AppCompatImageView? = null
    /**
     * Becomes true once saveProgress sees progress below 60%. It lets the gift dialog open once,
     * when progress later reaches 60% in the same activity instance.
     */
    @JvmField
    var giftShowed: Boolean = false
    @JvmField
    var rewardTipImage: AppCompatImageView? = null
    /**
     * Guards performExitAnimation so that a second call while the exit is running does not start
     * the animations and finish tasks again.
     */
    @JvmField
    var exitAnimating: Boolean = false
    /**
     * Sample id returned by SoundPool.load for the finish sound in onCreate.
     */
    @JvmField
    var soundId: Int = 0

    @JvmField
    var hintLimit: Int = 4
    /**
     * Gives the chosen palette entry to the paint view and restores that entry's regions. This
     * does nothing before the view is bound or after onDestroy has cleared it.
     */
    override fun onColorSelected(info: ColorSetInfo?) {
        if (paintImageView == null) {
            return
        }
        paintImageView!!.colorSetInfo = info
        paintImageView!!.restoreRegions(info)
    }

    /**
     * Sticky and on the main thread, so an event posted before register() is still delivered once
     * this activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFillEvent(event: AdEvent?) {
        if (event != null && !event.eventType.isNullOrEmpty()) {
            if (event.eventType.equals("EVENT_TYPE_ENTER_BACKGROUND")) {
                Analytics.logEvent("EVENT_FILL_ENTER_BACKGROUND")
                val adUnitId = AdManager.getInstance().getAdUnitId("event_enter_foreground_fill_int")
                if (!adUnitId.isNullOrEmpty() && !AdManager.getInstance().hasInterstitial(adUnitId)) {
                    AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnitId)
                }
            } else if (event.eventType.equals("EVENT_TYPE_ENTER_FOREGROUND")) {
                // The flag is read in onStart, and the loading overlay stays visible until
                // hideLoading fades it out again.
                fromBackground = true
                loadingView!!.visibility = View.VISIBLE
                // Empties the cached finished-pixel data and drops its index map, colors and
                // lines. Any exception raised here is swallowed, so a partly cleared object does
                // not stop the reload below.
                if (paintImageView != null && paintImageView!!.finishedPixelInfo != null) {
                    paintImageView!!.finishedPixelInfo.clear()
                    val pixelInfo = paintImageView!!.finishedPixelInfo
                    try {
                        if (pixelInfo.indexMap != null) {
                            pixelInfo.indexMap.clear()
                            pixelInfo.indexMap = null
                        }
                        if (pixelInfo.colors != null) {
                            pixelInfo.colors = null
                        }

                        if (pixelInfo.lines != null) {
                            pixelInfo.lines.clear()
                            pixelInfo.lines = null
                        }
                    } catch (e: Exception) {
                    }
                }
                // Reloads the pack and preview image after the cached data was cleared, and the
                // loading overlay covers the reload.
                loadPreview()
                Analytics.logEvent("EVENT_FILL_ENTER_FOREGROUND")
            }
        }
    }

    /**
     * Setup order: read the intent, bind the views, register on EventBus, build the palette and
     * banner, prepare the sound, then load the preview, start the fake progress and compute saved
     * progress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntentExtra may return null here. In that case finish() is requested below.
        paintInfo = getIntentExtra(intent, "paintInfo", PaintInfo::class.java) as PaintInfo?
        selfRef = WeakReference(this)
        setContentView(R.layout.activity_pix_fill_color)
        initImmersionBar()

        // Created before any view is bound. loadPreview and saveThumbnail check for a non-null
        // presenter.
        presenter = FillPresenter(this)

        //当前为空
        if (paintInfo == null) {
            finish()
        }

        paintImageView = findViewById(R.id.pix_piant_view)
        paintImageView!!.setImageEvent(this)
        colorRecyclerView = findViewById(R.id.number_color_rv)
        lineImageView = findViewById(R.id.line_image)
        numberImageView = findViewById(R.id.number_imge)
        progressBar = findViewById(R.id.progress_bar)
        previewImage = findViewById(R.id.preview_img)
        loadingView = findViewById(R.id.loading_pixel_page)
        backButton = findViewById(R.id.back_btn)
        tipButton = findViewById(R.id.tip_btn)
        resetScaleButton = findViewById(R.id.reset_scale_btn)
        promotCountTv = findViewById(R.id.promot_count_tv)
        thumbPreview = findViewById(R.id.thumb_preview)
        bottomToolContainerLL = findViewById(R.id.bottom_tool_container)
        adContainer = findViewById(R.id.ad_container)
        extraHintView = findViewById(R.id.extraHint)
        ringCycleView = findViewById(R.id.ring_cycle)
        totalProgress = findViewById(R.id.total_fill_progress)
        giftImage = findViewById(R.id.gift_img)
        rewardTipImage = findViewById(R.id.reward_tip_img)
        // Registered once the views exist: the sticky AdEvent is delivered during register().
        EventBus.getDefault().register(this)
        extraHintView!!.setOnClickListener(this)
        backButton!!.setOnClickListener(this)
        tipButton!!.setOnClickListener(this)
        resetScaleButton!!.setOnClickListener(this)
        // The paint view drives the line and number overlays, so both must be attached before a
        // pack loads.
        paintImageView!!.setLineImageView(lineImageView)
        paintImageView!!.setNumImg(numberImageView)
        //初始化adapter
        colorAdapter = PixelColorAdapter()
        colorAdapter!!.setColorAdapterListener(this)
        // Horizontal and not reversed, so the palette scrolls left to right in adapter order.
        var layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        colorRecyclerView!!.layoutManager = layoutManager
        colorRecyclerView!!.adapter = colorAdapter
        updateHintCount()
        // The banner is built only when the "event_fill_bottom_banner" key resolves to a non-empty
        // unit id.
        val adUnitId = AdManager.getInstance().getAdUnitId("event_fill_bottom_banner")
        if (!TextUtils.isEmpty(adUnitId)) {
            AdManager.getInstance()
            adContainer!!.removeAllViews()
            // Reuse a preloaded banner for this unit when one is cached
            val bannerCache = AdManager.getInstance().bannerViews
            // A cached banner is removed from the cache before use so that the same AdView is not
            // added to a second parent.
            var adView: AdView? = bannerCache[adUnitId]
            if (adView != null) {
                bannerCache.remove(adUnitId)
            }
            // With no cached banner, a new adaptive-size AdView is created and starts loading
            // right away.
            if (adView == null) {
                adView = AdView(AdManager.getContext())
                adView.setAdSize(AdManager.getAdaptiveBannerSize(this))
                adView.adUnitId = adUnitId
                adView.loadAd(AdRequest.Builder().build())
            }

            // The adapter name is read once here from the current response info, and each paid
            // event is then logged with it. Any failure here leaves the banner without revenue
            // logging.
            try {
                val adapterName = Analytics.adapterName(adView.responseInfo)
                adView.setOnPaidEventListener {
                    Analytics.logAdRevenue(adapterName, it, "event_fill_bottom_banner")
                }
            } catch (e: Exception) {
            }

            bannerAdView = adView
            adContainer!!.addView(adView)
            // Another banner load is requested for the same unit after this one has been placed in
            // the container.
            AdManager.getInstance()
                .loadBanner(adUnitId, MainApplication.instance, AdManager.getAdaptiveBannerSize(this))
        }

        hintShown = AppUtils.getBooleanPref("hint_has_show", false)
        // Allows at most two streams at once, using media/music audio attributes.
        soundPool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()
        soundPool!!.setOnLoadCompleteListener { _, _, _ ->
        }
        // The priority argument of 1 is passed through to SoundPool.load, and the returned id is
        // kept in soundId.
        soundId = soundPool!!.load(MainApplication.instance, R.raw.color_finish, 1)
        loadPreview()
        // Animates the loading bar toward a random value below 100. hideLoading jumps it to 100
        // when loading ends.
        startProgressAnimation()
        // Runs in onCreate, so the status, progress bar and gift state match the database before
        // the user paints.
        saveProgress()
        exitAnimating = false
        // Counts how many times the fill screen has been opened. The back button compares this
        // count with the remote "back_ad_show_count".
        val record = AdManager.getInstance().fillScreenOpens
        AdManager.getInstance().fillScreenOpens = (record + 1)
    }

    /**
     * Runs on each start, including a return from the background. It preloads the quit
     * interstitial if one isn't cached and asks the presenter to refresh.
     */
    override fun onStart() {
        super.onStart()
        val adUnitId = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
        if (!TextUtils.isEmpty(adUnitId) && !AdManager.getInstance().hasInterstitial(adUnitId)) {
            AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnitId)
        }

        if (presenter != null) {
            presenter!!.refresh()
        }

        if (fromBackground) {
            // The interstitial is shown only when adsOnScreen is zero or less. onDestroy sets it
            // back to zero.
            if (presenter != null && AdManager.getInstance().adsOnScreen <= 0) {
                presenter!!.showInterstitialAd()
            }
            startProgressAnimation()
            fromBackground = false
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * adsOnScreen is reset to 0 and the bus is unregistered first, so no later sticky event
     * reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().adsOnScreen = 0
        EventBus.getDefault().unregister(this)
        // An unfinished picture is rendered and saved with fromDestroy set to true. A finished one
        // was already saved by performExitAnimation.
        if (!finished) {
            if (paintImageView != null) {
                // saveThumbnail returns early when presenter is null, so this call must come
                // before presenter is cleared at the end of this method.
                val bmp = paintImageView!!.renderFinishedBitmap(true)

                saveThumbnail(bmp, true)
            }
        }

        if (paintImageView != null) {
            paintImageView = null
        }
        // The pool is released whether or not its sound loaded.
        if (soundPool != null) {
            soundPool!!.release()
            soundPool = null
        }
        if (bannerAdView != null) {
            adContainer!!.removeAllViews()
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (extraHintView != null) {
            extraHintView!!.cancelAnimation()
            extraHintView!!.removeAllAnimatorListeners()
            extraHintView = null
        }
        if (bottomToolContainerLL != null) {
            bottomToolContainerLL!!.clearAnimation()
            bottomToolContainerLL = null
        }

        if (resetScaleButton != null) {
            resetScaleButton!!.clearAnimation()
            resetScaleButton = null
        }

        if (backButton != null) {
            backButton!!.clearAnimation()
            backButton = null
        }

        if (tipButton != null) {
            tipButton!!.clearAnimation()
            tipButton = null
        }

        // Views, pool, banner and animation listeners are released, and then the palette list and
        // presenter links are dropped.
        remainingColors.clear()
        // The presenter's weak view reference is cleared only while it still points to a live
        // view, and then the presenter itself is dropped.
        if (presenter != null) {
            if (presenter!!.viewRef != null && presenter!!.viewRef.get() != null) {
                presenter!!.viewRef.clear()
                presenter!!.viewRef = null
            }
            presenter = null
        }
    }

    /**
     * Returns early when the overlay is already GONE, so a repeated call doesn't restart the fade.
     */
    fun hideLoading() {
        if (loadingView!!.visibility == View.GONE) {
            return
        }
        // Forces the fake progress bar to 100, whatever value the random animation reached.
        if (progressBar!!.progress != 100) {
            progressBar!!.progress = 100
        }
        // A 500 ms fade whose listener is tagged 4, handled in FillAnimationListener.
        val fade = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
            repeatCount = 0
            setAnimationListener(FillAnimationListener(this@SPPixFillColorActivity, 4))
        }
        loadingView!!.clearAnimation()
        loadingView!!.startAnimation(fade)
        // Posted 550 ms later, which is 50 ms after the 500 ms fade ends. PreviewLaunchTask
        // receives tag 1.
        loadingView!!.postDelayed(
            PreviewLaunchTask(this@SPPixFillColorActivity, 1),
            500 + 50L
        )
    }

    /**
     * Exit sequence for a finished picture: snapshot, overlay swap, toolbar slide-outs, preview
     * launch at 500 ms and finish at 1000 ms.
     */
    fun performExitAnimation() {
        if (!finished || exitAnimating) {
            return
        }
        exitAnimating = true
        if (paintImageView != null) {
            // Zoom is reset before rendering, so the snapshot and thumbPreview show the picture at
            // its base scale.
            var attacher = paintImageView!!.photoAttacher
            attacher?.reset()
            val finishedBitmap = paintImageView!!.renderFinishedBitmap(false)

            saveThumbnail(finishedBitmap, false)
            // The cache is filled by saveProgress on completion, and this bitmap becomes its
            // overlay for the exporter.
            if (ColorPicManager.getInstance().cache != null) {
                ColorPicManager.getInstance().cache.overlayBitmap = finishedBitmap
            }

            // The three paint layers are hidden and thumbPreview shows the static snapshot in
            // their place while the toolbars animate out.
            paintImageView!!.visibility = View.INVISIBLE
            lineImageView!!.visibility = View.INVISIBLE
            numberImageView!!.visibility = View.INVISIBLE
            thumbPreview!!.setImageBitmap(finishedBitmap)
            thumbPreview!!.visibility = View.VISIBLE
            promotCountTv!!.visibility = View.INVISIBLE
            // One top animation is shared by the back and tip buttons, and its listener is tagged
            // 0.
            var top = AnimationUtils.loadAnimation(
                this@SPPixFillColorActivity,
                R.anim.view_anime_hide_top_trans
            ).apply {
                setAnimationListener(FillAnimationListener(this@SPPixFillColorActivity, 0))
            }
            backButton!!.startAnimation(top)
            tipButton!!.startAnimation(top)
            // One bottom animation is shared by the reset button and bottom tools, and its
            // listener is tagged 1.
            val bottom = AnimationUtils.loadAnimation(
                this@SPPixFillColorActivity,
                R.anim.view_anim_hide_translate
            ).apply {
                setAnimationListener(FillAnimationListener(this@SPPixFillColorActivity, 1))
            }
            resetScaleButton!!.startAnimation(bottom)
            bottomToolContainerLL!!.startAnimation(bottom)
            // PreviewLaunchTask with tag 0 runs 500 ms after the exit starts.
            paintImageView!!.postDelayed(
                PreviewLaunchTask(this@SPPixFillColorActivity, 0),
                300 + 200L
            )
            // The timer emits once and then completes, and FinishActivityTask runs as the
            // completion action 1000 ms after the exit starts.
            Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer(), FinishActivityTask(this@SPPixFillColorActivity))
        }
    }

    /**
     * useNow true spends a hint at once if the counter has any. useNow false only shows the gain
     * by flying the reward icon to the counter.
     */
    fun onHintRewarded(useNow: Boolean) {
        if (useNow) {
            // Reveals a region only when a hint is actually available after the reward, and the
            // count label is refreshed either way.
            if (HintCounter.getInstance().count() > 0) {
                HintCounter.getInstance().consume()
                revealHintRegion()
            }
            updateHintCount()
        } else {
            updateHintCount()
            if (promotCountTv != null) {
                if (rewardTipImage != null) {
                    rewardTipImage!!.visibility = View.VISIBLE
                    val from = IntArray(2)
                    rewardTipImage!!.getLocationOnScreen(from)
                    val to = IntArray(2)
                    promotCountTv!!.getLocationOnScreen(to)
                    // The offset between the two screen positions. With the icon at (100, 800) and
                    // the counter at (600, 120), it moves by dx = 500 and dy = -680.
                    val dx = (to[0] - from[0]).toFloat()
                    val dy = (to[1] - from[1]).toFloat()
                    // Fly the reward icon onto the hint counter
                    val move = TranslateAnimation(0f, dx, 0f, dy)
                    // Runs for one second after a 300 ms delay, and its listener is tagged 2.
                    move.duration = 1000
                    move.startOffset = 300
                    move.setAnimationListener(FillAnimationListener(this@SPPixFillColorActivity, 2))
                    rewardTipImage!!.startAnimation(move)
                }
            }
        }
    }

    /**
     * Logs hardware back presses and leaves the key handling to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Analytics.logEvent("EVENT_CLICK_NAV_BACK")
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Called from the tip button and from a reward used at once. It resets zoom, reveals a region
     * of the selected palette entry and plays the ring animation.
     */
    fun revealHintRegion() {
        var photoViewAttacher = paintImageView!!.photoAttacher
        photoViewAttacher?.reset()
        val selectedColorSet = colorAdapter!!.selectedItem

        // The palette's current selection decides which color's region is revealed.
        paintImageView!!.revealRegion(selectedColorSet)
        if (ringCycleView != null) {
            ringCycleView!!.visibility = View.VISIBLE
            // The ring's listener is tagged 3.
            var ringAnim = AnimationUtils.loadAnimation(this, R.anim.ring_cycle).apply {
                setAnimationListener(FillAnimationListener(this@SPPixFillColorActivity, 3))
            }
            ringCycleView!!.startAnimation(ringAnim)
        }
    }

    /**
     * Dispatches on the clicked view id. Ids not listed here are ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.back_btn -> {
                // The very first back press on this install sets the preference and leaves without
                // any ad check.
                if (!AppUtils.getBooleanPref("is_enter_paint_key", false)) {
                    AppUtils.putBooleanPref("is_enter_paint_key", true)
                    finish()
                    return
                }
                // fillScreenOpens includes the current screen. With back_ad_show_count 3, a count
                // of 2 finishes at once and a count of 3 goes to checkBackAd.
                var fillScreenOpens = AdManager.getInstance().fillScreenOpens
                if (fillScreenOpens < RemoteConfig.getInstance().getLong("back_ad_show_count")) {
                    finish()
                    return
                }
                presenter!!.checkBackAd()
            }

            R.id.tip_btn -> {
                Analytics.logEvent("EVENT_CLICK_HINT")
                // Without a selected color, a toast at the top of the screen asks the user to pick
                // one, and no hint or reward is used.
                if (colorAdapter!!.selectedItem == null) {
                    val toast = ToastUtil.makeToast(MainApplication.instance, getString(R.string.tip_select_color))
                    toast.setGravity(Gravity.TOP, 0, 0)
                    toast.show()
                    return
                }
                // When hints remain, one is spent on the selected color. The value returned by
                // consume() is shown, or "Ad" when it is 0 or less.
                if (HintCounter.getInstance().count() > 0) {
                    revealHintRegion()
                    val count = HintCounter.getInstance().consume()
                    if (count > 0) {
                        promotCountTv!!.text = "" + count
                    } else {
                        promotCountTv!!.text = "Ad"
                    }
                    return
                }
                // With no hints left, a rewarded ad is requested with type 1 and the flag true.
                presenter!!.requestReward(1, "event_get_hint_reward", true)
            }

            // Resets the pan and zoom of the paint view.
            R.id.reset_scale_btn -> if (paintImageView != null) {
                var attacher = paintImageView!!.photoAttacher
                attacher?.reset()
            }

            // Requests a rewarded ad with type 2 and the flag false, and hides the animated hint
            // button.
            R.id.extraHint -> {
                Analytics.logEvent("EVENT_AD_HINT_CLICK")
                presenter!!.requestReward(2, "event_get_hint_reward", false)
                extraHintView!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Chooses the preview size, loads the pack through the presenter and shows a thumbnail. A pack
     * stored in PackDao takes priority over the intent's PaintInfo.
     */
    fun loadPreview() {
        paintInfo ?: return

        var pack = PackDao.getInstance().getPackById(paintInfo!!.imgId)
        // A non-empty bgthumb always gets the tall 240x426 dp preview.
        if (!paintInfo!!.bgthumb.isNullOrEmpty()) {
            val lp = previewImage!!.layoutParams
            lp.width = AppUtils.dpToPx(240f)
            lp.height = AppUtils.dpToPx(426f)
            previewImage!!.layoutParams = lp
        } else {
            // A local thumbnail file decides the shape instead. Paths starting with "http" are
            // skipped here.
            if (pack != null && !pack.thumb.isNullOrEmpty() && !pack.thumb.startsWith("http")) {
                val target = File(pack.thumb)
                if (target.exists()) {
                    val opts = BitmapFactory.Options()
                    // Decodes only the bounds, so width and height are read without allocating the
                    // bitmap's pixels.
                    opts.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(target.absolutePath, opts)
                    val w = opts.outWidth
                    val h = opts.outHeight
                    // A height/width ratio above 1.5 counts as tall. For example, 600x1066 gives
                    // 1.78 and uses the 240x426 dp size. The w > 1 and h > 1 checks reject a
                    // failed or degenerate decode.
                    if (w > 1 && h > 1 && h.toFloat() / w > 1.5) {
                        val lp = previewImage!!.layoutParams
                        lp.width = AppUtils.dpToPx(240f)
                        lp.height = AppUtils.dpToPx(426f)
                        previewImage!!.layoutParams = lp
                    }
                }
            }
        }

        // When the pack is in the database, the presenter loads it and its stored thumb is shown.
        if (pack != null && presenter != null) {
            presenter!!.loadPack(pack)
            if (!pack.thumb.isNullOrEmpty()) {
                loadPreviewImage(pack.thumb)
            }
        } else if (presenter != null) {
            presenter!!.loadPack(paintInfo!!)
            // Thumb precedence, highest first: bgthumbcdn, bgthumb, thumCdn, thumbUrl. Each CDN
            // variant is used only when RemoteConfig.shouldRetry() is true.
            var thumb: String? = paintInfo!!.thumbUrl
            if (!paintInfo!!.thumCdn.isNullOrEmpty() && RemoteConfig.getInstance().shouldRetry()) {
                thumb = paintInfo!!.thumCdn
            }
            if (!paintInfo!!.bgthumb.isNullOrEmpty()) {
                thumb = paintInfo!!.bgthumb
                if (!paintInfo!!.bgthumbcdn.isNullOrEmpty() && RemoteConfig.getInstance().shouldRetry()) {
                    thumb = paintInfo!!.bgthumbcdn
                }
            }
            loadPreviewImage(thumb)
        }
    }

    /**
     * Null and empty paths are ignored, and the previous image stays in place.
     */
    fun loadPreviewImage(path: String?) {
        if (path != null && !TextUtils.isEmpty(path)) {
            // Local files are decoded through a file Uri, downsampled to fit 500x500.
            if (!path.startsWith("http")) {
                var request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(path)))
                    .setResizeOptions(ResizeOptions.forDimensions(500, 500))
                var controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request.build())
                    .build()
                previewImage!!.controller = controller
            } else {
                // Remote URLs are loaded directly with autoplay on, so animated images play.
                var uri = Uri.parse(path)
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build()
                previewImage!!.controller = controller
            }
        }
    }

    /**
     * Shows a centered error toast and closes the screen.
     */
    fun showNetworkError() {
        val toast = ToastUtil.makeErrorToast(MainApplication.instance, getString(R.string.network_err))
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        finish()
    }

    /**
     * Writes the bitmap asynchronously on the ColorPicManager executor. It does nothing unless
     * presenter, packInfo, paintInfo and bitmap are all non-null.
     */
    fun saveThumbnail(bitmap: Bitmap?, fromDestroy: Boolean) {
        if (presenter != null && packInfo != null) {
            if (paintInfo != null && bitmap != null) {
                val imgId = paintInfo!!.imgId
                // The thumbnail path is packInfo.resPath followed by "/thumbImg.webp".
                val path = packInfo!!.resPath + "/thumbImg.webp"
                val task = ThumbnailWriter(imgId, path, bitmap)
                // The refresh flag on the task is true only for the save made from onDestroy.
                task.refresh = fromDestroy
                ColorPicManager.getInstance().getExecutor().execute(task)
            }
        }
    }

    fun showAdLoadFailed() {
        val toast = ToastUtil.makeErrorToast(MainApplication.instance, getString(R.string.ad_load_failed))
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.show()
    }

    /**
     * Shows the hint count, or "Ad" when none remain, meaning the tip button will request a
     * rewarded ad.
     */
    fun updateHintCount() {
        val count = HintCounter.getInstance().count()
        if (count > 0) {
            promotCountTv!!.text = "" + count
        } else {
            promotCountTv!!.text = "Ad"
        }
    }

    /**
     * Randomly chooses a target from 75 to 94, since nextInt(20) returns 0 to 19, and eases the
     * bar up to it over 8 seconds.
     */
    fun startProgressAnimation() {
        val randomMax = Random().nextInt(20) + 75
        ValueAnimator.ofInt(0, randomMax).apply {
            this.duration = 8000
            repeatCount = 0
            interpolator = AccelerateDecelerateInterpolator()
            this.addUpdateListener { animation ->
                progressBar?.progress = animation.animatedValue as Int
            }
        }.start()
    }

    /**
     * Compares the finished regions stored for this image with packInfo.block_count. It updates
     * the status, count and modified time, then the progress bar and gift.
     */
    fun saveProgress() {
        paintInfo ?: return
        val imgId = paintInfo!!.imgId

        var finishList = PackDao.getInstance().getRegionsByImage(imgId)
        // packInfo is loaded from PackDao on the first call only.
        if (packInfo == null) {
            packInfo = PackDao.getInstance().getPackById(imgId)
        }

        if (finishList != null && packInfo != null) {
            // Status 1 is written when some regions but not all are done, and it is written only
            // if the pack isn't already 1.
            if (finishList.size > 0 && finishList.size < packInfo!!.block_count && packInfo!!.status != 1) {
                PackDao.getInstance().updateStatus(1, imgId)
                packInfo!!.status = 1
            } else if (finishList.size == packInfo!!.block_count && packInfo!!.status != 2) {
                PackDao.getInstance().updateStatus(2, imgId)
                packInfo!!.status = 2
                if (paintInfo != null) {
                    finished = true

                    Analytics.logEvent("EVENT_FILL_COLOR_FINISHED")
                    val paintImageId = paintInfo!!.imgId

                    // The paint view's finished-pixel object is cleared and then stored in
                    // ColorPicManager. performExitAnimation later attaches its overlay bitmap to
                    // it.
                    var finishedPixelInfo = paintImageView!!.finishedPixelInfo
                    finishedPixelInfo.clear()
                    ColorPicManager.getInstance().cache = finishedPixelInfo

                    if (paintInfo != null && !TextUtils.isEmpty(paintImageId)) {
                        val logEvent = LogEvent.buildLog("finished", paintImageId)
                        RemoteSync.logEvent(logEvent)
                        RemoteSync.incrementPaintCount(paintImageId)
                    }

                    // The number of packs with status 2 is logged and sent to analytics, but only
                    // when at least one exists.
                    val finishedList =
                        PackDao.getInstance().getPacksByStatus(2)
                    if (!finishedList.isEmpty()) {
                        val count = finishedList.size
                        val params = Bundle()
                        params.putLong("f_count", count.toLong())
                        Analytics.logEvent("EVENT_FILL_FINISHED_COUNT", params)
                        Analytics.setFinishedCount(count)
                    }
                }
            }

            // The modified time and stored count are updated on every call, even when the status
            // didn't change.
            PackDao.getInstance().updateModifiedTime(System.currentTimeMillis(), imgId)

            PackDao.getInstance().updateCount(finishList.size, imgId)
            val finishCount = finishList.size
            val total = packInfo!!.block_count
            if (total > 0) {
                // Completion is forced to exactly 1. Otherwise it is a ratio, so 45 of 120 regions
                // gives 0.375, which shows as 37%.
                var progress: Float = if (finishCount == total) {
                    1f
                } else {
                    finishCount.toFloat() / total
                }
                var progressPercent: Int = (progress * 100).toInt()
                totalProgress!!.progress = progressPercent
                // Below 60% the gift icon is shown and giftShowed is set. For example, 45/120 is
                // 0.375 and keeps the gift visible.
                if (progress < 0.6) {
                    if (giftImage!!.visibility == View.INVISIBLE) {
                        giftImage!!.visibility = View.VISIBLE
                    }
                    giftShowed = true
                } else {
                    giftImage!!.visibility = View.INVISIBLE
                    if (giftShowed) {
                        giftShowed = false
                        GiftDialog(this, FinishActivityTask(this)).show()
                    }
                }
            }
        }
        // Sets the "show_home_dialog_key" preference to true the first time this runs. Later calls
        // leave it unchanged.
        var homeDialogFlag = AppUtils.getBooleanPref("show_home_dialog_key", false)
        if (!homeDialogFlag) {
            AppUtils.putBooleanPref("show_home_dialog_key", true)
        }
    }

}
