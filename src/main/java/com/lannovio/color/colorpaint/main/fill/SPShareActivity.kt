/*
 * Shows a finished coloring picture with its replay video and offers save, share, wallpaper,
 * delete and restart actions for it. onCreate takes the preview bitmap from the first source that
 * matches the pack: ColorPicManager's current info, then its render cache, then the pack's local
 * thumbnail file. It sizes the image container to that picture's ratio and schedules loadVideo.
 * The download and share buttons open a bottom sheet through showModeDialog, which stores
 * shareMode; the picture and video buttons read shareMode to choose between saving to the gallery
 * (1) and opening a share chooser (2). If the video is not on disk yet, startProgressAnimation
 * sets waitingForVideo, and onFillEvent finishes the pending action when a matching GenEvent
 * arrives.
 */
package com.lannovio.color.colorpaint.main.fill

import android.Manifest
import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import achievement.AchievementInfo
import app.ads.InterstitialAdCallback
import app.ads3.AdManager
import app.ads3.InterstitialLoadCallback
import app.colorfill.HideAnimationListener
import app.colorfill.ShareActionListener
import app.colorfill.ShareActivityObserver
import app.colorfill.ShareCompletionListener
import app.colorfill.SharePreparedListener
import app.colorfill.ShareResultConsumer
import app.colorfill.ShareVideoInfoListener
import app.colorfill.VideoErrorListener
import app.dao.PackDao
import app.dialog.AchievementDialog
import dialog.RateDialog
import app.dialog.TooltipPosition
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.video.export.ColorPicManager
import app.video.export.RenderCache
import outline.RoundOutlineProvider
import app.ads.RemoteConfig
import reward.RewardManager
import router.RouteBuilder
import io.reactivex.Observable
import app.ads.AppUtils
import x.DelayedJob
import ui.ToastUtil

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.SPMainActivity
import com.lannovio.color.colorpaint.data.bean.ColorPicInfo
import com.lannovio.color.colorpaint.data.bean.FillEvent
import com.lannovio.color.colorpaint.data.bean.GenEvent
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.data.bean.RewardConfig
import com.lannovio.color.colorpaint.view.CPBasicActivity
import com.lannovio.color.colorpaint.view.ViewTooltip
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wang.avi.AVLoadingIndicatorView

import analytics.Analytics
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.Random

class SPShareActivity : CPBasicActivity(), View.OnClickListener {
  lateinit var previewImage: AppCompatImageView
  lateinit var videoView: VideoView
  lateinit var downloadView: TextView
  lateinit var shareView: TextView
  lateinit var wallpaperView: TextView
  lateinit var rootLayout: ConstraintLayout
  lateinit var continueView: TextView
  lateinit var finishedCountView: TextView
  lateinit var dialogRoot: android.view.View
  lateinit var bottomDialog: android.view.View
  lateinit var dialogBackground: android.view.View
  lateinit var bottomTitleView: TextView
  lateinit var playButton: ImageView
  lateinit var progressBar: ProgressBar
  lateinit var loadingView: AVLoadingIndicatorView
  /**
   * The download branch of onClick sets this just before it shows an interstitial. While it is
   * true, a download tap opens the mode sheet directly instead of trying another ad.
   */
  @JvmField
  var adShowing = false
  /**
   * Preview picture read by the wallpaper button, saveImage and the picture share. Before a
   * gallery insert, an immutable bitmap is replaced here by a mutable ARGB_8888 copy, so later
   * calls reuse that copy. releaseResources sets it to null.
   */
  @JvmField
  var bitmap: Bitmap? = null
  /**
   * Read from the "pack" intent extra and may be null. loadVideo, saveVideo, shareVideo, the video
   * buttons and deletePackData dereference it with !!, so they expect a pack to be present.
   */
  @JvmField
  var packInfo: PackInfo? = null
  /**
   * Starts at DEFAULT_ACTION (0). showModeDialog sets it to 1 for download or 2 for share. While
   * it is 0, the tv_pic and tv_video buttons do nothing.
   */
  @JvmField
  var shareMode = DEFAULT_ACTION
  /**
   * Set when a video save or share is requested before the pack has a videoPath. onFillEvent runs
   * the stored action once and then clears the flag.
   */
  @JvmField
  var waitingForVideo = false

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The pack is read before any view work because every preview branch below compares its imgId
    // against the manager's data.
    packInfo = CPBasicActivity.getIntentExtra(intent, "pack", PackInfo::class.java) as PackInfo?
    setContentView(R.layout.activity_share_layout)
    initImmersionBar()
    rootLayout = findViewById<ConstraintLayout>(R.id.root_view)!!
    previewImage = findViewById<AppCompatImageView>(R.id.preview_share_img)!!
    videoView = findViewById<VideoView>(R.id.video_view)!!
    downloadView = findViewById<TextView>(R.id.ic_download)!!
    shareView = findViewById<TextView>(R.id.ic_share)!!
    wallpaperView = findViewById<TextView>(R.id.ic_wallpaper)!!
    continueView = findViewById<TextView>(R.id.continue_tv)!!
    bottomTitleView = findViewById<TextView>(R.id.bottom_title_tv)!!
    videoView.setOutlineProvider(RoundOutlineProvider())
    videoView.setClipToOutline(true)

    dialogRoot = findViewById<android.view.View>(R.id.dialog_root)!!
    bottomDialog = findViewById<android.view.View>(R.id.bottom_dialog)!!
    dialogBackground = findViewById<android.view.View>(R.id.dialog_bg)!!


    playButton = findViewById<ImageView>(R.id.play_btn)!!
    progressBar = findViewById<ProgressBar>(R.id.video_progress)!!
    finishedCountView = findViewById<TextView>(R.id.finished_count_tv)!!
    loadingView = findViewById<AVLoadingIndicatorView>(R.id.loading_view)!!

    // The MediaController is attached but hidden, so the system playback bar never shows and play
    // and pause go only through playButton.
    val controller = MediaController(this)
    controller.setVisibility(android.view.View.GONE)
    controller.setAnchorView(videoView)
    videoView.setMediaController(controller)
    findViewById<android.view.View>(R.id.ic_close)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.ic_delete)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.ic_reset)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.ic_download)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.ic_share)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.ic_wallpaper)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.tv_pic)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.tv_video)!!.setOnClickListener(this)
    findViewById<android.view.View>(R.id.full_btn)!!.setOnClickListener(this)
    bottomDialog.setOnClickListener(this)
    dialogBackground.setOnClickListener(this)

    playButton.setOnClickListener(this)

    continueView.setOnClickListener(this)

    // First source: the finished bitmap held by ColorPicManager, used only when it exists and
    // belongs to this pack's imgId.
    if (ColorPicManager.getInstance().currentInfo != null
      && ColorPicManager.getInstance().currentInfo.mFinishedBitmap != null && packInfo != null
      && packInfo!!.imgId == ColorPicManager.getInstance().currentInfo.imgId) {

      val finishedBitmap = ColorPicManager.getInstance().currentInfo.mFinishedBitmap
      if (!finishedBitmap.isRecycled) {
        previewImage.setImageBitmap(finishedBitmap)
        // The same bitmap also becomes the VideoView background, so the picture is visible before
        // the video starts.
        videoView.setBackground(BitmapDrawable(null, finishedBitmap))
        bitmap = finishedBitmap
        val w = bitmap!!.width
        val h = bitmap!!.height


        if (h > 0 && w > 0) {
          // A square picture keeps the layout's own ratio. 900x1080 and 1080x900 are applied.
          if (w != h) {
            setImageRatio(w, h)
          }
        }
      }
      // The manager's reference is cleared once taken. Because this branch needs mFinishedBitmap
      // to be non-null, a later onCreate for the same picture falls through to the cache or
      // thumbnail branches.
      ColorPicManager.getInstance().currentInfo.mFinishedBitmap = null
    } else {
      val pack = packInfo


      // Second source: the render cache, used when its key equals the pack's imgId. Its overlay
      // bitmap fills the same three places as the finished bitmap.
      val cache = ColorPicManager.getInstance().cache
      if (cache != null && pack != null && pack.imgId == cache.key) {
        val overlayBitmap = cache.overlayBitmap

        if (!overlayBitmap.isRecycled) {
          previewImage.setImageBitmap(overlayBitmap)
          videoView.setBackground(BitmapDrawable(null, overlayBitmap))
          bitmap = overlayBitmap
          val w = bitmap!!.width
          val h = bitmap!!.height

          if (h > 0 && w > 0) {
            if (w != h) {
              setImageRatio(w, h)
            }
          }
        }
      } else {
        if (pack != null) {
          // Third source: a thumbnail stored as a local file path. A thumb beginning with "http"
          // or an empty thumb gets no preview here.
          if (!TextUtils.isEmpty(pack.thumb) && !pack.thumb.startsWith("http")) {
            val thumbFile = File(pack.thumb)
            val uri = Uri.fromFile(thumbFile)
            if (thumbFile.exists()) {
              val options = BitmapFactory.Options()
              // With inJustDecodeBounds only the size is read, so the container ratio can be set
              // before Glide loads the picture. For example, a 720x1280 file applies "720:1280". A
              // failed bounds decode gives sizes that fail the greater-than-1 test, and the layout
              // ratio then stays unchanged.
              options.inJustDecodeBounds = true
              BitmapFactory.decodeFile(thumbFile.getAbsolutePath(), options)
              val width = options.outWidth
              val height = options.outHeight
              if (width > 1 && height > 1) {
                if (width != height) {
                  setImageRatio(width, height)
                }
              }
            }
            val listener = ShareActivityObserver(this)
            Glide.with(MainApplication.instance).load(uri).listener(listener).into(previewImage)
          }
        }
      }
    }
    val animation = AnimationUtils.loadAnimation(this, R.anim.view_anim_show_translate)
    downloadView.startAnimation(animation)
    shareView.startAnimation(animation)
    wallpaperView.startAnimation(animation)
    continueView.startAnimation(animation)
    // The video is loaded 300 ms later, after the button entrance animations have started.
    continueView.postDelayed({ loadVideo() }, 300L)

    val wallpaperGuideKey = "guide_pure_key"
    // The guide flag is written before the tooltip is built, so the wallpaper tooltip appears at
    // most once per install, even if this screen closes before it shows.
    if (!AppUtils.getBooleanPref(wallpaperGuideKey, false)) {
      AppUtils.putBooleanPref(wallpaperGuideKey, true)
      val tipView = ViewTooltip.TooltipView(this)
      tipView.setColor(this.getColor(R.color.wa_green))
      tipView.setPosition(TooltipPosition.TOP)
      tipView.setText(getString(R.string.guide_wallpaper))
      tipView.setClickToHide(true)
      tipView.setAutoHide(true)
      tipView.setDuration(10000L)
      tipView.setTooltipAnimation(ViewTooltip.FadeTooltipAnimation(500L))
      // shown over the decor view above the wallpaper button, once laid out (100 ms)
      wallpaperView.postDelayed({
        val decor = window.decorView as android.view.ViewGroup
        val anchor = android.graphics.Rect()
        wallpaperView.getGlobalVisibleRect(anchor)
        decor.addView(tipView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        tipView.post { tipView.setupPosition(anchor) }
      }, 100L)
    }
    // The finished-count label and the milestone or rating prompts depend on the number of packs
    // with status 2. With none, this whole block is skipped.
    val finished = PackDao.getInstance().getPacksByStatus(2)

    if (!finished.isEmpty()) {
      finishedCountView.setText(String.format(getString(R.string.finished_count), finished.size))
      val finishedSize = finished.size
      val rewardManager = RewardManager.getInstance()
      // The default of -1 lets the first matching config count. A reward fires only when the
      // finished count is above the last rewarded count and findConfig returns a config. For
      // example, with 9 stored and 10 finished, the dialog shows and 10 is stored. Reopening at 10
      // then fails 10 < 10, so the same reward is not repeated.
      val lastRewardCount = AppUtils.getLongPref("last_reward_count", -1L)
      var milestone: RewardConfig.Config? = null
      val reached = RewardManager.findConfig(finishedSize, rewardManager.config.count)
      if (lastRewardCount < finishedSize.toLong() && reached != null) {
        AppUtils.putLongPref("last_reward_count", finishedSize.toLong())
        milestone = reached
      }
      val rated: Boolean = AppUtils.getBooleanPref("use_rated", false)
      if (milestone != null) {
        val milestoneInfo = RewardManager.getInstance().getMilestone("color")
        val count: Int = milestone.value.toInt()
        val reward: Int = milestone.reward.toInt()
        var title: String
        var desc: String
        if (milestoneInfo != null) {
          title = milestoneInfo.title
          desc = milestoneInfo.des
        } else {
          title = "Artist is born"
          // Fallback texts used when RewardManager has no "color" milestone; %s is filled with the
          // milestone value below.
          desc = "Color %s Pictures"
        }
        desc = String.format(desc, count)
        val achievementInfo = AchievementInfo(this)
        achievementInfo.rewardCount = reward
        achievementInfo.iconRes = R.mipmap.reward_mileston_pic
        achievementInfo.title = title
        achievementInfo.milestone = count
        achievementInfo.description = desc
        val dialog = AchievementDialog(this, achievementInfo)
        dialog.show()
        RewardManager.getInstance().claimReward(reward)
      } else {
        // The rating dialog appears only when no milestone fired this time, the finished count
        // reaches the remote "show_rate_count", and the user was not asked before. use_rated is
        // then set, so it shows once.
        if (finished.size >= RemoteConfig.getInstance().getLong("show_rate_count") && !rated) {
          val dialog = RateDialog(this)
          dialog.show()
          AppUtils.putBooleanPref("use_rated", true)
        }
      }
    }

    // Preloads the interstitial that the download button later pops. With no unit id configured,
    // nothing is loaded and download opens the sheet directly.
    val unitId = AdManager.getInstance().getAdUnitId("event_download_finished_int")
    if (!TextUtils.isEmpty(unitId)) {
      AdManager.getInstance().loadInterstitial(MainApplication.instance, unitId!!)
    }
  }

  /**
   * releaseResources may run twice (after ic_close and again here); its guards make the second
   * call do nothing harmful.
   */
  public override fun onDestroy() {
    super.onDestroy()
    releaseResources()
  }

  /**
   * One listener serves every clickable view bound in onCreate; the view id selects the action.
   */
  override fun onClick(v: android.view.View) {
    when (v.id) {
      R.id.ic_close -> {
        releaseResources()
        finish()
      }
      R.id.continue_tv -> {
        releaseResources()
        finish()
      }
      // Opens the full-picture screen through the router, but only when the pack has an imgId.
      R.id.full_btn -> {
        val info = packInfo
        if (info != null && !TextUtils.isEmpty(info.imgId)) {
          val imgId = info.imgId
          val builder = RouteBuilder(MainApplication.instance, 3)
          builder.title = "/main/paint/full"
          builder.okText = "type_activity"
          builder.withString("imgId", imgId)
          builder.navigate(this)
        }
      }
      // Delete and restart both ask for confirmation first. ShareActionListener receives the
      // action code: 0 for delete, 1 for restart.
      R.id.ic_delete -> {
        val builder = RouteBuilder(this, 4)
        builder.title = getString(R.string.alert_delete_title)
        builder.message = getString(R.string.alert_des_title)
        builder.cancelText = getString(R.string.cancel)
        builder.okText = getString(R.string.delete)
        builder.listener = ShareActionListener(this, 0)
        builder.build().show()
      }
      R.id.ic_reset -> {
        val builder = RouteBuilder(this, 4)
        builder.title = getString(R.string.alert_restart_title)
        builder.message = getString(R.string.alert_des_title)
        builder.cancelText = getString(R.string.cancel)
        builder.okText = getString(R.string.restart)
        builder.listener = ShareActionListener(this, 1)
        builder.build().show()
      }
      // Download flow: if an ad was already shown, open the sheet. Otherwise, with a unit id, show
      // a preloaded interstitial when one is ready; if none is ready, show a "preparing" toast and
      // start a fresh load. In that case the sheet is not opened here. With no unit id, open the
      // sheet at once.
      R.id.ic_download -> if (adShowing) {
        showModeDialog(1)
      } else {
        val unitId = AdManager.getInstance().getAdUnitId("event_download_finished_int")
        if (!TextUtils.isEmpty(unitId)) {
          val manager = AdManager.getInstance()
          if (manager.hasInterstitial(unitId)) {
            val ad: InterstitialAd? = manager.popInterstitial(unitId)
            ad!!.setFullScreenContentCallback(InterstitialAdCallback(this, 5))
            adShowing = true
            ad.show(this@SPShareActivity)
          } else {
            val toast = ToastUtil.makeToast(MainApplication.instance, getString(R.string.preparing))
            toast.setGravity(Gravity.TOP, 0, 0)
            toast.show()
            val builder = AdRequest.Builder()
            // The ad loads with SPMainActivity's active context when there is one, else with the
            // application. The callback holds this screen only through a WeakReference.
            val context: Context = SPMainActivity.activeContext ?: MainApplication.instance
            val reference = WeakReference(this)
            InterstitialAd.load(
              context,
              unitId,
              builder.build(),
              InterstitialLoadCallback(2, this@SPShareActivity, reference)
            )
          }

        } else {
          showModeDialog(1)
        }
      }
      // Wallpaper needs both a pack and a preview bitmap. The loading spinner shows while
      // DelayedJob runs on a new thread, off the main thread.
      R.id.ic_wallpaper -> if (packInfo != null && bitmap != null) {
        Analytics.logEvent("EVENT_CLICK_WALLPAPER")
        val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(MainApplication.instance)
        loadingView.setVisibility(android.view.View.VISIBLE)
        Thread(DelayedJob(10, this, wallpaperManager)).start()
      }
      R.id.ic_share -> {
        showModeDialog(2)
      }
      // Video button. In download mode it first checks storage permission, then saves the video.
      // In share mode it shares the video. If no video file path exists yet, a progress animation
      // starts instead and onFillEvent completes the action later. Any exception here is swallowed
      // without a message.
      R.id.tv_video -> {
        try {
          if (shareMode == 1) {
            var permissionToken = 0
            // No runtime request is needed on API 29 and up, while finishing, or when write
            // permission is already granted. A token of 1 records that case.
            if (Build.VERSION.SDK_INT >= 29 || isFinishing()
              || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
              == PackageManager.PERMISSION_GRANTED
            ) {
              permissionToken = 1
            }
            val needsPermission = permissionToken == 0
            if (needsPermission) {
              val permission = requestStoragePermission()
              if (permission != null) {
                // ShareResultConsumer continues with code 1 (video) after the user answers; tv_pic
                // passes 0 for the picture.
                permission.subscribe(ShareResultConsumer(this, 1))
              }
            } else {
              if (!TextUtils.isEmpty(packInfo!!.videoPath)) {
                saveVideo()
              } else {
                startProgressAnimation()
              }
            }
          } else if (shareMode == 2) {
            if (!TextUtils.isEmpty(packInfo!!.videoPath)) {
              shareVideo()
            } else {
              startProgressAnimation()
            }
          }
        } catch (e: Exception) {
        }
      }
      // Picture button. It follows the same permission path as the video button but calls
      // saveImage. In share mode it inserts the bitmap into MediaStore and shares the returned
      // uri.
      R.id.tv_pic -> {
        try {
          if (shareMode == 1) {
            var permissionToken = 0
            if (Build.VERSION.SDK_INT >= 29 || isFinishing()
              || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
              == PackageManager.PERMISSION_GRANTED
            ) {
              permissionToken = 1
            }
            val needsPermission = permissionToken == 0
            if (needsPermission) {
              val permission = requestStoragePermission()
              if (permission != null) {
                permission.subscribe(ShareResultConsumer(this, 0))
              }
            } else {
              saveImage()
            }
          } else if (shareMode == 2) {
            if (bitmap != null && !bitmap!!.isRecycled()) {
              val shareIntent = Intent()
              shareIntent.setAction(Intent.ACTION_SEND)
              // Kept in the field, so the copy is made at most once per bitmap.
              if (!bitmap!!.isMutable()) {
                bitmap = bitmap!!.copy(Bitmap.Config.ARGB_8888, true)
              }
              val bitmapUri = Uri.parse(
                MediaStore.Images.Media.insertImage(
                  contentResolver,
                  bitmap,
                  "img" + System.currentTimeMillis(), null
                )
              )
              shareIntent.setType("image/*")
              shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
              startActivity(Intent.createChooser(shareIntent, "Share"))
              RewardManager.getInstance()
              // count this share
              AppUtils.putLongPref("cp_share_count_key", AppUtils.getLongPref("cp_share_count_key", 0L) + 1L)
            }
          }
        } catch (e: Exception) {
          // e.g. the gallery insert gave no uri: nothing was saved or shared
          ToastUtil.makeCenterToast(MainApplication.instance, getString(R.string.save_failed)).show()
        }
      }
      // Tapping the dimmed background or the sheet itself closes the sheet.
      R.id.dialog_bg, R.id.bottom_dialog -> {
        hideDialog()
      }
      // The selected state drives this toggle. Selected with the video stopped starts playback and
      // clears the selection. Unselected with a pausable video pauses it and sets the selection.
      // Selected while already playing changes nothing. The view is made visible in every case.
      R.id.play_btn -> {
        val isPlaying = playButton.isSelected
        if (isPlaying && !videoView.isPlaying()) {
          videoView.start()
          playButton.setSelected(!isPlaying)
        } else if (!isPlaying && videoView.canPause()) {
          videoView.pause()
          playButton.setSelected(!isPlaying)
        }
        videoView.setVisibility(android.view.View.VISIBLE)
      }
    }
  }

  /**
   * The background fades with alpha_7_2 while the sheet slides out. What happens after the slide
   * ends is up to HideAnimationListener.
   */
  fun hideDialog() {
    val hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_anim_hide_translate)
    hideAnimation.setAnimationListener(HideAnimationListener(this, 0))
    val animation = AnimationUtils.loadAnimation(this, R.anim.alpha_7_2)
    dialogBackground.startAnimation(animation)
    bottomDialog.startAnimation(hideAnimation)
  }

  /**
   * Simulated progress for a video that is not ready: the bar climbs to a random value from 75 to
   * 94 over 8 s. For example, nextInt(20) returning 5 stops at 80. It never reaches 100;
   * completion comes from onFillEvent.
   */
  fun startProgressAnimation() {
    waitingForVideo = true
    val animator = ValueAnimator.ofInt(0, Random().nextInt(20) + 75)
    animator.setDuration(8000L)
    animator.repeatCount = 0
    animator.setInterpolator(AccelerateDecelerateInterpolator())
    animator.addUpdateListener { progressBar.progress = it.animatedValue as Int }
    animator.start()
  }

  /**
   * Does nothing when the file is missing or a video is already playing. The listeners are
   * attached right after start and handle info, preparation, completion and errors for this path.
   */
  fun playVideo(path: String?) {
    val videoFile = File(path)
    if (!videoFile.exists()) {
      return
    }
    if (videoView.isPlaying()) {
      return
    }
    videoView.setVideoPath(path)
    videoView.start()
    videoView.setOnInfoListener(ShareVideoInfoListener(this))
    videoView.setOnPreparedListener(SharePreparedListener(this))
    videoView.setOnCompletionListener(ShareCompletionListener(this))
    videoView.setOnErrorListener(VideoErrorListener())
  }

  /**
   * The isInitialized checks let this run even when onCreate ended before binding the views. The
   * background's drawable callback is cleared before the background is removed.
   */
  fun releaseResources() {
    if (this::previewImage.isInitialized) {
      previewImage.setImageBitmap(null)
    }
    if (this::videoView.isInitialized) {
      if (videoView.getBackground() != null) {
        videoView.getBackground().setCallback(null)
      }
      videoView.setBackground(null)
    }
    if (bitmap != null) {
      bitmap = null
    }
    val pack = packInfo
    // Manager data is released only when its current info or cache belongs to this pack's imgId.
    // The finished and cacheUsed flags are set before recycleImage and releaseCache run, so data
    // for another picture is left untouched.
    if (pack != null && !TextUtils.isEmpty(pack.imgId)) {
      val target: ColorPicManager = ColorPicManager.getInstance()
      val key = pack.imgId
      if (!TextUtils.isEmpty(key)) {
        val info: ColorPicInfo? = target.currentInfo
        if (info != null && key == info.imgId) {
          target.finished = true
          target.recycleImage()
        }
      }
      val cacheTarget: ColorPicManager = ColorPicManager.getInstance()
      val cacheKey = pack.imgId
      if (!TextUtils.isEmpty(cacheKey)) {
        val cache: RenderCache? = cacheTarget.cache
        if (cache != null && cacheKey == cache.key) {
          cacheTarget.cacheUsed = true
          cacheTarget.releaseCache()
        }
      }

    }
  }

  /**
   * Being sticky, a GenEvent posted before onStart registered this screen is still delivered. Only
   * an event with a non-empty path and this pack's imgId is handled.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onFillEvent(event: GenEvent) {
    if (!TextUtils.isEmpty(event.path)) {
      val pack = packInfo
      if (pack != null && pack.imgId == event.imgId) {
        // The new path is stored on the pack first, so loadVideo, saveVideo and shareVideo all see
        // it.
        pack.videoPath = event.path
        loadVideo()
        if (waitingForVideo) {
          if (shareMode == 1) {
            saveVideo()
          } else if (shareMode == 2) {
            shareVideo()
          }
          waitingForVideo = false
        }
        // drop the handled sticky event
        val bus = EventBus.getDefault()
        bus.removeStickyEvent(GenEvent::class.java)
      }
    }
  }

  public override fun onPause() {
    super.onPause()
    // Playback pauses when the screen leaves the foreground; it is not resumed automatically.
    if (videoView.canPause()) {
      videoView.pause()
    }
  }

  public override fun onResume() {
    super.onResume()
  }

  public override fun onStart() {
    super.onStart()
    // Registered only between onStart and onStop. A non-sticky event posted while the screen is
    // stopped is missed; a sticky GenEvent is delivered on the next start.
    EventBus.getDefault().register(this)
  }

  public override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  /**
   * Uses the same test as onClick with the token reversed: 0 here means no request is needed, and
   * then null is returned. Otherwise it returns the RxPermissions request for write storage, which
   * emits the user's answer.
   */
  fun requestStoragePermission(): Observable<Boolean>? {
    var permissionToken = 1
    if (Build.VERSION.SDK_INT >= 29 || isFinishing()
      || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
      == PackageManager.PERMISSION_GRANTED
    ) {
      permissionToken = 0
    }
    val granted = permissionToken == 0
    if (granted) {
      return null
    }
    return RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  }

  /**
   * Copies the current constraints, sets img_container's ratio as "width:height" (for example
   * 1080x1920 gives "1080:1920"), and applies them back.
   */
  fun setImageRatio(width: Int, height: Int) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(rootLayout)
    constraintSet.setDimensionRatio(R.id.img_container, String.format("%d:%d", width, height))
    constraintSet.applyTo(rootLayout)
  }

  /**
   * Does nothing when there is no bitmap or it was recycled. insertImage returns null on failure,
   * which selects the failure toast. The sheet closes after either result.
   */
  fun saveImage() {
    if (bitmap != null && !bitmap!!.isRecycled()) {
      if (!bitmap!!.isMutable()) {
        bitmap = bitmap!!.copy(Bitmap.Config.ARGB_8888, true)
      }
      val saved = MediaStore.Images.Media.insertImage(
        contentResolver,
        bitmap,
        "img" + System.currentTimeMillis(), null
      ) != null
      val toast = ToastUtil.makeCenterToast(MainApplication.instance, getString(if (saved) R.string.toast_saved else R.string.save_failed))
      toast.setGravity(Gravity.CENTER, 0, 0)
      toast.show()
      hideDialog()
    }
  }

  /**
   * Returns silently, with no toast and the sheet still open, when the path is empty or the file
   * is missing. The chosen collection is external when storage is mounted, else internal, and is
   * used only on the API 29 and up path.
   */
  fun saveVideo() {
    val videoPath = packInfo!!.videoPath
    if (!TextUtils.isEmpty(videoPath)) {
      val videoFile = File(videoPath)
      if (videoFile.exists()) {
        val collection: Uri
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
          collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
          collection = MediaStore.Video.Media.INTERNAL_CONTENT_URI
        }
        val timeStamp = System.currentTimeMillis()
        val fileType = ".mp4"
        val fileName = "_cp"
        val videoName = java.lang.String.valueOf(timeStamp) + fileName + fileType
        // Below API 29 the file is copied into public DCIM/colorpaint as "<millis>_cp.mp4" and
        // then announced with a media scan broadcast. A destination that already exists counts as
        // saved. The toast says saved only when the video got there.
        var saved = false
        if (Build.VERSION.SDK_INT < 29) {
          try {
            val publicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val target = File(publicPath, "colorpaint/$videoName")
            val targetPath = target.absolutePath
            val src = if (TextUtils.isEmpty(videoPath)) null else File(videoPath)
            val dest = if (TextUtils.isEmpty(targetPath)) null else File(targetPath)
            var saveSuccess = false
            // src != dest stops a copy of the file onto itself. An unreadable source leaves
            // saveSuccess false.
            if (src != null && dest != null && src != dest && src.exists() && src.isFile) {
              if (!dest.exists()) {
                try {
                  dest.parentFile?.mkdirs()
                  FileInputStream(src).use { input -> dest.outputStream().use { input.copyTo(it) } }
                  saveSuccess = true
                } catch (e: Exception) {
                  e.printStackTrace()
                  saveSuccess = false
                }
              } else {
                saveSuccess = true
              }
            }

            // Saved is reported only when the copy succeeded or already existed and the target
            // file is present.
            if (saveSuccess && target.exists()) {
              val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
              scanIntent.data = Uri.parse("file://" + target.absolutePath)
              sendBroadcast(scanIntent)
              saved = true
            }
          } catch (e: Exception) {
          }

        } else {
          // API 29 and up: a MediaStore row is inserted with RELATIVE_PATH DCIM/colorpaint, the
          // bytes are copied into it, and IS_PENDING is set to 0 so other apps can see it. On an
          // exception (no output stream included) the row is deleted.
          val contentValues = ContentValues()
          contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, videoName)
          contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/mp4")
          contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/colorpaint")
          val uri = this.contentResolver.insert(collection, contentValues)
          if (uri != null) {
            try {
              val os = this.contentResolver.openOutputStream(uri) ?: throw java.io.IOException("no output stream for $uri")
              FileInputStream(videoPath).use { input -> os.use { input.copyTo(it) } }
              contentValues.clear()
              contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
              contentResolver.update(uri, contentValues, null, null)
              sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
              saved = true
            } catch (e: Exception) {
              // delete it
              contentResolver.delete(uri, null, null)
            }
          }
        }
        val toast = ToastUtil.makeCenterToast(MainApplication.instance, getString(if (saved) R.string.toast_saved else R.string.save_failed))
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        hideDialog()
      }
    }
  }

  /**
   * On API 24 and up it looks for an existing MediaStore video row whose DATA equals the file's
   * absolute path. If one is found, it shares that content uri; otherwise it uses a FileProvider
   * uri, with read permission granted. Below API 24 it shares a plain file uri.
   */
  fun shareVideo() {
    val videoPath = packInfo!!.videoPath
    if (!TextUtils.isEmpty(videoPath)) {
      val videoFile = File(videoPath)
      if (videoFile.exists()) {
        var shareUri: Uri?
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          var cursor: Cursor? = null
          shareUri = null
          try {
            if (videoFile.exists()) {
              cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf<String>(MediaStore.MediaColumns._ID),
                MediaStore.MediaColumns.DATA + "=?",
                arrayOf<String>(videoFile.absolutePath), null
              )
              if (cursor != null) {
                var idIndex = 0
                var existed = false
                // An empty cursor sets the index to -1, so no MediaStore uri is built and the
                // FileProvider fallback is used.
                if (cursor.moveToFirst()) {
                  idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                  existed = true
                } else {
                  idIndex = -1
                }
                if (existed && idIndex >= 0) {
                  val id = cursor.getInt(idIndex)
                  shareUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id)
                }
                cursor.close()
              }
              if (shareUri == null) {
                shareUri =
                  FileProvider.getUriForFile(this, "com.paint.coloring.book.sexy.adult.color.number.fileProvider", videoFile)
              }
            }
          } catch (e: Exception) {
          }

          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
          shareUri = Uri.fromFile(videoFile)
        }
        shareIntent.setType("video/mp4")
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
        startActivity(Intent.createChooser(shareIntent, "Share"))
        // The share counter is incremented once the chooser starts, whether or not the user picks
        // a target.
        RewardManager.getInstance()
        // count this share
        AppUtils.putLongPref("cp_share_count_key", AppUtils.getLongPref("cp_share_count_key", 0L) + 1L)
        hideDialog()
      }
    }
  }

  /**
   * Uses the pack's in-memory videoPath first; otherwise it reloads the pack from PackDao by imgId
   * and copies its path onto packInfo. With no video, the play button is INVISIBLE, so it keeps
   * its layout space. The selected state is set before playVideo, matching the toggle in onClick.
   */
  fun loadVideo() {
    val pack = packInfo!!
    if (!TextUtils.isEmpty(pack.videoPath)) {
      playButton.setVisibility(android.view.View.VISIBLE)
      playButton.setSelected(true)
      playVideo(pack.videoPath)
    } else {
      val checkPack = PackDao.getInstance().getPackById(pack.imgId)
      if (checkPack != null && !TextUtils.isEmpty(checkPack.videoPath)) {
        pack.videoPath = checkPack.videoPath
        playButton.setVisibility(android.view.View.VISIBLE)
        playButton.setSelected(true)
        playVideo(checkPack.videoPath)
      } else {
        playButton.setVisibility(android.view.View.INVISIBLE)
      }
    }
  }

  /**
   * Stores the mode for the tv_pic and tv_video buttons, sets the title only for 1 and 2, resets
   * the bar left by a previous startProgressAnimation, and makes dialogRoot visible before the
   * animations start.
   */
  fun showModeDialog(mode: Int) {
    shareMode = mode
    if (mode == 1) {
      bottomTitleView.setText(getString(R.string.title_download))
    } else if (mode == 2) {
      bottomTitleView.setText(getString(R.string.title_share))
    }
    progressBar.progress = 0
    dialogRoot.visibility = android.view.View.VISIBLE
    val animation = AnimationUtils.loadAnimation(this, R.anim.alpha_2_7)
    dialogBackground.startAnimation(animation)
    val showAnimation = AnimationUtils.loadAnimation(this, R.anim.view_anim_show_translate)
    bottomDialog.startAnimation(showAnimation)
  }

  companion object {
    @JvmField
    val DEFAULT_ACTION: Int = 0

    /**
     * Deletes the pack's thumbnail, video and the share_water.mp4 in its resource folder.
     * File.delete returns false for missing files without throwing. It then removes the saved
     * regions and posts a FillEvent with the imgId so subscribers can react. It expects
     * activity.packInfo to be non-null.
     */
    @JvmStatic
    fun deletePackData(activity: SPShareActivity) {
      val info = activity.packInfo!!
      info.thumb?.let { File(it).delete() }
      info.videoPath?.let { File(it).delete() }
      File(info.resPath + File.separator + "share_water.mp4").delete()
      PackDao.getInstance().deleteRegions(info.imgId)

      val event = FillEvent()
      event.imgId = info.imgId
      EventBus.getDefault().post(event)
    }
  }
}
