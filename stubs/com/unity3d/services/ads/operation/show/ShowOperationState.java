// Stand-in for an internal of the Unity Ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void a(ShowOperationState s, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState state) {}
    public static void b(ShowOperationState s, String value) {}
    public static void c(ShowOperationState s) {}
}
