/*
 * Stand-in for Play services' client: no Play services run here. The stand-in player's sign-in and
 * scores are kept in the app's prefs; connect() answers later on the main looper.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
            client.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        /**
         * The API object is ignored here, while the real builder registers it.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private Context context;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connected;

    /** The stand-in player's own store. */
    public static SharedPreferences player(Context context) {
        return context.getSharedPreferences("games_stand_in", Context.MODE_PRIVATE);
    }

    /** Signs the stand-in player in or out. */
    public static void setSignedIn(Context context, boolean signedIn) {
        player(context).edit().putBoolean("signed_in", signedIn).commit();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Unlike the real client, which reaches Play services, this stub only reads the signed_in flag
     * from its prefs store. It posts the success or failure answer to the main looper.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = player(context).getBoolean("signed_in", false);
            if (connected) {
                callbacks.onConnected(null);
            } else {
                failedListener.onConnectionFailed(new ConnectionResult());
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
