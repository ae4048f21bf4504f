/*
 * Builds the "me" page: a ViewPager2 with three pages and a MagicIndicator tab strip kept in step
 * with it. onViewCreated sets up the CommonNavigator over a TabPagerAdapter and replaces that
 * adapter's titles. It then creates two ProgressFragment pages and gets a LikedFragment from the
 * router. Titles and pages are added in the same order, so tab index i labels page i. Apart from
 * this setup, the fragment only logs a screen view on resume.
 */
package com.lannovio.color.colorpaint.main.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.main.me.adapter.ProgressFragmentAdapter
import app.ads.PageChangeListener
import analytics.Analytics
import listener.FragmentClickListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import router.RouteBuilder
import app.ui.main.ProgressTabListener
import app.ui.main.TabPagerAdapter

class MeFragment : Fragment(), ProgressTabListener {

    lateinit var indicator: MagicIndicator
    lateinit var viewPager: ViewPager2
    lateinit var navigatorAdapter: TabPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        indicator = view.findViewById(R.id.me_progress_title)!!
        viewPager = view.findViewById(R.id.progress_container_pager)!!

        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate them.
        viewPager.offscreenPageLimit = 2
        view.findViewById<View>(R.id.ic_setting)!!.setOnClickListener(FragmentClickListener(this, 1))
        val commonNavigator = CommonNavigator(activity)
        navigatorAdapter = TabPagerAdapter(activity, this)
        commonNavigator.adapter = navigatorAdapter
        indicator.navigator = commonNavigator
        // Order must match the fragments list below: 0 in progress, 1 finished, 2 liked.
        val titles = ArrayList<String>()
        titles.add(getString(R.string.title_in_progress))
        titles.add(getString(R.string.title_finished))
        titles.add(getString(R.string.liked))
        // Replace the tab titles and refresh the navigator
        val adapterTitles = navigatorAdapter.titles
        adapterTitles.clear()
        adapterTitles.addAll(titles)
        // Tells the navigator its data changed, so it rebuilds the tabs from the new titles.
        navigatorAdapter.dataSetObservable.notifyChanged()
        val fragments = arrayListOf<Fragment>(
            ProgressFragment.newInstance("progress_in"),
            ProgressFragment.newInstance("progress_finished"),
        )
        val routeBuilder = RouteBuilder(MainApplication.instance, 3)
        routeBuilder.path = "/main/me/liked"
        routeBuilder.type = "type_fragment"
        // The router must return a LikedFragment for this path. Any other result throws
        // ClassCastException here.
        val likedFragment = routeBuilder.navigation() as LikedFragment
        fragments.add(likedFragment)
        val adapter = ProgressFragmentAdapter(this, fragments)
        viewPager.adapter = adapter
        // Moves the indicator along with the pager as pages are swiped.
        viewPager.registerOnPageChangeCallback(PageChangeListener(indicator))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_me_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(Analytics.screenViewParams(this, "MeFragment"))
    }

}
