/*
 * Steps and draws one sprite strip: frame picks a column of the AnimationData sheet, update or
 * nextFrame move it on, and paint copies that column so the data's anchor point lands on the given
 * position.
 */
package com.yg.xiaomao;

/**
 * Plays an AnimationData. nextFrame loops for ever; update plays loopNum loops (-1: for ever),
 * then the animation is over and stays on its last frame. A new Animation is over.
 */
public class Animation {
	AnimationData data;
	int frame = 0;
	int loopNum = 0;
	int x, y;

	public Animation(AnimationData _data) {
		data = _data;
	}

	public void setPosition(int _x, int _y) {
		x = _x;
		y = _y;
	}

	public int getSequenceLength() {
		return data.frames;
	}

	public void setFrame(int i) {
		frame = i;
	}

	public int getFrameWidth() {
		return data.frameWidth;
	}

	public int getFrameHeight() {
		return data.frameHeight;
	}

	public void nextFrame() {
		// Wraps by modulo and ignores loopNum, so it never ends; with 4 frames, frame 3 goes to 0.
		frame = (frame + 1) % data.frames;
	}

	public void setLoopNum(int n) {
		loopNum = n;
	}

	// 前进一帧；越过最后一帧用掉一次循环，循环用完则停在最后一帧
	public void update(boolean play) {
		if (!play || isOver()) {
			return;
		}
		if (frame < data.frames - 1) {
			frame++;
		} else {
			// Only a positive count is spent, so -1 never reaches 0 and loops for ever; with
			// loopNum 1 and 4 frames the frames run 0,1,2,3, then the count drops to 0 and frame
			// stays 3.
			if (loopNum > 0) {
				loopNum--;
			}
			if (loopNum != 0) {
				frame = 0;
			}
		}
	}

	public boolean isOver() {
		return loopNum == 0;
	}

	public void paint(int _x, int _y) {
		// The source x is frame * frameWidth because the frames sit side by side on one row.
		Tools.drawregion(MyView.canvas, data.sheet, frame * data.frameWidth, 0, data.frameWidth, data.frameHeight,
				_x - data.anchorX, _y - data.anchorY, data.frameWidth, data.frameHeight);
	}
}
