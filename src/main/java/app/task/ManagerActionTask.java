/*
 * Runnable that packs many deferred calls into one class. An int code picks one of 24 branches,
 * and the single untyped target is cast to whatever that branch needs. A code paired with the
 * wrong target type fails with ClassCastException only when run() executes, not at construction.
 * Most branches forward the target to a static method of a library class. Branch 21 and the
 * default branch work on scheduler state directly: one tidies a TaskScheduler, the other reposts
 * work.
 */
package app.task;

import com.inmobi.media.a4_2;
import com.inmobi.media.d1_2;
import com.inmobi.media.ed_2;
import com.inmobi.media.fd_2;
import com.inmobi.media.l0_2;
import com.inmobi.media.m0;
import com.inmobi.media.o1_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.s2_2;
import com.inmobi.media.v4_2;
import com.inmobi.media.w3_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.view.ScarBannerContainer;
import com.vungle.ads.BaseAd;

import java.util.List;

import app.common.MessageHandler;
import app.common.PendingAction;
import app.paint.misc.DispatchTask;
import app.sched.ScheduledWorker;
import app.sched.SchedulerSession;
import app.sched.SessionHolder;
import app.sched.SessionTask;
import app.sched.TaskScheduler;

public final class ManagerActionTask implements Runnable {
    public final int action;
    /**
     * Declared as Object so one class can carry every branch's input. Its real type is set by the
     * action code, and nothing checks that pairing.
     */
    public final Object target;

    /**
     * Target comes first and the code second, the reverse of MultiActionTask's constructor.
     */
    public ManagerActionTask(Object target, int type) {
        this.action = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.action;
        Object target = this.target;
        switch (type) {
            case 0:
                a4_2.a((a4_2) target);
                return;
            case 1:
                com.inmobi.media.b_2.b((com.inmobi.media.b_2) target);
                return;
            case 2:
                d1_2.b((com.inmobi.media.k_2) target);
                return;
            case 3:
                ed_2.a((fd_2) target);
                return;
            case 4:
                com.inmobi.media.h1_2.a((com.inmobi.media.h1_2) target);
                return;
            case 5:
                l0_2.a((m0) target);
                return;
            case 6:
                o1_2.a((o1_2) target);
                return;
            case 7:
                q1_2.a((q1_2) target);
                return;
            case 8:
                // Raw cast: it checks only that the target is a List, never its element types.
                s2_2.a((List) target);
                return;
            case 9:
                v4_2.a((w3_2) target);
                return;
            case 10:
                InMobiUnifiedIdService.a((InMobiUserDataModel) target);
                return;
            case 11:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target);
                return;
            case 12:
                UnityAdsImplementation.b((IUnityAdsTokenListener) target);
                return;
            case 13:
                BiddingBaseManager.a((BiddingBaseManager) target);
                return;
            case 14:
                ShowOperationState.c((ShowOperationState) target);
                return;
            case 15:
                BannerView.a((BannerView) target);
                return;
            case 16:
                ScarBannerContainer.a((ScarBannerContainer) target);
                return;
            case 17:
                BaseAd.a((BaseAd) target);
                return;
            case 18:
                com.vungle.ads.internal.load.h_2.a((com.vungle.ads.internal.load.h_2) target);
                return;
            case 19:
                PendingAction.execute((PendingAction) target);
                return;
            case 20:
                MessageHandler.handleEvent((MessageHandler) target);
                return;
            case 21:
                // The inline branch expects the target to be the TaskScheduler itself.
                TaskScheduler manager = (TaskScheduler) target;
                DispatchTask dispatchTask = manager.dispatchTask;
                // The dispatch task is cancelled only if it exists and reports idle. A null task
                // is skipped, so there is no NullPointerException.
                if (dispatchTask != null && dispatchTask.isIdle()) {
                    manager.dispatchTask.cancel();
                }
                // This runs whether or not a cancel happened, so pendingItem becomes null even
                // when a non-idle dispatch task keeps running.
                manager.pendingItem = null;
                return;
            case 22:
                ((ScheduledWorker) target).finish();
                return;
            // Every code outside 0 to 22 lands here and expects a SessionHolder. Instead of
            // working inline, it posts a new SessionTask with code 12 to the session's scheduler,
            // which must be a TaskScheduler.
            default:
                SchedulerSession session = ((SessionHolder) target).session;
                ((TaskScheduler) session.scheduler).post(new SessionTask(session, 12));
        }
    }
}
