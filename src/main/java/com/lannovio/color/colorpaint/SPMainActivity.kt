/*
 * Runs the app's main screen, which holds three fragments (daily, paint, me) in a ViewPager2 that
 * the user cannot swipe, so pages change through the bottom tab items or a sticky TabSwitchEvent.
 * onCreate first builds the pages and then runs one-off startup work in order: a daily reward
 * dialog guarded by stored day prefs, loading of banner, rewarded and interstitial ads that are
 * not yet cached, a notification permission request on Android 13+, an open-app-day event once per
 * launch day, a consent info update and an optional update dialog. An imgId extra on the launching
 * intent or on a new intent is passed to handleLocalPush and then cleared. The companion's
 * instance is set in onCreate and cleared in onDestroy, and activeContext returns it only while
 * the activity isn't finishing.
 */
package com.lannovio.color.colorpaint

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.AdSize
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.data.bean.RewardConfig
import com.lannovio.color.colorpaint.view.CPBasicActivity
import com.lannovio.color.colorpaint.view.PBNBottomTabItem
import com.lannovio.color.colorpaint.view.ViewPager2StatAdapter
import com.tbruyelle.rxpermissions2.RxPermissions

import app.ads3.AdManager
import app.ads.RemoteConfig
import app.ads.AppUtils
import app.ads.RemoteConfig as ConfigManager
import core.TabSwitchEvent
import app.dao.PackDao
import app.data.RemoteSync
import app.dialog.AchievementDialog
import app.dialog.UpdateDialog

import consent.ConsentFailureListener
import consent.ConsentSuccessListener

import router.RouteBuilder

import achievement.AchievementInfo

import analytics.Analytics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import reward.RewardManager

import x.DelayedJob

class SPMainActivity : CPBasicActivity(), View.OnClickListener {
    /**
     * Holds the imgId read from an intent until it is passed to handleLocalPush, and is set back
     * to null only when that id is non-empty.
     */
    var pendingImgId: String? = null

    /**
     * Stays null until onCreate finds the view, which happens after EventBus registration, so
     * onTabSwitchEvent must check it.
     */
    var viewPager: ViewPager2? = null
    /**
     * Each fragment is reused from the fragment manager by its route tag or built through
     * RouteBuilder; a null one is left out of the adapter, while onClick's page indexes 0, 1 and 2
     * assume all three were added in daily, paint, me order.
     */
    var paintFragment: Fragment? = null
    var meFragment: Fragment? = null
    var dailyFragment: Fragment? = null

    /**
     * selectTab keeps exactly one of these three selected.
     */
    var libTab: PBNBottomTabItem? = null
    var meTab: PBNBottomTabItem? = null
    var dailyTab: PBNBottomTabItem? = null

    var consentInformation: ConsentInformation? = null

    /**
     * Matches the view by identity against the three tab fields, so any other view changes nothing
     * and logs nothing; the calls from onCreate and onTabSwitchEvent also log the lib click event.
     */
    fun selectTab(v: View) {
        if (v === dailyTab) {
            dailyTab!!.isSelected = true
            libTab!!.setSelected(false)
            meTab!!.isSelected = false
            Analytics.logEvent("EVENT_TAB_CLICK_DAILY")
        } else if (v === meTab) {
            dailyTab!!.isSelected = false
            libTab!!.setSelected(false)
            meTab!!.isSelected = true
            Analytics.logEvent("EVENT_TAB_CLICK_ME")
        } else if (v === libTab) {
            dailyTab!!.isSelected = false
            libTab!!.setSelected(true)
            meTab!!.isSelected = false
            Analytics.logEvent("EVENT_TAB_CLICK_LIB")
        }
    }

    /**
     * Returns early for a null or empty id or an id with no stored pack; otherwise it logs the
     * click event.
     */
    fun handleLocalPush(imgId: String?) {
        // 本地推送点击：图片未完成时延迟 200ms 执行后续处理
        if (TextUtils.isEmpty(imgId)) return
        val dao: PackDao = PackDao.getInstance()
        val info: PackInfo? = dao.getPackById(imgId)
        if (info == null) return
        Analytics.logEvent("EVENT_LOCAL_PUSH_CLICK")
        // For example, 120 of 300 blocks finished posts the job with this activity and the pack,
        // while 300 of 300 only logs the event; the no-argument Handler posts to the calling
        // thread's looper.
        if (info.finished_count != info.block_count) {
            Handler().postDelayed(
                DelayedJob(
                    8,
                    this,
                    info
                ), 200
            )
        }
    }


    /**
     * Dispatches by view id, and false on setCurrentItem switches pages without the smooth scroll.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tab_item_daily) {
            selectTab(v)
            viewPager!!.setCurrentItem(0, false)
        } else if (v.id == R.id.tab_item_lib) {
            selectTab(v)
            viewPager!!.setCurrentItem(1, false)
        } else if (v.id == R.id.tab_item_me) {
            selectTab(v)
            viewPager!!.setCurrentItem(2, false)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else so activeContext can return this activity while onCreate is
        // still running.
        instance = this
        setContentView(R.layout.activity_main)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Registration comes before the views are found, so a sticky TabSwitchEvent delivered here
        // meets a null viewPager and is skipped.
        EventBus.getDefault().register(this)

        // Read now but handled at the end of onCreate, after the pages, reward dialog and update
        // dialog are set up.
        pendingImgId = getIntentExtra(intent, "imgId", String::class.java) as String?

        initImmersionBar()

        AdManager.getInstance()
        AdManager.getAdaptiveBannerSize(this)

        viewPager = findViewById<ViewPager2>(R.id.main_view_pager)
        dailyTab = findViewById<PBNBottomTabItem>(R.id.tab_item_daily)
        libTab = findViewById<PBNBottomTabItem>(R.id.tab_item_lib)
        meTab = findViewById<PBNBottomTabItem>(R.id.tab_item_me)

        dailyTab!!.setOnClickListener(this)
        meTab!!.setOnClickListener(this)
        libTab!!.setOnClickListener(this)

        // The order of addFragment calls sets the page indexes used by onClick and
        // onTabSwitchEvent.
        val adapter = ViewPager2StatAdapter(this)
        dailyFragment =
            supportFragmentManager.findFragmentByTag("/main/daily")
        if (dailyFragment == null) {
            val builder = RouteBuilder(MainApplication.instance, 3)
            builder.path = "/main/daily"
            builder.type = "type_fragment"
            dailyFragment = builder.navigation() as Fragment?
        }
        dailyFragment?.let {
            adapter.addFragment(it)
        }

        paintFragment =
            supportFragmentManager.findFragmentByTag("/main/paint")
        if (paintFragment == null) {
            val builder = RouteBuilder(MainApplication.instance, 3)
            builder.path = "/main/paint"
            builder.type = "type_fragment"
            paintFragment = builder.navigation() as Fragment?
        }
        paintFragment?.let {
            adapter.addFragment(it)
        }

        meFragment = supportFragmentManager.findFragmentByTag("/main/me")
        if (meFragment == null) {
            val builder = RouteBuilder(MainApplication.instance, 3)
            builder.path = "/main/me"
            builder.type = "type_fragment"
            meFragment = builder.navigation() as Fragment?
        }
        meFragment?.let {
            adapter.addFragment(it)
        }

        viewPager!!.setAdapter(adapter)
        // With three pages, a limit of 3 keeps every page created off screen.
        viewPager!!.isUserInputEnabled = false
        viewPager!!.offscreenPageLimit = 3
        // The app opens on page 1, the paint fragment, and the lib tab is marked to match.
        viewPager!!.setCurrentItem(1, false)
        selectTab(libTab!!)

        RemoteSync.getInstance()
        // The reward shows at most once per launched_day: with launched_day 5 and last_reward_day
        // 4, a non-null config writes 5 to the pref, and a second start on day 5 finds 5 < 5 false
        // and clears reward.
        val launchDay = AppUtils.getLongPref(
            "launched_day",
            0L
        ).toInt()
        var reward: RewardConfig.Config? =
            RewardManager.getRewardConfig(
                launchDay,
                RewardManager
                    .getInstance().progress.day
            )
        val lastRewardDay =
            AppUtils.getLongPref("last_reward_day", -1L)
        if ((lastRewardDay < launchDay &&
                    reward != null)
        ) {
            // This pref is written before the milestone lookup, so if getMilestone returns null
            // the day still counts as rewarded and no dialog appears.
            AppUtils.putLongPref("last_reward_day", launchDay.toLong())
        } else {
            reward = null
        }
        if (reward != null) {
            val info = RewardManager.getInstance().getMilestone("day")
            if (info != null) {
                val level = reward.value.toInt()
                val coins = reward.reward.toInt()
                // info.des is used as a format pattern, with level as its only argument.
                val description =
                    String.format(
                        info.des,
                        level
                    )
                val achievementInfo = AchievementInfo(this)
                achievementInfo.rewardCount = coins
                achievementInfo.iconRes = R.mipmap.reward_milestone_day
                achievementInfo.title = info.title
                achievementInfo.level = level
                achievementInfo.description = description
                AchievementDialog(
                    this,
                    achievementInfo
                ).show()

                // Coins are credited right after show() is called, not when the dialog is
                // dismissed.
                RewardManager.getInstance().markRewarded(coins)
            }
        }

        // 底部 Banner 广告未缓存时加载
        val bannerAdId = AdManager.getInstance().getAdUnitId("event_fill_bottom_banner")
        // A banner loads only for a non-empty unit id that has no entry in bannerViews yet, so a
        // banner kept from an earlier load is reused.
        if (!TextUtils.isEmpty(bannerAdId) && AdManager.getInstance()
                .bannerViews.get(bannerAdId) == null
        ) {
            AdManager.getInstance()
            val adSize: AdSize = AdManager.getAdaptiveBannerSize(this)
            AdManager.getInstance()
                .loadBanner(bannerAdId, MainApplication.instance, adSize)
        }

        // 激励广告未缓存时加载
        val rewardAdId = AdManager.getInstance().getAdUnitId("event_enter_reward")
        if (!TextUtils.isEmpty(rewardAdId) && !AdManager.getInstance().hasRewarded(rewardAdId)) {
            AdManager.getInstance()
                .loadRewarded(MainApplication.instance, rewardAdId)
        }

        // 插屏广告未缓存时加载
        val interstitialAdId = AdManager.getInstance().getAdUnitId("event_enter_int_ad")
        if (!TextUtils.isEmpty(interstitialAdId) && !AdManager.getInstance().hasInterstitial(interstitialAdId)) {
            AdManager.getInstance()
                .loadInterstitial(MainApplication.instance, interstitialAdId)
        }

        // Android 13+ 动态请求通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The request's result is ignored, and no request is made once the permission is
                // granted.
                RxPermissions(this)
                    .request(Manifest.permission.POST_NOTIFICATIONS)
                    .subscribe { }
            }
        }
        RemoteSync.getInstance()

        // 上报 open_app_day（每个启动天数只上报一次）
        val launchedDay = AppUtils.getLongPref("launched_day", 0L)
        val latestOpenAppDay = AppUtils.getLongPref("latest_launch_day", -1L)
        // With launched_day 3 and latest_launch_day 2 the event is logged with level 3 and latest
        // becomes 3, so later starts on day 3 skip it; the same branch sets day 3 as a default
        // analytics parameter.
        if (launchedDay >= 0 && launchedDay != latestOpenAppDay) {
            val bundle = Bundle()
            bundle.putLong("level", launchedDay)
            Analytics.logEvent("EVENT_OPEN_APP_DAY", bundle)
            AppUtils.putLongPref("latest_launch_day", launchedDay)
            if (MainApplication.instance != null) {
                val dayBundle = Bundle()
                dayBundle.putLong("day", launchedDay)
                val analytics = FirebaseAnalytics.getInstance(MainApplication.instance)
                val parameters = Bundle(dayBundle)
                analytics.setDefaultEventParameters(parameters)
            }
        }

        val consentRequestParameters =
            ConsentRequestParameters.Builder()
                .build()

        // The update runs asynchronously, and the result reaches the success or failure listener,
        // each of which is given this activity.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation!!.requestConsentInfoUpdate(
            this,
            consentRequestParameters,
            ConsentSuccessListener(this),
            ConsentFailureListener(this)
        )

        // 根据远程配置显示更新弹窗
        ConfigManager.getInstance()
        // The dialog appears on every start while the remote value is above 0.
        if (RemoteConfig.getInstance().getLong("show_update_dialog") > 0) {
            UpdateDialog(this).show()
        }

        // 处理冷启动 Intent 中的推送 imgId
        pendingImgId?.let {
            if (!TextUtils.isEmpty(it)) {
                handleLocalPush(it)
                pendingImgId = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * setIntent makes getIntent return this new intent, and any earlier pendingImgId is replaced
     * by the new extra.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // App 已在前台时点击推送，新 Intent 带来 imgId
        intent?.let {
            pendingImgId = getIntentExtra(it, "imgId", String::class.java) as String?
            pendingImgId?.let { id ->
                if (!TextUtils.isEmpty(id)) {
                    handleLocalPush(id)
                    pendingImgId = null
                }
            }
        }
    }

    /**
     * The event's contents are never read, so any TabSwitchEvent moves to the lib tab and page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTabSwitchEvent(event: TabSwitchEvent) {
        // 必须在 viewPager 初始化后执行，否则 setCurrentItem 会崩溃
        // sticky 事件在 register 时就可能投递，此时 viewPager 尚未初始化
        if (libTab != null && viewPager != null) {
            selectTab(libTab!!)
            viewPager!!.setCurrentItem(1, false)
        }
    }
    companion object {
        /**
         * 当前 MainActivity 实例，未创建或已销毁时为 null
         */
        @JvmField
        var instance: SPMainActivity? = null

        /**
         * 获取有效的 Context
         *
         * instance 存在且未 finishing 时返回 instance，否则返回 null
         *
         * @return 有效的 Context，不可用时返回 null
         */
        @JvmStatic
        val activeContext: Context?
            get() {
                // Any exception thrown during the check is caught, and the getter falls through to
                // null.
                try {
                    // A destroyed activity has already cleared instance in onDestroy, and this
                    // check also rejects one that is finishing.
                    if (instance != null && !instance!!.isFinishing) {
                        return instance
                    }
                } catch (e: Exception) {
                }
                return null
            }
    }
}
