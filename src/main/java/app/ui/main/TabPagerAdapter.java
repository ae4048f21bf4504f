/*
 * Supplies the title views and the indicator for a tab strip built from one list. The constructor
 * fixes one of two kinds: type 0 with a ProgressTabListener host, or type 1 with a
 * BannerClickListener host. Callers fill items after construction. getCount and getTitleView read
 * the list live, so the count and titles follow its current contents. Each title view gets a
 * TabClickListener holding its index and a mode derived from the type, and a tap on it moves the
 * host's pager to that index.
 */
package app.ui.main;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.main.paint.widget.CustomBackgroundColorTitleView;
import com.paint.coloring.book.sexy.adult.color.number.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.paint.ui.BannerClickListener;
import tabs.BaseTabAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter
  extends BaseTabAdapter
{
  public final int type;
  public final Context context;
  /**
   * Final and created empty, so filling it in place is the only way to supply tabs.
   */
  public final ArrayList items;
  public final Object host;
  // The Me tab writes its titles under this name: the same list as items.
  public final ArrayList titles;
  
  public TabPagerAdapter( FragmentActivity context,  ProgressTabListener host)
  {
    this.type = 0;
    this.items = new ArrayList();
    this.context = context;
    this.host = host;
    this.titles = this.items;
  }
  
  public TabPagerAdapter( FragmentActivity context,  BannerClickListener host)
  {
    this.type = 1;
    this.items = new ArrayList();
    this.context = context;
    this.host = host;
    this.titles = this.items;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  /** Category names on the Library tab (type 1), plain titles on the Me tab (type 0). */
  @Override
  public final IPagerTitleView getTitleView(Context context, int index) {
    CustomBackgroundColorTitleView titleView = new CustomBackgroundColorTitleView(context);
    // For type 1 each item must be a Category, or the cast throws. For type 0 any item goes
    // through String.valueOf, so a null item shows as "null".
    Object item = items.get(index);
    titleView.setText(type == 1 ? ((Category) item).sName : String.valueOf(item));
    titleView.setNormalColor(ContextCompat.getColor(context, R.color.tab_text_normal));
    titleView.setSelectedColor(ContextCompat.getColor(context, R.color.tab_text_selected));
    // The text starts in the normal color; the two colors set just above are the ones the view
    // switches between.
    titleView.setTextColor(ContextCompat.getColor(context, R.color.tab_text_normal));
    if (type == 1) {
      titleView.setNormalBackground(R.drawable.tab_title_normal_bg);
      titleView.setSelectedBackground(R.drawable.tab_title_selected_bg);
      titleView.setBackgroundResource(R.drawable.tab_title_normal_bg);
    }
    // Type 0 gives mode 0 and any other type gives mode 1. The index is the page that a tap on
    // this title selects.
    titleView.setOnClickListener(new TabClickListener(this, index, type == 0 ? 0 : 1));
    return titleView;
  }

  /** The Me tab underlines its current title; category tabs show it by background. */
  @Override
  public final IPagerIndicator getIndicator(Context context) {
    if (type == 1) {
      return null;
    }
    LinePagerIndicator indicator = new LinePagerIndicator(context);
    indicator.setColors(ContextCompat.getColor(context, R.color.tab_text_selected));
    return indicator;
  }
}
