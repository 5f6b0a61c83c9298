package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fixed pool of particles allocated once; add reuses inactive slots instead of allocating, so no
 * more than mCapacity particles are ever visible at once.
 */
public class ParticleSystem {
	/**
	 *
	 * パーティクルの総数
	 */
	public final int mCapacity;

	/**
	 *
	 * Particle インスタンス配列
	 */
	private Particle[] mParticles;

	/**
	 * ParticleSystem を構築します。
	 *
	 * @param maxParticles int
	 *            パーティクルの総数
	 * @param particleLifeSpan int
	 *            パーティクルの継続フレーム数
	 */
	public ParticleSystem(int maxParticles, int particleLifeSpan) {

		// Zero or negative maxParticles gives an empty or failing pool; every loop below runs over
		// mCapacity, not the array length.
		mCapacity = maxParticles;

		// すべての Particle を格納できる配列を作成します。
		mParticles = new Particle[mCapacity];

		// すべての Particle を初期化します。
		Particle[] particles = mParticles;
		for (int i = 0; i < mCapacity; i++) {

			// Particle を構築します。
			particles[i] = new Particle();

			// 継続フレーム数を設定します。
			particles[i].mLifeSpan = particleLifeSpan;
		}
	}

	/**
	 * パーティクルを追加します。
	 *
	 * @param x float
	 *            パーティクルの初期座標(x)
	 * @param y float
	 *            パーティクルの初期座標(y)
	 * @param size float
	 *            大きさ
	 * @param moveX float
	 *            X 軸方向の移動量
	 * @param moveY float
	 *            Y 軸方向の移動量
	 */
	public void add(float x, float y, float size,
			float moveX, float moveY) {

		Particle[] particles = mParticles;

		// Takes the first inactive slot only; if every slot is active the call silently drops the
		// new particle.
		for (int i = 0; i < mCapacity; i++) {

			// 非アクティブなら
			if (particles[i].mIsActive == false) {

				// アクティブにします。
				particles[i].mIsActive = true;
				// X 座標を設定します。
				particles[i].mX = x;
				// Y 座標を設定します。
				particles[i].mY = y;
				// サイズを設定します。
				particles[i].mSize = size;
				// X 方向の移動量を設定します。
				particles[i].mMoveX = moveX;
				// Y 方向の移動量を設定します。
				particles[i].mMoveY = moveY;
				// フレーム数を初期化します。
				particles[i].mFrameNumber = 0;

				// Stop after one slot so a single call activates exactly one particle.
				break;
			}
		}
	}

	/**
	 * パーティクルを描画します。
	 *
	 * @param gl OpenGL ES クラス
	 * @param textures テクスチャオブジェクト配列
	 * @param texN int
	 *            テクスチャオブジェクト配列インデックス
	 */
	public void draw(GL10 gl, int[] textures, int texN) {

		// Arrays are sized for the whole pool every frame, but only the first n particles' worth
		// is drawn, so the unused tail is ignored.
		Particle[] particles = mParticles;

		// アクティブなパーティクルの個数をカウントします。
		int n = 0;

		// 全パーティクルの頂点座標を格納する浮動小数点数型配列を用意します。
		float[] v = new float[mCapacity * 12];
		// 全パーティクルの色情報を格納する浮動小数点数型配列を用意します。
		float[] c = new float[mCapacity * 24];
		// 全パーティクルのテクスチャ座標を格納する浮動小数点数型配列を用意します。
		float[] t = new float[mCapacity * 12];

		int vp = 0;
		int cp = 0;
		int tp = 0;

		// すべてのPartile について
		for (int i = 0; i < mCapacity; i++) {

			// アクティブなら
			if (particles[i].mIsActive == true) {

				// 座標やサイズを取り出して
				float x = particles[i].mX;
				float y = particles[i].mY;
				float size = particles[i].mSize;
				// 頂点座標を算出します。
				float hs = 0.5f * size;
				float x1 = x - hs;
				float x2 = x + hs;
				float y1 = y - hs;
				float y2 = y + hs;

				// 頂点座標を配列に格納します。
				v[vp++] = x1;
				// Two triangles per quad, six vertices of (x, y): (x1,y2),(x2,y2),(x1,y1) then
				// (x2,y2),(x1,y1),(x2,y1). Order must match the texture coordinates below.
				v[vp++] = y2;
				v[vp++] = x2;
				v[vp++] = y2;
				v[vp++] = x1;
				v[vp++] = y1;
				v[vp++] = x2;
				v[vp++] = y2;
				v[vp++] = x1;
				v[vp++] = y1;
				v[vp++] = x2;
				v[vp++] = y1;

				// 経過フレームの割合を算出します。
				float fq = (float) particles[i].mFrameNumber
						/ (float) particles[i].mLifeSpan;

				// 経過フレームの割合に応じた透明度を求める
				float a;
				// Alpha rises then falls with age: with mLifeSpan 10, frame 2 gives fq 0.2 and a
				// 0.4, frame 5 gives a 1.0, frame 8 gives a 0.4. A zero mLifeSpan makes fq
				// infinite or NaN.
				if (fq <= 0.5f) {
					a = fq * 2.0f;
				} else {
					a = 1.0f - (fq - 0.5f) * 2.0f;
				}

				// 色情報を配列に格納します。
				for (int j = 0; j < 6; j++){
					// White vertex color, so the texture is shown unchanged and only alpha fades
					// it.
					c[cp++] = 1.0f;
					c[cp++] = 1.0f;
					c[cp++] = 1.0f;
					c[cp++] = a;
				}

				// テクスチャ座標を配列に格納します。
				t[tp++] = 0.0f;
				// Texture corners pair with the vertex order above; flipping V (0 at the top y2
				// edge) maps the image upright.
				t[tp++] = 0.0f;
				t[tp++] = 1.0f;
				t[tp++] = 0.0f;
				t[tp++] = 0.0f;
				t[tp++] = 1.0f;
				t[tp++] = 1.0f;
				t[tp++] = 0.0f;
				t[tp++] = 0.0f;
				t[tp++] = 1.0f;
				t[tp++] = 1.0f;
				t[tp++] = 1.0f;

				// アクティブなパーティクルの個数をカウントアップします。
				n++;
			}
		}

		// 頂点座標、色情報、テクスチャ座標を格納する浮動小数点数用の
		// java.nio.FloatBuffer インスタンスを作成します。
		FloatBuffer vBuffer = GraphicUtil.makeFloatBuffer(v);
		// Buffers are built from the full arrays each frame, including unused zeros past the
		// active particles.
		FloatBuffer cBuffer = GraphicUtil.makeFloatBuffer(c);
		FloatBuffer tBuffer = GraphicUtil.makeFloatBuffer(t);

		// テクスチャリングを有効にします。
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// テクスチャオブジェクトをOpenGLESと結び付けます。
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[texN]);

		// 頂点座標の配列をOpenGL ESに渡します。
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vBuffer);
		// 頂点の描画を有効にします。
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// 色の配列をOpenGLES に渡します。
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, cBuffer);
		// 色データの描画を有効にします。
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		// テクスチャ座標を格納した配列をOpenGL ES に渡します。
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tBuffer);
		// テクスチャ座標の描画を有効にします。
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// 三角形モードで描画を行います。
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, n * 6);

		// テクスチャ座標の描画を無効にします。
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// テクスチャリングを無効にします
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * パーティクルを更新します。
	 */
	public void update() {

		// Only active particles advance; Particle.update decides when one becomes inactive again.
		Particle[] particles = mParticles;

		// すべての Particle について
		for (int i = 0; i < mCapacity; i++) {

			if (particles[i].mIsActive == true) {
				particles[i].update();
			}
		}
	}
}
