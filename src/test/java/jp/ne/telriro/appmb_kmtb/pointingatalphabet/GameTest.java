package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game screen as TopTitleActivity starts it; a Mockito GL10 stands for the device's GL and
 * hands out texture names 1, 2, 3 and so on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";

	private GL10 gl = mock(GL10.class);
	private int names;
	private ActivityController<MainActivity> controller;
	private MyGLSurfaceView view;
	private MyRenderer renderer;

	@Before
	public void setUp() {
		doAnswer(call -> {
			((int[]) call.getArgument(1))[call.<Integer>getArgument(2)] = ++names;
			return null;
		}).when(gl).glGenTextures(eq(1), any(int[].class), anyInt());
		TextureManager.deleteAll(gl);
		clearInvocations(gl);
		Global.gl = null;
	}

	private void start(boolean upperCase) {
		ActivityController<TopTitleActivity> top = Robolectric.buildActivity(TopTitleActivity.class).setup();
		if (upperCase) {
			top.get().findViewById(R.id.selectBT).performClick();
		}
		top.get().findViewById(R.id.but_3).performClick();
		Intent intent = shadowOf(top.get()).getNextStartedActivity();
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		attach();
	}

	private void attach() {
		ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
		view = (MyGLSurfaceView) content.getChildAt(0);
		renderer = view.mRenderer;
	}

	private static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private MyAlText[] letters() {
		return (MyAlText[]) field(renderer, "maltext");
	}

	private MyAlText[] places() {
		return (MyAlText[]) field(renderer, "mplace");
	}

	private int texture(String name) {
		return (Integer) field(renderer, name);
	}

	/** Moves the letters apart, so that a touch on one never lands on another too. */
	private void spreadLetters() {
		MyAlText[] letters = letters();
		for (int i = 0; i < letters.length; i++) {
			letters[i].mX = -0.6f + 0.6f * (i % 3);
			letters[i].mY = 1.0f - 0.6f * (i / 3);
		}
	}

	/** A real touch through the activity's window, at renderer point (x, y); waits for the GL thread. */
	private void touch(float x, float y) throws InterruptedException {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float unit = Math.min(view.getWidth() / 2f, view.getHeight() / 3f);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				at[0] + view.getWidth() / 2f + x * unit, at[1] + view.getHeight() / 2f - y * unit, 0);
		controller.get().dispatchTouchEvent(down);
		awaitGlThread();
	}

	/** Waits until the GL thread has run every event queued before this call. */
	private void awaitGlThread() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		view.queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private void touch(MyAlText letter) throws InterruptedException {
		touch(letter.mX, letter.mY);
	}

	private void assertParked(int i) {
		MyAlText letter = letters()[i];
		assertFalse(letter.mFly);
		assertEquals(places()[i].mX, letter.mX, 0f);
		assertEquals(-1.3f, letter.mY, 0f);
	}

	@Test
	public void gameOpensWithTheFirstWordOfTheSetInItsCase() {
		start(false);
		assertTrue(view.getWidth() > 0);
		assertEquals(2, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
		assertWordLaidOut(new Vocabulary().no_3, LOWER);

		start(true);
		assertWordLaidOut(new Vocabulary().no_3b, LOWER.toUpperCase());
	}

	private void assertWordLaidOut(String[][] set, String alphabet) {
		List<String> words = new ArrayList<String>();
		for (String[] entry : set) {
			words.add(entry[0]);
		}
		String word = renderer.nowQE;
		assertTrue(word, words.contains(word));
		assertEquals(15, renderer.PTX.length);
		MyAlText[] letters = letters();
		assertEquals(word.length(), letters.length);
		assertEquals(word.length(), places().length);
		for (int i = 0; i < letters.length; i++) {
			assertEquals(alphabet.indexOf(word.charAt(i)), letters[i].mtextID);
			assertTrue(letters[i].mFly);
			assertTrue(places()[i].setti);
		}
	}

	@Test
	public void surfaceLoadsEveryTextureAndEachFrameDrawsTheGame() {
		start(false);
		renderer.onSurfaceChanged(gl, 1080, 1920);
		verify(gl, times(11 + 15)).glGenTextures(eq(1), any(int[].class), eq(0));
		assertEquals(15, Arrays.stream(renderer.PTX).distinct().filter(name -> name > 11).count());
		clearInvocations(gl);
		float startX = letters()[0].mX;
		float startY = letters()[0].mY;

		renderer.onDrawFrame(gl);
		int length = renderer.nowQE.length();
		verify(gl).glViewport(0, 150, 1080, 1620);
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, texture("mBackGround"));
		verify(gl, times(2)).glBindTexture(GL10.GL_TEXTURE_2D, texture("mNumber"));
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, renderer.PTX[renderer.nowTX - 1]);
		verify(gl, times(length)).glBindTexture(GL10.GL_TEXTURE_2D, texture("mAlTeG"));
		verify(gl, times(length)).glBindTexture(GL10.GL_TEXTURE_2D, texture("mAlTe"));
		verify(gl, never()).glBindTexture(GL10.GL_TEXTURE_2D, texture("OKNEXT"));
		verify(gl).glDrawArrays(GL10.GL_TRIANGLES, 0, 0);
		assertTrue(startX != letters()[0].mX || startY != letters()[0].mY);
	}

	@Test
	public void lettersTappedInSpellingOrderCompleteTheWord() throws Exception {
		start(false);
		renderer.onSurfaceChanged(gl, 1080, 1920);
		spreadLetters();
		MyAlText[] letters = letters();
		int last = letters.length - 1;

		touch(letters[last]);
		assertTrue(letters[last].mFly);
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.s_ok));

		// Letter 1 lies on letter 0, yet a touch there takes letter 0 alone.
		letters[1].mX = letters[0].mX;
		letters[1].mY = letters[0].mY;
		for (int i = 0; i <= last; i++) {
			touch(letters[i]);
			assertParked(i);
			assertTrue(i == last || letters[i + 1].mFly);
		}
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.s_ok));
		assertEquals(1, renderer.getScore());

		clearInvocations(gl);
		renderer.substractPausedTime(-30000);
		renderer.onDrawFrame(gl);
		assertEquals(90, renderer.remainTime);
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, texture("OKNEXT"));
		verify(gl).glDrawArrays(GL10.GL_TRIANGLES, 0, 40 * letters.length * 6);
	}

	private android.media.SoundPool soundPool() {
		return (android.media.SoundPool) field(renderer.mSe, "mSoundPool");
	}

	@Test
	public void countdownShrinksToOneDigitThenShowsNg() {
		start(false);
		renderer.onSurfaceChanged(gl, 1080, 1920);
		clearInvocations(gl);
		renderer.substractPausedTime(-81000);
		renderer.onDrawFrame(gl);
		assertEquals(9, renderer.remainTime);
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, texture("mNumber"));

		clearInvocations(gl);
		renderer.substractPausedTime(-9000);
		renderer.onDrawFrame(gl);
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, texture("NGNEXT"));
		verify(gl, never()).glBindTexture(GL10.GL_TEXTURE_2D, texture("mNumber"));
		for (int i = 0; i < letters().length; i++) {
			assertParked(i);
		}
	}

	@Test
	public void touchAfterEachWordGoesOnAndTheLastOpensTheResults() throws Exception {
		start(false);
		spreadLetters();
		for (MyAlText letter : letters()) {
			touch(letter);
		}
		String first = renderer.nowQE;
		touch(0, 0);
		assertNotEquals(first, renderer.nowQE);
		assertTrue(letters()[0].mFly);

		for (int word = 1; word < 15; word++) {
			renderer.substractPausedTime(-91000);
			renderer.onDrawFrame(gl);
			touch(0, 0);
		}
		touch(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent result = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("1:15:3", result.getStringExtra("ScoreResult"));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void pauseKeepsTimeOutAndDropsTexturesAndRecreationKeepsTheGame() throws Exception {
		start(false);
		renderer.onSurfaceChanged(gl, 1080, 1920);
		long startTime = renderer.getStartTime();
		Thread[] deleter = new Thread[1];
		doAnswer(call -> deleter[0] = Thread.currentThread()).when(gl).glDeleteTextures(anyInt(), any(int[].class), anyInt());
		controller.pause();
		awaitGlThread();
		assertNotEquals(Looper.getMainLooper().getThread(), deleter[0]);
		ArgumentCaptor<int[]> deleted = ArgumentCaptor.forClass(int[].class);
		verify(gl).glDeleteTextures(eq(26), deleted.capture(), eq(0));
		assertEquals(names, Arrays.stream(deleted.getValue()).max().getAsInt());
		Thread.sleep(50);
		controller.resume();
		assertTrue(renderer.getStartTime() - startTime >= 50);

		renderer.setScore(4);
		renderer.substractPausedTime(-30000);
		controller.recreate();
		attach();
		long elapsed = System.currentTimeMillis() - renderer.getStartTime();
		assertEquals(4, renderer.getScore());
		assertTrue(String.valueOf(elapsed), elapsed >= 30000 && elapsed < 32000);
	}

	@Test
	public void particlesFadeInAndOutThenFreeTheirSlot() {
		ParticleSystem particles = new ParticleSystem(1, 4);
		particles.add(0, 0, 0.2f, 0.01f, 0);
		particles.add(0.5f, 0, 0.2f, 0.01f, 0);
		float[] alphas = new float[5];
		for (int frame = 0; frame < 5; frame++) {
			clearInvocations(gl);
			particles.draw(gl, new int[] {7}, 0);
			ArgumentCaptor<FloatBuffer> colours = ArgumentCaptor.forClass(FloatBuffer.class);
			verify(gl).glColorPointer(eq(4), eq(GL10.GL_FLOAT), eq(0), colours.capture());
			alphas[frame] = colours.getValue().get(3);
			verify(gl).glDrawArrays(GL10.GL_TRIANGLES, 0, frame < 4 ? 6 : 0);
			particles.update();
		}
		assertEquals(Arrays.toString(alphas), Arrays.toString(new float[] {0f, 0.5f, 1f, 0.5f, 0f}));

		particles.add(0.5f, 0, 0.2f, 0, 0);
		clearInvocations(gl);
		particles.draw(gl, new int[] {7}, 0);
		verify(gl).glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
	}

	@Test
	public void letterTurnsOnlyWhenHeadingIntoAWall() {
		Global.rand = new Random(1);
		MyAlText into = new MyAlText(0.9f, 0, 0, 0.5f, 0.01f, 0, 0, 0, true);
		into.move();
		assertNotEquals(0f, into.mAngle);
		MyAlText away = new MyAlText(0.9f, 0, 180, 0.5f, 0.01f, 0, 0, 0, true);
		away.move();
		assertEquals(180f, away.mAngle, 0f);
	}
}
