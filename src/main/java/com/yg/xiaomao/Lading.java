/*
 * Loads a background bitmap once when constructed, then draws nothing and ignores touches; UnLoad
 * only clears the load flag.
 */
package com.yg.xiaomao;

public class Lading extends State{
	public Lading(MyView view) {
		this.view=view;
		Load();
	}

	@Override
	public void Load() {
		if(!load){
			bgBitmap=Tools.loadImage(null,true, 0, 0, false, 1.0f);
			load=true;
		}
	}

	@Override
	public void UnLoad() {
		load=false;
	}

	@Override
	public void Draw() {
		
	}

	@Override
	public void OnTouch(int event, float _x, float _y) {
		
	}
}
