/*
 * Hosts the coloring screen for one PaintInfo read from the intent extra "paintInfo". onCreate
 * builds a FillColorScreen, then either starts a PackDownloadTask for the pack zip or, when a pack
 * is already stored, calls loadPack to set up the paint view. loadPack configures the view's
 * paints, starts the background load of the vector file, attaches a ZoomAttacher and picks the
 * color and line modes from the pack type. onStart handles ads each time the screen becomes
 * visible: a bottom banner, preloads of the exit and hint ads, and an interstitial after a return
 * from background, which the sticky AdEvent handler flags through enteredForeground. onDestroy
 * releases sound and ad views and, while the picture is unfinished, saves a thumbnail of the
 * current progress before unregistering from EventBus.
 */
package com.lannovio.color.colorpaint.main.fill

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.AdEvent
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.view.CPBasicActivity

import app.ads.RemoteConfig
import com.lannovio.color.colorpaint.data.bean.PackInfo
import app.colorfill.PackDownloadTask
import app.video.export.ThumbnailWriter

import app.dao.PackDao

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer

import app.colorfill.FillColorScreen
import app.colorfill.FillCallback
import app.colorfill.DeferredActionRunnable

import analytics.Analytics

import color.table.FileImageSource
import vector.ImageSource
import vector.ColorLoadTask


import org.greenrobot.eventbus.ThreadMode

import ui.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import zoom.ZoomAttacher

import app.ads3.AdManager
import app.ads3.InterstitialLoadCallback

import app.ads.InterstitialAdCallback

import app.ads3.AdPaidListener

/**
 * SPFillColorActivity  开始填充页面
 */
open class SPFillColorActivity : CPBasicActivity() {

    @JvmField var paintInfo: PaintInfo? = null
    /**
     * Kept on the activity. The task itself reaches the screen only through a WeakReference.
     */
    @JvmField var downloadTask: PackDownloadTask? = null
    /**
     * Created in onCreate. onStart, onDestroy and loadPack dereference it with !!, so they require
     * onCreate to have run first.
     */
    @JvmField var fillController: FillColorScreen? = null
    /**
     * Set in onStart when a foreground interstitial must be loaded; its task is scheduled to fire
     * after 10 seconds.
     */
    @JvmField var timer: Timer? = null
    /**
     * Cleared in onStart just before a foreground interstitial load starts.
     */
    @JvmField var adPending = false
    /**
     * Set by the EVENT_TYPE_ENTER_FOREGROUND event and cleared at the end of onStart's foreground
     * block, so each return from background gets one ad attempt.
     */
    @JvmField var enteredForeground = false

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives null, and then no pack is downloaded or loaded.
        paintInfo = CPBasicActivity.getIntentExtra(intent , "paintInfo" , PaintInfo::class.java) as PaintInfo?

        setContentView(R.layout.activity_fill_color)
        initImmersionBar()

        fillController = FillColorScreen(this)

        paintInfo?.let { info ->
            val packInfo = PackDao.getInstance().getPackById(info.imgId)
            // No downloaded pack for this image: the progress animation starts and the pack is
            // fetched (download, unzip, pack row); the screen hears back through a WeakReference.
            if (packInfo == null) {
                fillController!!.startProgressAnimation()
                if (TextUtils.isEmpty(info.zip)) {
                    // no zip url: the screen is told on the UI thread (network_err, finish)
                    val screen = fillController!!
                    screen.activity!!.runOnUiThread(DeferredActionRunnable(screen, 2))
                } else {
                    var url = info.zip
                    // The CDN zip URL replaces info.zip only when getZipCdn() is non-empty and
                    // RemoteConfig.shouldRetry() is true.
                    if (!TextUtils.isEmpty(info.getZipCdn()) && RemoteConfig.getInstance().shouldRetry()) {
                        url = info.getZipCdn()
                    }
                    val task = PackDownloadTask(info, url)
                    // callbackRef is set before start, so the reference is already there when the
                    // task begins.
                    task.callbackRef = WeakReference(fillController)
                    downloadTask = task
                    task.start()
                }
            } else {
                loadPack(packInfo)
            }
        }

        // Registered after loading has begun; sticky AdEvents posted earlier are delivered here.
        EventBus.getDefault().register(this)
    }

    /** Loads a downloaded pack: <resPath>/<vectorFile> in the background, zoom, texture and line mode. */
    fun loadPack(packInfo: PackInfo) {
        //use downloaded data, start to fill lines
        val controller = fillController!!
        // When resPath or vectorFile is empty nothing happens at all, not even the progress
        // animation.
        if (!TextUtils.isEmpty(packInfo.resPath) && !TextUtils.isEmpty(packInfo.vectorFile)) {
            controller.startProgressAnimation()
            val separator = File.separator
            // A missing vector file shows a centered network_err toast and closes the activity
            // instead of loading.
            if (!File("${packInfo.resPath}${separator}${packInfo.vectorFile}").exists()) {
                ToastUtil.makeToast(MainApplication.instance, controller.activity!!.getString(R.string.network_err)).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
                controller.activity!!.finish()
            } else {
                val paintView = controller.paintView
                val vectorPath = "${packInfo.resPath}/${packInfo.vectorFile}"
                val imgId = packInfo.imgId
                val vectorFile = File(vectorPath)
                // This check also requires a regular file. A directory at the path skips the paint
                // setup and the background load, but the zoom and type settings below still run.
                if (vectorFile.exists() && vectorFile.isFile) {
                    paintView.picId = imgId
                    // Every paint is created fresh on each load. The base and stroke paints fill,
                    // linePaint draws in black, and outlinePaint is anti-aliased.
                    paintView.basePaint = Paint()
                    paintView.basePaint.isAntiAlias = true
                    paintView.basePaint.style = Paint.Style.FILL_AND_STROKE
                    paintView.strokePaint = Paint()
                    paintView.strokePaint.isAntiAlias = true
                    paintView.strokePaint.style = Paint.Style.FILL
                    paintView.linePaint = Paint()
                    paintView.linePaint.style = Paint.Style.FILL_AND_STROKE
                    paintView.linePaint.color = Color.BLACK
                    paintView.linePaint.isAntiAlias = true
                    paintView.areaPaint = Paint()
                    paintView.areaPaint.isAntiAlias = true
                    paintView.regionPaint = Paint()
                    paintView.regionPaint.isAntiAlias = true
                    paintView.outlinePaint = Paint()
                    // With the CLEAR transfer mode, whatever outlinePaint draws erases the pixels
                    // under it to transparent.
                    paintView.outlinePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    paintView.outlinePaint.style = Paint.Style.FILL
                    paintView.outlinePaint.isAntiAlias = true
                    // load the vector file in the background
                    val imageSource: ImageSource = FileImageSource(File(vectorPath))
                    // The view is set as the source's target and also passed to the task, both
                    // before execute starts the load.
                    imageSource.target = paintView
                    ColorLoadTask(imageSource, paintView).execute()
                }
                // The view's matrix (its own field) follows the zoom attacher's display matrix
                // through onMatrixChanged.
                paintView.zoomController = ZoomAttacher(paintView)
                // zoom levels: max 30, medium 5, min 0.9 (min < mid < max holds after each step)
                val zoom = paintView.zoomController
                zoom.maximumScale = 30.0f
                zoom.mediumScale = 5.0f
                zoom.minimumScale = 0.9f
                // The paint view receives every zoom callback: taps, matrix changes, scale
                // changes, long presses and drags.
                zoom.setOnPhotoTapListener(paintView)
                zoom.setOnMatrixChangeListener(paintView)
                zoom.setOnScaleChangeListener(paintView)
                zoom.setOnLongPressListener(paintView)
                zoom.setOnViewDragListener(paintView)
                // Only type "texture" gets texture handling. Any other type is drawn as "colored"
                // with black lines.
                when(packInfo.type) {
                    "texture" -> {
                        paintView.setColorType("texture")
                        // Line mode for textures starts at "texture" and becomes "none" once a
                        // gray_texture.webp exists and is applied. A textureFile name containing
                        // "pure" then sets "black", which wins over both. Example: a gray texture
                        // present plus a textureFile named "pure_a.webp" gives "black".
                        var lineMode = "texture"
                        // An exception anywhere in this block leaves lineMode at the value it had
                        // when thrown; the setters already called stay applied.
                        try {
                            // main texture
                            val texturePic = BitmapFactory.decodeFile(packInfo.resPath + separator + packInfo.textureFile)
                            paintView.setTextureBitmap(texturePic)
                            // gray texture
                            val textureGray = "${packInfo.resPath}${separator}gray_texture.webp"
                            if (File(textureGray).exists()) {
                                // The area_blue drawable becomes the prefill shader only when a
                                // gray texture is present.
                                paintView.setPrefillShader(BitmapFactory.decodeResource(controller.activity!!.resources, R.drawable.area_blue))
                                var bgTexturePic: Bitmap = BitmapFactory.decodeFile(textureGray)
                                // A gray texture of another size is scaled to the main texture's
                                // size without filtering. For example, 1024x1024 over a 2048x2048
                                // main texture becomes 2048x2048.
                                if ((bgTexturePic.width != texturePic.width || bgTexturePic.height != texturePic.height)) {
                                    //resize
                                    bgTexturePic = Bitmap.createScaledBitmap(
                                        bgTexturePic,
                                        texturePic.width,
                                        texturePic.height,
                                        false
                                    )
                                }
                                paintView.setGrayTextureBitmap(bgTexturePic)
                                lineMode = "none"
                            }

                        } catch (e : Exception) {
                        }
                        if (!TextUtils.isEmpty(packInfo.textureFile) && packInfo.textureFile.contains("pure")) {
                            lineMode = "black"
                        }
                        paintView.setLineType(lineMode)
                    }
                    else -> {
                        paintView.setColorType("colored")
                        paintView.setLineType("black")
                    }
                }
            }
        }
    }

    final override fun onDestroy() {
        fillController!!.let {
            it.soundPool?.let {sound ->
                if (it.colorFinishSoundId > 0) {
                    sound.release()
                    it.soundPool = null
                }
            }
            // The banner container is emptied before super.onDestroy runs.
            it.adContainer?.removeAllViews()
        }

        super.onDestroy()
        // save the current progress as thumbnail when the paint is not finished
        fillController?.let { controller ->
            if (!controller.colorFinished) {
                controller.activity?.paintInfo?.let { info ->
                    controller.paintView?.let { paintView ->
                        var bitmap: Bitmap? = null
                        val imgId = info.imgId
                        if (paintView.pictureDrawable != null) {
                            // Records at the drawable picture's size, layer by layer: white
                            // background, finished areas with basePaint, base regions with
                            // regionPaint, then the line picture on top.
                            val thumbPicture = Picture()
                            val finishWidth: Int = paintView.pictureDrawable.picture.width
                            val finishHeight: Int = paintView.pictureDrawable.picture.height
                            val canvas: Canvas = thumbPicture.beginRecording(finishWidth, finishHeight)
                            canvas.drawColor(Color.WHITE)
                            paintView.drawFinished(canvas, paintView.basePaint)
                            paintView.drawBaseRegions(canvas, paintView.regionPaint)
                            canvas.drawPicture(paintView.linePicture)
                            thumbPicture.endRecording()
                            // The mask bitmap is reused as the drawing target when it exists and
                            // is not recycled. Otherwise a new ARGB_8888 bitmap of picWidth x
                            // picHeight is created. The recording is drawn at its own size, so a
                            // smaller target crops it.
                            bitmap = if (paintView.maskBitmap != null && !paintView.maskBitmap.isRecycled) paintView.maskBitmap else Bitmap.createBitmap(paintView.picWidth, paintView.picHeight, Bitmap.Config.ARGB_8888)

                            var thumbCanvas = Canvas(bitmap!!)
                            thumbCanvas.drawColor(Color.TRANSPARENT)
                            thumbPicture.draw(thumbCanvas)
                        }
                        // With no pictureDrawable there is no bitmap, so nothing is saved; an
                        // empty imgId also skips the save.
                        if (bitmap != null && !TextUtils.isEmpty(imgId)) {
                            ThumbnailWriter.save(imgId, bitmap, true)
                        }
                    }
                }
            }
        }
        // Unregistered last, after the thumbnail work, ending the registration made in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky main-thread handler for app lifecycle AdEvents. Going to background logs an event and
     * preloads the foreground interstitial when none is cached. Coming back only logs and sets
     * enteredForeground, which onStart acts on. A null event, an empty type or any other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onFillEvent(event: AdEvent?) {
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return
        }
        if (event.getEventType()?.equals("EVENT_TYPE_ENTER_BACKGROUND") == true) {
            Analytics.logEvent("EVENT_FILL_ENTER_BACKGROUND")
            val adUnitId = AdManager.getInstance().getAdUnitId("event_enter_foreground_fill_int")
            if (!TextUtils.isEmpty(adUnitId) && !AdManager.getInstance().hasInterstitial(adUnitId)) {
                AdManager.getInstance().loadInterstitial(MainApplication.instance, adUnitId)
            }
        } else if (event.getEventType()?.equals("EVENT_TYPE_ENTER_FOREGROUND") == true) {
            enteredForeground = true
            Analytics.logEvent("EVENT_FILL_ENTER_FOREGROUND")
        }
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is logged. Every key is then passed on to super unchanged, so the
        // framework still handles back.
        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                Analytics.logEvent("EVENT_CLICK_NAV_BACK")
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onStart() {
        super.onStart()

        val controller = fillController!!
        val adId = AdManager.getInstance().getAdUnitId("event_fill_bottom_banner")
        // With a banner unit id, all banners are detached and the container is emptied. A
        // preloaded AdView for that id is taken out of AdManager's bannerViews map; if there is
        // none, a new adaptive banner is created and loaded.
        if (!TextUtils.isEmpty(adId)) {
            AdManager.detachBanners()
            controller.adContainer.removeAllViews()
            // reuse a preloaded banner if there is one
            val bannerViews = AdManager.getInstance().bannerViews
            var bannerAd: AdView? = bannerViews[adId]

            if (bannerAd != null) {
                bannerViews.remove(adId)
            }
            if (bannerAd == null) {
                bannerAd = AdView(AdManager.getContext())
                bannerAd.setAdSize(AdManager.getAdaptiveBannerSize(controller.activity))
                bannerAd.adUnitId = adId
                AdManager.getAdaptiveBannerSize(controller.activity)
                bannerAd.loadAd(AdRequest.Builder().build())
            }

            // Paid-event reporting uses the adapter name from the banner's response info. Any
            // exception there is swallowed, and the banner is still added.
            try {
                val adapterName = Analytics.adapterName(bannerAd.responseInfo)
                bannerAd.setOnPaidEventListener(AdPaidListener(adapterName, "event_fill_bottom_banner"))
            } catch (e: Exception) {
            }
            controller.adContainer.addView(bannerAd)
            // After the current banner is in the container, another banner for the same id is
            // requested through AdManager.
            AdManager.getInstance().loadBanner(adId, MainApplication.instance, AdManager.getAdaptiveBannerSize(controller.activity))
        }
        // The exit interstitial is preloaded on every start when none is cached, and the hint ad
        // preload runs each time.
        val adIntId = AdManager.getInstance().getAdUnitId("event_quite_fill_int")
        if (!TextUtils.isEmpty(adIntId) && !AdManager.getInstance().hasInterstitial(adIntId)) {
            AdManager.getInstance().loadInterstitial(MainApplication.instance, adIntId)
        }
        FillColorScreen.preloadHintAd()
        // With a cached foreground interstitial, the loading page is shown behind it and the ad is
        // shown at once. With a unit id but no cached ad, the loading page is shown, a 10-second
        // InterstitialWaitTask is scheduled and a load starts with InterstitialLoadCallback.
        if (enteredForeground) {
            val adFgId = AdManager.getInstance().getAdUnitId("event_enter_foreground_fill_int")
            if (!TextUtils.isEmpty(adFgId) && AdManager.getInstance().hasInterstitial(adFgId)) {
                val ad = AdManager.getInstance().popInterstitial(adFgId)
                fillController?.let { screen ->
                    screen.loadingPage.visibility = View.VISIBLE
                    screen.progressBar.visibility = View.INVISIBLE
                }
                ad.fullScreenContentCallback = InterstitialAdCallback(this, 4)
                ad.show(this)

                // The loading page is hidden right after show is called, not when the ad closes.
                fillController!!.hideLoadingPage()
            } else if (!TextUtils.isEmpty(adFgId)) {
                fillController?.let { screen ->
                    screen.loadingPage.visibility = View.VISIBLE
                    screen.progressBar.visibility = View.INVISIBLE
                    adPending = false
                    timer = Timer().apply {
                        schedule(com.plattysoft.leonids.InterstitialWaitTask(this@SPFillColorActivity), 10000L)
                    }
                    InterstitialAd.load(AdManager.getContext(), adFgId, AdRequest.Builder().build() , InterstitialLoadCallback(1, this, adFgId))
                }
            }
            // Cleared whichever branch ran, including when the unit id is empty, so one return
            // from background triggers at most one attempt.
            enteredForeground = false
        }
    }

    final override fun onStop() {
        super.onStop()
    }
}
