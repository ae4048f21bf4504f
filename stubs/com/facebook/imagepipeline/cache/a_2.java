// Stand-in for a merged lambda filed under Fresco's package (not Fresco code): the notification
// permission result needs no handling.
package com.facebook.imagepipeline.cache;

import io.reactivex.functions.Consumer;

public final class a_2 implements Consumer<Boolean> {
    @Override
    public void accept(Boolean granted) {
    }
}
