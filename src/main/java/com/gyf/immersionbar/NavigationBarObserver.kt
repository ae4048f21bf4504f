package com.gyf.immersionbar

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper

/**
 * Change callbacks are posted to the main looper, so listeners always run on the UI thread.
 */
class NavigationBarObserver : ContentObserver(Handler(Looper.getMainLooper())) {

    @JvmField
    var a: ArrayList<OnNavigationBarListener>? = null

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
        val state: g_2 = kotlin.jvm.internal.k_2.y(null)
        val x: Boolean
        if (state.a) {
            if (state.b) {
                throw NullPointerException()
            }
            x = false
        } else {
            x = true
        }
        // Every listener gets the same flag, which is true only when state.a is false.
        for (onNavigationBarListener in a!!) {
            (onNavigationBarListener as i_2).f(x)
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
    }
}
