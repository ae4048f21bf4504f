// Stand-in for Kotlin's hashMapOf (merged under an androidx name): one key/value pair in a new HashMap.
package androidx.fragment.app;

import java.util.HashMap;

public final class MapUtils {
    public static HashMap<Object, Object> hashMapOf(Object key, Object value) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
