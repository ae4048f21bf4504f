// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package rpc;

public final class RpcStreamState {
    public final Object lock = new Object();

    public static void onHeadersReady(RpcStreamState state, rpcmeta.RequestHeaders headers, String path) {
    }
}
