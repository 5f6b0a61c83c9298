/*
 * Runs a letter-ordering game: each stage takes a word and a picture number from Vocabulary,
 * scatters the word's letters as drifting sprites, and the player must tap them in spelling order
 * before a 90-second countdown ends. The constructor picks the letter case and picture table from
 * the quest id, then calls StartNewGame. onSurfaceChanged must run before the first frame because
 * it loads every texture, including one picture per stage into PTX. onDrawFrame updates and draws
 * through renderMain, while touched advances Push; OKnext and mOver decide whether a touch scores
 * or starts the next stage, and after the last stage GameOverAC opens the ranking.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer {



	/**
	 * Size of a centred 2:3 viewport box computed in onSurfaceChanged, with the offsets centring
	 * it on the surface.
	 */
	private int mWidth, mHeight;
	private int mOffsetX, mOffsetY;
	/**
	 * Texture names filled by loadTextures; they stay 0 until onSurfaceChanged has run.
	 */
	private int mBackGround;
	private int mAlTe;
	private int mAlTeG;
	private int mAlTeK;
	private int mAlTeKG;
	private int mNumber;
	private ParticleSystem mParticleSystem;
	private int[] mParticleTex = new int[3];
	private long mStartTime;

	private Handler mHandler = new Handler();

	/**
	 * Flying letter sprites for the current word, where index i is the i-th letter; mplace uses
	 * the same index for that letter's target slot.
	 */
	private MyAlText[] maltext = new MyAlText[0];
	private MyAlText[] mplace = new MyAlText[0];


	/**
	 * Seconds allowed per stage.
	 */
	private static final int GAME_INTERVAL = 90;

	private int OKNEXT;
	private int NGNEXT;

	public MySe mSe;

	private Context mContext;

	/**
	 * OKnext becomes true once every letter is tapped in order; mOver becomes true once the
	 * countdown reaches zero.
	 */
	private boolean OKnext;
	private boolean mOver;
	private int mScore;
	private int StageNum;
	/**
	 * Index of the next letter expected, which also counts the letters already tapped correctly.
	 */
	private int Push;
	private int TEXT_NUM=0;
	private String questID;
	/**
	 * voca.AtextId rows hold the word in column 0 and a 1-based picture number, as text, in column
	 * 1.
	 */
	Vocabulary voca;
	/**
	 * Alphabet in the quest's case; indexOf on it gives a letter's texture index.
	 */
	ArrayList<String> alphabet;

	String nowQE="";
	private int PartNum=0;
	private int StageAmo;

	String[] abc = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	String[] abcK = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	 /**
	  * Picture tables indexed by stage; loadTextures reads the first StageAmo entries, so the
	  * chosen table must be at least as long as the quest's vocabulary.
	  */
	 private int[]res2={
    		 R.drawable.pvg_1,
    		 R.drawable.pvg_24,
    		 R.drawable.pvg_3,
    		 R.drawable.pvg_4,
    		 R.drawable.pvg_23,
    		 R.drawable.pvg_22,
    		 R.drawable.pvg_7,
    		 R.drawable.pvg_21,
    		 R.drawable.pvg_20,
    		 R.drawable.pvg_19,
    		 R.drawable.pvg_11,
    		 R.drawable.pvg_12,
    		 R.drawable.pvg_13,
    		 R.drawable.pvg_14,
    		 R.drawable.pvg_18,
    		 R.drawable.pvg_17
    };
	    private int[]res1={
    		 R.drawable.pf_1,
    		 R.drawable.pf_2,
    		 R.drawable.pf_3,
    		 R.drawable.pf_4,
    		 R.drawable.pf_5,
    		 R.drawable.pf_6,
    		 R.drawable.pf_7,
    		 R.drawable.pf_8,
    		 R.drawable.pf_9,
    		 R.drawable.pf_10,
    		 R.drawable.pf_17,
    		 R.drawable.pf_12,
    		 R.drawable.pf_16,
    		 R.drawable.pf_14,
    		 R.drawable.pf_15,
    		 R.drawable.pf_18
    };
   	 private int[]res3={
   	 			 R.drawable.pa_1,
   	             R.drawable.pa_2,
   	             R.drawable.pa_3,
                 R.drawable.pa_4,
               	 R.drawable.pa_5,
                 R.drawable.pa_6,
    			 R.drawable.pa_7,              
                 R.drawable.pa_8,
                 R.drawable.pa_9,
                 R.drawable.pa_10,
                 R.drawable.pa_11,
                 R.drawable.pa_12,
                 R.drawable.pa_13,
                 R.drawable.pa_14,
                 R.drawable.pa_15,
   };
    private int[]res4={
    		 R.drawable.pvh_1,
    		 R.drawable.pvh_2,
    		 R.drawable.pvh_3,
    		 R.drawable.pvh_4,
    		 R.drawable.pvh_5,
    		 R.drawable.pvh_6,
    		 R.drawable.pvh_7,
    		 R.drawable.pvh_8,
    		 R.drawable.pvh_9,
    		 R.drawable.pvh_10,
    		 R.drawable.pc_1,
    		 R.drawable.pc_2,
    		 R.drawable.pc_3,
    		 R.drawable.pc_4,
    		 R.drawable.pc_5,
    		 R.drawable.pc_6
   };
    private int[]res2k={
   		 R.drawable.pvg_1,
   		 R.drawable.pvg_24,
   		 R.drawable.pvg_3,
   		 R.drawable.pvg_4,
   		 R.drawable.pvg_23,
   		 R.drawable.pvg_22,
   		 R.drawable.pvg_7,
   		 R.drawable.pvg_21,
   		 R.drawable.pvg_20,
   		 R.drawable.pvg_19,
   		 R.drawable.pvg_11,
   		 R.drawable.pvg_12,
   		 R.drawable.pvg_13,
   		 R.drawable.pvg_14,
   		 R.drawable.pvg_18,
   		 R.drawable.pvg_17
   };
	    private int[]res1k={
   		 R.drawable.pf_1,
   		 R.drawable.pf_2,
   		 R.drawable.pf_3,
   		 R.drawable.pf_4,
   		 R.drawable.pf_5,
   		 R.drawable.pf_6,
   		 R.drawable.pf_7,
   		 R.drawable.pf_8,
   		 R.drawable.pf_9,
   		 R.drawable.pf_10,
   		 R.drawable.pf_17,
   		 R.drawable.pf_12,
   		 R.drawable.pf_16,
   		 R.drawable.pf_14,
   		 R.drawable.pf_15,
   		 R.drawable.pf_18
   };
  	 private int[]res3k={
  	 			 R.drawable.pa_1,
  	             R.drawable.pa_2,
  	             R.drawable.pa_3,
                R.drawable.pa_4,
              	 R.drawable.pa_5,
                R.drawable.pa_6,
   			 R.drawable.pa_7,              
               R.drawable.pa_8,
               R.drawable.pa_9,
               R.drawable.pa_10,
               R.drawable.pa_11,
               R.drawable.pa_12,
               R.drawable.pa_13,
               R.drawable.pa_14,
               R.drawable.pa_15,
  };
   private int[]res4k={
   		 R.drawable.pvh_1,
   		 R.drawable.pvh_2,
   		 R.drawable.pvh_3,
   		 R.drawable.pvh_4,
   		 R.drawable.pvh_5,
   		 R.drawable.pvh_6,
   		 R.drawable.pvh_7,
   		 R.drawable.pvh_8,
   		 R.drawable.pvh_9,
   		 R.drawable.pvh_10,
   		 R.drawable.pc_1,
   		 R.drawable.pc_2,
   		 R.drawable.pc_3,
   		 R.drawable.pc_4,
   		 R.drawable.pc_5,
   		 R.drawable.pc_6
  };

    /**
     * PTX holds the loaded picture texture for each entry of Pres up to StageAmo.
     */
    public int[]PTX;
    public int[]Pres;


	public MyRenderer(Context context,String quest) {
		mContext = context;
		mSe = new MySe(mContext);
		OKnext = false;
		mOver = false;
		mScore = 0;
		StageNum = -1;
		Push = 0;
		TEXT_NUM  = 0;
		questID = quest;
		voca = new Vocabulary();
		alphabet = new ArrayList<String>();

		nowQE = "";
		PartNum = 0;
		voca.Select(questID);
		voca.shuffle();
		StageAmo = voca.AtextId.length;
		PTX = new int[StageAmo];


    // Only the ids 1 to 4 and 1k to 4k select a picture table.
    if (quest.equals("1")){
           	Pres = res1;}
    else if (quest.equals("2")){
       	Pres = res2;}
    else if (quest.equals("3")){
       	Pres = res3;}
    else if (quest.equals("4")){
       	Pres = res4;}
    else if (quest.equals("1k")){
       	Pres = res1k;}
    else if (quest.equals("2k")){
       	Pres = res2k;}
    else if (quest.equals("3k")){
       	Pres = res3k;}
    else if (quest.equals("4k")){
       	Pres = res4k;}


		// Plain numeric ids use lowercase letters; every other id uses uppercase.
		if(quest.equals("1")||quest.equals("2")||quest.equals("3")||quest.equals("4")){
			for (int i=0;i < abc.length;i++){
			alphabet.add(abc[i]);
			};
		}else{
			for (int i=0;i < abcK.length;i++){
			alphabet.add(abcK[i]);
			};

		}

		mParticleSystem = new ParticleSystem(300,
				40);

		// StageNum starts at -1, so this first call moves it to stage 0.
		StartNewGame();
	}




	/**
	 * Advances StageNum; while stages remain it resets the timer, Push and digit count, reads the
	 * word and picture, and builds one sprite and one slot per letter; the first call past the last
	 * stage hands off to GameOverAC.
	 */
	public void StartNewGame(){

		Random rand = Global.rand;
		StageNum=StageNum+1;

	   if (StageNum<=StageAmo-1){

		mStartTime = System.currentTimeMillis();
		remainTime = GAME_INTERVAL;
		// 90 seconds needs two digits.
		keta = 2;
		Push=0;
		nowTX = Integer.parseInt(voca.AtextId[StageNum][1]);
		nowQE = voca.AtextId[StageNum][0];

		TEXT_NUM=nowQE.length();
		 String[] oneText=SplitLetters(nowQE,TEXT_NUM);
		 // For "cat" in lowercase this gives {2, 0, 19}; a character not in alphabet gives -1.
		 int[] textIds = SelectT(oneText,TEXT_NUM);

		maltext = new MyAlText[TEXT_NUM];
		mplace = new MyAlText[TEXT_NUM];

		for (int i = 0; i < TEXT_NUM; i++) {
			// Start x lies in [-0.8, 0.8) and y in [-1, 1), inside the projection box of ±1 by
			// ±1.5.
			float x = rand.nextFloat() * 1.6f - 0.8f;
			float y = rand.nextFloat() * 2.0f - 1.0f;
			float angle = rand.nextInt(360);
			float size= 0.5f;
			float speed = rand.nextFloat() * 0.008f + 0.001f;
			float turnAngle = rand.nextFloat() * 4.0f - 2.0f;
			boolean fly=true;

			maltext[i] = new MyAlText(x, y, angle,size,speed,turnAngle,textIds[i],i,fly);
			boolean disp=true;
			mplace[i] =  new MyAlText(disp,i,TEXT_NUM,textIds[i]);
					}

		OKnext = false;
		mOver = false;

}else if (StageNum == StageAmo){
	GameOverAC();
}
}

	/**
	 * Advances the countdown and sprites, then draws background, timer, picture, slots, letters,
	 * result banner and particles in that order.
	 */
	public void renderMain(GL10 gl) {
		MyAlText[] altexts = maltext;
		MyAlText[] place = mplace;
		Random rand = Global.rand;
		// Elapsed time in whole seconds since the stage start, shifted by substractPausedTime.
		int passTime = (int) (System.currentTimeMillis() - mStartTime) / 1000;

		// The countdown freezes once the word is complete, so a finished stage keeps its remaining
		// time.
		if (!OKnext) {
			remainTime = GAME_INTERVAL - passTime;
			if (remainTime < 20) {
				// Below 20 seconds the digit count shrinks, for example 15 gives 2 and 9 gives 1.
				keta = remainTime / 10 + 1;
			}
		}
		if (remainTime <= 0) {
			remainTime = 0;
			mOver = true;
		}
		for (int i = 0; i < altexts.length; i++) {
			// Flying sprites keep spinning every frame with about a 1% chance per frame of a new
			// turn rate in [-2, 2), but they only move while the stage is active.
			if (altexts[i].mFly) {
				if (rand.nextInt(100) == 0) {
					altexts[i].mTurnAngle = rand.nextFloat() * 4.0f - 2.0f;
				}
				altexts[i].mAngle += altexts[i].mTurnAngle;
				if (!mOver && !OKnext) {
					altexts[i].move();
				}
			}
		}

		// A 2 by 3 quad covers the whole projection box.
		GraphicUtil.drawTexture(gl, 0f, 0, 2f, 3f, mBackGround, 1f, 1f, 1f,1f);

		gl.glEnable(GL10.GL_BLEND);
		// With GL_ZERO and GL_ONE_MINUS_SRC_COLOR the result is destination times (1 - source
		// colour), so these textures darken what lies beneath them.
		gl.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_COLOR);


		if(!mOver && !OKnext){
		GraphicUtil.drawNumbers(gl, 0, 1.3f, 0.2f, 0.2f, mNumber, remainTime,
				keta, 1f, 1f, 1f,1f);
		}

		// nowTX is 1-based, hence the -1 index into PTX.
		GraphicUtil.drawTexture(gl, 0f, 0, 1.5f, 1.5f, PTX[nowTX-1], 1f, 1f, 1f,1f);

		// Slots are drawn before the letters so letters overlap them; the texture pair depends on
		// the quest's letter case.
		if(questID.equals("1") || questID.equals("2") || questID.equals("3")|| questID.equals("4")){
			for (int i=0;i < place.length;i++){
				if(place[i].setti){
					place[i].drawC(gl, mAlTeG);
				}
			}
		for (int i = 0; i < altexts.length; i++) {
				altexts[i].draw(gl, mAlTe);

		}
		}else{
			for (int i=0;i < place.length;i++){
				if(place[i].setti){
					place[i].drawC(gl, mAlTeKG);
				}
			}
		for (int i = 0; i < altexts.length; i++) {
				altexts[i].draw(gl, mAlTeK);

		}

		}
		gl.glDisable(GL10.GL_BLEND);

		if(OKnext){
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_ZERO,GL10.GL_ONE_MINUS_SRC_COLOR);
			GraphicUtil.drawTexture(gl, 0, 0, 2, 2, OKNEXT, 1f, 1f, 1f,1f);
			gl.glDisable(GL10.GL_BLEND);
		}

		if(mOver){

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_ZERO,GL10.GL_ONE_MINUS_SRC_COLOR);
			GraphicUtil.drawTexture(gl, 0, 0, 2, 2, NGNEXT, 1f, 1f, 1f,1f);
			gl.glDisable(GL10.GL_BLEND);

			// On timeout every letter is snapped into its slot, repeated each frame while mOver
			// holds.
			for (int i=0;i < TEXT_NUM;i++){
			OkSpace(i);
			}
		}

		mParticleSystem.update();

		gl.glEnable(GL10.GL_BLEND);
		// Particles use ordinary alpha blending, unlike the darkening blend above.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mParticleSystem.draw(gl, mParticleTex,PartNum);
		gl.glDisable(GL10.GL_BLEND);
	}
	/**
	 * keta is the digit count passed to drawNumbers, remainTime the seconds left, and nowTX the
	 * current picture number.
	 */
	int keta;
	int remainTime;
	int nowTX;
	@Override
	public void onDrawFrame(GL10 gl) {
		// Sets the viewport to the 2:3 box, and the orthographic range of 2 by 3 units matches it,
		// so shapes keep their aspect.
		gl.glViewport(mOffsetX, mOffsetY, mWidth, mHeight);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-1, 1, -1.5f, 1.5f, 0.5f, -0.5f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();



		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		renderMain(gl);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	/**
	 * Runs on every surface change, after the old textures are deleted, so all textures, including
	 * PTX, are reloaded then.
	 */
	private void loadTextures(GL10 gl) {
		Resources res = mContext.getResources();

		mBackGround = GraphicUtil.loadTexture(gl, res, R.drawable.background_game);
		mAlTe = GraphicUtil.loadTexture(gl, res, R.drawable.voca_texture1);
		mAlTeG = GraphicUtil.loadTexture(gl, res, R.drawable.voca_texture1b);
		mAlTeK = GraphicUtil.loadTexture(gl, res, R.drawable.voca_texture2);
		mAlTeKG = GraphicUtil.loadTexture(gl, res, R.drawable.voca_texture2b);
		OKNEXT = GraphicUtil.loadTexture(gl, res, R.drawable.oknext);
		NGNEXT = GraphicUtil.loadTexture(gl, res, R.drawable.ngnext);
		mParticleTex[0] = GraphicUtil.loadTexture(gl, res, R.drawable.particle_0);
		mParticleTex[1] = GraphicUtil.loadTexture(gl, res, R.drawable.particle_1);
		mParticleTex[2] = GraphicUtil.loadTexture(gl, res, R.drawable.particle_2);
		mNumber = GraphicUtil.loadTexture(gl, res, R.drawable.number_tex);

		for (int i = 0; i < StageAmo; i++) {
		PTX[i] = GraphicUtil.loadTexture(gl, res, Pres[i]);
		}

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		int w = 0;
		int h = 0;
		// Grows a 2:3 box until either side reaches the surface size: 1080x1920 stops at w=1080
		// and h=1620, giving offsets 0 and 150.
		for (; w < width && h < height; w += 2, h += 3) {
		}
		mWidth = w;
		mHeight = h;
		mOffsetX = (width - w) / 2;
		mOffsetY = (height - h) / 2;

		Global.gl = gl;
		TextureManager.deleteAll(gl);
		loadTextures(gl);
	}

	/**
	 * While a stage is active only the sprite under the point whose number equals Push counts;
	 * once the stage has ended, won or lost, any touch starts the next stage.
	 */
	public void touched(float x, float y) {
		MyAlText[] altexts = maltext;
		Random rand = Global.rand;

		if (!OKnext && !mOver) {
			for (int i = 0; i < altexts.length; i++) {
				if ( altexts[i].isPointInside(x, y)) {

					// mNumberID is the letter's position in the word, so repeated letters such as
					// the two o's in "book" must be tapped left to right.
					if(Push == altexts[i].mNumberID){
					mSe.playHitSound();				
					PartNum = rand.nextInt(3);

					// Bursts 40 particles with velocities in [-0.025, 0.025) on each axis.
					for (int j = 0; j < 40; j++) {
						float moveX = (rand.nextFloat() - 0.5f) * 0.05f;
						float moveY = (rand.nextFloat() - 0.5f) * 0.05f;
						mParticleSystem.add(x, y, 0.2f, moveX, moveY);
					}
					OkSpace(i);
					Push++;
					TaFin();
					break;
					}
				}
			}
		} else if (OKnext && !mOver) {
			StartNewGame();
		} else if (!OKnext && mOver) {
			StartNewGame();
		}
	}

	/**
	 * Parks letter number at its slot's x on the row y = -1.3, shrunk to 0.2 and no longer flying,
	 * and hides that slot's marker.
	 */
	public void OkSpace(int number){

		MyAlText[] altexts = maltext;
		MyAlText[] place = mplace;
		altexts[number].mX = place[number].mX;
		place[number].setti=false;
		altexts[number].mY =  -1.3f;
		altexts[number].mAngle= 0.0f;
		altexts[number].mSize = 0.2f;
		altexts[number].mTurnAngle= 0.0f;
		altexts[number].mFly=false;
	}

	/**
	 * A stage is won once Push equals the word length; mScore counts the words completed.
	 */
	public void TaFin(){
		MyAlText[] altexts = maltext;

		if (Push == altexts.length){
			OKnext = true;
			mScore ++;
		}
	}

	/**
	 * Splits the first length characters into one-character strings; length must not exceed the
	 * word's length.
	 */
	public String[] SplitLetters(String word,int length){


	 String[] letters = new String[length];

		for (int i = 0; i < length; i++) {
			letters[i] = String.valueOf(word.charAt(i));
		}
		return letters;
	}

	public int[] SelectT(String[] st,int number){
		int[] textIds= new int[number];

		for (int i=0;i < number;i++){
			   textIds[i] = alphabet.indexOf(st[i]);
			}

		return textIds;
	}

	/**
	 * Posts to mHandler, which is bound to the looper of the thread that constructed this
	 * renderer, so GoRank runs there and not on the render thread.
	 */
	public void GameOverAC(){
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				Global.mainActivity.GoRank(mScore,StageAmo,questID);

			}
		});
	}

	/**
	 * Shifting the start forward by the paused duration keeps the pause out of the countdown.
	 */
	public void substractPausedTime(long pausedTime) {
		mStartTime += pausedTime;
	}
	public long getStartTime() {
		return mStartTime;
	}

	public int getScore() {
		return mScore;
	}

	public void setScore(int score) {
		mScore = score;
	}


}
