// Stand-in for gRPC's AutoConfiguredLoadBalancerFactory (Firestore transport; not served here). Bare.
package dispatch;

import registry.PolicyRegistry;

public class RequestDispatch {
    public PolicyRegistry registry;
    public String policyName;
}
