package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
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

import x.ActivityRef;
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
 * One Runnable type for many small jobs. The value passed as id picks the branch in run(), and obj
 * must match the type that branch casts b to, or run() throws ClassCastException.
 */
public final class p_2 implements Runnable {

    // Selects which task run() performs on b.
    public final int a;
    /**
     * The target of the job. It is never checked for null, so the chosen branch fails on a null
     * target.
     */
    public final Object b;

    public p_2(Object obj, int id) {
        this.a = id;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServerSocket serverSocket;
        // Any id without its own case falls to the default branch, so b must then be a
        // StreamConnection.
        switch (this.a) {



            case 18:
                StreamPipe pipeVar = (StreamPipe) this.b;
                try {
                    // Keeps the IOException handler valid for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    // Buffered bytes are written before the sink is closed, so nothing still
                    // buffered is lost. An empty buffer skips the write.
                    if (pipeVar.sink != null && pipeVar.buffer.size > 0L) {
                        pipeVar.sink.write(pipeVar.buffer, pipeVar.buffer.size);
                    }
                } catch (IOException e) {
                    ((StreamConnection) pipeVar.connection).onFailure(e);
                }
                pipeVar.buffer.getClass();
                // Each close step has its own try, so a failure in one still lets the later ones
                // run. onFailure can therefore be called up to three times.
                try {
                    // Keeps the IOException handler valid for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    if (pipeVar.sink != null) {
                        pipeVar.sink.close();
                    }
                } catch (IOException e2) {
                    ((StreamConnection) pipeVar.connection).onFailure(e2);
                }
                try {
                    if (pipeVar.socket != null) {
                        pipeVar.socket.close();
                        return;
                    }
                    return;
                } catch (IOException e3) {
                    ((StreamConnection) pipeVar.connection).onFailure(e3);
                    return;
                }


            case 13:
                SPShareActivity spShareActivity = (SPShareActivity) this.b;
                int i = SPShareActivity.DEFAULT_ACTION;
                spShareActivity.loadVideo();
                return;

            case 15:
                ActivityRef activityRef = (ActivityRef) this.b;
                // The toast is shown only while the loading view exists. Any exception here is
                // swallowed, so a failed toast never reaches the caller.
                if (((SPShareActivity) activityRef.target).loadingView != null) {
                    try {
                        ((SPShareActivity) activityRef.target).loadingView.setVisibility(4);
                        Context context = MainApplication.instance;
                        Toast successToast = ToastUtil.makeMessage(context, context.getString(R.string.setting_success));
                        // Gravity.CENTER; the ad failure toast further down uses Gravity.TOP.
                        successToast.setGravity(17, 0, 0);
                        successToast.show();
                    } catch (Exception ignored) {
                        // ignored
                    }
                }
                return;

            case 0:
                RequestManager requestManagerRespondingToNetworkChange = (RequestManager) this.b;
                requestManagerRespondingToNetworkChange.lifecycle.addListener(requestManagerRespondingToNetworkChange);
                return;
            case 5:
                StickyHeaderLayout stickyHeaderLayout = (StickyHeaderLayout) this.b;
                int h = StickyHeaderLayout.h;
                stickyHeaderLayout.updateStickyView(true);
                return;
            case 4:
                JG.Og(new ProxyStarter(this));
                return;
            case 1:
                EventQueue eventQueue = (EventQueue) this.b;
                eventQueue.getClass();
                // The loop takes events until its thread is interrupted; then it sets the flag
                // again for the thread's owner and ends.
                while (true) {
                    try {
                        eventQueue.handle((QueueEvent) eventQueue.queue.remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

            case 6:
                try {
                    ((Runnable) this.b).run();
                    return;
                } catch (Exception e4) {
                    Logger.log("Executor", "Background execution failure.", e4);
                    return;
                }

            case 8:
                AppStartTrace appStartTrace = (AppStartTrace) this.b;
                if (appStartTrace.onCreateTime == null) {
                    appStartTrace.isStartedFromBackground = true;
                    return;
                }
                return;
            case 2:
                try {
                    final ProxyServer proxyServer = (ProxyServer) this.b;
                    ((ProxyServer) this.b).getClass();
                    InetAddress byName = InetAddress.getByName(ProxyServer.getHost());
                    // Port 0 lets the system pick a free port, with a backlog of 50. The real port
                    // is read back just below.
                    serverSocket = new ServerSocket(0, 50, byName);
                    proxyServer.serverSocket = serverSocket;
                    ((ProxyServer) this.b).port = ((ProxyServer) this.b).serverSocket.getLocalPort();
                    // getLocalPort returns -1 for an unbound socket. The server is shut down
                    // before any selector is installed.
                    if (((ProxyServer) this.b).port == -1) {
                        ((ProxyServer) this.b).shutdown();
                        return;
                    }
                    ((ProxyServer) this.b).getClass();
                    // Installs a process-wide default ProxySelector, so every later connection
                    // that consults the default selector uses this server's port.
                    ProxySelector.setDefault(new ProxySelectorImpl(ProxyServer.getHost(), (((ProxyServer) this.b).port)));
                    final ProxyServer proxyServer3 = (ProxyServer) this.b;
                    proxyServer3.getClass();
                    // Self-test: the ping task connects to the new server and expects "OK" in reply.
                    FutureTask futureTask = new SD(new PingTask(ProxyServer.getHost(), proxyServer3.port), 5, 1);
                    JG.KZx().submit(futureTask);
                    boolean z2 = false;
                    Socket socket = null;
                    try {
                        // Accepts exactly one connection, expected to be the ping. The 2000 ms
                        // read timeout stops a silent peer from blocking startup.
                        socket = proxyServer3.serverSocket.accept();
                        socket.setSoTimeout(2000);
                        if ("Ping".equals(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine())) {
                            OutputStream outputStream = socket.getOutputStream();
                            outputStream.write("OK\n".getBytes(IoUtil.CHARSET));
                            outputStream.flush();
                        }
                    } catch (IOException e5) {
                        Log.getStackTraceString(e5);
                    } finally {
                        IoUtil.closeQuietly(socket);
                    }
                    try {
                        // Blocks until the ping result is ready. A false result or any exception
                        // shuts the server down and ends startup.
                        if (((Boolean) futureTask.get()).booleanValue()) {
                            boolean debug = ProxyConfig.DEBUG;
                        } else {
                            Log.e("ProxyServer", "Ping error");
                            proxyServer3.shutdown();
                            z2 = true;
                        }
                    } catch (Throwable th2) {
                        Log.getStackTraceString(th2);
                        proxyServer3.shutdown();
                        z2 = true;
                    }
                    // Only a move of state from 0 to 1 starts serving. If state is already
                    // something else, this returns without calling shutdown.
                    if (z2 || !proxyServer3.state.compareAndSet(0, 1)) {
                        return;
                    }
                    boolean z3 = ProxyConfig.DEBUG;
                    try {
                        int i3 = 0;
                        while (((ProxyServer) this.b).state.get() == 1) {
                            try {
                                // Every accepted connection is closed at once. The loop ends when
                                // state leaves 1, or on the fourth accept failure, since the
                                // counter is never reset by a successful accept.
                                Socket accept = ((ProxyServer) this.b).serverSocket.accept();
                                ((ProxyServer) this.b).getClass();
                                IoUtil.closeQuietly(accept);
                            } catch (IOException e6) {
                                Log.getStackTraceString(e6);
                                if (++i3 > 3) {
                                    break;
                                }
                            }
                        }
                    } catch (Throwable th3) {
                        Log.e("ProxyServer", "proxy server crashed!  " + Log.getStackTraceString(th3));
                    }
                    boolean z4 = ProxyConfig.DEBUG;
                    ((ProxyServer) this.b).shutdown();
                    return;
                } catch (IOException e7) {
                    if (ProxyConfig.DEBUG) {
                        Log.e("ProxyServer", "create ServerSocket error!  " + Log.getStackTraceString(e7));
                    }
                    Log.getStackTraceString(e7);
                    ((ProxyServer) this.b).shutdown();
                    return;
                }
            case 7:
                final ConnectionManager connectionManager = (ConnectionManager) this.b;
                int i5 = ConnectionManager.FLAGS;
                // The status is reset to Initial only while the manager is active. Otherwise
                // nothing changes.
                if (connectionManager.isActive()) {
                    connectionManager.setStatus(LoadStatus.Initial, LoadState.DEFAULT);
                    return;
                }
                return;
            case 3:
                // Only a null check on the target.
                ((ResourceHolder) this.b).getClass();
                return;
            case 17:
                ((ViewTooltip.TooltipView) this.b).refresh();
                return;
            case 14:
                Toast toast = ToastUtil.makeText(MainApplication.instance,
                        ((SPShareActivity) ((ShareCallback) this.b).host).getString(R.string.ad_load_failed));
                toast.setGravity(48, 0, 0);
                toast.show();
                return;
            case 12:
                SPFillColorActivity spFillColorActivity = (SPFillColorActivity) ((com.plattysoft.leonids.d_2) this.b).b;
                spFillColorActivity.adPending = true;
                spFillColorActivity.fillController.resume();
                return;
            case 16:
                SPPixMiddleActivity sPPixMiddleActivity = (SPPixMiddleActivity) this.b;
                com.plattysoft.leonids.ParticleSystem particleSystem = new com.plattysoft.leonids.ParticleSystem(sPPixMiddleActivity, R.drawable.star_pink);
                particleSystem.setScaleRange();
                particleSystem.setRotationSpeedRange();
                particleSystem.setSpeedRange(0.25f);
                particleSystem.setFadeOut(new AccelerateInterpolator());
                particleSystem.oneShot(sPPixMiddleActivity.finishedText);
                com.plattysoft.leonids.ParticleSystem particleSystem2 = new com.plattysoft.leonids.ParticleSystem(sPPixMiddleActivity, R.drawable.star_white);
                particleSystem2.setScaleRange();
                particleSystem2.setRotationSpeedRange();
                particleSystem2.setSpeedRange(0.25f);
                particleSystem2.setFadeOut(new AccelerateInterpolator());
                particleSystem2.oneShot(sPPixMiddleActivity.finishedText);
                com.plattysoft.leonids.ParticleSystem particleSystem3 = new com.plattysoft.leonids.ParticleSystem(sPPixMiddleActivity, R.drawable.star_orange);
                particleSystem3.setScaleRange();
                particleSystem3.setRotationSpeedRange();
                particleSystem3.setSpeedRange(0.25f);
                particleSystem3.setFadeOut(new AccelerateInterpolator());
                particleSystem3.oneShot(sPPixMiddleActivity.finishedText);
                sPPixMiddleActivity.shimmerLayout.showShimmer(true);
                return;
            case 11:
                ItemHolder itemHolder = (ItemHolder) this.b;
                ListListener listListener = ((ListProvider) itemHolder.owner).listener;
                if (listListener != null) {
                    listListener.onLoaded((List) itemHolder.items, ((ItemList) itemHolder.page).size() < 12);
                    return;
                }
                return;
            case 9:
                RealtimeClient adLoader = (RealtimeClient) this.b;
                if (adLoader.isEnabled()) {
                    BackoffInfo c = adLoader.infoStore.load();
                    long currentTimeMillis = adLoader.clock.currentTimeMillis();
                    Date date = new Date(currentTimeMillis);
                    // Before waitUntil, nothing is fetched and only a retry is scheduled.
                    if (date.before(c.waitUntil)) {
                        adLoader.scheduleRetry();
                        return;
                    }
                    TaskSource taskSource = (TaskSource) adLoader.taskSource;
                    Task primaryTask = taskSource.fetchPrimary();
                    Task secondaryTask = taskSource.fetchSecondary();
                    // whenAllComplete finishes once both fetches are done, failed or not, so the
                    // continuation always sees both tasks.
                    Task whenAllComplete = Tasks.whenAllComplete(primaryTask, secondaryTask);
                    loader.FetchedTasksContinuation continuation = new loader.FetchedTasksContinuation(adLoader, primaryTask, 12, secondaryTask);
                    ScheduledExecutorService executor = adLoader.executor;
                    Task chainedTask = whenAllComplete.continueWithTask(executor, continuation);
                    // Wrapping chainedTask again means the final callback runs even when
                    // chainedTask itself fails.
                    Tasks.whenAllComplete(chainedTask).continueWith(executor,
                            new loader.ChainedTaskContinuation(13, adLoader, chainedTask));
                    return;
                }
                return;
            case 10:
                ItemHolder itemHolder2 = (ItemHolder) this.b;
                ListListener listListener2 = (ListListener) ((ListTarget) itemHolder2.owner).listener;
                if (listListener2 != null) {
                    listListener2.onLoaded((List) itemHolder2.items, ((ItemList) itemHolder2.page).size() < 12);
                    return;
                }
                return;
            default:
                StreamConnection streamConnection = (StreamConnection) this.b;
                streamConnection.getClass();
                // The task is submitted before the limit is raised. Raising the limit and calling
                // update share one lock, so no other holder of that lock sees the new limit before
                // update runs.
                streamConnection.executor.execute(streamConnection.task);
                synchronized (((StreamConnection) this.b).lock) {
                    StreamConnection streamConnection2 = (StreamConnection) this.b;
                    streamConnection2.limit = Integer.MAX_VALUE;
                    streamConnection2.update();
                }
                return;
        }
    }
}
