/*
 * Drives the cell tools on a sheet that holds 5 in A1 and =A1*2 in B1, reading back the field and
 * the shown cells. copyTo selects B1, presses a tool, taps the target and presses Button05 to
 * finish, so every copy tool goes through that same order of presses.
 */
package jp.ixberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CellToolsTest extends AppTest {
	void startWithFormula() throws Exception {
		start();
		enter("A1", "5");
		enter("B1", "=A1*2");
	}

	void copyTo(int tool, String to) throws Exception {
		tap("B1");
		press(tool);
		tap(to);
		press(R.id.Button05);
	}

	@Test
	public void copiesAndCutPaste() throws Exception {
		startWithFormula();
		// Button03 shifts each reference by the move. From B1 to B2, A1 becomes A2, which is empty
		// and counts as 0. From B1 to A2 the column falls off the sheet, so the reference becomes
		// #REF!.
		copyTo(R.id.Button03, "B2");
		assertEquals("=A2*2", field());
		assertEquals("0", cell("B2"));
		copyTo(R.id.Button03, "A2");
		assertEquals("=#REF!*2", field());
		assertEquals("#REF!", cell("A2"));
		copyTo(R.id.Button04, "C3");
		assertEquals("=A1*2", field());
		assertEquals("10", cell("C3"));
		// Button04 keeps =A1*2 as written, Button02 pastes only the value 10, and Button01 moves
		// the formula and leaves B1 empty.
		copyTo(R.id.Button02, "D1");
		assertEquals("10", field());
		copyTo(R.id.Button01, "E1");
		assertEquals("=A1*2", field());
		assertEquals("10", cell("E1"));
		assertEquals("", cell("B1"));
	}

	@Test
	public void delete() throws Exception {
		startWithFormula();
		tap("A1");
		press(R.id.Button06);
		assertEquals("", cell("A1"));
		assertEquals("0", cell("B1"));
		assertEquals("", field());
	}

	@Test
	public void autoFillTakesTwoPresses() throws Exception {
		startWithFormula();
		tap("B1");
		press(R.id.Button07);
		tap("E1");
		// The first press marks B1 and the second fills C1 to E1. Each copy shifts its reference
		// one column, so B1's 10 doubles to 20, then 40, then 80.
		press(R.id.Button07);
		assertEquals("20 40 80", cell("C1") + " " + cell("D1") + " " + cell("E1"));
		tap("D1");
		assertEquals("=C1*2", field());
	}

	@Test
	public void narrowAndWide() throws Exception {
		start();
		tap("B1");
		press(R.id.Button09);
		assertTrue(page().getElementById("B1").getAttribute("style").contains("width: 70px"));
		press(R.id.Button08);
		// Each press changes the active column by 10 px, going 70 to 60 to 50. B5 shows the result
		// because the width holds for the whole column.
		press(R.id.Button08);
		assertTrue(page().getElementById("B5").getAttribute("style").contains("width: 50px"));
	}
}
