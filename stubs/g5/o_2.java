// Stand-in for Firebase Functions' HttpsCallableResult (not served here): the callable's returned data.
package g5;

public final class o_2 {
    public final Object a;

    public o_2(Object data) {
        this.a = data;
    }
}
