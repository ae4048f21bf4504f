package app.ui.main;

/**
 * Host of the Me tab's TabPagerAdapter (MeFragment).
 */
public interface ProgressTabListener {
}
