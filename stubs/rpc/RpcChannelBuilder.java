// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package rpc;

public final class RpcChannelBuilder {
    public Enum<?> negotiationType;
}
