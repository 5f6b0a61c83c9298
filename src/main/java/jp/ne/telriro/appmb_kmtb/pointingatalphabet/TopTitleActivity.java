/*
 * Runs the title screen, with four stage buttons tagged "1" to "4" and a title button that
 * switches between two looks. Each title press flips the suffix intentST between empty and "k". It
 * also swaps the title and stage button images through PicChange and changes the layout colour. A
 * stage button starts MainActivity with StageID set to its tag plus the current suffix, so the
 * same button sends "2" or "2k".
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TopTitleActivity extends Activity {


	Button TBut;

	LinearLayout topLay;

	private Button But[] = new Button[4];
	private int butID[] = {R.id.but_1, R.id.but_2, R.id.but_3, R.id.but_4};

	/**
	 * Starts at 1, which is odd and means the plain look. Each title press increments it, so even
	 * counts select the "k" look and odd counts go back to the plain one.
	 */
	int TitleID = 1;
	String intentST = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top);

		AdView adView_2 = (AdView) findViewById(R.id.adView_2);
		AdRequest adRequest2 = new AdRequest.Builder().build();
        adView_2.loadAd(adRequest2);


        topLay = (LinearLayout) findViewById(R.id.top_lay);
        topLay.setBackgroundColor(Color.parseColor("#ff3300"));

		for (int i=0; i<4; i++) {
			//タグを仕込む
			int num = i +1;
			But[i] = (Button) findViewById(butID[i]);
			But[i].setTag(String.valueOf(num));
			But[i].setOnClickListener(new TopClickListner());

		}

		TBut = (Button) findViewById(R.id.selectBT);
		TBut.setTag("selectTitle");
		TBut.setOnClickListener(new TopClickListner());

	}

	public void NextS(String tag){
    	Intent intent_TopToGame = new Intent(this, MainActivity.class);
    	intent_TopToGame.putExtra("StageID",tag);
        startActivity(intent_TopToGame);
	}

	/**
	 * Only "" and "k" change the images; any other id does nothing.
	 */
	public void PicChange(String id){
		if(id.equals("")){
			TBut.setBackgroundResource(R.drawable.title);
			But[0].setBackgroundResource(R.drawable.but_kudamono);
			But[1].setBackgroundResource(R.drawable.but_yasai);
			But[2].setBackgroundResource(R.drawable.but_doubutu);
			But[3].setBackgroundResource(R.drawable.but_norimonoiro);
		}else if(id.equals("k")){
			TBut.setBackgroundResource(R.drawable.title2);
			But[0].setBackgroundResource(R.drawable.but_kudamono2);
			But[1].setBackgroundResource(R.drawable.but_yasai2);
			But[2].setBackgroundResource(R.drawable.but_doubutu2);
			But[3].setBackgroundResource(R.drawable.but_norimonoiro2);
		}
	}


	class TopClickListner implements View.OnClickListener {
		public void onClick(View v) {
	    	String tag_top = (String) v.getTag();

	    	// The title button is recognised by its tag, and every other tag is treated as a stage
	    	// number.
	    	if(tag_top.equals("selectTitle")){
	    		TitleID++;
	    		if(TitleID%2 == 1){
	    			intentST = "";
	    			PicChange(intentST);
	    			topLay.setBackgroundColor(Color.parseColor("#ff0033"));
	    		}else{
	    			intentST = "k";
	    			PicChange(intentST);
	    			topLay.setBackgroundColor(Color.parseColor("#6600CC"));
	    		}
	    	}else{
	    		NextS(tag_top + intentST);
	    	}
		}
	}
}
