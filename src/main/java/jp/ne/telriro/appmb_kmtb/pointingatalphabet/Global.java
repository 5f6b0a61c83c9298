/*
 * Shared static state for the game: a Random seeded from the start time, the current GL10 handle,
 * and the running MainActivity.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

// 各オブジェクトへのアクセスを管理するためのクラス
public class Global
{
	public static Random rand = new Random(System.currentTimeMillis());

	public static GL10 gl;

	// 画面関係
	public static MainActivity mainActivity;// タッチイベント・OSに依存する情報へのアクセス
}
