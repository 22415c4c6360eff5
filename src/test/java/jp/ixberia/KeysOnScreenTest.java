/*
 * Runs one key layout check in portrait and in landscape, through three states in order. The first
 * is the restore offer that an existing restore.txt brings at start, the second is the character
 * pad opened from the field, and the third is the function pad reached from it. Each check
 * compares window-coordinate rectangles of the visible children of the pads' layout, and the
 * expected count catches keys that are missing or shown by mistake.
 */
package jp.ixberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Every key that a state shows lies inside the window and the pads' area, and overlaps no other. */
public class KeysOnScreenTest extends AppTest {
	@Test
	public void portrait() throws Exception {
		keysOnScreenInEachState();
	}

	@Test
	@Config(qualifiers = "land")
	public void landscape() throws Exception {
		keysOnScreenInEachState();
	}

	void keysOnScreenInEachState() throws Exception {
		// The file must exist before start, or the restore offer does not appear.
		new File(DATA, "restore.txt").createNewFile();
		start();
		assertKeysOnScreen("restore offered", 2);
		press(R.id.EditText01);
		assertKeysOnScreen("character pad", 54);
		press(R.id.KeyFunc);
		assertKeysOnScreen("function pad", 24);
	}

	void assertKeysOnScreen(String state, int shown) {
		View window = app.getWindow().getDecorView();
		ViewGroup pads = (ViewGroup) app.findViewById(R.id.AbsoluteLayout01);
		Rect screen = new Rect(0, 0, window.getWidth(), window.getHeight());
		Rect area = place(pads);
		List<Rect> keys = new ArrayList<>();
		for (int i = 0; i < pads.getChildCount(); i++) {
			View key = pads.getChildAt(i);
			// The sheet's WebView is a child of the same layout but is not a key, and hidden keys
			// are not counted.
			if (key == EasyExcel.webView || key.getVisibility() != View.VISIBLE) continue;
			Rect r = place(key);
			String where = state + ": " + app.getResources().getResourceEntryName(key.getId()) + " at " + r;
			assertTrue(where + " off the window " + screen, screen.contains(r));
			assertTrue(where + " off the pads' area " + area, area.contains(r));
			// Each key is tested against every earlier one, so each pair is checked once.
			// Rect.intersects needs a shared area, so keys that only touch at an edge pass.
			for (Rect other : keys) assertFalse(where + " overlaps " + other, Rect.intersects(r, other));
			keys.add(r);
		}
		assertEquals(state, shown, keys.size());
	}

	static Rect place(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}
}
