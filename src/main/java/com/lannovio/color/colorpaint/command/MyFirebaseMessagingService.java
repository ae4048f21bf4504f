package com.lannovio.color.colorpaint.command;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Both overridden callbacks are empty, so this service adds no behavior of its own.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // No-op override of a library callback.
    @Override
    public final void d() {
    }

    // No-op override of a library callback.
    @Override
    public final void e() {
    }
}
