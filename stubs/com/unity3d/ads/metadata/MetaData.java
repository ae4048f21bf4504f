// Stand-in for the Unity Ads SDK (not served here): metadata is kept in memory, sent nowhere.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> COMMITTED = new HashMap<>();
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (COMMITTED) { COMMITTED.putAll(entries); }
    }

    public static Object getCommitted(String key) {
        synchronized (COMMITTED) { return COMMITTED.get(key); }
    }
}
