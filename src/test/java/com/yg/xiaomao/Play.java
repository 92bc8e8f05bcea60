/*
 * Runs the game on its own render thread for one second with native graphics, so real pixels are
 * drawn. It then clears MyView.appstart, waits for the thread to end and writes the last frame
 * Device captured to target/screen.png.
 */
package com.yg.xiaomao;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game: the host launches MainActivity, the surface is created, the game's own render
 * thread draws for a second, and the screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Device d = Device.start(true);
		Thread.sleep(1000);
		MyView.appstart = false;
		d.view.thread.join();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			d.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
