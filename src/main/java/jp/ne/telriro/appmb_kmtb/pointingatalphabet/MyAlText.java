/*
 * Models one alphabet letter in GL coordinates, either as a flying letter or as a slot in a row
 * along the bottom. The first constructor builds a letter that move() pushes along mAngle at
 * mSpeed. isWall gives it a random heading near the x edges at ±1.0 and the y edges at ±1.2.
 * isPointInside tests a touch against a circle of diameter mSize. The second constructor places
 * the letter in a row centred on x=0 through AfterOK, and drawC draws it at a fixed height and
 * scale.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MyAlText
{
	public float mX, mY, mAngle, mSize, mSpeed, mTurnAngle;
	public int mtextID, mNumberID, mSousu;
	public boolean mFly,setti;
	float[] slotX;
	public float moveX;
	public float moveY;

	// コンストラクタ（初期化メソッド）
	public MyAlText(float x, float y, float angle, float size, float speed, float turnAngle,int textID,int NumberID,boolean isFly)
	{
		mX = x;
		mY = y;
		mAngle = angle;
		mSize = size;
		mSpeed = speed;
		mTurnAngle = turnAngle;
		mtextID = textID;
		mNumberID = NumberID;
		mFly = isFly;
		moveX = 0.0f;
		moveY = 0.0f;
	}

	//アルファベット表の作成
	public MyAlText(boolean Isok,int OKN,int NowAmount,int textID){
		setti = Isok;
		mSousu = NowAmount;
		// This constructor leaves mSize at 0, so such letters are drawn with drawC, whose scale is
		// fixed.
		mX = AfterOK(mSousu,OKN);
		mY = -1.25f;
		mtextID = textID;
	}

	// 描画処理
	public void draw(GL10 gl,int mAlID)
	{
		gl.glPushMatrix();
		gl.glTranslatef(mX, mY, 0.0f); // 平行移動
		gl.glScalef(mSize, mSize, 1.0f); // 拡縮
		// アルファベットの描画
		GraphicUtil.drawAlfabet(gl, 0.0f, 0.0f, 1.0f, 1.0f, mAlID, mtextID, 1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();
	}

	public void drawC(GL10 gl,int mAlID)
	{
		gl.glPushMatrix();
		gl.glTranslatef(mX, -1.3f, 0.0f); // 平行移動
		gl.glScalef(0.2f, 0.2f, 1.0f); // 拡縮
		// アルファベットの描画
		GraphicUtil.drawAlfabet(gl, 0.0f, 0.0f, 1.0f, 1.0f, mAlID, mtextID, 1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();
	}

	// 移動処理を行うメソッド
	public void move()
	{
		// ラジアンを求める
		float theta = (mAngle / 180) * (float) Math.PI;
		moveX = (float) Math.cos(theta) * mSpeed;
		moveY = (float) Math.sin(theta) * mSpeed;
		mX += moveX;
		mY += moveY;
		// 壁判定を行う
		isWall(mX, mY);
	}

	// 上下左右の壁判定を行う。角度を変えるだけ。
	public boolean isWall(float newX, float newY)
	{
		Random rand = Global.rand;
		// 角度変化を発生させるエリア
		float distance = mSize / 2;

		// The heading only changes while the letter still moves toward that wall. The new angle
		// may point outward again, and then the next move triggers another change.
		if (1.2f - newY <= distance && moveY > 0){
			mAngle = rand.nextInt(360);
		}
		// -(-1.2 - y) equals y + 1.2, the distance above the bottom edge.
		if (-(-1.2f - newY) <= distance && moveY < 0){
			mAngle = rand.nextInt(360);
		}
		if (-(-1.0f - newX) <= distance && moveX < 0){
			mAngle = rand.nextInt(360);
		}
		if (1.0f - newX <= distance && moveX > 0){
			mAngle = rand.nextInt(360);
		}
		return false;
	}

	public boolean isPointInside(float touchX, float touchY)
	{
		float distanceX = touchX - mX;
		float distanceY = touchY - mY;
		float hypotenuse = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
		// The hit radius is half of mSize, the same margin the wall test uses.
		return hypotenuse <= mSize * (0.5f);
	}

	public float AfterOK(int Sousu,int OKN){
		
		slotX = new float[Sousu];
		// Example: Sousu 3 gives a leader of -0.2 and slots at -0.2, 0 and 0.2, evenly spaced and
		// centred on 0.
		float leader = -0.1f * (Sousu - 1);
		slotX[0] = leader;
		for(int i = 1;i < Sousu;i++){
			slotX[i] = slotX[i - 1] + 0.2f;
		}
		
		// An OKN outside 0..Sousu-1, or a Sousu of 0, throws ArrayIndexOutOfBoundsException.
		return slotX[OKN];
		
	}
}
