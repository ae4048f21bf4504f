// Stand-in for an internal of Crashlytics/datatransport (not served here): declaration only, no app job.
package t4;

import java.util.HashMap;
import java.util.Map;

public final class d_2 implements s4.a_2 {
    public final Map<Class<?>, Object> encoders = new HashMap<>();

    public d_2 a(Class<?> type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
