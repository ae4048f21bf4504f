/*
 * Runnable that carries a code and two untyped slots, target and argument. Each of its 30 branches
 * casts both slots to the parameter types of one static callee. A wrong pairing throws
 * ClassCastException when run() executes, not when the task is built. Branches 0 to 28 are
 * explicit; every other code falls to the default. A second constructor presets code 28 for its
 * Context and d_2 pair. Several branches call overloads that share a name, and there the casts are
 * what pick the overload.
 */
package app.task;

import android.content.Context;
import android.webkit.WebView;

import androidx.core.util.Consumer;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.C0;
import com.inmobi.media.Yb;
import com.inmobi.media.n1_2;
import com.inmobi.media.t3_2;
import com.inmobi.media.tc_2;
import com.inmobi.media.u0_2;
import com.inmobi.media.w5_2;
import com.inmobi.media.x7_2;
import com.inmobi.media.y7_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.d2_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.o1_2;
import com.vungle.ads.internal.u1_2;
import com.vungle.ads.internal.ui.l_2;
import com.vungle.ads.internal.x_2;
import com.vungle.ads.BaseAd;
import com.vungle.ads.r0_2;
import com.vungle.ads.v1_2;

import java.io.Serializable;

import app.common.InitCallback;
import app.common.MessageHandler;
import app.common.ResultCallback;
import app.common.ResultHandler;

public final class MultiActionTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * Here the code comes first, followed by target and then argument. In the other task classes
     * the code comes last.
     */
    public MultiActionTask(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0:
                // The target is an Integer passed before the Context. Whether a null Integer is
                // tolerated depends on t3_2.a.
                t3_2.a((Integer) target, (Context) argument);
                return;
            case 1:
                // Codes 1 to 5 all call tc_2.a. Overloads are chosen at compile time from the
                // cast, so code 1 needs a byte[] argument, code 3 a String, and so on. A
                // mismatched argument throws rather than reaching another overload.
                tc_2.a((tc_2) target, (byte[]) argument);
                return;
            case 2:
                tc_2.a((tc_2) target, (Yb) argument);
                return;
            case 3:
                tc_2.a((tc_2) target, (String) argument);
                return;
            case 4:
                tc_2.a((tc_2) target, (n1_2) argument);
                return;
            case 5:
                tc_2.a((tc_2) target, (AdMetaInfo) argument);
                return;
            case 6:
                u0_2.a((x7_2) target, (C0) argument);
                return;
            case 7:
                w5_2.a((w5_2) target, (com.inmobi.media.q0) argument);
                return;
            case 8:
                // Unlike most branches, the target is passed uncast and first, and the y7_2
                // instance comes from argument.
                y7_2.a(target, (y7_2) argument);
                return;
            case 9:
                InMobiSdk.c((SdkInitializationListener) target, (String) argument);
                return;
            case 10:
                UnityAdsImplementation.c((IUnityAdsLoadListener) target, (String) argument);
                return;
            case 11:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                return;
            case 12:
                BiddingBaseManager.c((BiddingBaseManager) target, (BiddingSignals) argument);
                return;
            case 13:
                ShowOperationState.a((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
                return;
            case 14:
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                return;
            case 15:
                // As in code 0, the target slot carries an Integer rather than an object.
                Store.a((Integer) target, (String) argument);
                return;
            case 16:
                // Codes 16 to 20 each expect a VungleError as the argument and differ only in
                // target type and callee.
                BaseAd.b((BaseAd) target, (VungleError) argument);
                return;
            case 17:
                com.vungle.ads.q0.f((r0_2) target, (VungleError) argument);
                return;
            case 18:
                v1_2.b((d2_2) target, (VungleError) argument);
                return;
            case 19:
                x_2.e((com.vungle.ads.internal.y_2) target, (VungleError) argument);
                return;
            case 20:
                o1_2.c((o1_2) target, (VungleError) argument);
                return;
            case 21:
                // Two calls run in order: the target goes to a_2.s, and then the argument, cast to
                // InitCallback, goes to u1_2.a. If the first call throws, the second never runs.
                com.google.android.gms.internal.ads.a_2.s(target);
                u1_2.a((InitCallback) argument);
                return;
            case 22:
                com.vungle.ads.internal.load.i_2.a((com.vungle.ads.internal.load.j_2) target, (Throwable) argument);
                return;
            case 23:
                com.vungle.ads.internal.network.s_2.b((com.vungle.ads.internal.network.s_2) target, (String) argument);
                return;
            case 24:
                ResultHandler.handleResult((ResultHandler) target, (Serializable) argument);
                return;
            case 25:
                com.vungle.ads.internal.platform.b_2.b((com.vungle.ads.internal.platform.b_2) target, (Consumer) argument);
                return;
            case 26:
                MessageHandler.handleMessage((MessageHandler) target, (String) argument);
                return;
            case 27:
                l_2.c((l_2) target, (WebView) argument);
                return;
            case 28:
                // The argument is passed before the target, matching the field order that the
                // second constructor fills.
                com.vungle.ads.internal.util.d_2.a((Context) argument, (com.vungle.ads.internal.util.d_2) target);
                return;
            // Any code above 28 or below 0 lands here. It expects a String target and a
            // ResultCallback argument.
            default:
                com.vungle.ads.internal.util.n_2.a((String) target, (ResultCallback) argument);
                return;
        }
    }

    /**
     * Presets code 28 so callers need not pass it. Note that the Context comes first here, the
     * reverse of the general constructor's target-then-argument order.
     */
    public MultiActionTask(Context argument, com.vungle.ads.internal.util.d_2 target) {
        this.action = 28;
        this.argument = argument;
        this.target = target;
    }
}
