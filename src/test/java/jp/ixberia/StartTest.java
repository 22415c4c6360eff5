/*
 * Starts the app in portrait and in landscape and checks the first screen. It expects a 10x10
 * sheet with JScell set to A1, every pad hidden, and an ad banner only in portrait.
 */
package jp.ixberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartTest extends AppTest {
	/** The page built its 10x10 sheet and handed A1 to JJ; both pads are hidden. */
	void assertSheetShownPadsHidden() {
		assertNotNull(page().getElementById("J10"));
		assertNull(page().getElementById("K1"));
		assertEquals("A1", EasyExcel.JJtrans.JScell);
		assertEquals(View.INVISIBLE, view(R.id.KeyA).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.KeySum).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.KeyRestore).getVisibility());
	}

	@Test
	public void portraitLoadsTheAd() {
		start();
		// The text is what AdView.loadAd sets, so the portrait start has called loadAd.
		assertEquals("Ad (stand-in)", ((TextView) app.findViewById(R.id.adView)).getText().toString());
		assertSheetShownPadsHidden();
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeHasNoAd() {
		start();
		// The landscape layout has no adView at all.
		assertNull(app.findViewById(R.id.adView));
		assertSheetShownPadsHidden();
	}
}
