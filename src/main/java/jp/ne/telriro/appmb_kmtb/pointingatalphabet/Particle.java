package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

/**
 * One particle of ParticleSystem's pool; it lives for mLifeSpan frames, then frees its slot.
 */
public class Particle {
	public float mX, mY, mSize, mMoveX, mMoveY;
	public int mFrameNumber, mLifeSpan;
	public boolean mIsActive;

	// 移動し、寿命を過ぎたら非アクティブにします。
	public void update() {
		mX += mMoveX;
		mY += mMoveY;
		mFrameNumber++;
		if (mFrameNumber >= mLifeSpan) {
			mIsActive = false;
		}
	}
}
