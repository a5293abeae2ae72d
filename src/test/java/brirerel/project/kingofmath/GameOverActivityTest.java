/*
 * Robolectric tests of the results screen that play the app through Play. Each test ends a game
 * with gameOver, then taps views by id or answers the recorded outside screen with "ok" or
 * "cancel". It then checks button visibility, toasts, dialogs and the intent of the last outside
 * screen. Sign-in comes from the stub GoogleApiClient, whose player state lives in prefs, and
 * being offline comes from the shadowed ConnectivityManager.
 */
package brirerel.project.kingofmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with its own Play and empty
     * screen stacks.
     */
    private final Play app = new Play();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Ends a game with the given score, which opens the results screen. */
    private void gameOver(int score) {
        app.launch();
        // For example, gameOver(1) taps one right answer and then one wrong one, so the game ends
        // with score 1.
        for (int i = 0; i < score; i++) {
            MainActivityTest.answer(app, true);
        }
        MainActivityTest.answer(app, false);
    }

    private int visibility(int id) {
        return app.top().findViewById(id).getVisibility();
    }

    @Test
    public void autoSignInOnOpenShowsSignOutOnceSignedIn() {
        gameOver(0);
        assertEquals(9001, app.outside.requestCode);
        // "ok" sends RESULT_OK to the screen that started the sign-in, with its request code.
        app.act("ok");
        assertEquals(View.VISIBLE, visibility(R.id.sign_out_button));
        assertEquals(View.GONE, visibility(R.id.sign_in_button));
        // The results screen is kept here because after btPlay, top() gives the new game screen.
        Activity results = app.top();
        app.act("btPlay");
        // The client is read by reflection from the closed results screen, and it must be
        // disconnected once that screen is left.
        assertFalse(((GoogleApiClient) ReflectionHelpers.getField(results, "mGoogleApiClient")).isConnected());
    }

    @Test
    public void refusedSignInShowsTheError() {
        gameOver(0);
        // "cancel" sends RESULT_CANCELED, so the stub's showActivityResultError signs the player
        // out and shows a dialog.
        app.act("cancel");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, visibility(R.id.sign_in_button));
    }

    @Test
    public void signInOfflineShowsTheToast() {
        // With no active network, ConnectionDetector.checkConnection gives false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        gameOver(0);
        // Offline, no sign-in screen is started when the results open.
        assertNull(app.outside);
        app.act("sign_in_button");
        assertEquals("Can't Sign In. Check your network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutBringsSignInBack() {
        gameOver(0);
        app.act("ok");
        app.act("sign_out_button");
        assertEquals(View.VISIBLE, visibility(R.id.sign_in_button));
        assertEquals(View.GONE, visibility(R.id.sign_out_button));
        // Clearing outside makes the next assertion prove that a new sign-in screen was started.
        app.outside = null;
        app.act("sign_in_button");
        assertEquals(9001, app.outside.requestCode);
    }

    @Test
    public void leaderBoardNeedsSignInThenSubmitsTheScoreAndOpensTheBoard() {
        gameOver(1);
        app.act("btLeaderBoard");
        // Before "ok" the client is not yet connected, so the board only gives a toast.
        assertEquals("You must first login G+ to view LeaderBoard", ShadowToast.getTextOfLatestToast());
        app.act("ok");
        app.act("btLeaderBoard");
        assertEquals(2, app.outside.requestCode);
        // The stub leaderboard intent carries the stored score under the board id, so 1 proves
        // that the score was submitted first, and -1 would mean it is missing.
        assertEquals(1, app.outside.intent.getLongExtra(context.getString(R.string.leaderboard_session_a), -1));
    }

    @Test
    public void rateOpensTheStoreOnlyWhenAnAppHandlesIt() {
        gameOver(0);
        Object signIn = app.outside;
        app.act("btRate");
        // With nothing to resolve the market intent, tapping rate starts nothing, so outside is
        // still the sign-in screen.
        assertSame(signIn, app.outside);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=brirerel.project.kingofmath"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "Store";
        // Registers a handler for the store intent so that it resolves. The intent names no
        // component, so Play records it as an outside screen.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(store, info);
        app.act("btRate");
        assertEquals(store.getData(), app.outside.intent.getData());
    }
}
