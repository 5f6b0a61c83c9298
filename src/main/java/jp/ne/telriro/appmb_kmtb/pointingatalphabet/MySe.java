/*
 * Loads one confirmation sound into a single-stream SoundPool at construction; endSe releases the
 * pool, so no sound plays afterwards.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class MySe {
	//SE再生に利用するオブジェクト
	private SoundPool mSoundPool;

	private int mHitSound;

	public MySe(Context context) {

		//SoundPoolオブジェクトの生成
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		mHitSound = mSoundPool.load(context, R.raw.s_ok, 1);

	}

	public void playHitSound() {
		// Plays at 0.8 volume on both channels, once, at normal rate.
		mSoundPool.play(mHitSound, 0.8F, 0.8F, 1, 0, 1.0F);
	}


	public void endSe(){
		mSoundPool.release();//ここでリソースをすべて開放します。
	}

}
