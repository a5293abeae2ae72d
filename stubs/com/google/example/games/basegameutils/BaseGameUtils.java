/* Stand-in for the Play Games sample helper, which no registry serves. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        new AlertDialog.Builder(activity).setMessage(fallbackErrorMessage).show();
        return false;
    }

    /** The sign-in screen's result was refused, so the stand-in player is not signed in. */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
            int errorDescription) {
        GoogleApiClient.setSignedIn(activity, false);
        new AlertDialog.Builder(activity).setTitle(errorDescription).setMessage("Sign-in failed").show();
    }
}
