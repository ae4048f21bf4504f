/*
 * Dispatches small deferred jobs through a single Runnable. The constructor stores a target object
 * and a job number, and run() switches on the number, casts the target to the type that branch
 * expects and performs one step on it. Branches flush and close a stream pipe, show toasts and
 * particle effects on activities, drain an event queue, start a local proxy and check that it
 * answers a ping, hand loaded lists to listeners, and run a backoff-gated fetch of two tasks.
 * Instances share no state; each branch touches only objects reachable from its own target.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import com.bytedance.sdk.component.omh.JG;
import com.bytedance.sdk.component.omh.SD;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.main.fill.SPFillColorActivity;
import com.lannovio.color.colorpaint.main.fill.SPShareActivity;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixMiddleActivity;
import com.lannovio.color.colorpaint.view.ViewTooltip;

import x.DelayedJob;
import common.EventQueue;
import common.QueueEvent;

import connection.ConnectionManager;
import connection.LoadStatus;

import app.tasks.ItemHolder;

import store.ItemList;

import app.data.ListListener;
import listener.ListProvider;

import loader.RealtimeClient;
import loader.BackoffInfo;

import logging.Logger;

import proxy.PingTask;
import proxy.ProxyConfig;
import proxy.ProxySelectorImpl;
import proxy.ProxyServer;
import proxy.ProxyStarter;
import proxy.ResourceHolder;

import share.ShareCallback;

import source.TaskSource;

import state.LoadState;

import stream.StreamConnection;
import stream.StreamPipe;

import app.data.ListTarget;

import ui.ToastUtil;

import util.IoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One Runnable type for many small jobs. The value passed as job picks the branch in run(), and
 * target must match the type that branch casts it to, or run() throws ClassCastException.
 */
public final class JobRunnable implements Runnable {

    // Selects which task run() performs on target.
    public final int job;
    /**
     * Held as given; run() may change fields on this object or on objects it references, such as
     * proxyServer.port or fillActivity.adPending.
     */
    public final Object target;

    /**
     * Arguments come target first, then job, the reverse of the field order; nothing is checked
     * here, so a wrong pairing fails only when run() executes.
     */
    public JobRunnable(Object target, int job) {
        this.job = job;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only job 2 assigns this, just before storing it on the proxy server.
        ServerSocket serverSocket;
        // Any job without its own case falls to the default branch, so target must then be a
        // StreamConnection.
        switch (this.job) {



            // Job 18 closes a pipe in three separate try blocks, so a failed flush still lets the
            // sink and socket close; each IOException goes to the connection's onFailure and the
            // next step still runs.
            case 18:
                StreamPipe pipe = (StreamPipe) this.target;
                try {
                    // Writes only when there is a sink and at least one buffered byte; an empty
                    // buffer skips the write but still goes on to close.
                    if (pipe.sink != null && pipe.buffer.size > 0L) {
                        pipe.sink.write(pipe.buffer, pipe.buffer.size);
                    }
                } catch (IOException e) {
                    ((StreamConnection) pipe.connection).onFailure(e);
                }
                // getClass() only forces a NullPointerException on a null buffer, since the write
                // step above reads the buffer only when a sink exists.
                pipe.buffer.getClass();
                try {
                    if (pipe.sink != null) {
                        pipe.sink.close();
                    }
                } catch (IOException e) {
                    ((StreamConnection) pipe.connection).onFailure(e);
                }
                // The socket is closed last, after the sink; with a null socket nothing is closed
                // and the job simply returns.
                try {
                    if (pipe.socket != null) {
                        pipe.socket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    ((StreamConnection) pipe.connection).onFailure(e);
                    return;
                }


            // Job 13 asks the share activity to load its video, on whatever thread runs this
            // Runnable.
            case 13:
                SPShareActivity shareActivity = (SPShareActivity) this.target;
                shareActivity.loadVideo();
                return;

            // Job 15 reaches the share activity through the delayed job's target; if the loading
            // view is null, nothing is shown.
            case 15:
                DelayedJob delayedJob = (DelayedJob) this.target;
                if (((SPShareActivity) delayedJob.target).loadingView != null) {
                    // Any exception while hiding the view or showing the toast is swallowed, so
                    // this branch never throws from here.
                    try {
                        ((SPShareActivity) delayedJob.target).loadingView.setVisibility(View.INVISIBLE);
                        // The message string and the toast both use the application context from
                        // MainApplication, not the activity.
                        Context context = MainApplication.instance;
                        Toast successToast = ToastUtil.makeMessage(context, context.getString(R.string.setting_success));
                        successToast.setGravity(Gravity.CENTER, 0, 0);
                        successToast.show();
                    } catch (Exception ignored) {
                        // ignored
                    }
                }
                return;

            // Job 0 registers the request manager as a listener on its own lifecycle.
            case 0:
                RequestManager requestManagerRespondingToNetworkChange = (RequestManager) this.target;
                requestManagerRespondingToNetworkChange.lifecycle.addListener(requestManagerRespondingToNetworkChange);
                return;
            case 5:
                StickyHeaderLayout stickyHeaderLayout = (StickyHeaderLayout) this.target;
                stickyHeaderLayout.updateStickyView(true);
                return;
            // Job 4 wraps this same runnable in a ProxyStarter and passes it on; nothing else
            // happens in this branch.
            case 4:
                JG.Og(new ProxyStarter(this));
                return;
            case 1:
                EventQueue eventQueue = (EventQueue) this.target;
                // getClass() makes a null queue fail before the loop starts.
                eventQueue.getClass();
                // The loop takes events until its thread is interrupted; then it sets the flag
                // again for the thread's owner and ends.
                while (true) {
                    try {
                        // Each removed item is cast to QueueEvent; any exception from handle()
                        // other than InterruptedException propagates out of run() and ends the
                        // loop.
                        eventQueue.handle((QueueEvent) eventQueue.queue.remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

            // Job 6 runs the target as a Runnable; an Exception is logged under the Executor tag
            // and not rethrown, while an Error still propagates.
            case 6:
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    Logger.log("Executor", "Background execution failure.", e);
                    return;
                }

            // Job 8 flags the start as from background only if onCreateTime is still null when
            // this runs; otherwise nothing changes.
            case 8:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                if (appStartTrace.onCreateTime == null) {
                    appStartTrace.isStartedFromBackground = true;
                    return;
                }
                return;
            // Job 2 binds a server socket on port 0, so the system picks a free port, with a
            // backlog of 50 at the proxy host address; it records the port, installs the selector
            // and self-tests before serving.
            case 2:
                try {
                    final ProxyServer proxyServer = (ProxyServer) this.target;
                    proxyServer.getClass();
                    InetAddress hostAddress = InetAddress.getByName(ProxyServer.getHost());
                    serverSocket = new ServerSocket(0, 50, hostAddress);
                    proxyServer.serverSocket = serverSocket;
                    proxyServer.port = proxyServer.serverSocket.getLocalPort();
                    // getLocalPort() returns -1 for an unbound socket; the server then shuts down
                    // before any selector is installed.
                    if (proxyServer.port == -1) {
                        proxyServer.shutdown();
                        return;
                    }
                    // ProxySelector.setDefault changes the default selector for the whole process,
                    // not only for this server.
                    ProxySelector.setDefault(new ProxySelectorImpl(ProxyServer.getHost(), (proxyServer.port)));
                    // Self-test: the ping task connects to the new server and expects "OK" in reply.
                    FutureTask futureTask = new SD(new PingTask(ProxyServer.getHost(), proxyServer.port), 5, 1);
                    // The ping is submitted before accept() so that accept has a client to
                    // receive; the reply is written only if the first line read is exactly Ping.
                    JG.KZx().submit(futureTask);
                    boolean pingFailed = false;
                    Socket socket = null;
                    try {
                        socket = proxyServer.serverSocket.accept();
                        // A 2000 ms read timeout keeps readLine from waiting forever for the ping
                        // line; a timeout lands in the IOException catch.
                        socket.setSoTimeout(2000);
                        if ("Ping".equals(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine())) {
                            OutputStream outputStream = socket.getOutputStream();
                            outputStream.write("OK\n".getBytes(IoUtil.CHARSET));
                            outputStream.flush();
                        }
                    } catch (IOException e) {
                        Log.getStackTraceString(e);
                    } finally {
                        // The accepted socket is closed whether or not the reply was sent.
                        IoUtil.closeQuietly(socket);
                    }
                    try {
                        // get() waits for the ping task's result; a false result, or any throwable
                        // from it, shuts the server down and marks the ping as failed.
                        if (((Boolean) futureTask.get()).booleanValue()) {
                            boolean debug = ProxyConfig.DEBUG;
                        } else {
                            Log.e("ProxyServer", "Ping error");
                            proxyServer.shutdown();
                            pingFailed = true;
                        }
                    } catch (Throwable t) {
                        Log.getStackTraceString(t);
                        proxyServer.shutdown();
                        pingFailed = true;
                    }
                    // compareAndSet(0, 1) lets only one caller move the state from 0 to 1; if the
                    // state is already anything else, this thread skips the serve loop.
                    if (pingFailed || !proxyServer.state.compareAndSet(0, 1)) {
                        return;
                    }
                    try {
                        int acceptFailures = 0;
                        // Runs while the state stays 1, closing each accepted client at once.
                        // Failed accepts are counted and never reset: failures one to three
                        // continue, and the fourth ends the loop.
                        while (proxyServer.state.get() == 1) {
                            try {
                                Socket client = proxyServer.serverSocket.accept();
                                IoUtil.closeQuietly(client);
                            } catch (IOException e) {
                                Log.getStackTraceString(e);
                                if (++acceptFailures > 3) {
                                    break;
                                }
                            }
                        }
                    } catch (Throwable t) {
                        Log.e("ProxyServer", "proxy server crashed!  " + Log.getStackTraceString(t));
                    }
                    // Reached after the loop ends for any reason, including a caught crash, so
                    // this path always ends in shutdown.
                    proxyServer.shutdown();
                    return;
                } catch (IOException e) {
                    // A failure to resolve the host or create the socket is logged in full only
                    // under DEBUG, and the server is then shut down.
                    if (ProxyConfig.DEBUG) {
                        Log.e("ProxyServer", "create ServerSocket error!  " + Log.getStackTraceString(e));
                    }
                    Log.getStackTraceString(e);
                    ((ProxyServer) this.target).shutdown();
                    return;
                }
            // Job 7 resets an active connection manager to Initial with the DEFAULT state; an
            // inactive one is left alone.
            case 7:
                final ConnectionManager connectionManager = (ConnectionManager) this.target;
                if (connectionManager.isActive()) {
                    connectionManager.setStatus(LoadStatus.Initial, LoadState.DEFAULT);
                    return;
                }
                return;
            case 3:
                // Only a null check on the target.
                ((ResourceHolder) this.target).getClass();
                return;
            case 17:
                ((ViewTooltip.TooltipView) this.target).refresh();
                return;
            // Job 14 shows the ad-load-failed message at the top of the screen; the string comes
            // from the share activity hosting the callback, but the toast is built with the
            // application context.
            case 14:
                Toast toast = ToastUtil.makeText(MainApplication.instance,
                        ((SPShareActivity) ((ShareCallback) this.target).host).getString(R.string.ad_load_failed));
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
                return;
            // Job 12 sets adPending on the fill activity before calling resume() on its fill
            // controller.
            case 12:
                SPFillColorActivity fillActivity = (SPFillColorActivity) ((com.plattysoft.leonids.InterstitialWaitTask) this.target).activity;
                fillActivity.adPending = true;
                fillActivity.fillController.resume();
                return;
            // Job 16 fires three one-shot bursts of pink, white and orange stars from the finished
            // text, each with the same settings and a speed range of 0.25, then starts the
            // shimmer.
            case 16:
                SPPixMiddleActivity middleActivity = (SPPixMiddleActivity) this.target;
                com.plattysoft.leonids.ParticleSystem particleSystem = new com.plattysoft.leonids.ParticleSystem(middleActivity, R.drawable.star_pink);
                particleSystem.setScaleRange();
                particleSystem.setRotationSpeedRange();
                particleSystem.setSpeedRange(0.25f);
                particleSystem.setFadeOut(new AccelerateInterpolator());
                particleSystem.oneShot(middleActivity.finishedText);
                com.plattysoft.leonids.ParticleSystem particleSystem2 = new com.plattysoft.leonids.ParticleSystem(middleActivity, R.drawable.star_white);
                particleSystem2.setScaleRange();
                particleSystem2.setRotationSpeedRange();
                particleSystem2.setSpeedRange(0.25f);
                particleSystem2.setFadeOut(new AccelerateInterpolator());
                particleSystem2.oneShot(middleActivity.finishedText);
                com.plattysoft.leonids.ParticleSystem particleSystem3 = new com.plattysoft.leonids.ParticleSystem(middleActivity, R.drawable.star_orange);
                particleSystem3.setScaleRange();
                particleSystem3.setRotationSpeedRange();
                particleSystem3.setSpeedRange(0.25f);
                particleSystem3.setFadeOut(new AccelerateInterpolator());
                particleSystem3.oneShot(middleActivity.finishedText);
                middleActivity.shimmerLayout.showShimmer(true);
                return;
            // Job 11 finds its listener through a ListProvider owner. The second argument is true
            // when the page holds fewer than 12 items: 7 items gives true, 12 gives false. With no
            // listener, the items are dropped.
            case 11:
                ItemHolder itemHolder = (ItemHolder) this.target;
                ListListener listListener = ((ListProvider) itemHolder.owner).listener;
                if (listListener != null) {
                    listListener.onLoaded((List) itemHolder.items, ((ItemList) itemHolder.page).size() < 12);
                    return;
                }
                return;
            // Job 9 does nothing when the client is disabled; otherwise it loads the stored
            // backoff info and schedules a retry instead of fetching while the clock is still
            // before waitUntil.
            case 9:
                RealtimeClient realtimeClient = (RealtimeClient) this.target;
                if (realtimeClient.isEnabled()) {
                    BackoffInfo backoffInfo = realtimeClient.infoStore.load();
                    long currentTimeMillis = realtimeClient.clock.currentTimeMillis();
                    Date date = new Date(currentTimeMillis);
                    // With waitUntil at 5000 ms and the clock at 4000, it retries; at exactly 5000
                    // before() is false, so the fetch goes ahead.
                    if (date.before(backoffInfo.waitUntil)) {
                        realtimeClient.scheduleRetry();
                        return;
                    }
                    TaskSource taskSource = (TaskSource) realtimeClient.taskSource;
                    Task primaryTask = taskSource.fetchPrimary();
                    Task secondaryTask = taskSource.fetchSecondary();
                    // whenAllComplete finishes once both fetches end, success or failure, so the
                    // continuation runs even when one fetch fails.
                    Task whenAllComplete = Tasks.whenAllComplete(primaryTask, secondaryTask);
                    loader.FetchedTasksContinuation continuation = new loader.FetchedTasksContinuation(realtimeClient, primaryTask, 12, secondaryTask);
                    ScheduledExecutorService executor = realtimeClient.executor;
                    Task chainedTask = whenAllComplete.continueWithTask(executor, continuation);
                    // Wrapping the chained task in whenAllComplete lets the second continuation
                    // run on the executor even if the chained task fails.
                    Tasks.whenAllComplete(chainedTask).continueWith(executor,
                            new loader.ChainedTaskContinuation(13, realtimeClient, chainedTask));
                    return;
                }
                return;
            // Job 10 works like job 11, but the owner is cast to ListTarget, with the same 12-item
            // threshold.
            case 10:
                ItemHolder itemHolder2 = (ItemHolder) this.target;
                ListListener listListener2 = (ListListener) ((ListTarget) itemHolder2.owner).listener;
                if (listListener2 != null) {
                    listListener2.onLoaded((List) itemHolder2.items, ((ItemList) itemHolder2.page).size() < 12);
                    return;
                }
                return;
            // Any job number without its own case, assigned or not, lands here.
            default:
                StreamConnection streamConnection = (StreamConnection) this.target;
                streamConnection.getClass();
                // The connection's task is handed to its executor before the limit is raised.
                streamConnection.executor.execute(streamConnection.task);
                // The limit is set to Integer.MAX_VALUE and update() is called while holding the
                // connection's lock, so other code using that lock sees both as one step.
                synchronized (streamConnection.lock) {
                    streamConnection.limit = Integer.MAX_VALUE;
                    streamConnection.update();
                }
                return;
        }
    }
}
