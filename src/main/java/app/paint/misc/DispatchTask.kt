/*
 * Bundles many unrelated callbacks into one class, where the integer kind picks the behaviour and
 * target and extra hold that kind's objects. Kind 16 keeps two counters, kind 11 keeps a pending
 * call and its future, and kind 12 keeps a Logger and Level that gate every frame-logging method
 * through isLoggable. A lock-guarded singly linked queue uses target as head and extra as tail, so
 * enqueue, poll and take must be the only writers of those fields for that instance. Other
 * branches load colour data or bitmaps into a RegionCallback, schedule one-second Rx timers, and
 * forward ad revenue or reward events.
 */
package app.paint.misc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.firestore.FirebaseFirestore
import com.lannovio.color.colorpaint.data.bean.PackInfo
import com.lannovio.color.colorpaint.data.bean.PaintInfo
import com.lannovio.color.colorpaint.view.ViewTooltip.TooltipView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import la.ActionCallback
import ha.ActivityEventListener
import qa.RegionCallback
import qa.StreamSubscriber
import okio.ByteString
import okio.Buffer
import ud.QueueNode
import w4.QueryUtil
import w9.CallSource
import w9.PendingCall
import z9.SettingId
import app.data.RemoteSync
import app.ads.AppUtils
import app.data.CategoryResultListener
import callbacks.FailureListener
import paint.PaintListUpdater
import x.DelayedJob

/**
 * Each constructor fixes kind and the types in target and extra: 7 owner/CompositeDisposable, 8
 * view/TooltipView, 9 pack source, 11 PendingCall/future, 12 Logger/Level, 14
 * RequestUrl/TaskAction, 15 CallSource/list, 16 two AtomicLongs, 17 list/ObjectRegistry. Calling a
 * method meant for another kind fails its cast.
 */
class DispatchTask : ActionCallback, ActivityEventListener, OnPaidEventListener,
    OnUserEarnedRewardListener {

    /**
     * Only finalize, onPaidEvent, loadData, run and toString branch on kind; every other method
     * casts target and extra directly and relies on the constructor having stored matching types.
     */
    var kind: Int

    // what these two hold depends on kind
    var target: Any?
    var extra: Any?

    constructor(kind: Int, extra: Any?, target: Any?) {
        // Every other constructor ends up here, so all three fields are set before any secondary
        // constructor body replaces target or extra.
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * unused is ignored, and target and extra stay null.
     */
    constructor(kind: Int, unused: Int) : this(kind, null, null)

    /**
     * Delegates to the copy constructor, so the new task is always kind 14 whatever kind the
     * passed task had.
     */
    constructor(task: DispatchTask, unused: Int) : this(task) {}

    /**
     * The source must hold a RequestUrl in target and a non-null HeaderList in extra, or a cast
     * fails; the new task shares that RequestUrl and wraps the old HeaderList in a TaskAction
     * built with 0.
     */
    constructor(copy: DispatchTask) : this(14, null, copy.target as ca.RequestUrl?) {
        val oldRequest = copy.extra as g.HeaderList
        this.extra = app.paint.fill.TaskAction(oldRequest, 0)
    }

    /**
     * Kinds 16 and 17 get their own pair of objects, and any other kind passed here gets a
     * HeaderList(8) in extra with target left null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            16 -> {
                this.target = AtomicLong()
                this.extra = AtomicLong()
            }

            17 -> {
                this.target = ArrayList<Any>()
                this.extra = b0.ObjectRegistry()
            }

            else -> this.extra = g.HeaderList(8)
        }
    }

    /**
     * Walks baseContext links until an Activity is found; for a view inflated under a theme
     * wrapper around an Activity, the first step sees the wrapper and the second finds the
     * Activity. If no Activity is reached, TooltipView is built with null.
     */
    constructor(view: View) : this(8, null, view) {
        var context: Context? = view.context
        var activity: Activity? = null
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        this.extra = TooltipView(activity)
    }

    /**
     * Uses the logger named after the HttpTransport class.
     */
    constructor(level: Level) : this(level, Logger.getLogger(z9.HttpTransport::class.java.name))

    /**
     * Kind 12 stores the logger in target and the level in extra, the layout that isLoggable and
     * all log methods cast to.
     */
    constructor(level: Level, logger: Logger) : this(12, level, logger) {
        java.util.Objects.requireNonNull(level, "level")
        java.util.Objects.requireNonNull(logger, "logger")
    }

    constructor(source: app.config.PackSource) : this(9, null, source) {}

    /**
     * Kind 7 owns a fresh CompositeDisposable, which finalize disposes.
     */
    constructor(owner: app.paint.ui.SubscriptionOwner) : this(7, CompositeDisposable(), owner) {}

    constructor(source: CallSource, list: ArrayList<*>) : this(15, list, source) {}

    /**
     * Goes through the two-argument constructor straight to the primary one, so kind 10 gets no
     * HeaderList and both fields stay null.
     */
    constructor() : this(10, 0)

    constructor(call: PendingCall, future: ScheduledFuture<*>, unused: Int) : this(call, future) {}

    /**
     * ignored is not used. This always builds a kind-16 pair of counters.
     */
    constructor(ignored: Any?) : this(16) {}

    /**
     * Kind 11 keeps the call in target and the future in extra, the pair cancel and isIdle cast
     * to.
     */
    constructor(call: PendingCall, future: ScheduledFuture<*>) : this(11, future, call) {
        java.util.Objects.requireNonNull(future, "future")
    }

    /**
     * Marks the call cancelled before cancelling the future, so isIdle reports false from then on;
     * cancel(false) lets a run already in progress finish.
     */
    fun cancel() {
        val call = this.target as PendingCall
        call.cancelled = true
        val scheduledFuture = this.extra as ScheduledFuture<*>
        scheduledFuture.cancel(false)
    }

    /**
     * A non-null head with a null tail means the queue was left inconsistent, so that state throws
     * instead of being repaired; notifyAll wakes a thread waiting in take.
     */
    @Synchronized
    fun enqueue(node: QueueNode) {
        if (this.extra != null) {
            val prevTail = this.extra as QueueNode
            prevTail.next = node
            this.extra = node
        } else if (this.target != null) {
            throw IllegalStateException("Head present, but no tail")
        } else {
            this.extra = node
            this.target = node
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Both name and value may hold only chars 32 to 126; for name "X-Id\n" the newline (10) at
     * index 4 fails with "Unexpected char 0x0a at 4". The name is checked first, so a bad name is
     * reported even when value is null.
     */
    fun addHeader(name: String, value: String?) {
        val headers = this.extra as g.HeaderList

        if (name.isEmpty() == true) {
            throw  IllegalArgumentException("name is empty")
        }

        var i = 0
        while (true) {
            if (i >= name.length) {
                break
            }

            var ch = name.get(i)
            if (ch.code <= 31 || ch.code >= 127) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s",
                        *arrayOf(ch.code, i, name)
                    )
                )
            }
            i++
        }

        if (value == null) {
            throw IllegalArgumentException("value == null")
        }

        i = 0
        while (true) {
            if (i >= value.length) {
                break
            }

            var ch = value.get(i)
            if (ch.code <= 31 || ch.code >= 127) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s",
                        *arrayOf(ch.code, i, value)
                    )
                )
            }
            i++
        }

        // drop any earlier entries with the same name (stored as name/value pairs)
        i = 0
        while (true) {
            // Entries alternate name, value, and names compare ignoring case. For [a,1,A,2,b,3]
            // and name "a", index 0 matches and both removals drop the pair; i -= 2 cancels the i
            // += 2 so index 0 is checked again, drops A,2, and leaves [b,3].
            if (i < headers.entries.size) {
                if (name.equals(headers.entries.get(i) as String, true)) {
                    headers.entries.removeAt(i)
                    headers.entries.removeAt(i)
                    i -= 2
                }
                i += 2
            } else {
                break
            }
        }

        headers.entries.add(name)
        // Only the value is trimmed; the name is stored exactly as given.
        headers.entries.add(value.trim())
    }

    /**
     * Every log method checks this first, so the message strings are only built when the level is
     * enabled.
     */
    fun isLoggable(): Boolean {
        return (this.target as Logger).isLoggable(this.extra as Level)
    }

    /**
     * True only while the kind-11 call has neither started nor been cancelled.
     */
    fun isIdle(): Boolean {
        return !(this.target as PendingCall).started && !(this.target as PendingCall).cancelled
    }

    /**
     * A Firestore query for up to 10 banners sorted by "sort", with success and failure listeners
     * that share this task's PaintListUpdater.
     */
    fun fetchBanners() {
        var sync = RemoteSync.getInstance()
        var updater = PaintListUpdater(this, 0)
        var country = RemoteSync.getPaintLimit()
        var query = FirebaseFirestore.getInstance()
            .collection("banner")
            .whereEquals(country, "country")
            .sortBy(QueryUtil.field("sort"), 1)
            .limitTo(10)
        // source 1 at most once every 48 hours, source 3 otherwise
        var source = 1
        // The timestamp is written only when source 1 is chosen, so the 48-hour window counts from
        // the last source-1 fetch. If it was 50 hours ago, 180000000 ms exceeds 172800000 and the
        // pref is reset; at 10 hours, source 3 is used and the pref stays.
        val lastFreshTime = AppUtils.getLongPref("lastest_banner_fresh_time", 0L)
        val currentTime = System.currentTimeMillis()
        val time = currentTime - lastFreshTime
        if (time > 172800000L) {
            AppUtils.putLongPref("lastest_banner_fresh_time", currentTime)
        } else {
            source = 3
        }
        query.fetch(source)
            .addOnSuccessListener(CategoryResultListener(sync, updater, country, 0))
            .addOnFailureListener(FailureListener(22, sync, updater))
    }


    /**
     * Runs only when the garbage collector finalizes the object, with no fixed timing; other kinds
     * do nothing here.
     */
    protected fun finalize() {
        when (this.kind) {
            7 -> {
                // Only kind 7 owns a CompositeDisposable. It is disposed once, skipping one already
                // disposed.
                if (this.extra != null && !(this.extra as CompositeDisposable).isDisposed()) {
                    (this.extra as CompositeDisposable).dispose()
                }
            }

        }
    }

    /**
     * The logged length is the argument as passed, while the bytes come from bufferPreview of the
     * buffer.
     */
    fun logData(
        direction: Int,
        streamId: Int,
        buffer: Buffer,
        length: Int,
        endStream: Boolean
    ) {
        if (isLoggable()) {
            (this.target as Logger).log(
                this.extra as Level,
                p.FrameLog.directionName(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + length + " bytes=" + DispatchTask.bufferPreview(buffer)
            )
        }
    }


    fun logGoAway(
        direction: Int,
        lastStreamId: Int,
        errorCode: ba.FrameErrorCode?,
        bytes: ByteString
    ) {
        if (isLoggable()) {
            val logger = this.target as Logger
            val level = this.extra as Level
            val directionName = p.FrameLog.directionName(direction)
            // Calling toString on a null error code gives the text "null", so a missing code still
            // logs.
            val errorText = errorCode.toString()
            // bufferPreview takes a Buffer, so the GO_AWAY bytes are first written into a new
            // one.
            var buffer = Buffer()
            buffer.write(bytes)
            logger.log(
                level,
                directionName + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + errorText + " length=" + bytes.size + " bytes=" + bufferPreview(buffer)
            )
        }
    }


    /**
     * The payload is logged as a decimal long.
     */
    fun logPing(direction: Int, payload: Long) {
        if (isLoggable()) {
            (this.target as Logger).log(
                this.extra as Level,
                "" + p.FrameLog.directionName(direction) + " PING: ack=false bytes=" + payload
            )
        }
    }

    fun logRstStream(direction: Int, streamId: Int, errorCode: ba.FrameErrorCode?) {
        if (this.isLoggable()) {
            (this.target as Logger).log(
                this.extra as Level,
                "" + p.FrameLog.directionName(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode
            )
        }
    }

    /**
     * Only ids whose bit is set in settings are copied, and the EnumMap prints them in SettingId
     * declaration order, as {ID=value, ...}.
     */
    fun logSettings(direction: Int, settings: h7.FrameSettings) {
        if (this.isLoggable()) {
            val logger = this.target as Logger
            val level = this.extra as Level
            val sb = StringBuilder()
            sb.append(p.FrameLog.directionName(direction))
            sb.append(" SETTINGS: ack=false settings=")
            val enumMap = EnumMap<SettingId, Int?>(SettingId::class.java)
            for (id in SettingId.values()) {
                if (settings.isSet(id.bit)) {
                    enumMap.put(id, (settings.values as IntArray)[id.bit])
                }
            }
            sb.append(enumMap.toString())
            logger.log(level, sb.toString())
        }
    }

    fun logWindowUpdate(direction: Int, streamId: Int, increment: Long) {
        if (this.isLoggable()) {
            (this.target as Logger).log(
                this.extra as Level,
                "" + p.FrameLog.directionName(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + increment
            )
        }
    }

    /**
     * Returns the old head or null; when the last node leaves, the tail is cleared too, so the
     * next enqueue starts a fresh head and tail.
     */
    @Synchronized
    fun poll(): QueueNode? {
        var head: QueueNode? = this.target as QueueNode?
        if (this.target != null) {
            this.target = (this.target as QueueNode).next
            if (this.target == null) {
                this.extra = null
            }
        }
        return head
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): QueueNode? {
        // Waits at most one second, only once, and releases the lock meanwhile so enqueue can run;
        // if nothing arrives, poll returns null.
        if (this.target == null) {
            (this as java.lang.Object).wait(1000)
        }
        return poll()
    }

    /**
     * Zeroes the two kind-16 counters one after the other, not as a single atomic step.
     */
    fun reset() {
        (this.target as AtomicLong).set(0)
        (this.extra as AtomicLong).set(0)
    }


    /**
     * target is the String passed as the first argument to logAdRevenue; kind 3 uses a fixed event
     * name, and other kinds look the name up from the ad unit id of the InterstitialAdCallback in
     * extra.
     */
    override fun onPaidEvent(value: AdValue) {
        when (this.kind) {
          3->{
                analytics.Analytics.logAdRevenue(
                    this.target as String?, value, "event_get_hint_reward"
                )
            }

            else -> {
                analytics.Analytics.logAdRevenue(
                    this.target as String?, value, app.ads3.AdManager.getInstance().getEventName((this.extra as app.ads4.InterstitialAdCallback).adUnitId)
                )
            }
        }
    }

    /**
     * The RewardItem is not read; earning any reward just hands this task's PaintInfo to the
     * AdHolder.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (this.extra as app.ads4.AdHolder).paintInfo = this.target as PaintInfo?
    }


    /**
     * Kind 8 only: nothing is posted unless the tooltip's context is an Activity, and the job is
     * posted 100 ms later on the anchor view with the decor view as its container.
     */
    fun showDelayed() {
        val context = (this.extra as TooltipView).context
        if (context != null && (context is Activity) == true) {
            val viewGroup = (context as Activity).window.decorView as ViewGroup
            (this.target as View).postDelayed(
                DelayedJob(
                    12, this, viewGroup
                ),
                100
            )
        }
    }

    /**
     * Kind 1 reads color.json from the pack's resPath; every other kind treats target as a file
     * path and emits the decoded bitmap.
     */
    override fun loadData(emitter: RegionCallback) {
        when (this.kind) {
            1 -> {
                var parsed: app.video.export.ColorInfo? = null
                var path: String =
                    (this.target as PackInfo).resPath + File.separator + "color.json"
                val imgId = (this.target as PackInfo).imgId

                var result: app.video.export.ColorInfo?
                try {
                    if (!TextUtils.isEmpty(path)) {
                        val file = File(path)
                        if (file.exists()) {
                            val builder = StringBuilder()
                            // Lines are joined without separators, which is enough for JSON
                            // parsing.
                            BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    builder.append(line)
                                }
                            }
                            val json = JSONObject(builder.toString())
                            val array: JSONArray? = json.optJSONArray("color")
                            val info = app.video.export.ColorInfo()
                            info.imgId = imgId
                            info.regions = app.config.ColorParser.parseRegions(json.optJSONObject("regions"), imgId)
                            info.colors = app.config.ColorParser.parseColors(array, info.regions, imgId)
                            info.details = app.config.ColorParser.buildDetails(imgId, info.regions)
                            result = info
                        } else {
                            result = null
                        }
                    } else {
                        result = null
                    }
                } catch (e: Exception) {
                    Log.e("parseData>>>", "error:" + e.localizedMessage)
                    result = null
                }
                // Data is only emitted when both colors and regions are non-empty; a missing file,
                // a read error and empty data all reach the same "Parse Info Error".
                if (result != null && result.colors != null && result.regions != null && result.colors!!.isEmpty() == false && result.regions!!.size != 0) {
                    parsed = result
                }
                if (parsed == null) {
                    emitter.onError(Throwable("Parse Info Error"))
                } else {
                    emitter.onNext(parsed)
                }
                emitter.onComplete()
            }

            else -> {
                val file: File = File(this.target as String)
                if (file.exists()) {
                    try {
                        FileInputStream(file).use { fileInputStream ->
                            emitter.onNext(BitmapFactory.decodeStream(fileInputStream))
                        }
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                } else {
                    emitter.onError(Throwable("File not exist"))
                }
                emitter.onComplete()
            }
        }
    }

    /**
     * Both branches start a one-second timer observed on the main thread and do nothing when
     * target is null. Kind 0 then runs a TaskAction on the presenter and adds the subscription to
     * the host's disposables, and other kinds wrap the step in a new TaskStep built with 28.
     */
    override fun run() {
        val onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
        when (this.kind) {

            0 -> {
                val presenter = this.target as app.paint.fill.PagePresenter?
                if (presenter != null) {
                    var timer = Observable.timer(
                        1000L,
                        TimeUnit.MILLISECONDS
                    ).observeOn(AndroidSchedulers.mainThread())
                    val action = app.paint.fill.TaskAction(presenter, 0)
                    val subscription = StreamSubscriber(timer, onError, action).subscribe()
                    presenter.host.disposables.add(subscription)
                }
            }
            else -> {
                val step = this.target as w3.TaskStep?
                if (step != null) {
                    var timer = Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    StreamSubscriber(timer, onError, w3.TaskStep(
                        step,
                        28
                    )).subscribe()
                }
            }
        }


    }

    override fun toString(): String {
        return when (this.kind) {
            // Only kind 14 prints its RequestUrl; other kinds use the default Object text.
            14 -> "Request{url=" + (this.target as ca.RequestUrl?) + "}"
            else -> super.toString()
        }
    }


    companion object {

        // hex of at most the first 64 bytes, with "..." when longer
        @JvmStatic
        fun bufferPreview(buffer: Buffer): String {
            // A 64-byte buffer gives 128 hex chars with no suffix, while a 100-byte one gives the
            // hex of its first 64 bytes followed by "...".
            if (buffer.size <= 64) {
                return buffer.snapshot().hex()
            }
            return buffer.snapshot(Math.min(buffer.size, 64L).toInt()).hex() + "..."
        }

    }


}
