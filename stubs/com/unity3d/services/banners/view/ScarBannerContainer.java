// Stand-in for an internal of the Unity Ads SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {
    public static void a(ScarBannerContainer view) {}
}
