/*
 * Shows the user's liked pictures in a two-column staggered grid, reading them straight from the
 * liked_info table through Room's low-level query helpers, and opens a tapped picture on its share
 * or colouring screen. onCreate registers with the default EventBus and onDestroy unregisters.
 * onViewCreated binds the views, builds the adapter and then loads the list. After that, each
 * FillEvent with a non-empty image id reloads the list. loadLikedPaints runs the query on the main
 * thread, maps every cursor row to a LikedPaintInfo, and then refills the adapter and switches the
 * empty view.
 */
package com.lannovio.color.colorpaint.main.me

import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.room.RoomSQLiteQuery
import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.data.bean.FillEvent
import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.MainApplication
import router.RouteBuilder
import com.lannovio.color.colorpaint.main.me.adapter.LikedPaintListAdapter
import app.ads.AppUtils
import app.dao.PackDao
import app.data.region.LikedInfoDao
import analytics.Analytics
import listener.FragmentClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.main.PaintListener

// Room's DBUtil and CursorUtil are Kotlin file facades: from Kotlin their functions are top-level.
private object DBUtil {
    /**
     * Passing false for maybeCopy and null for the signal returns Room's cursor as is, with no
     * cancellation hook.
     */
    fun query(db: androidx.room.RoomDatabase, sqLiteQuery: androidx.sqlite.db.SupportSQLiteQuery, maybeCopy: Boolean, signal: android.os.CancellationSignal?) =
        androidx.room.util.query(db, sqLiteQuery, maybeCopy, signal)
}

private object CursorUtil {
    /**
     * Throws instead of returning -1 when the column is absent, so a schema mismatch fails at once
     * rather than reading the wrong column.
     */
    fun getColumnIndexOrThrow(cursor: Cursor, name: String) = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}

class LikedFragment : Fragment(), PaintListener {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: LikedPaintListAdapter

    /**
     * Shown only when the query returns no rows, and hidden otherwise, on every reload.
     */
    lateinit var emptyView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertions require the inflated layout to contain each of these ids. A
        // missing id throws here.
        recyclerView = view.findViewById(R.id.progress_rv)!!
        emptyView = view.findViewById(R.id.empty_view)!!
        view.findViewById<TextView>(R.id.empty_tv)!!.text = getString(R.string.no_like_pic)
        view.findViewById<View>(R.id.color_now_tv)!!.setOnClickListener(FragmentClickListener(this, 0))
        if (AppUtils.isLargeScreen()) {
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.layoutManager = layoutManager
        } else {
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.layoutManager = layoutManager
        }
        // The adapter must exist before loadLikedPaints, which clears and refills adapter.items.
        // onFillEvent checks isInitialized for the same reason.
        adapter = LikedPaintListAdapter(this)
        recyclerView.adapter = adapter
        loadLikedPaints()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(Analytics.screenViewParams(this, "LikedFragment"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before the view exists, means a sticky FillEvent arrives while adapter
        // is still uninitialized. That is why onFillEvent guards on it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate, so the fragment stops receiving events for
        // the rest of its life.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_me_progress_layout, container, false)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Sticky, so the last FillEvent posted before registration is delivered as soon as register
     * runs, before the view and adapter exist; onViewCreated then loads the list itself. It runs
     * on the main thread because it touches the adapter and views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFillEvent(event: FillEvent) {
        // Events with a null or empty imgId are ignored. Valid ones re-read the whole table rather
        // than patching one row.
        if (!TextUtils.isEmpty(event.imgId) && ::adapter.isInitialized) {
            loadLikedPaints()
        }
    }

    /** Opens a liked picture: its share page when finished (status 2), else the colouring screen. */
    fun openPaint(paint: PaintInfo) {
        // A null pack (no stored pack for this id) takes the else branch and opens the colouring
        // screen.
        val pack = PackDao.getInstance().getPackById(paint.imgId)
        val builder = RouteBuilder(MainApplication.instance, 3)
        builder.routeType = "type_activity"
        if (pack != null && pack.status == 2) {
            builder.path = "/main/paint/share"
            builder.withObject(pack, "pack")
        } else {
            builder.path = "/main/paint/pix"
            builder.withObject(paint, "paintInfo")
        }
        // Falls back to the application instance when the fragment is not attached and activity is
        // null.
        builder.navigate(activity ?: MainApplication.instance)
    }

    // Reloads all liked pictures, newest first, and shows the empty view when there are none.
    fun loadLikedPaints() {
        // Clearing and notifying first means the grid briefly shows nothing while the table is
        // re-read.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        val dao = PackDao.getInstance().likedInfoDao as LikedInfoDao
        // The query has no bind arguments, hence 0. Acquired queries are pooled and must be
        // released, which the finally block does.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM liked_info ORDER BY timeStamp DESC", 0)
        // Room throws here if this runs inside a suspending transaction, because the blocking
        // query below would conflict with it.
        dao.db.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(dao.db, query, false, null)
        val list = try {
            val imgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgId")
            val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
            val thumbUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbUrl")
            val thumCdnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumCdn")
            val zipCdnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zipCdn")
            val zipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip")
            val categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category")
            val bgthumbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgthumb")
            val bgthumbcdnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgthumbcdn")
            val timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp")
            val isLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLoaded")
            // Sized to the row count, so the list never grows while rows are added.
            val result = ArrayList<LikedPaintInfo>(cursor.count)
            while (cursor.moveToNext()) {
                val info = LikedPaintInfo()
                // imgId is read without a null check. The text columns below map SQL NULL to a
                // Kotlin null explicitly.
                info.imgId = cursor.getString(imgIdIndex)
                info.type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                info.thumbUrl = if (cursor.isNull(thumbUrlIndex)) null else cursor.getString(thumbUrlIndex)
                info.thumCdn = if (cursor.isNull(thumCdnIndex)) null else cursor.getString(thumCdnIndex)
                info.zipCdn = if (cursor.isNull(zipCdnIndex)) null else cursor.getString(zipCdnIndex)
                info.zip = if (cursor.isNull(zipIndex)) null else cursor.getString(zipIndex)
                info.category = if (cursor.isNull(categoryIndex)) null else cursor.getString(categoryIndex)
                info.bgthumb = if (cursor.isNull(bgthumbIndex)) null else cursor.getString(bgthumbIndex)
                info.bgthumbcdn = if (cursor.isNull(bgthumbcdnIndex)) null else cursor.getString(bgthumbcdnIndex)
                info.timeStamp = cursor.getLong(timeStampIndex)
                // isLoaded is stored as an integer: 0 reads as false and any other value as true.
                info.isLoaded = cursor.getInt(isLoadedIndex) != 0
                result.add(info)
            }
            result
        } finally {
            // Runs on success and on any exception, so neither the cursor nor the pooled query is
            // leaked.
            cursor.close()
            query.release()
        }
        // Rows keep the query's order. Timestamps 100, 300 and 200 arrive as 300, 200, 100, so the
        // newest like comes first.
        adapter.items.addAll(list)
        adapter.notifyItemRangeChanged(0, list.size)
        if (list.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }
}
