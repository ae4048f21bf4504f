// Stand-in for the Meta Audience Network SDK (not served here): bare declaration, only the members named by the app's files.
package com.facebook.ads;

public class MediaView extends android.widget.FrameLayout  {
    public MediaView(android.content.Context context) {
        super(context);
    }
}
