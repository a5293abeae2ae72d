/*
 * Shows the result of a finished round and links the player to Google Play Games for sign-in and a
 * leaderboard. The two scores arrive through the static AppConst.INT_CURRENT_SCORE and
 * AppConst.INT_BEST_SCORE, which MainActivity.gameOver sets just before starting this screen.
 * onCreate builds the GoogleApiClient, onStart connects it when the network check passes, and
 * onConnected and onConnectionFailed swap the sign-in and sign-out buttons. A failed connection
 * starts one automatic resolution, and after that only a sign-in click starts one, with the
 * outcome coming back through onActivityResult.
 */
package brirerel.project.kingofmath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import brirerel.project.kingofmath.helper.AppConst;
import brirerel.project.kingofmath.helper.ConnectionDetector;

public class GameOverActivity extends Activity implements
		android.view.View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Request code for the sign-in resolution started in onConnectionFailed, matched again in
	 * onActivityResult; it differs from the 2 used for the leaderboard screen.
	 */
	private static int RC_SIGN_IN = 9001;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Set while a resolution is on screen so further onConnectionFailed calls do not start a
	 * second one; cleared in onActivityResult, or at once when no resolution could be started.
	 */
	private boolean mResolvingConnectionFailure = false;
	/**
	 * Allows a single automatic resolution; onConnectionFailed clears it on first use, so later
	 * automatic failures only show the sign-in button.
	 */
	private boolean mAutoStartSignInFlow = true;
	private boolean mSignInClicked = false;
	SignInButton btSignIn;
	Button btSignOut;
	ImageButton btRate;
	ImageButton btLeaderBoard;
	ImageButton btPlay;
	TextView tvCurrentScoreMess;
	TextView tvCurrentScore;
	TextView tvBestScoreMess;
	TextView tvBestScore;
	/**
	 * Set by the sign-out button so that onStart stops reconnecting whenever the screen comes back
	 * to the foreground.
	 */
	boolean mExplicitSignOut = false;
	// true while the sign-in flow is in progress, so onStart() does not
	// attempt to connect
	boolean mInSignInFlow = false;
	/**
	 * Checked before connecting in onStart and on a sign-in click; when it reports no network,
	 * onStart skips the connect and a click shows a toast instead.
	 */
	private ConnectionDetector detector = new ConnectionDetector(this);

	@Override
	protected void onStart() {
		super.onStart();

		if (this.detector.checkConnection()) {
			if (!mInSignInFlow && !mExplicitSignOut) {
				mGoogleApiClient.connect();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The btPlay button finishes this screen; the connection that onStart() made ends with it.
		mGoogleApiClient.disconnect();
	}

	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// Both flags are cleared whatever the outcome, so the next failure or click can start a
		// new flow.
		if (requestCode == RC_SIGN_IN) {
			mSignInClicked = false;
			mResolvingConnectionFailure = false;
			// RESULT_OK means the user finished resolving, so connecting again should now reach
			// onConnected; any other code makes the helper show an error dialog.
			if (responseCode == RESULT_OK) {
				mGoogleApiClient.connect();
			} else {
				BaseGameUtils.showActivityResultError(this, requestCode,
						responseCode, R.string.app_name);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game_over);

		btSignIn = (SignInButton) findViewById(R.id.sign_in_button);
		btSignOut = (Button) findViewById(R.id.sign_out_button);
		btPlay = (ImageButton) findViewById(R.id.btPlay);
		btRate = (ImageButton) findViewById(R.id.btRate);
		btLeaderBoard = (ImageButton) findViewById(R.id.btLeaderBoard);
		// The screen starts in the signed-out state; the connection callbacks switch the buttons
		// later.
		btSignIn.setVisibility(View.VISIBLE);
		btSignOut.setVisibility(View.GONE);

		btSignIn.setOnClickListener(this);
		btSignOut.setOnClickListener(this);
		btLeaderBoard.setOnClickListener(this);
		btRate.setOnClickListener(this);

		// The client asks for the Plus and Games APIs with their scopes; it is only built here and
		// connected in onStart, which Android calls after onCreate, so the field is set before any
		// connect call.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();

		Typeface type = Typeface.createFromAsset(getAssets(),
				"UTM-Cookies.ttf");
		tvCurrentScoreMess = (TextView) findViewById(R.id.tvCurrentScoreMess);
		tvCurrentScore = (TextView) findViewById(R.id.tvCurrentScore);
		tvBestScoreMess = (TextView) findViewById(R.id.tvBestScoreMess);
		tvBestScore = (TextView) findViewById(R.id.tvBestScore);
		tvCurrentScoreMess.setTypeface(type);
		tvCurrentScore.setTypeface(type);
		tvBestScoreMess.setTypeface(type);
		tvBestScore.setTypeface(type);

		// For example, after a round of 12 with a stored best of 15, these show 12 and 15.
		tvCurrentScore.setText(String.valueOf(AppConst.INT_CURRENT_SCORE));
		tvBestScore.setText(String.valueOf(AppConst.INT_BEST_SCORE));

		btPlay.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// MainActivity.onActivityResult checks only request code 1, so it starts a new
				// game whatever result comes back.
				setResult(1);
				finish();

			}
		});

	}

	public void onConnectionFailed(ConnectionResult result) {
		if (!mResolvingConnectionFailure) {
			// Launch the sign-in flow if the sign-in button was clicked or
			// auto sign-in is enabled.
			if (mSignInClicked || mAutoStartSignInFlow) {
				// The flags are cleared first, so a click and the automatic attempt each lead to
				// just one resolution.
				mAutoStartSignInFlow = false;
				mSignInClicked = false;
				mResolvingConnectionFailure = true;
				if (!BaseGameUtils.resolveConnectionFailure(this,
						mGoogleApiClient, result, RC_SIGN_IN, "Try again")) {
					// resolveConnectionFailure returns false when it could not start a resolution,
					// so the flag is reset to let a later failure try again.
					mResolvingConnectionFailure = false;
				}
			}

			// Show sign-in button on main menu
			btSignIn.setVisibility(View.VISIBLE);
			btSignOut.setVisibility(View.GONE);
		}
	}

	public void onConnected(Bundle bundle) {
		// Show sign-out button on main menu
		btSignIn.setVisibility(View.GONE);
		btSignOut.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Do something to ignore
	}

	public void onConnectionSuspended(int cause) {
		// Attempt to reconnect
		mGoogleApiClient.connect();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_in_button) {
			if (this.detector.checkConnection()) {
				// An existing connection is signed out and dropped first so the connect below
				// starts fresh; mSignInClicked lets onConnectionFailed launch a resolution even
				// after the automatic attempt has been used.
				if (mGoogleApiClient.isConnected()) {
					Games.signOut(mGoogleApiClient);
					mGoogleApiClient.disconnect();
				}
				mSignInClicked = true;
				mGoogleApiClient.connect();
			} else {
				Toast.makeText(getApplicationContext(),
						"Can't Sign In. Check your network connection",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.sign_out_button) {
			mSignInClicked = false;
			mExplicitSignOut = true;
			if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
				Games.signOut(mGoogleApiClient);
				mGoogleApiClient.disconnect();
			}
			// Show sign-in button on main menu
			btSignIn.setVisibility(View.VISIBLE);
			btSignOut.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btLeaderBoard) {
			if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
				// Each press submits the current score and then opens the same leaderboard id, so
				// the board is shown right after this round's score is sent.
				Games.Leaderboards.submitScore(mGoogleApiClient,
						getString(R.string.leaderboard_session_a),
						AppConst.INT_CURRENT_SCORE);
				startActivityForResult(
						Games.Leaderboards.getLeaderboardIntent(
								mGoogleApiClient,
								getString(R.string.leaderboard_session_a)), 2);
			} else {
				Toast.makeText(getApplicationContext(),
						"You must first login G+ to view LeaderBoard",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btRate) {

			// The market URI points at this app's own package page; handlers are queried first
			// because startActivity throws ActivityNotFoundException when nothing can handle the
			// intent.
			Uri uri = Uri.parse("market://details?id="
					+ getApplicationContext().getPackageName());
			Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

			// if its possible to rate - do so, otherwise fail silently
			if (getPackageManager().queryIntentActivities(rateAppIntent, 0)
					.size() > 0) {
				startActivity(rateAppIntent);
			}
		}
	}

}
