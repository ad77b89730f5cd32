/*
 * Plays a comma-separated token script from the keys system property through GameHost, and saves a
 * PNG of the screen and prints the shown dialogs after each token.
 */
package game;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game as Android does and plays the script in -Dkeys= (see README), writing each
 * screen to target/play/NN-token.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w869dp-h720dp-land-mdpi", shadows = GameHost.UsbDeviceShadow.class)
public class Play {
	@Test
	public void play() throws Exception {
		File dir = new File("target/play");
		dir.mkdirs();
		GameHost host = new GameHost();
		host.waitMs(300);
		String keys = System.getProperty("keys", "");
		// A leading start token numbers the opening screen 00 and is captured without being
		// played.
		String[] tokens = ("start," + keys).split(",");
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i].trim();
			if (token.isEmpty()) {
				continue;
			}
			// Unknown tokens are reported and get no screenshot; empty ones are skipped.
			if (i > 0 && !host.play(token)) {
				System.out.println("unknown token: " + token);
				continue;
			}
			// Colons in tap tokens become underscores in the file name.
			try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", i, token.replace(':', '_'))))) {
				host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(token + "  shown: " + host.shown() + "  finishing: " + host.activity.isFinishing());
		}
		host.close();
	}
}
