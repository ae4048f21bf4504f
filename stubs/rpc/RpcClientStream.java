// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package rpc;

public final class RpcClientStream {
    public Method method;
    public boolean useGet;
    public RpcStreamState state;

    public static final class Method {
        public String fullName;
    }
}
