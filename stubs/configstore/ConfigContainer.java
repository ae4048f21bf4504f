// Stand-in for Firebase Remote Config's ConfigContainer (not served here): a set of key/value configs.
package configstore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class ConfigContainer {
    public static final Date DEFAULT_FETCH_TIME = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments,
                           JSONObject personalization, long templateVersion, JSONArray rollouts) throws JSONException {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
