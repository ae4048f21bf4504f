// Stand-in for the Remote Config fetch-complete listener (not served here): the stand-in fetch brings
// no new values, so there is nothing to activate.
package common;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigFetchListener implements OnCompleteListener<Object> {
    public final Object config;
    public final Object client;

    public ConfigFetchListener(Object config, Object client) {
        this.config = config;
        this.client = client;
    }

    @Override
    public void onComplete(Task<Object> task) {
    }
}
