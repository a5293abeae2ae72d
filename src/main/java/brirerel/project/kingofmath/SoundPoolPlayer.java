package brirerel.project.kingofmath;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays at most 4 streams at once. Only the die and point sounds are preloaded.
 */
public class SoundPoolPlayer {
	private SoundPool mShortPlayer = null;
	private HashMap<Integer, Integer> mSounds = new HashMap<Integer, Integer>();

	public SoundPoolPlayer(Context pContext) {
		// SoundPool(int maxStreams,int streamType, int srcQuality)
		this.mShortPlayer = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		// Each loaded sound gets a sound ID, stored in a HashMap keyed by
		// the resource id for easy access.
		mSounds.put(R.raw.die, this.mShortPlayer.load(pContext, R.raw.die, 1));
		mSounds.put(R.raw.point, this.mShortPlayer.load(pContext, R.raw.point, 1));

	}

	/**
	 * piResource must be R.raw.die or R.raw.point, because no other id has a map entry. Plays once
	 * at rate 1.
	 */
	public void playShortResource(int piResource) {
		int iSoundId = mSounds.get(piResource).intValue();
		this.mShortPlayer.play(iSoundId, 0.99f, 0.99f, 0, 0, 1);
	}

	// Cleanup
	public void release() {
		// Close the Soundpool
		this.mShortPlayer.release();
		// After release, playShortResource must not be called.
		this.mShortPlayer = null;
	}
}
