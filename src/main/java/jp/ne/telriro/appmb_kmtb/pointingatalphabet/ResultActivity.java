/*
 * Shows the result screen. It reads a colon-separated "ScoreResult" string from the launching
 * intent and shows its first field as the score. It picks a stage picture from the third field and
 * a score background from the ratio of the first two fields. It also loads a banner ad and wires a
 * button that opens a web page through an ACTION_VIEW intent.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ResultActivity extends Activity {
	String[] strAry;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバーを非表示にする
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature has to be called before setContentView, and the views looked up
		// below exist only after this layout is set.
		setContentView(R.layout.result);

		//HPリンクのボタン
		Button ButLink = (Button) findViewById(R.id.but_li);
		ButLink.setOnClickListener(new LinkListener());

		//広告の読み込み
		AdView adView_1 = (AdView) findViewById(R.id.adView_1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView_1.loadAd(adRequest);


		//アクティビティから値を受け取る
		Intent data_fm = getIntent();
		Bundle extras_fm = data_fm.getExtras();
		String score_ST = "";
		if (extras_fm != null) {
			score_ST = extras_fm.getString("ScoreResult");
		}
		//得点・・問題数・・ステージ
		// Expects "score:questions:stage". With no extras the string is empty, split yields one
		// element, and indexing [1] or [2] throws.
		strAry = score_ST.split(":");

		TextView Tex_sc = (TextView) findViewById(R.id.text_1);
		TextView Tex_st = (TextView) findViewById(R.id.text_st);

		Tex_sc.setText(strAry[0]);
		//画像変更
		if(strAry[2].equals("1")){
			Tex_st.setBackgroundResource(R.drawable.but_kudamono_r);
		}else if(strAry[2].equals("2")){
			Tex_st.setBackgroundResource(R.drawable.but_yasai_r);
		}else if(strAry[2].equals("3")){
			Tex_st.setBackgroundResource(R.drawable.but_doubutu_r);
		}else if(strAry[2].equals("4")){
			Tex_st.setBackgroundResource(R.drawable.but_norimonoiro_r);
		}else if(strAry[2].equals("1k")){
			Tex_st.setBackgroundResource(R.drawable.but_kudamono_r);
		}else if(strAry[2].equals("2k")){
			Tex_st.setBackgroundResource(R.drawable.but_yasai_r);
		}else if(strAry[2].equals("3k")){
			Tex_st.setBackgroundResource(R.drawable.but_doubutu_r);
		}else if(strAry[2].equals("4k")){
			Tex_st.setBackgroundResource(R.drawable.but_norimonoiro_r);
		}

		// The float cast stops integer division, so "8:10:1" gives 0.8 and reaches the 0.80
		// threshold. Non-integer fields make parseInt throw. A question count of 0 gives Infinity,
		// which passes the check, or NaN for 0/0, which fails it.
		float calc = (float) Integer.parseInt(strAry[0])/Integer.parseInt(strAry[1]);
		if(calc >= 0.80){
			Tex_sc.setBackgroundResource(R.drawable.oknext3);
		}else{
			Tex_sc.setBackgroundResource(R.drawable.oknext2);
		}

	}

	class LinkListener implements View.OnClickListener {
		public void onClick(View v) {
			String url_more = "http://www.homepage.example/";
	        Intent intent_topMore = new Intent(Intent.ACTION_VIEW, Uri.parse(url_more));
	        startActivity(intent_topMore);
		}
	}
}
