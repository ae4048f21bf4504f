// Stand-in for Leonids' ParticleSystem under the obfuscated name JobRunnable uses (library not served).
package com.plattysoft.leonids;

import android.app.Activity;

public final class e_2 extends ParticleSystem {
    public e_2(Activity activity, int drawableRes) {
        super(activity, drawableRes);
    }
}
