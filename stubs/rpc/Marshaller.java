// Library internal with no app job (not served): bare declaration so the library-internal files compile.
package rpc;

/** gRPC MethodDescriptor.Marshaller marker. */
public interface Marshaller {
}
