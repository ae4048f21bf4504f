/*
 * Waits for the install-referrer service to connect, forwards the referrer once on success, and
 * then closes the client connection.
 */
package c8;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.data.RemoteSync;

/**
 * The app's install-referrer callback: the referrer string goes to RemoteSync.sendReferrer.
 */
public final class ReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;

    public ReferrerListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // A failure while reading the referrer is swallowed, so the connection is still
                // ended below.
                RemoteSync.sendReferrer(client.getInstallReferrer().getInstallReferrer());
            } catch (Exception ignored) {
            }
        }
        try {
            // Runs after every response code, including errors.
            client.endConnection();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
