package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps the name of every texture that GraphicUtil.loadTexture made, so they can all be deleted
 * together.
 */
public class TextureManager {
	private static ArrayList<Integer> mTextures = new ArrayList<Integer>();

	public static synchronized void addTexture(int texture) {
		mTextures.add(texture);
	}

	/**
	 * Before the first surface nothing is loaded and gl may still be null; then this does nothing.
	 */
	public static synchronized void deleteAll(GL10 gl) {
		if (mTextures.isEmpty()) {
			return;
		}
		int[] textures = new int[mTextures.size()];
		for (int i = 0; i < textures.length; i++) {
			textures[i] = mTextures.get(i);
		}
		gl.glDeleteTextures(textures.length, textures, 0);
		mTextures.clear();
	}
}
