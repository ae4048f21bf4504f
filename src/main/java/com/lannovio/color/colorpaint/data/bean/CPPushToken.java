/*
 * Push-token record plus two entry points that fetch the current messaging token and upload it
 * through RemoteSync. Both ask FirebaseMessaging for the token asynchronously. In the completion
 * callback, each builds a record from the token, a country value from remote config, the app uid
 * and the remote config "uuk" string. settingNotification throttles uploads through the
 * "last_update" preference, while updateToken uploads on every call. The updateTime field carries
 * the @Timestamp annotation from app.store.
 */
package com.lannovio.color.colorpaint.data.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ads.AppUtils;
import app.ads.RemoteConfig;


import app.data.RemoteSync;

import app.store.Timestamp;

import java.util.Date;

public class CPPushToken {

    public String token;

    public long country;

    public String sta;

    public String uid;

    @Timestamp
    public Date updateTime;

    /**
     * sta and updateTime are left unset here; both callbacks fill sta right after construction.
     */
    public CPPushToken(String token, long country, String uid) {
        this.token = token;
        this.country = country;
        this.uid = uid;
    }

    public static void settingNotification() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

        firebaseMessaging.getToken().addOnCompleteListener(new OnCompleteListener<String>() {

            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task == null) {
                    return;
                }

                if (task.isSuccessful()) {
                    String token = task.getResult();
                    if (!TextUtils.isEmpty(token)) {
                        long last = AppUtils.getLongPref("last_update", 0);
                        // The window is 24 * 2 * 60 * 60 * 1000 = 172,800,000 ms, so uploads
                        // happen at most once per 48 hours. With no stored "last_update", the
                        // default 0 makes the gap the whole current time, so the first call
                        // uploads.
                        if (System.currentTimeMillis() - last > (24 * 2 * 60 * 60 * 1000)) {
                            // touches the RemoteConfig singleton before reading values
                            RemoteConfig.getInstance();
                            // Country falls back from "push_country" to "country" when the former
                            // is zero or negative; for example, push_country 0 and country 8 gives
                            // 8.
                            long country = RemoteConfig.getInstance().getLong("push_country");
                            if (country <= 0)
                                country = RemoteConfig.getInstance().getLong("country");

                            CPPushToken cpPushToken = new CPPushToken(token, country, AppUtils.getUid());
                            RemoteConfig.getInstance();
                            cpPushToken.sta = RemoteConfig.getInstance().getString("uuk");

                            RemoteSync.savePushToken(cpPushToken);

                            // Reached only for a successful fetch with a non-empty token inside
                            // the window check, so a failed fetch leaves the old time and the next
                            // call tries again.
                            AppUtils.putLongPref("last_update", System.currentTimeMillis());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same build and upload as settingNotification, but with no 48-hour check and no preference
     * write. The messaging service calls this on every new token.
     */
    public static void updateToken() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task == null) {
                    return;
                }

                if (task.isSuccessful()) {
                    String token = task.getResult();
                    if (!TextUtils.isEmpty(token)) {
                        // touches the RemoteConfig singleton before reading values
                        RemoteConfig.getInstance();
                        long country = RemoteConfig.getInstance().getLong("push_country");
                        if (country <= 0)
                            country = RemoteConfig.getInstance().getLong("country");

                        CPPushToken cpPushToken = new CPPushToken(token, country, AppUtils.getUid());
                        RemoteConfig.getInstance();
                        cpPushToken.sta = RemoteConfig.getInstance().getString("uuk");

                        RemoteSync.savePushToken(cpPushToken);
                    }
                }
            }
        });
    }


    public long getCountry() {
        return country;
    }

    public String getSta() {
        return sta;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setCountry(long country) {
        this.country = country;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
