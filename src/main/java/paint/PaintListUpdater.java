/*
 * Receives Firestore query results and applies them to the PaintContainerFragment held by the
 * DispatchTask target, with kind choosing the handling. Kind 0 fills the banner adapter and then
 * starts a second query whose result comes back through a new updater of kind 2. Kind 2 puts the
 * first of today's paints into the banner. Any other kind rebuilds the category tabs and their
 * pager fragments. Results enter through onLoaded, which normalises the list before onDataLoaded
 * dispatches on kind.
 */
package paint;

import android.widget.LinearLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.BannerInfo;
import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.paint.PaintContainerFragment;
import com.lannovio.color.colorpaint.main.paint.StaggeredPaintListFragment;
import com.lannovio.color.colorpaint.main.paint.widget.PaintContainerViewPagerAdapter;

import app.data.RemoteSync;
import data.ResultCallback;

import app.ui.main.TabPagerAdapter;

import app.paint.misc.DispatchTask;

import router.RouteBuilder;

import app.paint.ui.PaintContainerListener;
import ui.TabDividerDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaintListUpdater {
  public final DispatchTask target;
  /**
   * 0 means banners, 2 means today's paint, and any other value means categories.
   */
  public final int kind;

  public final void release() {
    ((PaintContainerListener) this.target.getTarget()).getClass();
  }

  /** The list a query delivered (banners, categories, or today's paints for kind 2). */
  public final void onLoaded(java.util.List list) {
    // Copying means a null result becomes an empty list, and the caller's list is never modified
    // later.
    onDataLoaded(list == null ? new ArrayList() : new ArrayList(list));
  }

  public final void onDataLoaded(ArrayList list) {
    switch (this.kind) {
      case 2: {
        // Today's paint goes to the daily banner pages.
        Object owner = this.target.getTarget();
        // The owner may be gone, the list may be empty, or the adapter may not exist yet. Only the
        // first paint is used.
        if (owner != null && !list.isEmpty() && ((PaintContainerFragment) owner).bannerAdapter != null) {
          ((PaintContainerFragment) owner).bannerAdapter.setPaintInfo((PaintInfo) list.get(0));
        }
        return;
      }
      case 0: {
        // Unlike kind 2, this branch expects the target and its bannerAdapter to be present.
        PaintContainerFragment fragment = (PaintContainerFragment) this.target.getTarget();
        fragment.bannerAdapter.setDatas(list);
        DispatchTask dialogHelper = fragment.dialogHelper;
        dialogHelper.getClass();
        RemoteSync remoteSync = RemoteSync.getInstance();
        // Kind 2 hands today's paint to the banner; the same updater is wrapped for both success
        // and failure.
        PaintListUpdater todayUpdater = new PaintListUpdater(dialogHelper, 2);
        remoteSync.getClass();
        long paintLimit = RemoteSync.getPaintLimit();
        // Filters the paint collection by values from RemoteSync and today's key. The result
        // arrives asynchronously through todayUpdater, so the banner gets today's paint after the
        // banner list is set.
        FirebaseFirestore.getInstance().collection("paint").whereEqualTo(paintLimit, "country").whereEqualTo(RemoteSync.getTodayKey(), "uDate").get(1)
                .addOnSuccessListener(new ResultCallback(todayUpdater))
                .addOnFailureListener(new ResultCallback(todayUpdater));
        if (list.size() > 0) {
          Iterator<BannerInfo> it = list.iterator();
          while (it.hasNext()) {
            if (BannerInfo.TYPE_ACTIVITY.equals(it.next().type)) {
              return;
            }

          }
        }
        return;
      }

      default: {
        // An empty category list leaves the current tabs and pages as they are.
        if (list.size() > 0) {
          Object owner = this.target.getTarget();
          if (owner != null) {
            PaintContainerFragment paintContainerFragment = (PaintContainerFragment) owner;
            // The old categories, tab items and pager fragments are cleared before the rebuild, so
            // tabs from an earlier load do not remain.
            paintContainerFragment.loadingView.hide();
            ArrayList categories = paintContainerFragment.items;
            categories.clear();
            TabPagerAdapter tabPagerAdapter = paintContainerFragment.navigatorAdapter;
            if (tabPagerAdapter != null) {
              tabPagerAdapter.items.clear();
              tabPagerAdapter.dataSetObservable.notifyChanged();
            }
            PaintContainerViewPagerAdapter paintContainerViewPagerAdapter = paintContainerFragment.viewPagerAdapter;
            if (paintContainerViewPagerAdapter != null) {
              paintContainerViewPagerAdapter.fragments.clear();
              paintContainerViewPagerAdapter.fragmentIds.clear();
              paintContainerViewPagerAdapter.notifyDataSetChanged();
            }
            Iterator<Category> it2 = list.iterator();
            while (it2.hasNext()) {
              Category next = it2.next();
              // Categories are de-duplicated by cId. A repeat only renames the earlier entry,
              // while a new cId adds the category and creates its fragment. For example, [c1 "A",
              // c1 "B"] yields one tab named "B".
              Iterator it3 = categories.iterator();
              while (true) {
                if (it3.hasNext()) {
                  Category seen = (Category) it3.next();
                  if (seen.getcId().equals(next.getcId())) {
                    seen.setsName(next.sName);
                    break;
                  }
                } else {
                  categories.add(next);
                  StaggeredPaintListFragment staggeredPaintListFragment = null;
                  if (next != null) {
                    // The router resolves the staggered-list fragment path and passes the category
                    // to it as the "category" argument.
                    RouteBuilder routeBuilder = new RouteBuilder(MainApplication.instance, 3);
                    routeBuilder.path = "/main/paint/staglist";
                    routeBuilder.routeType = "type_fragment";
                    routeBuilder.withObject(next, "category");
                    staggeredPaintListFragment = (StaggeredPaintListFragment) routeBuilder.navigation();
                  }
                  PaintContainerViewPagerAdapter paintContainerViewPagerAdapter2 = paintContainerFragment.viewPagerAdapter;
                  ArrayList fragments = paintContainerViewPagerAdapter2.fragments;
                  // fragmentIds is kept parallel to fragments, and each id is taken from the
                  // fragment's hashCode.
                  if (!fragments.contains(staggeredPaintListFragment)) {
                    fragments.add(staggeredPaintListFragment);
                    paintContainerViewPagerAdapter2.fragmentIds.add(Long.valueOf(staggeredPaintListFragment.hashCode()));
                  }
                  break;
                }
              }
            }
            // Tab titles are replaced with the de-duplicated categories in their arrival order.
            if (categories.size() > 0) {
              ArrayList tabItems = tabPagerAdapter.items;
              tabItems.clear();
              tabItems.addAll(categories);
              tabPagerAdapter.dataSetObservable.notifyChanged();
            }
            // The pager is notified only after all new fragments have been added.
            paintContainerFragment.viewPagerAdapter.notifyDataSetChanged();
            LinearLayout titleContainer = paintContainerFragment.navigator.getTitleContainer();
            // Dividers go between tabs only, not at the ends.
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerDrawable(new TabDividerDrawable());
            return;
          }
          return;
        }
        return;
      }
    }
  }

  public PaintListUpdater(DispatchTask target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
