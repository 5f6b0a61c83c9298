package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private ResultActivity show(String scoreResult) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
				.putExtra("ScoreResult", scoreResult);
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	@Test
	public void resultShowsScoreSetAndGrade() {
		ResultActivity activity = show("13:16:2");
		TextView score = (TextView) activity.findViewById(R.id.text_1);
		assertEquals("13", score.getText().toString());
		assertEquals(R.drawable.oknext3, shadowOf(score.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.but_yasai_r,
				shadowOf(activity.findViewById(R.id.text_st).getBackground()).getCreatedFromResId());
		assertEquals(Color.LTGRAY, ((ColorDrawable) activity.findViewById(R.id.adView_1).getBackground()).getColor());

		activity = show("12:16:3k");
		score = (TextView) activity.findViewById(R.id.text_1);
		assertEquals(R.drawable.oknext2, shadowOf(score.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.but_doubutu_r,
				shadowOf(activity.findViewById(R.id.text_st).getBackground()).getCreatedFromResId());
	}

	@Test
	public void linkButtonOpensTheHomePage() {
		ResultActivity activity = show("13:16:2");
		activity.findViewById(R.id.but_li).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://www.homepage.example/"), intent.getData());
	}
}
