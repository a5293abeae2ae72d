/*
 * Runs a timed true-or-false arithmetic quiz: each question shows an equation that MathHelper
 * builds, and the player presses either the correct or the incorrect button. A right answer raises
 * the score, changes the background colour and starts a one-second CounterTime, while a wrong
 * answer or an expired timer calls gameOver. gameOver saves the best score in SharedPreferences,
 * passes both scores through AppConst statics and opens GameOverActivity with request code 1; its
 * return starts the next game. The number of games played is stored as well and decides when an
 * interstitial ad is shown.
 */
package brirerel.project.kingofmath;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import brirerel.project.kingofmath.helper.AppConst;
import brirerel.project.kingofmath.helper.MathHelper;

import java.util.Random;

public class MainActivity extends Activity {
	private ImageButton btCorrect;
	private ImageButton btInCorrect;
	private ImageButton btPlay;
	private TextView tvScore;
	private TextView tvQuestion;
	private TextView tvAnswer;
	private ProgressBar progressBar;
	/**
	 * Background colours; nextQuestion picks one at random after each correct answer.
	 */
	private int[] arrColor = { Color.parseColor("#5992D4"),
			Color.parseColor("#4D75FA"), Color.parseColor("#E0732B"),
			Color.parseColor("#C72DFA"), Color.parseColor("#62C465"),
			Color.parseColor("#C462C1") };
	private int totalScore = 0;
	/**
	 * bestScore and totalPlay are read from SharedPreferences in onCreate and written back
	 * whenever they change, so they last across launches.
	 */
	private int bestScore = 0;
	private long totalPlay = 0;
	/**
	 * Blocks both answer buttons from gameOver until the next startNewGame, so a late tap can
	 * neither score nor end the game a second time.
	 */
	private boolean isGameOver = false;
	LinearLayout layoutMain;
	InterstitialAd mInterstitialAd;
	Dialog mainMenuDialog;
	private TextView tvCurrentScoreMess;
	private TextView tvCurrentScore;
	private TextView tvBestScoreMess;
	private TextView tvBestScore;
	SoundPoolPlayer sound;
	CounterTime timer;
	SharedPreferences sharedPref;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();

			}

		});

		Typeface type = Typeface.createFromAsset(getAssets(),
				"UTM-Cookies.ttf");
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		tvAnswer = (TextView) findViewById(R.id.tvAnswer);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
		tvQuestion.setTypeface(type);
		tvAnswer.setTypeface(type);
		tvScore.setTypeface(type);
		btCorrect = (ImageButton) findViewById(R.id.btCorrect);
		btInCorrect = (ImageButton) findViewById(R.id.btIncorrect);
		sound = new SoundPoolPlayer(getApplicationContext());
		sharedPref = getSharedPreferences(AppConst.MyPREFERENCES, Context.MODE_PRIVATE);
		// Both read 0 on the first launch, when the keys are not stored yet.
		bestScore = sharedPref.getInt(AppConst.KEY_BEST_SCORE, 0);
		totalPlay = sharedPref.getLong(AppConst.KEY_TOTAL_PLAY, 0);

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

		// Create the ad listener
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// A new interstitial is requested as soon as one closes, so onActivityResult may
				// find one ready.
				requestNewInterstitial();
			}
		});

		btCorrect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The banner stays hidden during play and is shown again by gameOver.
				adView.setVisibility(View.GONE);

				// AppConst.TRUE_OR_FALSE is read together with the question: when it is true this
				// button advances and the other ends the game, and when it is false the roles
				// swap.
				if (!isGameOver) {
					if (AppConst.TRUE_OR_FALSE) {
						nextQuestion();
					} else {
						gameOver();
					}
				}
			}
		});

		btInCorrect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adView.setVisibility(View.GONE);

				if (!isGameOver) {
					if (AppConst.TRUE_OR_FALSE) {
						gameOver();
					} else {
						nextQuestion();
					}
				}
			}
		});

		// Begin load fullscreen ads.
		requestNewInterstitial();

		// A game starts here only when isLoaded reports an ad already ready; otherwise the
		// interstitial is shown, and closing it only requests the next ad.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			startNewGame();
		}
	}

	private void requestNewInterstitial() {
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();

		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);
	}

	private void showMenuGameOver() {
		mainMenuDialog = new Dialog(this);
		mainMenuDialog.setTitle("Game Over");
		mainMenuDialog.setCancelable(false);
		mainMenuDialog.setContentView(R.layout.activity_game_over);

		Typeface type = Typeface.createFromAsset(getAssets(),
				"UTM-Cookies.ttf");
		tvCurrentScoreMess = (TextView) mainMenuDialog
				.findViewById(R.id.tvCurrentScoreMess);
		tvCurrentScore = (TextView) mainMenuDialog
				.findViewById(R.id.tvCurrentScore);
		tvBestScoreMess = (TextView) mainMenuDialog
				.findViewById(R.id.tvBestScoreMess);
		tvBestScore = (TextView) mainMenuDialog.findViewById(R.id.tvBestScore);
		btPlay = (ImageButton) mainMenuDialog.findViewById(R.id.btPlay);
		btPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainMenuDialog.dismiss();
				startNewGame();
			}
		});
		tvCurrentScore.setText(String.valueOf(totalScore));
		tvBestScore.setText(String.valueOf(bestScore));
		tvCurrentScoreMess.setTypeface(type);
		tvCurrentScore.setTypeface(type);
		tvBestScoreMess.setTypeface(type);
		tvBestScore.setTypeface(type);
		mainMenuDialog.show();
	}

	private void startNewGame() {
		// Only nextQuestion creates a CounterTime, so the first question of each game has no
		// timer.
		totalScore = 0;
		isGameOver = false;
		tvScore.setText(String.valueOf(totalScore));
		progressBar.setProgress(0);
		randomQuestion(10);
		// ---counter the play times----
		SharedPreferences.Editor editor = sharedPref.edit();
		// Pre-incrementing makes the saved count include this game; onActivityResult reads it
		// right after this call.
		editor.putLong(AppConst.KEY_TOTAL_PLAY, ++totalPlay);
		editor.commit();
		// Stop the timer
		if (timer != null)
			timer.cancel();
	}

	private void gameOver() {
		adView.setVisibility(View.VISIBLE);
		isGameOver = true;
		// Cancelling stops a running countdown's onFinish from calling gameOver a second time
		// while GameOverActivity is open.
		if (timer != null)
			timer.cancel();
		// With >=, a tie rewrites the same best; for example, a best of 15 becomes 18 after a
		// score of 18 and stays 15 after a score of 12.
		if (totalScore >= bestScore) {
			SharedPreferences.Editor editor = sharedPref.edit();
			bestScore = totalScore;
			editor.putInt(AppConst.KEY_BEST_SCORE, bestScore);
			editor.commit();
		}
		sound.playShortResource(R.raw.die);

		// Send the data to another Activity
		AppConst.INT_CURRENT_SCORE = totalScore;
		AppConst.INT_BEST_SCORE = bestScore;
		// The intent carries no extras; GameOverActivity reads the two AppConst values in its
		// onCreate.
		Intent i = new Intent(getApplicationContext(), GameOverActivity.class);
		startActivityForResult(i, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// startNewGame increments totalPlay before the modulo, so a stored 5 becomes 6, and 6 % 3
		// == 0 shows the ad if one is loaded.
		if (requestCode == 1) {
			startNewGame();
			// ---show ads every third play---
			if (totalPlay % 3 == 0) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

		}
	}

	private void nextQuestion() {
		// The previous countdown is cancelled before a new one replaces it; otherwise its onFinish
		// would still end the game during the next question.
		if (timer != null)
			timer.cancel();
		sound.playShortResource(R.raw.point);
		Random rnd = new Random();
		int color = rnd.nextInt(arrColor.length);
		layoutMain.setBackgroundColor(arrColor[color]);
		// Increase the total Score.
		totalScore++;
		tvScore.setText(String.valueOf(totalScore));
		// Start a new Question.

		if (totalScore < 20) {
			// totalScore has already been incremented here; the operand limit is 10 up to a score
			// of 19, 20 up to 29, 30 up to 39 and 99 after that, so a score of 25 calls
			// randomQuestion(20).
			randomQuestion(10);
		} else if (totalScore < 30) {
			randomQuestion(20);
		} else if (totalScore < 40) {
			randomQuestion(30);
		} else {
			randomQuestion(99);
		}

		// Start the timer
		timer = new CounterTime(1000, 1);
		timer.start();
	}

	void randomQuestion(int maxNum) {
		// MathHelper.randomQuestion sets AppConst's two operands, operator and shown result, and
		// this method only formats them; for example, 3, "+", 4 and 7 show as "3+4" and "=7".
		MathHelper.randomQuestion(maxNum);
		String strQuestion = "";
		String strAnswer = "";
		strQuestion += String.valueOf(AppConst.NUMBER_ONE);
		strQuestion += AppConst.currentOperation;
		strQuestion += String.valueOf(AppConst.NUMBER_TWO);
		strAnswer += "=" + String.valueOf(AppConst.NUMBER_RESULT);
		tvQuestion.setText(strQuestion);
		tvAnswer.setText(strAnswer);
		Random rnd = new Random();
		rnd.nextInt(arrColor.length);
	}

	@Override
	public void onBackPressed() {
		// Do something to ignore
	}

	public class CounterTime extends CountDownTimer {
		/**
		 * The constructor passes its arguments only to CountDownTimer, so these fields read 0
		 * until their setters are called.
		 */
		long countDownInterval;
		long millisInFuture;

		public long getMillisInFuture() {
			return millisInFuture;
		}

		public void setMillisInFuture(long millisInFuture) {
			this.millisInFuture = millisInFuture;
		}

		public long getCountDownInterval() {
			return countDownInterval;
		}

		public void setCountDownInterval(long countDownInterval) {
			this.countDownInterval = countDownInterval;
		}

		public CounterTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The bar is emptied before gameOver so the screen does not keep the last tick's
			// value.
			progressBar.setProgress(0);
			gameOver();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The int cast keeps the value, since it never exceeds the 1000 ms that nextQuestion
			// passes.
			progressBar.setProgress((int) millisUntilFinished);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps a pending onFinish from calling gameOver after the activity
		// is destroyed.
		sound.release();
		if (timer != null)
			timer.cancel();
	}
}
