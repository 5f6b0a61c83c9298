package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	private TopTitleActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(TopTitleActivity.class).setup().get();
	}

	@Test
	public void titleScreenShowsTheSetsAndLoadsTheBanner() {
		assertEquals(Color.parseColor("#ff3300"), backgroundColor(R.id.top_lay));
		assertEquals("abc / ABC", text(R.id.selectBT));
		assertEquals("fruits", text(R.id.but_1));
		assertEquals("vegetables", text(R.id.but_2));
		assertEquals("animals", text(R.id.but_3));
		assertEquals("vehicles and colours", text(R.id.but_4));
		assertEquals(R.drawable.title, image(R.id.selectBT));
		assertEquals(R.drawable.but_doubutu, image(R.id.but_3));
		assertEquals(Color.LTGRAY, backgroundColor(R.id.adView_2));
	}

	@Test
	public void titleButtonTogglesTheLetterCase() {
		activity.findViewById(R.id.selectBT).performClick();
		assertImages(R.drawable.title2, R.drawable.but_kudamono2, R.drawable.but_yasai2,
				R.drawable.but_doubutu2, R.drawable.but_norimonoiro2);
		assertEquals(Color.parseColor("#6600CC"), backgroundColor(R.id.top_lay));

		activity.findViewById(R.id.selectBT).performClick();
		assertImages(R.drawable.title, R.drawable.but_kudamono, R.drawable.but_yasai,
				R.drawable.but_doubutu, R.drawable.but_norimonoiro);
		assertEquals(Color.parseColor("#ff0033"), backgroundColor(R.id.top_lay));
	}

	@Test
	public void setButtonStartsTheGameInTheChosenCase() {
		activity.findViewById(R.id.but_3).performClick();
		assertEquals("3", startedStage());

		activity.findViewById(R.id.selectBT).performClick();
		activity.findViewById(R.id.but_3).performClick();
		assertEquals("3k", startedStage());
	}

	private void assertImages(int... images) {
		int[] ids = {R.id.selectBT, R.id.but_1, R.id.but_2, R.id.but_3, R.id.but_4};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(images[i], image(ids[i]));
		}
	}

	private String startedStage() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("StageID");
	}

	private String text(int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	private int image(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private int backgroundColor(int id) {
		View view = activity.findViewById(id);
		return ((ColorDrawable) view.getBackground()).getColor();
	}
}
