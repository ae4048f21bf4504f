// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package rpcmeta;

public final class RequestHeaders {
}
