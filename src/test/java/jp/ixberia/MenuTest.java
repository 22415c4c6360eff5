/*
 * Picks option menu items through the shadow activity and answers their dialogs. It checks the
 * new-sheet sizes, the reference text, and that the CSV items only show a message.
 */
package jp.ixberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;

public class MenuTest extends AppTest {

	@Test
	public void newSheetOfEitherSize() throws Exception {
		start();
		enter("A1", "7");
		menu(NEW);
		// The neutral button makes a 20x20 sheet, so T20 exists, and it clears A1 and the field.
		// The positive button makes a 10x10 sheet, with J10 but no K1.
		choose(AlertDialog.BUTTON_NEUTRAL);
		assertNotNull(page().getElementById("T20"));
		assertEquals("", cell("A1"));
		assertEquals("", field());
		menu(NEW);
		choose(AlertDialog.BUTTON_POSITIVE);
		assertNotNull(page().getElementById("J10"));
		assertNull(page().getElementById("K1"));
	}

	@Test
	public void reference() {
		start();
		menu(REFERENCE);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("if(a,b,c)"));
	}

	@Test
	public void csvImportAndExportStayOffInTheFreeEdition() {
		start();
		menu(IMPORT);
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("CSV Import is invalid"));
		menu(EXPORT);
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("CSV Export is invalid"));
		// No activity is started, so the file chooser stays closed.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
