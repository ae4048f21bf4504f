package com.gyf.immersionbar

import android.app.Application
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

/**
 * Change callbacks are posted to the main looper, so listeners always run on the UI thread.
 */
class NavigationBarObserver : ContentObserver(Handler(Looper.getMainLooper())) {

    @JvmField
    var a: ArrayList<OnNavigationBarListener>? = null

    private var application: Application? = null

    /**
     * ImmersionBar registers the shared observer once: it then hears changes of the navigation
     * mode setting. (This class stands in for the library's own class of the same name.)
     */
    fun register(application: Application) {
        if (this.application != null) {
            return
        }
        this.application = application
        application.contentResolver.registerContentObserver(
            Settings.Secure.getUriFor("navigation_mode"), true, this)
    }

    /**
     * Null listeners are ignored. The list is created on first add and never holds the same
     * listener twice.
     */
    fun addOnNavigationBarListener(listener: OnNavigationBarListener?) {
        if (listener == null) {
            return
        }
        if (a == null) {
            val temp: ArrayList<OnNavigationBarListener> = ArrayList()
            a = temp
        }
        if (!a!!.contains(listener)) {
            a!!.add(listener)
        }
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // With no registered listeners, no state is read at all.
        if (a == null || a!!.isEmpty()) {
            return
        }
        val context = application ?: return
        val state = GestureUtils.getGestureBean(context)
        // The bar shows unless the device navigates by gestures.
        val x = !state.isGesture
        // Every listener gets the same flag.
        for (onNavigationBarListener in a!!) {
            onNavigationBarListener.onNavigationBarChange(x, state.type)
        }
    }

    fun removeOnNavigationBarListener(listener: OnNavigationBarListener?) {
        if (listener == null) {
            return
        }
        if (null != a) {
            a!!.remove(listener)
        }
    }

    companion object {
        const val b = 0

        private val shared by lazy { NavigationBarObserver() }

        @JvmStatic
        fun getInstance(): NavigationBarObserver = shared
    }
}
