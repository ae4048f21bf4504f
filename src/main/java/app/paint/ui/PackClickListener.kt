/*
 * Routes a tapped pack to the middle paint screen after logging a click event. The pack object and
 * a "type_continue" type go with the navigation, and the fragment's activity is the navigation
 * context.
 */
package app.paint.ui

import android.view.View
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.main.paint.PaintContainerFragment
import router.RouteBuilder
import analytics.Analytics

class PackClickListener(private val fragment: PaintContainerFragment,private val pack: PackInfo) :
    View.OnClickListener {
    override fun onClick(view: View) {
        Analytics.logEvent("EVENT_CLICK_PIC_FROM_HOME_DIALOG")
        RouteBuilder(MainApplication.instance, 3).apply {
            path = "/main/paint/pix/middle"
            group = "type_activity"
            withObject(pack, "pack")
            // This marks the opened pack as one being continued, not newly started.
            withString("type", "type_continue")
            navigate(fragment.activity)
        }
    }
}
