/*
 * Runs the app's one-time startup setup, but only in the process named after the package; any
 * other process returns at once and leaves the static fields null. The main process then sets up
 * its services in order: the work scheduler and user session come first, then stored GDPR consent
 * is pushed to the ad SDKs, followed by ads, the Fresco image pipeline with its own network
 * client, and Adjust with a one-time install-referrer fetch. Last come remote config, the
 * performance-collection toggle and the lifecycle observers. The static instance and context are
 * set before any of these calls, so later setup can read them.
 */
package com.lannovio.color.colorpaint;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import c4.CollectionUtils;

import c8.AttributionListener;
import c8.InitializationListener;
import c8.ReferrerListener;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.common.internal.Preconditions;
import com.inmobi.sdk.InMobiSdk;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.lannovio.color.colorpaint.data.bean.CPPushToken;
import com.lannovio.color.colorpaint.main.push.ApplicationObserver;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import app.ads.AppUtils;
import app.ads.RemoteConfig;

import ed.NetworkClientFactory;
import ed.NetworkConfig;

import app.data.RemoteSync;


import i3.UserSession;

import java.net.Proxy;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.config.ConfigCallbacks;

import q3.AppComponent;

import q5.ActivityTracker;

import s5.PerformanceManager;

import u3.Tracker;

import u5.EnabledFlag;

import w3.ExecutorFactory;

import y1.ConsentHolder;

public class MainApplication extends Application {

    /**
     * Assigned only in the main process; stays null in every other process.
     */
    public static MainApplication instance;
    public static Context appContext;
    public int counter = 0;

    @Override
    public final void onCreate() {
        super.onCreate();

        String packageName = getApplicationContext().getPackageName();
        int pid = android.os.Process.myPid();
        // Starts empty, so if the ActivityManager or its process list is unavailable the name
        // check below fails and all setup is skipped.
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(
                ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            // If several entries share our pid, the last one wins.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }
        if (!packageName.equals(processName)) {
            return;
        }
        // Must be set before the consent block, which passes this static field to the MBridge SDK.
        instance = this;
        appContext = getApplicationContext();
        // Library manifests are not merged, so WorkManager's own initializer is absent: the
        // reminder jobs need it set up here.
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // set up already (e.g. by a test)
        }
        // The session must be initialized before the component lookup below and before the session
        // check in the performance block.
        UserSession.initialize(this);
        AppComponent appComponent = (AppComponent) UserSession.getInstance().get(AppComponent.class);
        ConfigCallbacks configCallbacks = ConfigCallbacks.appCheckProviderFactory;
        boolean consentRequired = appComponent.userSession.isConsentRequired();
        Preconditions.checkNotNull(configCallbacks);
        appComponent.tracker = (Tracker) appComponent.userSession.get(Tracker.class);
        appComponent.appSettings.consentRequired = consentRequired;

        // Static field, so this factory replaces any earlier one for the whole process.
        CollectionUtils.threadFactory = new ExecutorFactory(this, 25);

        // Only a stored true value pushes consent. When the preference is absent or false, no SDK
        // is told anything here. An exception from any SDK skips the rest of the block, and
        // because it is swallowed, startup goes on.
        if (AppUtils.getBooleanPref("user_consent_gdpr", false)) {
            try {
                VunglePrivacySettings.setGDPRStatus(true, "1.0.0");
                MetaData metaData = new MetaData(this);
//                set the user consent value to the metadata
                metaData.set("gdpr.consent", true);
                metaData.commit();

                AppLovinPrivacySettings.setHasUserConsent(true, this);
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(instance, 1);

                JSONObject consentObject = new JSONObject();

                consentObject.put("gdpr_consent_available", true);
                consentObject.put("gdpr", "1");
                // InMobi gets the object only if it is already initialized; the holder keeps it
                // either way.
                if (InMobiSdk.isSDKInitialized()) {
                    InMobiSdk.updateGDPRConsent(consentObject);
                }
                ConsentHolder.consent = consentObject;
            } catch (Exception ignored) {
            }
        }

        // The request configuration is set before initialization so it applies from the first ad
        // request.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        MobileAds.initialize(this, new InitializationListener());

        NetworkConfig networkConfig = new NetworkConfig();
        Proxy proxy = Proxy.NO_PROXY;
        // A changed proxy invalidates the cached routes
        if (!Intrinsics.areEqual(proxy, networkConfig.proxy)) {
            networkConfig.routeCache = null;
        }
        networkConfig.proxy = proxy;
        // Downsampling is enabled for the Fresco pipeline, which uses the OkHttp-backed network
        // client. Encoded images are held in Java buffers, which need no native library.
        ImagePipelineConfig pipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(
                this,
                new NetworkClientFactory(networkConfig)
        ).setDownsampleEnabled(true).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build();
        // Must run before any Drawee view is inflated, and after the pipeline config is built with
        // the custom network factory.
        Fresco.initialize(this, pipelineConfig);
        AdjustConfig adjustConfig = new AdjustConfig(this,
                "YOUR_ADJUST_APP_TOKEN",
                "production");
        Adjust.initSdk(adjustConfig);
        RemoteConfig.getInstance();

        CPPushToken.settingNotification();


        // The flag is written after the attribution request but before the referrer client is
        // built. If getAttribution throws, the flag stays false and the whole block retries on the
        // next launch. If the referrer client fails instead, the flag is already true and the
        // fetch is never retried.
        if (!AppUtils.getBooleanPref("up_refer", false)) {
            try {
                Adjust.getAttribution(new AttributionListener());
                AppUtils.putBooleanPref("up_refer", true);
                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
                referrerClient.startConnection(new ReferrerListener(referrerClient));
            } catch (Exception ignored) {
            }
        }

        RemoteSync.getInstance();
        RemoteSync.resetConfig();

        PerformanceManager performanceManager = PerformanceManager.getInstance();
        RemoteConfig.getInstance();
        // Any value above zero enables collection, so 1 gives true and 0 or a negative value gives
        // false. The result is never null.
        Boolean enabled = RemoteConfig.getInstance().getLong("enable_per") > 0L;
        // The label lets the missing-session case leave the whole block early while still
        // releasing the lock on the manager.
        performanceSetup:
        {
            synchronized (performanceManager) {
                try {
                    UserSession.getInstance();
                } catch (IllegalStateException e) {
                    // Without an initialized session the setting is left untouched
                    break performanceSetup;
                }
                // Permanent disablement overrides the remote flag, and nothing is written in that
                // case.
                if (performanceManager.settings.isPermanentlyDisabled()) {
                    if (PerformanceManager.logger.logcatEnabled) {
                        Log.i("FirebasePerformance", "Firebase Performance is permanently disabled");
                    }
                } else {
                    if (!performanceManager.settings.isPermanentlyDisabled()) {
                        EnabledFlag.getInstance();
                        if (enabled != null) {
                            // Stored in preferences so the choice outlives this launch.
                            performanceManager.settings.preferences.putBoolean("isEnabled",
                                    Boolean.TRUE.equals(enabled));
                        } else {
                            performanceManager.settings.preferences.sharedPreferences.edit()
                                    .remove("isEnabled").apply();
                        }
                    }
                    // Sets the in-memory flag to match the value just stored, so the log lines
                    // below report what is now in effect.
                    if (enabled != null) {
                        performanceManager.collectionEnabled = enabled;
                    } else {
                        performanceManager.collectionEnabled = performanceManager.settings.isCollectionEnabled();
                    }
                    if (Boolean.TRUE.equals(performanceManager.collectionEnabled)) {
                        if (PerformanceManager.logger.logcatEnabled) {
                            Log.i("FirebasePerformance", "Firebase Performance is Enabled");
                        }
                    } else if (Boolean.FALSE.equals(performanceManager.collectionEnabled)) {
                        if (PerformanceManager.logger.logcatEnabled) {
                            Log.i("FirebasePerformance", "Firebase Performance is Disabled");
                        }
                    }
                }
            }
        }

        try {
            // lifecycle-process is normally started by its manifest initializer, which is not
            // merged here: attach it so the observer hears the app going to the background.
            LifecycleDispatcher.init(this);
            ProcessLifecycleOwner.init$lifecycle_process_release(this);
            // The observer is added only when both the owner and its lifecycle exist. Any
            // exception is swallowed so startup still finishes.
            if (ProcessLifecycleOwner.get() != null && ProcessLifecycleOwner.get().getLifecycle() != null) {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
            }
        } catch (Exception ignored) {
        }
        // Registered last, after every service it might rely on has been set up.
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }
}
