// Stand-in for the engine: the graphics object and game view. Images are drawn as solid rectangles
// in their sprite table colour with their word; there is no real art.
package com.rabbit.gbd.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.rabbit.gbd.graphics.event.SuspendListener;
import com.rabbit.gbd.graphics.g2d.g;
import com.rabbit.gbd.graphics.transition.TransitionType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public final class Graphics extends View
{
	private final int gameHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Entries {id, x, y, layer, alpha, scaleX, scaleY}. */
	private ArrayList<float[]> building = new ArrayList<>(), last = new ArrayList<>();
	private String bgName = "none", bgWord = "";
	private int bgColor = Color.BLACK;
	private SuspendListener listener;
	private boolean fadeOut, running, fresh;
	private float duration, elapsed, fade;

	public Graphics(Context context, int gameHeight)
	{
		super(context);
		this.gameHeight = gameHeight;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void loadSprites(String path)
	{
		try
		{
			g.load(getContext().getAssets().open(path));
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void loadChunk(int step)
	{
	}

	public void finishLoading()
	{
	}

	/** Reads assets image/NAME: "#RRGGBB WORD". */
	public void loadBackground(String name)
	{
		try (BufferedReader r = new BufferedReader(new InputStreamReader(getContext().getAssets().open("image/" + name), "UTF-8")))
		{
			String[] p = r.readLine().trim().split("\\s+", 2);
			bgColor = Color.parseColor(p[0]);
			bgWord = p.length > 1 ? p[1] : "";
			bgName = name;
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void drawImage(int id, float x, float y, int layer)
	{
		building.add(new float[] { id, x, y, layer, 1, 1, 1 });
	}

	public void drawImageEx(int id, float x, float y, int layer, float r, float gr, float b, float a, float sx, float sy, float rot, boolean mirrorX, boolean mirrorY)
	{
		building.add(new float[] { id, x, y, layer, a, sx, sy });
	}

	public void a(int frame, float x, float y, int layer, float r, float gr, float b, float a, float sx, float sy, float rot, boolean mirrorX, boolean mirrorY)
	{
		drawImageEx(frame, x, y, layer, r, gr, b, a, sx, sy, rot, mirrorX, mirrorY);
	}

	public void a(int frame, float x, float y, int layer, int tintA, int tintB, float r, float gr, float b, float a, float sx, float sy, float rot, boolean mirrorX, boolean mirrorY)
	{
		drawImageEx(frame, x, y, layer, r, gr, b, a, sx, sy, rot, mirrorX, mirrorY);
	}

	public void setListener(SuspendListener listener)
	{
		this.listener = listener;
	}

	public void prepareTransition()
	{
	}

	/** Calls onSuspend() now and onResume() from a later frame, once the time is over. */
	public void startTransition(TransitionType type, float seconds)
	{
		fadeOut = type == TransitionType.FadeOutToBlack;
		duration = seconds;
		elapsed = 0;
		fade = fadeOut ? 0 : 1;
		running = true;
		fresh = true;
		if (listener != null)
		{
			listener.onSuspend();
		}
	}

	/** Start of a frame: the frame just built becomes the last frame, sorted by layer. */
	public void nextFrame()
	{
		last = building;
		last.sort(Comparator.comparingDouble(e -> e[3]));
		building = new ArrayList<>();
	}

	/** End of a frame: advances a running transition; a transition started in this frame waits for the next. */
	public void advance(float delta)
	{
		if (!running)
		{
			return;
		}
		if (fresh)
		{
			fresh = false;
			return;
		}
		elapsed += delta;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		fade = fadeOut ? t : 1 - t;
		if (t >= 1)
		{
			running = false;
			if (listener != null)
			{
				listener.onResume();
			}
		}
	}

	/** One line: the background, the ids of the last frame in draw order with their words, and the fade. */
	public String describe()
	{
		StringBuilder s = new StringBuilder("bg=" + bgName + "(" + bgWord + ")");
		for (float[] e : last)
		{
			String word = g.word((int) e[0]);
			s.append(' ').append((int) e[0]).append(word.isEmpty() ? "" : ":" + word);
		}
		return fade > 0 ? s.append(String.format(Locale.ROOT, " fade=%.2f", fade)).toString() : s.toString();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(bgColor);
		canvas.save();
		canvas.scale(getWidth() / 320f, getHeight() / (float) gameHeight);
		paint.setColor(readable(bgColor));
		paint.setAlpha(140);
		text(canvas, bgWord, 160, 20, 310, 12);
		for (float[] e : last)
		{
			int id = (int) e[0];
			if (g.f(id) == 0)
			{
				continue;
			}
			float w = g.f(id) * e[5], h = g.g(id) * e[6], l = e[1] - g.b(id) * e[5], t = e[2] - g.d(id) * e[6];
			int alpha = (int) (Math.max(0, Math.min(1, e[4])) * 255);
			paint.setColor(g.color(id));
			paint.setAlpha(alpha);
			canvas.drawRect(l, t, l + w, t + h, paint);
			paint.setColor(readable(g.color(id)));
			paint.setAlpha(alpha);
			text(canvas, g.word(id), l + w / 2, t + h / 2, Math.abs(w), Math.abs(h));
		}
		if (fade > 0)
		{
			paint.setColor(Color.BLACK);
			paint.setAlpha((int) (fade * 255));
			canvas.drawRect(0, 0, 320, gameHeight, paint);
		}
		canvas.restore();
	}

	/** Black on light colours, white on dark ones. */
	private static int readable(int color)
	{
		return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 140000 ? Color.BLACK : Color.WHITE;
	}

	/** The word centred at (x, y), shrunk to fit a w x h box. */
	private void text(Canvas canvas, String word, float x, float y, float w, float h)
	{
		if (word.isEmpty())
		{
			return;
		}
		float size = Math.min(14, h * 0.7f);
		paint.setTextSize(size);
		float tw = paint.measureText(word);
		if (tw > w * 0.95f)
		{
			paint.setTextSize(size * w * 0.95f / tw);
		}
		canvas.drawText(word, x, y + paint.getTextSize() * 0.35f, paint);
	}
}
