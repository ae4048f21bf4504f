// Stand-in for Firebase Instance ID's token result (not served here). Bare.
package instanceid;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
