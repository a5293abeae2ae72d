/*
 * Stand-in for Play services' failed connection: the player is not signed in, and the resolution
 * is the stand-in's sign-in screen. A player who went through it counts as signed in, unless its
 * result is refused (see BaseGameUtils.showActivityResultError).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
    public boolean hasResolution() {
        return true;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        GoogleApiClient.setSignedIn(activity, true);
        activity.startActivityForResult(new Intent("stand-in sign-in"), requestCode);
    }
}
