/*
 * Settings screen with two horizontal sliders and a back button: dragging the upper knob sets the
 * background-music volume and the lower knob the effects volume, both written straight into the
 * shared Sound object on MainActivity. Load must run before Draw or OnTouch, since both read the
 * bitmaps and button it creates, and UnLoad frees them and clears the load flag so a later Load
 * rebuilds them.
 */
package com.yg.xiaomao;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Set extends State
{
	MyButton fhButton;
	SeekBar seekbar = null;
	Bitmap buttonBitmap;

	float x0,x1;
	float y0,y1;
	
	Bitmap[] fh;

	/**
	 * Slider track bounds in screen x: start (649) is the right end and full volume, end (401) the
	 * left end and silence, and both knobs open at start.
	 */
	public static final float start = 649;
	public static final float end = 401;
	// x where the current drag started, -1 when no drag is active
	float s = -1;

	public Set(MyView _view)
	{
		view = _view;
		x0 = start;
		x1 = start;
		y0 = view.ch / 2 - 25;
		y1 = view.ch / 2 + 81;
	}

	public void Load()
	{
		if (!load)
		{
			bgBitmap = Tools.loadImage("set.png", true, 0, 0, false, 1);
			buttonBitmap = Tools.loadImage("set_button.png", true, 0, 0, false, 1);
			
			fh = new Bitmap[2];
			fh[0] = Tools.loadImage("shop_back1.png", true, 0, 0, false, 1);
			fh[1] = Tools.loadImage("shop_back0.png", true, 0, 0, false, 1);
			
			fhButton = new MyButton(view.cw - fh[0].getWidth(), 10, fh[0].getWidth(), fh[0].getHeight(), fh);

			load = true;
		}
	}
	
	public void setX()
	{
		x0 = start;
		x1 = start;
	}

	public void UnLoad()
	{
		bgBitmap.recycle();
		bgBitmap = null;

		buttonBitmap.recycle();
		buttonBitmap = null;

		for (int i = 0; i < 2; i++)
		{
			fh[i].recycle();
			fh[i] = null;
		}
		fh = null;
		
		fhButton.destroy();
		fhButton = null;
		
		load = false;
	}

	public void Draw()
	{
		MyView.canvas.drawBitmap(bgBitmap, (view.cw - bgBitmap.getWidth()) / 2, (view.ch - bgBitmap.getHeight()) / 2, null);
		MyView.canvas.drawBitmap(buttonBitmap, x0 - buttonBitmap.getWidth() / 2, y0 - buttonBitmap.getHeight() / 2, null);
		MyView.canvas.drawBitmap(buttonBitmap, x1 - buttonBitmap.getWidth() / 2, y1 - buttonBitmap.getHeight() / 2, null);
		
		fhButton.Paint(MyView.canvas);
	}

	/**
	 * Maps a knob x linearly onto 0..xtV; for example x = 525 gives (525 - 401) / 248 = 0.5, so
	 * half the volume passed in.
	 */
	public float setVolume(float x, float xtV)
	{
		return (x - end) / (start - end) * xtV;
	}

	public void OnTouch(int event, float _x, float _y)
	{
		  if( fhButton.OnTouch(event, _x, _y) ){view.fTo.ToMenu();}      
		
		AudioManager mgr = (AudioManager) MainActivity.context.getSystemService(Context.AUDIO_SERVICE);
		mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (event == MotionEvent.ACTION_UP)
		{
			// Ending the touch clears the drag origin so the next drag measures its direction from
			// its own first point.
			s = -1;
			fhButton.isHit = false;
		}

		
		if (event == MotionEvent.ACTION_MOVE)
		{
			
			if (_x > x0 - buttonBitmap.getWidth() / 2 && _x < x0 + buttonBitmap.getWidth() / 2 && _y > y0 - buttonBitmap.getHeight() / 2
					&& _y < y0 + buttonBitmap.getHeight() / 2)
			{
				if (s == -1)
				{
					s = _x;
				}
				// Moving right of the drag origin lets the knob follow the finger but caps it at
				// start, moving left caps it at end, and a finger back on the origin leaves the
				// knob where it is.
				if (_x - s > 0)
				{
					if (_x < start)
					{
						x0 = _x;
					}
					else
					{
						x0 = start;
					}
				}
				else if (_x - s < 0)
				{
					if (_x > end)
					{
						x0 = _x;
					}
					else
					{
						x0 = end;
					}
				}
				MainActivity.sound.BGvolume = setVolume(x0, MainActivity.sound.XTvolume);
			}
			if (_x > x1 - buttonBitmap.getWidth() / 2 && _x < x1 + buttonBitmap.getWidth() / 2 && _y > y1 - buttonBitmap.getHeight() / 2
					&& _y < y1 + buttonBitmap.getHeight() / 2)
			{
				if (s == -1)
				{
					s = _x;
				}
				if (_x - s > 0)
				{
					if (_x < start)
					{
						x1 = _x;
					}
					else
					{
						x1 = start;
					}
				}
				else if (_x - s < 0)
				{
					if (_x > end)
					{
						x1 = _x;
					}
					else
					{
						x1 = end;
					}
				}
				MainActivity.sound.YXvolume = setVolume(x1, MainActivity.sound.XTvolume);
			}
		}
	}
}
