/*
 * Moves a view pager to the tab that was tapped. TabPagerAdapter supplies the position and mode
 * when it makes the title view. The adapter's host then leads to the pager: mode 0 uses a
 * MeFragment directly, and any other mode goes through the fragment of a BannerClickListener.
 */
package app.ui.main;

import android.view.View;

import app.paint.ui.BannerClickListener;
import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.main.me.MeFragment;
import tabs.BaseTabAdapter;

public final class TabClickListener
  implements View.OnClickListener
{
  public final BaseTabAdapter adapter;
  public final int mode;
  public final int position;
  
  /**
   * Kept as the base type and cast back to TabPagerAdapter on each click.
   */
  public TabClickListener(TabPagerAdapter adapter, int position, int mode)
  {
    this.mode = mode;
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick( View v)
  {
    int mode = this.mode;
    int position = this.position;
    BaseTabAdapter adapter = this.adapter;
    // Mode 0 treats the host as a MeFragment. Every other mode treats it as a
    // BannerClickListener.
    switch (mode)
    {
    default: 
      TabPagerAdapter tabAdapter = (TabPagerAdapter)adapter;
      // With no host the click is ignored.
      if (tabAdapter.host != null)
      {
        final BannerClickListener host = (BannerClickListener)tabAdapter.host;
        Category category = (Category)tabAdapter.items.get(position);
        // The page index equals the tab index, so the pager's pages must follow the order of
        // items.
        host.fragment.viewPager.setCurrentItem(position);
      }
      break;
    case 0: 
      TabPagerAdapter progressAdapter = (TabPagerAdapter)adapter;
      if (progressAdapter.host != null) {
        ((MeFragment)progressAdapter.host).viewPager.setCurrentItem(position);
      }
      break;
    }
  }
}
