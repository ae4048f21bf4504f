package app.ui.main;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.paint.ui.BannerClickListener;
import tabs.BaseTabAdapter;

import java.util.ArrayList;

/**
 * type records which constructor ran: 0 for a ProgressTabListener host, 1 for a
 * BannerClickListener host. items starts empty in both cases.
 */
public final class TabPagerAdapter
  extends BaseTabAdapter
{
  public final int type;
  public final Context context;
  public final ArrayList items;
  public final Object host;
  
  public TabPagerAdapter( FragmentActivity context,  ProgressTabListener host)
  {
    this.type = 0;
    this.items = new ArrayList();
    this.context = context;
    this.host = host;
  }
  
  public TabPagerAdapter( FragmentActivity context,  BannerClickListener host)
  {
    this.type = 1;
    this.items = new ArrayList();
    this.context = context;
    this.host = host;
  }
}
