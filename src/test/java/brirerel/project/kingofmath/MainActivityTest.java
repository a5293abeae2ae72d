/*
 * Robolectric tests of the game screen, played through Play. The static answer helper is also used
 * by GameOverActivityTest, and it picks a button by the AppConst.TRUE_OR_FALSE flag, which tells
 * whether the shown result is correct. The play count and best score are checked in the prefs
 * named by AppConst.MyPREFERENCES.
 */
package brirerel.project.kingofmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import brirerel.project.kingofmath.helper.AppConst;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Play app = new Play();

    static void answer(Play app, boolean right) {
        // Taps the button that agrees with the flag when right is true. For example, if the flag
        // is false, the shown result is wrong, so right=true taps "btIncorrect".
        app.act(AppConst.TRUE_OR_FALSE == right ? "btCorrect" : "btIncorrect");
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConst.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    private boolean played(MainActivity main, int sound) {
        // Reads the private SoundPool inside the screen's sound field, and Robolectric's shadow
        // tells whether that resource was played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(main.sound, "mShortPlayer")).wasResourcePlayed(sound);
    }

    @Test
    public void startShowsScoreZeroAndAQuestionAndCountsThePlay() {
        app.launch();
        assertEquals("0", text(R.id.tvScore));
        // The question looks like "12+7" or "12-7", and the answer looks like "=19", all
        // non-negative digits.
        assertTrue(text(R.id.tvQuestion).matches("\\d+[+-]\\d+"));
        assertTrue(text(R.id.tvAnswer).matches("=\\d+"));
        // A single launch counts one play.
        assertEquals(1, prefs().getLong(AppConst.KEY_TOTAL_PLAY, 0));
    }

    @Test
    public void rightTapScoresAndWrongTapEndsTheGame() {
        MainActivity main = (MainActivity) app.launch();
        answer(app, true);
        assertEquals("1", text(R.id.tvScore));
        assertTrue(played(main, R.raw.point));
        assertEquals(View.GONE, main.adView.getVisibility());
        // After a right answer the banner is hidden and the background is no longer the color
        // 0xFF444444.
        assertNotEquals(0xFF444444, ((ColorDrawable) main.layoutMain.getBackground()).getColor());
        answer(app, false);
        assertTrue(app.top() instanceof GameOverActivity);
    }

    @Test
    public void noAnswerWithinTheCountdownEndsTheGame() {
        app.launch();
        answer(app, true);
        // The wait idles the main looper for that many milliseconds, so the countdown ends between
        // 900 and 1100 ms after the answer.
        app.act("wait 900");
        assertTrue(app.top() instanceof MainActivity);
        app.act("wait 200");
        assertTrue(app.top() instanceof GameOverActivity);
    }

    @Test
    public void gameOverShowsTheScoresAndSavesTheBestOnlyWhenReached() {
        // commit writes the seeded best score before the game screen reads it.
        prefs().edit().putInt(AppConst.KEY_BEST_SCORE, 1).commit();
        MainActivity main = (MainActivity) app.launch();
        answer(app, false);
        // The results screen was started with request code 1. Play keeps request codes in step
        // with its screens, and launch pushed -1.
        assertEquals(1, (int) app.requestCodes.peek());
        assertEquals("0", text(R.id.tvCurrentScore));
        // Score 0 does not beat the stored 1, so the best stays 1.
        assertEquals("1", text(R.id.tvBestScore));
        assertTrue(played(main, R.raw.die));
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        app.act("btPlay");
        answer(app, true);
        answer(app, true);
        answer(app, false);
        // Score 2 beats 1, so it is shown and saved.
        assertEquals("2", text(R.id.tvBestScore));
        assertEquals(2, prefs().getInt(AppConst.KEY_BEST_SCORE, 0));
    }

    @Test
    public void playAgainStartsANewGameAndEveryThirdPlayShowsTheInterstitial() {
        app.launch();
        answer(app, true);
        answer(app, false);
        app.act("btPlay");
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("0", text(R.id.tvScore));
        // Play again counts a second play.
        assertEquals(2, prefs().getLong(AppConst.KEY_TOTAL_PLAY, 0));
        // The last outside screen is still the sign-in started by the first results screen.
        assertEquals("stand-in sign-in", app.outside.intent.getAction());
        answer(app, false);
        app.act("btPlay");
        assertEquals("stand-in interstitial ad", app.outside.intent.getAction());
    }

    @Test
    public void backIsIgnoredOnBothScreens() {
        app.launch();
        app.act("back");
        assertTrue(app.top() instanceof MainActivity);
        answer(app, false);
        app.act("back");
        assertTrue(app.top() instanceof GameOverActivity);
    }

    @Test
    public void bestScoreAndPlayCountPersistAcrossLaunches() {
        app.launch();
        answer(app, true);
        answer(app, false);
        // A second Play in the same test shares the application's prefs, so it sees the saved
        // count and best score.
        Play again = new Play();
        again.launch();
        assertEquals(2, prefs().getLong(AppConst.KEY_TOTAL_PLAY, 0));
        answer(again, false);
        // The best of 1 comes from the first game, because this game scored 0.
        assertEquals("1", ((TextView) again.top().findViewById(R.id.tvBestScore)).getText().toString());
    }
}
