/*
 * Wraps one SoundPool in static state shared by all callers: initSounds must run first, then
 * loadSounds, before playSound or stopSound. Played stream ids are kept per index so a sound can
 * be stopped later, and cleanup releases the pool.
 */
package com.gartaro.android.jgame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

// plays GameView's sounds by index: 1 small win, 2 big win, 3 spin start, 4 reel stop
class SoundManager {
	static SoundPool mSoundPool;
	static Context mContext;
	static SparseIntArray mSoundPoolMap = new SparseIntArray();// index -> sound id
	static SparseIntArray mStreamMap = new SparseIntArray();// index -> playing stream id

	static void initSounds(Context context) {
		mContext = context;
		// At most four streams play at once.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap.clear();
		mStreamMap.clear();
	}

	static void loadSounds() {
		mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.win, 1));
		mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.bigwin, 1));
		mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.spin, 1));
		mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.reelstop, 1));
	}

	static void playSound(int index, float speed) {
		// Playing the same index again overwrites its stored stream id, so stopSound then stops
		// only the latest play.
		mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), 1.f, 1.f, 1, 0, speed));
	}

	static void stopSound(int index) {
		mSoundPool.stop(mStreamMap.get(index));
	}

	static void cleanup() {
		// After release the pool needs initSounds again before any further use.
		mSoundPool.release();
		mSoundPoolMap.clear();
		mStreamMap.clear();
	}
}
