// Stand-in for an internal of Crashlytics/datatransport (not served here): declaration only, no app job.
package t4;

import java.util.HashMap;
import java.util.Map;

public final class JsonDataEncoderBuilder implements s4.EncoderConfig {
    public final Map<Class<?>, Object> encoders = new HashMap<>();

    public JsonDataEncoderBuilder registerEncoder(Class<?> type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
