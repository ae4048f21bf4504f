// Stand-in for gRPC's LoadBalancerProvider (Firestore transport; not served here). Bare.
package balancer;

import dispatch.DispatchChannel;

public abstract class LbPolicy {
    public abstract Object newBalancer(DispatchChannel channel);
}
