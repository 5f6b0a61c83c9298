/*
 * Hosts the game as a full-screen MyGLSurfaceView driven by MyRenderer, with the activity_main
 * layout laid over it, and passes the StageID extra to the renderer. The lifecycle callbacks keep
 * the renderer's clock in step. onPause records the wall time and onResume reports how long the
 * game was paused. A saved bundle carries the elapsed game time and the score into a recreated
 * activity. GoRank ends the game by handing score, amount and stage to ResultActivity as one
 * colon-joined string.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class MainActivity extends Activity
{
	private MyRenderer mRenderer;
	private long mPauseTime = 0;
	TextView textview;
	String Stage = "";
	MyGLSurfaceView glSurfaceView;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature has to be requested before content is added, so this must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//IntentのExtra取得
		Intent data_fm = getIntent();
		Bundle extras_fm = data_fm.getExtras();
		// No extras bundle gives an empty stage ID, while a bundle that lacks StageID gives null
		// from getString.
		Stage = (extras_fm!=null)?extras_fm.getString("StageID"):"";
		Global.mainActivity = this;

		mRenderer = new MyRenderer(this,Stage);
		// GLSurfaceViewを生成
		glSurfaceView = new MyGLSurfaceView(this);
		glSurfaceView.setRenderer(mRenderer);
		Global.mainActivity = this;
		// Activityに設定
		setContentView(glSurfaceView);
		View overlay = View.inflate(this, R.layout.activity_main, null);
		addContentView(overlay,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));

		if(savedInstanceState != null){
			long startTime = savedInstanceState.getLong("startTime");
			long pauseTime = savedInstanceState.getLong("pauseTime");
			// スコアはlongで保存されている
			int score = (int) savedInstanceState.getLong("score");
			long elapsedTime = (pauseTime - startTime) ;
			// The new renderer starts its clock now; moving the start back by the game time
			// elapsed before the save keeps the countdown where it was.
			mRenderer.substractPausedTime(-elapsedTime);
			mRenderer.setScore(score);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Deleting textures is posted to the GL thread, because Global.gl is only usable where its
		// context is current.
		glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				TextureManager.deleteAll(Global.gl);
			}
		});
		glSurfaceView.onPause();
		// 休止を処理
		// 現在時刻をミリ秒単位で保存
		mPauseTime = System.currentTimeMillis();
	}

	public void onResume()
	{
		super.onResume();
		glSurfaceView.onResume();
		// 再開を処理
		if (mPauseTime != 0){
			// 再開時の時刻とポーズ時の時刻の差分を計算し、回復処理に受け渡す
			long pausedTime = System.currentTimeMillis() - mPauseTime;
			// Example: paused at 5000 ms and resumed at 8000 ms, so 3000 is passed to the
			// renderer.
			mRenderer.substractPausedTime(pausedTime);
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		mRenderer.mSe.endSe();
	}

	public void GoRank(int score,int amount,String stage){
		//ResultActivityを呼び出す
		String score_S = String.valueOf(score)+":"+String.valueOf(amount)+":"+stage;
		Intent intent_GtoR = new Intent(this,ResultActivity.class);
		intent_GtoR.putExtra("ScoreResult", score_S);
		this.startActivity(intent_GtoR);

		// Finishing removes this game screen from the back stack, so Back from the result screen
		// does not return to a finished game.
		finish();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("startTime",mRenderer.getStartTime());
		// The save time is stored as pauseTime, so onCreate can subtract startTime from it to get
		// the game time already used.
		outState.putLong("pauseTime",System.currentTimeMillis());
		// The score is widened to long here and narrowed back to int in onCreate.
		outState.putLong("score",mRenderer.getScore());
	}
}
