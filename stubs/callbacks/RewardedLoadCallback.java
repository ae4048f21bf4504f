// Stand-in for a serialization-library internal that the app's codec holders name (not served here): bare declaration.
package callbacks;

public class RewardedLoadCallback implements kotlin.jvm.functions.Function0<Object>  {
    public final int kind;

    public RewardedLoadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
