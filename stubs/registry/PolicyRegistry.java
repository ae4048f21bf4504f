// Stand-in for gRPC's LoadBalancerRegistry (Firestore transport; not served here). Bare.
package registry;

import balancer.LbPolicy;

public class PolicyRegistry {
    public LbPolicy getProvider(String policy) {
        return null;
    }
}
