package jp.ixberia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;

import java.io.File;

import jp.ixberia.stubs.HtmlUnitWebViewShadow;

import org.htmlunit.html.HtmlPage;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its launcher does, in its data folder, and works it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final File DATA = new File("/data/data/jp.ixberia");
	/** The option menu's items, as EasyExcel numbers them. */
	static final int NEW = Menu.FIRST, LOAD = Menu.FIRST + 1, SAVE = Menu.FIRST + 2, IMPORT = Menu.FIRST + 3,
			EXPORT = Menu.FIRST + 4, REFERENCE = Menu.FIRST + 5;
	static final String SYMBOLS = ".=+-*/()<>,$: ";
	static final int[] SYMBOL_KEYS = {R.id.KeyS1, R.id.KeyS2, R.id.KeyS3, R.id.KeyS4, R.id.KeyS5, R.id.KeyS6,
			R.id.KeyS7, R.id.KeyS8, R.id.KeyS12, R.id.KeyS13, R.id.KeyS9, R.id.KeyS10, R.id.KeyS11, R.id.KeySpace};
	ActivityController<EasyExcel> controller;
	EasyExcel app;

	/** Each test starts as a new process would: an empty data folder and the pad field in use. */
	@Before
	public void emptyDataFolder() {
		DATA.mkdirs();
		for (File f : DATA.listFiles()) f.delete();
		EasyExcel.EditableSwitch = false;
	}

	EasyExcel start() {
		controller = Robolectric.buildActivity(EasyExcel.class).setup();
		app = controller.get();
		idle();
		return app;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static HtmlPage page() {
		return ((HtmlUnitWebViewShadow) Shadow.extract(EasyExcel.webView)).getPage();
	}

	/** What the cell shows. */
	static String cell(String name) {
		return page().getElementById(name).getTextContent();
	}

	static void tap(String name) throws Exception {
		page().getElementById(name).click();
		idle();
	}

	Button view(int id) {
		return (Button) app.findViewById(id);
	}

	void press(int id) {
		app.findViewById(id).performClick();
		idle();
	}

	static String field() {
		return EasyExcel.EditText01.getText().toString();
	}

	/** Types on the character pad, with Shift for the letters' case. */
	void type(String text) throws Exception {
		for (char ch : text.toCharArray()) {
			int symbol = SYMBOLS.indexOf(ch);
			if (symbol >= 0) {
				press(SYMBOL_KEYS[symbol]);
				continue;
			}
			if (Character.isLetter(ch) && Character.isUpperCase(ch) != view(R.id.KeyA).getText().equals("A")) {
				press(R.id.KeyShift);
			}
			press(R.id.class.getField("Key" + Character.toUpperCase(ch)).getInt(null));
		}
	}

	/** Taps the cell, clears what it holds (cursor to the end, long press on BS), types the text on the pad, and presses Enter. */
	void enter(String name, String text) throws Exception {
		tap(name);
		press(R.id.EditText01);
		EasyExcel.EditText01.setSelection(field().length());
		app.findViewById(R.id.KeyBS).performLongClick();
		type(text);
		press(R.id.Button10);
	}

	void menu(int item) {
		shadowOf(app).clickMenuItem(item);
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static boolean progressShowing() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) return true;
		}
		return false;
	}

	static String read(String file) throws Exception {
		return EasyExcel.readTextFile(new File(DATA, file).getPath());
	}

	static void choose(int button) {
		dialog().getButton(button).performClick();
		idle();
	}
}
