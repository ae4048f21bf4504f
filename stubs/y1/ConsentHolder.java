// Stand-in for an InMobi adapter internal (not served here): holds the GDPR consent object the app hands over.
package y1;

import org.json.JSONObject;

public final class ConsentHolder {
    public static JSONObject consent;

    private ConsentHolder() {}
}
