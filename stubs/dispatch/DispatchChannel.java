// Stand-in for gRPC's LoadBalancer.Helper (Firestore transport; not served here). Bare.
package dispatch;

public class DispatchChannel {
}
