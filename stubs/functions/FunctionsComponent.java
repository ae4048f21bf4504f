// Stand-in for Firebase Functions' multi-resource component (not served here): one callable client per region.
package functions;

import java.util.HashMap;
import java.util.Map;

public final class FunctionsComponent {
    public interface Factory {
        HttpsCallable create();
    }

    public final Map<String, HttpsCallable> instances = new HashMap<>();
    public final Factory factory = HttpsCallable::new;
}
