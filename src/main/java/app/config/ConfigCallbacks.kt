/*
 * Groups unrelated callback roles in one stateless class, so every instance behaves the same and
 * can be shared. It acts as an always-empty red-black tree node whose accessors return itself. It
 * also parses JSON colors, resolves host names, logs TLS session details, turns an instance-ID
 * task into its token, and registers report encoders in pairs. When a cloud-function result
 * arrives, it reads a numeric country, stores and reports it when above 1, and posts a sticky
 * config-change event. Shared state lives outside the class: the long preference, analytics
 * properties and the default EventBus.
 */
package app.config

import android.graphics.Color

import b0.y_2

import cb.ValueParser
import com.airbnb.lottie.parser.moshi.JsonReader

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.Registrar
import com.lannovio.color.colorpaint.MainApplication
import com.lannovio.color.colorpaint.data.bean.ConfigChangeEvent

import d3.u_2

import ed.s_2
import ed.t_2

import f4.a2_2
import f4.b2_2
import f4.c1_2
import f4.c2_2
import f4.d0_2
import f4.d2_2
import f4.e0_2
import f4.e1_2
import f4.e2_2
import f4.f0_2
import f4.f1_2
import f4.f2_2
import f4.g0_2
import f4.g1_2
import f4.g2_2
import f4.g_2
import f4.h0_2
import f4.h2_2
import f4.i1_2
import f4.i2_2
import f4.j0_2
import f4.j1_2
import f4.j2_2
import f4.k0_2
import f4.k2_2
import f4.l0_2
import f4.l2_2
import f4.m2_2
import f4.m_2
import f4.n0_2
import f4.n2_2
import f4.n_2
import f4.o1_2
import f4.o_2
import f4.p0_2
import f4.p1_2
import f4.p_2
import f4.q0
import f4.q1_2
import f4.q_2
import f4.r0_2
import f4.r1_2
import f4.r_2
import f4.s0_2
import f4.s1
import f4.t0_2
import f4.t1
import f4.u0_2
import f4.u1_2
import f4.v0_2
import f4.v1_2
import f4.v_2
import f4.w1_2
import f4.w_2
import f4.x0_2
import f4.x1_2
import f4.x_2
import f4.y1_2
import f4.z0_2
import f4.z1_2
import f4.z_2

import java.net.InetAddress
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.Comparator
import java.util.HashMap
import java.util.logging.Level

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

import ld.b0_2

import m6.b1_2

import o.i0

import o4.NodeColor
import o4.LLRBNode
import o4.LLRBValueNode

import app.ads.AppUtils as PrefsHelper

import v.l_2

/**
 * No instance fields are declared, so the many interface implementations below depend only on
 * their arguments and on static helpers.
 */
class ConfigCallbacks() : y_2, u_2, ValueParser, ed.b_2, s_2, t_2, OnCompleteListener<Any?>, OnFailureListener,
    OnSuccessListener<Any?>, com.bumptech.glide.load.Option.CacheKeyUpdater<Any>, w3.ComponentFactory, Continuation<Any?, Any?>, b0_2, v4.a_2, b1_2, i0, LLRBNode, l_2 {

    /**
     * The mode argument is not kept; the result is indistinguishable from a no-argument instance.
     */
    constructor(mode: Int) : this()

    // Reads the session's cipher suite and certificates; a missing peer certificate is only logged.
    constructor(session: SSLSession) : this() {
        session.getCipherSuite()
        val localCertificates = session.localCertificates
        if (localCertificates != null) {
            val certificate = localCertificates[0]
        }
        try {
            // Reading peer certificates throws SSLPeerUnverifiedException when the peer identity
            // was never verified, which the catch below handles.
            val peerCertificates = session.peerCertificates
            if (peerCertificates != null) {
                val certificate = peerCertificates[0]
            }
        } catch (e: SSLPeerUnverifiedException) {
            // Logged at FINE, so the message appears only when this logger is set to FINE or
            // finer; the exception is attached as the thrown cause.
            w9.OkHttpTransportLog.logger.log(
                Level.FINE,
                String.format("Peer cert not available for peerHost=%s", session.peerHost),
                e
            )
        }
    }

    // Resolves all addresses of a host; a NullPointerException from the system lookup becomes an UnknownHostException.
    fun lookupHosts(hostname: String): List<*> {
        try {
            // An unresolvable name already makes getAllByName throw UnknownHostException, which
            // passes through unchanged; on success the list holds at least one address.
            val allByName = InetAddress.getAllByName(hostname)
            return allByName.asList()
        } catch (e: NullPointerException) {
            // initCause keeps the original NullPointerException, so stack traces still show where
            // the system lookup failed.
            val hostException = UnknownHostException("Broken system behaviour for dns lookup of " + hostname)
            hostException.initCause(e)
            throw hostException
        }
    }

    // Reads a color given as three or four numbers, optionally wrapped in an array; components in 0..1 are scaled to 0..255.
    @Throws(java.io.IOException::class)
    override fun parse(doc: JsonReader, gamutScale: Float): Any {
        // The beginArray() and endArray() calls happen as a pair, only when the first token is
        // BEGIN_ARRAY, so the wrapper is consumed on both sides of the reads.
        val firstValueIsArray: Boolean = doc.peek() == JsonReader.Token.BEGIN_ARRAY
        if (firstValueIsArray) {
            doc.beginArray()
        }
        // These three reads run unconditionally, so red, green and blue must all be present before
        // the optional alpha.
        var red: Double = doc.nextDouble()
        var green: Double = doc.nextDouble()
        var blue: Double = doc.nextDouble()
        // A fourth number is read only when the next token is a NUMBER. Otherwise alpha defaults to
        // 1.0.
        var alpha: Double = if (doc.peek() == JsonReader.Token.NUMBER) {
            doc.nextDouble()
        } else 1.0
        if (firstValueIsArray) {
            doc.endArray()
        }
        // Scaling applies only when all three color components are at most 1; alpha is scaled only
        // inside that case. For [0.5, 0.25, 1.0], alpha defaults to 1.0, giving 127.5, 63.75, 255
        // and alpha 255. For [1, 1, 1, 128], alpha stays 128. For [255, 0.5, 0], nothing is
        // scaled.
        if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
            red *= 255.0
            green *= 255.0
            blue *= 255.0
            if (alpha <= 1.0) {
                alpha *= 255.0
            }
        }
        // toInt truncates, so 127.5 becomes 127 and 63.75 becomes 63; nothing here clamps values
        // into 0..255.
        return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
    }

    /**
     * Returns this same node, as the other one-letter accessors below do, so stepping to a
     * neighbour of the empty node stays on it.
     */
    override fun h(): LLRBNode {
        return this@ConfigCallbacks
    }

    /**
     * Zero size matches isEmpty returning true and the null key and value below.
     */
    override fun size(): Int {
        return 0
    }

    override fun k(): LLRBNode {
        return this@ConfigCallbacks
    }

    override fun i(): LLRBNode {
        return this@ConfigCallbacks
    }

    override fun getValue(): Any? {
        return null
    }

    /**
     * The empty node counts as black, as empty leaves do in a left-leaning red-black tree.
     */
    override fun isRed(): Boolean {
        return false
    }

    override fun getKey(): Any? {
        return null
    }

    override fun a(): LLRBNode {
        return this@ConfigCallbacks
    }

    /**
     * Inserting into this empty node yields a new o4.SingleEntryNode holding only this pair. The comparator is
     * never consulted.
     */
    override fun insert(key: Any?, value: Any?, comparator: Comparator<*>): LLRBNode {
        return o4.SingleEntryNode(key, value)
    }

    /**
     * Removing any key from the empty node leaves it unchanged; the comparator is not used.
     */
    override fun remove(key: Any?, comparator: Comparator<*>): LLRBNode {
        return this@ConfigCallbacks
    }

    /**
     * Color and children are ignored and the same instance comes back, so copying never creates a
     * new empty node.
     */
    override fun copy(state: NodeColor, left: LLRBValueNode, right: LLRBValueNode): LLRBNode {
        return this@ConfigCallbacks
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * The first argument is returned as given; the second is not read.
     */
    override fun n(documentSnapshot: x.l0_2, applyViewCache: v.n_2): x.l0_2 {
        return documentSnapshot
    }

    /**
     * The same b0.i0.a is returned for every argument.
     */
    override fun m(queryId: b0.f0_2): b0.x_2 {
        return b0.i0.a
    }

    /**
     * The container is passed straight through to the Registrar's component lambda.
     */
    override fun create(dependency: i4.ComponentContainer): Any? {
        return Registrar.`_lambda$getComponents$0$Registrar`(dependency)
    }

    override fun then(task: Task<Any?>): Any? {
        // On a failed task, reading result throws instead of returning. A successful result must
        // be a j5.InstanceIdResult or the cast throws.
        return (task.result as j5.InstanceIdResult).token
    }

    /**
     * Nothing is fed to the digest, so this option never changes a cache key.
     */
    override fun update(bytes: ByteArray, value: Any, digest: MessageDigest) {}

    // Pairs each report type and its implementation with the shared encoder.
    fun registerEncoders(configBuilder: s4.EncoderConfig) {
        // Only a t4.JsonDataEncoderBuilder is accepted; any other builder fails this cast.
        val builder = configBuilder as t4.JsonDataEncoderBuilder
        // The 26 registrations form pairs: each class and the one on the next line share one
        // encoder object, for example n2_2 and f4.b0_2 both use f4.d_2.a.
        builder.registerEncoder(n2_2::class.java, f4.d_2.a)
        builder.registerEncoder(f4.b0_2::class.java, f4.d_2.a)
        builder.registerEncoder(m2_2::class.java, f4.j_2.a)
        builder.registerEncoder(j0_2::class.java, f4.j_2.a)
        builder.registerEncoder(u1_2::class.java, g_2.a)
        builder.registerEncoder(k0_2::class.java, g_2.a)
        builder.registerEncoder(t1::class.java, f4.h_2.a)
        builder.registerEncoder(l0_2::class.java, f4.h_2.a)
        builder.registerEncoder(l2_2::class.java, z_2.a)
        builder.registerEncoder(j1_2::class.java, z_2.a)
        builder.registerEncoder(k2_2::class.java, f4.y_2.a)
        builder.registerEncoder(i1_2::class.java, f4.y_2.a)
        builder.registerEncoder(v1_2::class.java, f4.i_2.a)
        builder.registerEncoder(n0_2::class.java, f4.i_2.a)
        builder.registerEncoder(j2_2::class.java, f4.t_2.a)
        builder.registerEncoder(p0_2::class.java, f4.t_2.a)
        builder.registerEncoder(d2_2::class.java, f4.k_2.a)
        builder.registerEncoder(q0::class.java, f4.k_2.a)
        builder.registerEncoder(b2_2::class.java, m_2.a)
        builder.registerEncoder(r0_2::class.java, m_2.a)
        builder.registerEncoder(a2_2::class.java, p_2.a)
        builder.registerEncoder(v0_2::class.java, p_2.a)
        builder.registerEncoder(z1_2::class.java, q_2.a)
        builder.registerEncoder(x0_2::class.java, q_2.a)
        builder.registerEncoder(x1_2::class.java, n_2.a)
        builder.registerEncoder(t0_2::class.java, n_2.a)
        builder.registerEncoder(p1_2::class.java, f4.b_2.a)
        builder.registerEncoder(d0_2::class.java, f4.b_2.a)
        builder.registerEncoder(o1_2::class.java, f4.a_2.a)
        builder.registerEncoder(e0_2::class.java, f4.a_2.a)
        builder.registerEncoder(y1_2::class.java, o_2.a)
        builder.registerEncoder(u0_2::class.java, o_2.a)
        builder.registerEncoder(w1_2::class.java, f4.l_2.a)
        builder.registerEncoder(s0_2::class.java, f4.l_2.a)
        builder.registerEncoder(q1_2::class.java, f4.c.a)
        builder.registerEncoder(f0_2::class.java, f4.c.a)
        builder.registerEncoder(c2_2::class.java, r_2.a)
        builder.registerEncoder(z0_2::class.java, r_2.a)
        builder.registerEncoder(e2_2::class.java, f4.s_2.a)
        builder.registerEncoder(f4.b1_2::class.java, f4.s_2.a)
        builder.registerEncoder(f2_2::class.java, f4.u_2.a)
        builder.registerEncoder(c1_2::class.java, f4.u_2.a)
        builder.registerEncoder(i2_2::class.java, x_2.a)
        builder.registerEncoder(g1_2::class.java, x_2.a)
        builder.registerEncoder(h2_2::class.java, v_2.a)
        builder.registerEncoder(e1_2::class.java, v_2.a)
        builder.registerEncoder(g2_2::class.java, w_2.a)
        builder.registerEncoder(f1_2::class.java, w_2.a)
        builder.registerEncoder(s1::class.java, f4.e_2.a)
        builder.registerEncoder(g0_2::class.java, f4.e_2.a)
        builder.registerEncoder(r1_2::class.java, f4.f_2.a)
        builder.registerEncoder(h0_2::class.java, f4.f_2.a)
    }

    /**
     * Failures reaching this listener are ignored.
     */
    override fun onFailure(e: Exception) {}

    /**
     * Completion is ignored here; success handling happens in onSuccess.
     */
    override fun onComplete(task: Task<Any?>) {}

    // Stores the returned country, reports it as a channel when above 1, and always announces the config change.
    override fun onSuccess(result: Any?) {
        // The result must be a g5.HttpsCallableResult or null. This cast sits outside the try, so another type
        // throws here.
        val userProperties: g5.HttpsCallableResult? = result as g5.HttpsCallableResult?
        if (userProperties != null) {
            // Data of any type other than HashMap skips everything below, including the event
            // post.
            if (userProperties.data != null && userProperties.data is HashMap<*, *>) {
                try {
                    val map = userProperties.data as HashMap<*, *>
                    var countryValue: Any? = null
                    // A missing key leaves countryValue null, which fails the Number check, so
                    // nothing is stored.
                    if (map.containsKey("country")) {
                        countryValue = map["country"]
                    }
                    if (countryValue is Number) {
                        // toLong truncates, so 2.7 becomes 2; values of 1 or less, including 0 and
                        // negatives, store and report nothing.
                        val country = countryValue.toLong()
                        if (country > 1) {
                            PrefsHelper.putLongPref("user_custom_key", country)
                            // For country 5 the user property channel_fm becomes "channel_5" and
                            // the logged event is "EVENT_CHANNEL_FM_5".
                            FirebaseAnalytics.getInstance(MainApplication.instance)
                                .setUserProperty("channel_fm", "channel_$country")
                            analytics.Analytics.logEvent("EVENT_CHANNEL_FM_$country")
                        }
                    }
                    // This post runs for every HashMap result, even without a usable country,
                    // unless an earlier step throws. Being sticky, it also reaches subscribers
                    // that register later. Any exception is swallowed, so a failure before this
                    // line means no event.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(ConfigChangeEvent("country_changed_event"))
                } catch (ignore: Exception) {
                }
            }
        }
    }

    companion object {
        /**
         * Starts null; nothing in this class assigns it.
         */
        @JvmField
        var current: ConfigCallbacks? = null

        /**
         * This and the other ConfigCallbacks constants below are built the same way, so they
         * differ only by name.
         */
        @JvmField
        val DEFAULT = ConfigCallbacks()

        @JvmField
        val SHARED = ConfigCallbacks()

        @JvmField
        val COMMON = ConfigCallbacks()

        @JvmField
        val STANDARD = ConfigCallbacks()

        @JvmField
        val BASIC = ConfigCallbacks()

        @JvmField
        val SIMPLE = ConfigCallbacks()

        @JvmField
        val PLAIN = ConfigCallbacks()

        @JvmField
        val NEUTRAL = ConfigCallbacks()

        @JvmField
        val EMPTY = ConfigCallbacks()

        /**
         * Unlike its neighbours, this constant is an x5.b_2 built with 19, not a ConfigCallbacks.
         */
        @JvmField
        val PRESET = x5.b_2(19)

        @JvmField
        val BLANK = ConfigCallbacks()

        @JvmField
        val IDLE = ConfigCallbacks()

        @JvmField
        val NOOP = ConfigCallbacks()

        @JvmField
        val PASSIVE = ConfigCallbacks()

        @JvmField
        val FALLBACK = ConfigCallbacks()

        /** The App Check provider factory MainApplication installs (it does no attestation). */
        @JvmField
        val appCheckProviderFactory = ConfigCallbacks()
    }
}
