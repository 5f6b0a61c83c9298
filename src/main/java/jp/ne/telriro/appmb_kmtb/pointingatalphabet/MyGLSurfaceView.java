package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The game's GL view: it keeps its renderer and hands each touch to MyRenderer.touched in the
 * renderer's coordinates, on the render thread.
 */
public class MyGLSurfaceView extends GLSurfaceView
{
	MyRenderer mRenderer;

	public MyGLSurfaceView(Context context)
	{
		super(context);
	}

	@Override
	public void setRenderer(Renderer renderer)
	{
		super.setRenderer(renderer);
		mRenderer = (MyRenderer) renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// One unit of the renderer's centred 2 by 3 box in pixels: x runs from -1 to 1 across
			// it, y from 1.5 at its top to -1.5 at its bottom.
			float unit = Math.min(getWidth() / 2.0f, getHeight() / 3.0f);
			final float x = (event.getX() - getWidth() / 2.0f) / unit;
			final float y = (getHeight() / 2.0f - event.getY()) / unit;
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mRenderer.touched(x, y);
				}
			});
		}
		return true;
	}
}
