// Stand-in for the Adjust SDK's attribution (not served here): all fields empty means organic.
package com.adjust.sdk;

public final class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
