/*
 * Runs the home painting screen: a banner carousel, category tabs over a ViewPager2, and a pop-up
 * offering the most recent pack. onCreate registers with EventBus and creates the DispatchTask.
 * onViewCreated relies on that task existing: it fetches banners and then loads categories from
 * the Firestore "category" collection, passing results through CategoryResultListener and
 * PaintListUpdater. Sticky events drive later updates. A country-change ConfigChangeEvent reloads
 * categories and banners, and a FillEvent refreshes the banner when its image was filled.
 * onDestroy removes every sticky event on the default bus before unregistering.
 */
package com.lannovio.color.colorpaint.main.paint

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.data.CategoryResultListener
import app.colorfill.HideAnimationListener
import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.Category
import com.lannovio.color.colorpaint.data.bean.ConfigChangeEvent
import com.lannovio.color.colorpaint.data.bean.FillEvent
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.main.paint.widget.ImgBannerAdapter
import com.lannovio.color.colorpaint.main.paint.widget.PaintContainerViewPagerAdapter
import com.wang.avi.AVLoadingIndicatorView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import app.ads.AppUtils
import app.ads.PageChangeListener
import app.dao.PackDao
import app.paint.ui.BannerClickListener
import app.paint.ui.PackClickListener
import app.paint.ui.PaintContainerListener
import java.io.File
import analytics.Analytics
import app.paint.misc.DispatchTask
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import callbacks.FailureListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import query.QueryUtil
import paint.PaintListUpdater
import app.data.RemoteSync
import router.RouteBuilder
import app.ui.main.TabPagerAdapter
import x.DelayedJob

class PaintContainerFragment : Fragment(), PaintContainerListener {

    companion object {
        const val INITIAL_POSITION = 0
    }

    lateinit var viewPager: ViewPager2
    lateinit var indicator: MagicIndicator

    lateinit var navigatorAdapter: TabPagerAdapter
    lateinit var viewPagerAdapter: PaintContainerViewPagerAdapter

    lateinit var navigator: CommonNavigator
    @JvmField val items = ArrayList<Category>()

    lateinit var banner: Banner<Any, ImgBannerAdapter>
    /**
     * Nullable because sticky events can reach onFillEvent before onViewCreated creates the
     * adapter.
     */
    @JvmField var bannerAdapter: ImgBannerAdapter? = null

    /**
     * Created in onCreate and used both to fetch banners and as the presenter that receives
     * category results.
     */
    @JvmField var dialogHelper: DispatchTask? = null
    lateinit var dialogContainer: View
    lateinit var dialogThumb: ImageView
    lateinit var progressText: TextView
    lateinit var loadingView: AVLoadingIndicatorView

    lateinit var guideView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        indicator = view.findViewById(R.id.category_indicator_title)!!
        viewPager = view.findViewById(R.id.container_vp)!!
        banner = view.findViewById(R.id.banner)!!

        dialogContainer = view.findViewById(R.id.dialog_container)!!
        dialogThumb = view.findViewById(R.id.dialog_thumb_img)!!
        progressText = view.findViewById(R.id.pic_progress_tv)!!
        val closeView = view.findViewById<AppCompatImageView>(R.id.close_img)!!
        val guideImage = view.findViewById<AppCompatImageView>(R.id.guide_img)
        loadingView = view.findViewById(R.id.loading_av)!!
        guideView = view.findViewById(R.id.activity_guide)!!

        bannerAdapter = ImgBannerAdapter()
        banner.addBannerLifecycleObserver(this).setIndicator(CircleIndicator(activity))
        banner.setAdapter(bannerAdapter)
        banner.setBannerGalleryEffect(20, 10)
        banner.setOnBannerListener(BannerClickListener(this))

        viewPagerAdapter = PaintContainerViewPagerAdapter(this)
        viewPager.adapter = viewPagerAdapter
        // Keeps up to 10 pages on each side of the current one alive, so category pages are not
        // rebuilt when swiping between nearby tabs.
        viewPager.offscreenPageLimit = 10
        navigator = CommonNavigator(activity)
        navigatorAdapter = TabPagerAdapter(activity, BannerClickListener(this))
        navigator.adapter = navigatorAdapter
        indicator.navigator = navigator

        viewPager.registerOnPageChangeCallback(PageChangeListener(indicator))
        // Relies on onCreate having run first. A null dialogHelper throws here.
        dialogHelper!!.fetchBanners()
        loadCategories()

        // The pop-up shows only when the preference is set and a latest pack exists. If no pack
        // exists, the flag stays set for a later visit.
        if (AppUtils.getBooleanPref("show_home_dialog_key", false)) {
            PackDao.getInstance().getLatestPack()?.let {
                // The flag is cleared before showing, so one setting of the preference produces at
                // most one pop-up.
                AppUtils.putBooleanPref("show_home_dialog_key", false)
                dialogContainer.visibility = View.VISIBLE
                // thumb holds a local file path, loaded through a file Uri. An empty path leaves
                // the thumbnail unset.
                if (!TextUtils.isEmpty(it.thumb)) {
                    val uri = Uri.fromFile(File(it.thumb))
                    Glide.with(MainApplication.instance).load(uri).into(dialogThumb)
                }
                // Float division then truncation: 1 finished of 3 blocks gives 0.333, 33.33, and
                // shows "33%".
                val progress = it.finished_count.toFloat() / it.block_count
                progressText.text = String.format("%d%%", (progress * 100.0f).toInt())

                val showInAnimation = AnimationUtils.loadAnimation(
                    activity, R.anim.dialog_anim_show_translate
                )
                dialogContainer.startAnimation(showInAnimation)
                // One hide animation is shared by the close button and the delayed job, so both
                // dismiss the pop-up the same way.
                val hideOutAnimation =
                    AnimationUtils.loadAnimation(activity, R.anim.dialog_anim_hide_translate)
                dialogContainer.setOnClickListener(PackClickListener(this, it))
                hideOutAnimation.setAnimationListener(HideAnimationListener(this, 1))
                closeView.setOnClickListener { dialogContainer.startAnimation(hideOutAnimation) }
                // Runs on the view's handler about 6 seconds after the pop-up appears, unless it
                // was already closed.
                dialogContainer.postDelayed(DelayedJob(11, this, hideOutAnimation), 6000L)
            }
        }
    }

    fun openPaintDetail(info: PaintInfo) {
        val pack = PackDao.getInstance().getPackById(info.imgId)
        // The safe call makes a missing pack compare unequal to 2, so it opens the colouring
        // screen instead of the share page.
        if (pack?.status == 2) {
            val routeBuilder = RouteBuilder(MainApplication.instance, 3)
            routeBuilder.path = "/main/paint/share"
            routeBuilder.type = "type_activity"
            routeBuilder.addParams(pack, "pack")
            routeBuilder.navigate(activity)
        } else {
            val routeBuilder = RouteBuilder(MainApplication.instance, 3)
            routeBuilder.path = "/main/paint/pix"
            routeBuilder.type = "type_activity"
            routeBuilder.addParams(info, "paintInfo")
            routeBuilder.navigate(activity)
        }
    }

    // Queries the top categories for the current country and hands them to the presenter.
    fun loadCategories() {
        // dialogHelper is null until onCreate. An event delivered earlier therefore skips the
        // query, and onViewCreated loads the categories later.
        if (dialogHelper != null) {
            // The loading indicator is shown before the asynchronous Firestore query starts.
            loadingView.show()
            val presenter = dialogHelper!!
            val remoteSync = RemoteSync.getInstance()
            val resultListener = PaintListUpdater(presenter, 1)
            val countryId = RemoteSync.getPaintLimit()
            (remoteSync.store as FirebaseFirestore).collection("category").whereEqualTo(countryId, "country")
                .orderBy(QueryUtil.fieldPath("sort"), 1).get(3)
                .addOnSuccessListener(CategoryResultListener(remoteSync, resultListener, countryId, 1))
                .addOnFailureListener(FailureListener(23, remoteSync, resultListener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sticky events are delivered during register, before dialogHelper is assigned on the next
        // line. So a pending country change skips both calls in onConfigChangeEvent, and
        // onViewCreated performs them anyway.
        EventBus.getDefault().register(this)
        dialogHelper = DispatchTask(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_paint_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(Analytics.screenViewParams(this, "PaintContainerFragment"))
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears sticky events of every type on the default bus, not only the ones this fragment
        // handles.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onConfigChangeEvent(event: ConfigChangeEvent) {
        // Any other event name is ignored, leaving categories and banners unchanged.
        if ("country_changed_event" == event.mName) {
            loadCategories()
            dialogHelper?.fetchBanners()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFillEvent(event: FillEvent) {
        if (!TextUtils.isEmpty(event.imgId)) {
            // Ignored while bannerAdapter is null, before onViewCreated. The whole banner is
            // redrawn only when the filled image is the one it holds.
            bannerAdapter?.run {
                val bannerPaintInfo = this.paintInfo
                if (bannerPaintInfo != null && event.imgId == bannerPaintInfo.imgId) {
                    this.notifyDataSetChanged()
                }
            }
        }
    }
}
