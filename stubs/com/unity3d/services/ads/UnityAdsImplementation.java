// Stand-in for an internal of the Unity Ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.unity3d.services.ads;

public class UnityAdsImplementation {
    public static void b(com.unity3d.ads.IUnityAdsTokenListener listener) {}
    public static void c(com.unity3d.ads.IUnityAdsLoadListener listener, String placementId) {}
}
