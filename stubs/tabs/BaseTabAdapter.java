// Stand-in for MagicIndicator's CommonNavigatorAdapter (library not served), under the name the app extends.
package tabs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public abstract class BaseTabAdapter extends CommonNavigatorAdapter {
}
