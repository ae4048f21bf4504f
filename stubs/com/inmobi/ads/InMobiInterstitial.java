// Stand-in for an internal of the InMobi SDK (not served here): bare declaration, only the members the app's library-internal files name.
package com.inmobi.ads;

public class InMobiInterstitial  {
    public void load() {}
    public void load(byte[] response) {}
    public void setExtras(java.util.Map<String, String> extras) {}
    public void setKeywords(String keywords) {}
}
