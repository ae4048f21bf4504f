package com.lannovio.color.colorpaint.command;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lannovio.color.colorpaint.data.bean.CPPushToken;

/**
 * The messaging service: a new token is uploaded at once; received messages need no handling of
 * their own (notification messages are shown by the system).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
        CPPushToken.updateToken();
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
    }
}
