/*
 * Presses pad keys and checks the field text, the cursor and which pad is shown. The character pad
 * opens from the field and the function pad opens from KeyFunc. ButtonKey swaps the pad field for
 * a second field that the system keyboard fills.
 */
package jp.ixberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

public class PadsTest extends AppTest {
	@Test
	public void characterPad() throws Exception {
		start();
		press(R.id.EditText01);
		assertEquals(View.VISIBLE, view(R.id.KeyA).getVisibility());
		press(R.id.Key1);
		// The pad starts in capitals, so KeyA types A. Shift flips the labels to lower case, which
		// the KeyB label shows.
		press(R.id.KeyA);
		press(R.id.KeyShift);
		assertEquals("b", view(R.id.KeyB).getText().toString());
		press(R.id.KeyB);
		type(".=+-*/()<>,$: ");
		assertEquals("1Ab.=+-*/()<>,$: ", field());
		press(R.id.KeyBS);
		assertEquals("1Ab.=+-*/()<>,$:", field());
		// Keys insert at the cursor, so with the cursor after 1Ab the 9 lands before the dot.
		EasyExcel.EditText01.setSelection(3);
		press(R.id.Key9);
		assertEquals("1Ab9.=+-*/()<>,$:", field());
		// A long press on BS removes all the text before the cursor, here 1Ab9, and keeps what
		// follows.
		app.findViewById(R.id.KeyBS).performLongClick();
		assertEquals(".=+-*/()<>,$:", field());
		press(R.id.KeyClose);
		assertEquals(View.INVISIBLE, view(R.id.KeyA).getVisibility());
	}

	@Test
	public void functionPad() throws Exception {
		start();
		String expected = "";
		for (String name : "Abs Acos Asin Atan Average Cos Exp Fact If Int Log Max Min Pi Power Rand Round Rounddown Roundup Sin Sqrt Sum Tan".split(" ")) {
			press(R.id.EditText01);
			press(R.id.KeyFunc);
			assertEquals(View.INVISIBLE, view(R.id.KeyA).getVisibility());
			press(R.id.class.getField("Key" + name).getInt(null));
			assertEquals(View.VISIBLE, view(R.id.KeyA).getVisibility());
			assertEquals(View.INVISIBLE, view(R.id.KeySum).getVisibility());
			// Each function key writes its name in lower case with an open bracket, or with both
			// brackets for pi and rand, and then goes back to the character pad. The texts pile
			// up, and the cursor ends after the last one.
			expected += name.toLowerCase() + (name.equals("Pi") || name.equals("Rand") ? "()" : "(");
		}
		assertEquals(expected, field());
		assertEquals(expected.length(), EasyExcel.EditText01.getSelectionEnd());
	}

	@Test
	public void systemKeyboardField() throws Exception {
		start();
		press(R.id.EditText01);
		type("12");
		press(R.id.ButtonKey);
		assertEquals("12", EasyExcel.EditText02.getText().toString());
		assertEquals(View.GONE, EasyExcel.EditText01.getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.KeyA).getVisibility());
		// The key's background tells which field is in use: keyboard while the second field shows,
		// keyboard_green once the pad field is back.
		assertEquals(R.drawable.keyboard, shadowOf(view(R.id.ButtonKey).getBackground()).getCreatedFromResId());
		EasyExcel.EditText02.setText("34");
		// Enter takes the text from the field that is shown, here putting 34 into A1, and the pad
		// field holds it after switching back.
		press(R.id.Button10);
		assertEquals("34", cell("A1"));
		press(R.id.ButtonKey);
		assertEquals("34", field());
		assertEquals(View.GONE, EasyExcel.EditText02.getVisibility());
		assertEquals(R.drawable.keyboard_green, shadowOf(view(R.id.ButtonKey).getBackground()).getCreatedFromResId());
	}
}
