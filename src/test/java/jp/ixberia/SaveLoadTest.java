/*
 * Saves and loads the sheet through the numbered slots of the Save and Load menus, and checks what
 * pausing the activity leaves for the next start. slot opens a menu and picks one list item. Where
 * Load asks to confirm, the positive button follows. After the work ends, each test also checks
 * that no progress dialog is left showing.
 */
package jp.ixberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaveLoadTest extends AppTest {

	void slot(int menu, int slot) {
		menu(menu);
		shadowOf(dialog()).clickOnItem(slot);
		idle();
	}

	@Test
	public void saveThenLoad() throws Exception {
		start();
		enter("A1", "5");
		enter("B1", "=A1*2");
		press(R.id.Button09);
		press(R.id.ButtonKey);
		tap("C1");
		// Quotes and spaces in text must come back unchanged after a save and a load.
		EasyExcel.EditText02.setText("12\" \"pipe\"");
		press(R.id.Button10);
		slot(SAVE, 0);
		assertFalse(progressShowing());
		// Slot 0 writes data.txt. It holds the column widths first, with B widened from 60 to 70,
		// then <EndWidth>, then the cells as written, joined by ##,##. A <StartValue> part holds
		// the shown values 5 and 10.
		assertTrue(read("data.txt").startsWith("60,70,60,60,60,60,60,60,60,60<EndWidth>5##,##=A1*2##,##"));
		assertTrue(read("data.txt").contains("<StartValue>5##,##10##,##"));
		menu(NEW);
		choose(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", cell("B1"));
		menu(LOAD);
		// A saved slot is listed with a preview of A1. An unsaved slot, like Data3 below, shows
		// only its name.
		assertEquals("Data1\t\t(A1=5)", shadowOf(dialog()).getItems()[0]);
		shadowOf(dialog()).clickOnItem(0);
		choose(AlertDialog.BUTTON_POSITIVE);
		assertFalse(progressShowing());
		assertEquals("10", cell("B1"));
		assertEquals("12\" \"pipe\"", cell("C1"));
		assertTrue(page().getElementById("B1").getAttribute("style").contains("width: 70px"));
	}

	@Test
	public void twentyByTwentyDataLoadsAsTwentyByTwenty() throws Exception {
		start();
		menu(NEW);
		choose(AlertDialog.BUTTON_NEUTRAL);
		enter("T20", "9");
		slot(SAVE, 1);
		menu(NEW);
		choose(AlertDialog.BUTTON_POSITIVE);
		// Loading the saved 20x20 data into a 10x10 sheet brings back the 20x20 size, or T20 would
		// not exist.
		slot(LOAD, 1);
		assertFalse(progressShowing());
		assertEquals("9", cell("T20"));
	}

	@Test
	public void slotNeverSavedLoadsEmpty() throws Exception {
		start();
		enter("A1", "5");
		menu(LOAD);
		assertEquals("Data3", shadowOf(dialog()).getItems()[2]);
		shadowOf(dialog()).clickOnItem(2);
		choose(AlertDialog.BUTTON_POSITIVE);
		assertFalse(progressShowing());
		assertEquals("", cell("A1"));
	}

	@Test
	public void rotationRestoresSheetAndActiveCell() throws Exception {
		start();
		enter("A1", "5");
		enter("B2", "=A1+1");
		controller.pause();
		// Pausing writes restore2.txt with the text 10x9.
		assertEquals("10x9", read("restore2.txt"));
		RuntimeEnvironment.setQualifiers("+land");
		// A start after a change of orientation rebuilds the sheet and selects B2 again at once,
		// with no restore key shown. A start in the same orientation, as in the next test, begins
		// empty and offers restore instead.
		start();
		assertEquals("6", cell("B2"));
		assertEquals("=A1+1", field());
		assertEquals(View.INVISIBLE, view(R.id.KeyRestore).getVisibility());
	}

	@Test
	public void laterStartOffersRestore() throws Exception {
		start();
		enter("A1", "5");
		controller.pause();
		start();
		assertEquals("", cell("A1"));
		assertEquals(View.VISIBLE, view(R.id.KeyClose).getVisibility());
		press(R.id.KeyRestore);
		assertFalse(progressShowing());
		assertEquals("5", cell("A1"));
	}
}
