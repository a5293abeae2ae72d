package brirerel.project.kingofmath;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app as the launcher does, with Robolectric as the Android host, and lets
 * a person play it from standard input, one action a line (see README). It does Android's part:
 * opens the app's screens that are started, hands a finished screen's result back, and records
 * outside screens, which "ok" or "cancel" answer.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /** The app's screens, the shown one first, each with the request code it was started for. */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** The last outside screen the app started, and who waits for its answer. */
    IntentForResult outside;
    Activity outsideCaller;
    private Toast toast;
    private Dialog dialog;

    @Test
    public void play() throws Exception {
        launch();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            try {
                act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
            System.out.println(screen());
        }
    }

    Activity launch() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name), -1);
        return top();
    }

    Activity top() {
        return screens.peek().get();
    }

    /** One action: a view id to tap, "back", "wait MS", or "ok" or "cancel" for an outside screen. */
    void act(String action) {
        Activity shown = top();
        if (action.startsWith("wait ")) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(action.substring(5))));
        } else if (action.equals("back")) {
            shown.onBackPressed();
        } else if (action.equals("ok") || action.equals("cancel")) {
            int result = action.equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            shadowOf(outsideCaller).callOnActivityResult(outside.requestCode, result, null);
        } else {
            View view = shown.findViewById(shown.getResources().getIdentifier(action, "id", shown.getPackageName()));
            if (view == null) {
                throw new IllegalArgumentException("no " + action + " on this screen");
            }
            view.performClick();
        }
        settle();
    }

    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, intent).setup());
            requestCodes.push(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main looper holds, then hands on results and opens what was started. */
    private void settle() {
        for (boolean busy = true; busy;) {
            shadowOf(getMainLooper()).idle();
            busy = false;
            if (top().isFinishing()) {
                ActivityController<? extends Activity> done = screens.pop();
                shadowOf(top()).callOnActivityResult(requestCodes.pop(), shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
                done.pause().stop().destroy();
                busy = true;
            }
            IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) {
                open(started.intent, started.requestCode);
                busy = true;
            } else if (started != null) {
                outside = started;
                outsideCaller = top();
                System.out.println("opened outside: " + started.intent + " " + started.intent.getExtras()
                        + " for request code " + started.requestCode);
                busy = true;
            }
        }
    }

    /** What the shown screen has: its visible texts and buttons, and a new toast or dialog. */
    String screen() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName() + ":");
        describe(top().getWindow().getDecorView(), out);
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            out.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        if (ShadowDialog.getLatestDialog() != dialog) {
            dialog = ShadowDialog.getLatestDialog();
            out.append("\n  dialog: ").append(shadowOf((AlertDialog) dialog).getMessage());
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append("\n  ").append(name(view)).append(": ").append(((TextView) view).getText());
        } else if (view instanceof ImageButton) {
            out.append("\n  [").append(name(view)).append("]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String name(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }
}
