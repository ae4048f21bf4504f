/*
 * Analytics log entry built only through buildLog. buildLog fills uid from AppUtils, the remote
 * config "uuk" string and "country" value, and the country code of the device locale.
 */
package com.lannovio.color.colorpaint.data.bean;

import android.text.TextUtils;

import com.lannovio.color.colorpaint.MainApplication;

import app.ads.AppUtils;
import app.ads.RemoteConfig;


import app.store.Timestamp;

import java.util.Date;

public class LogEvent {
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_FINISHED = "finished";
    public String type;
    public String uid;
    public String pid;
    public String language;
    public String sp;
    public long country;

    @Timestamp
    public Date time;

    private LogEvent(String type) {
        this.type = type;
    }

    public static LogEvent buildLog(String type, String pid) {
        // Returns null when type or pid is null or empty.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(pid)) {
            return null;
        }

        LogEvent log = new LogEvent(type);

        log.uid = AppUtils.getUid();
        log.pid = pid;

        // touches the RemoteConfig singleton before reading values
        RemoteConfig.getInstance();
        log.sp = RemoteConfig.getInstance().getString("uuk");

        RemoteConfig.getInstance();
        log.country = RemoteConfig.getInstance().getLong("country");

        // Falls back to "US" if reading the locale throws, for example when
        // MainApplication.instance is null; an empty country code from the locale is kept as is.
        String language = "US";
        try {
            language = MainApplication.instance.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
        }
        log.language = language;

        return log;
    }
}
