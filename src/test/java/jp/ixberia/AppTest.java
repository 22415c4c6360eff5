package jp.ixberia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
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

/** Starts the app as its launcher does, in its data folder, and works it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final File DATA = new File("/data/data/jp.ixberia");
	static final String SYMBOLS = ".=+-*/()<>,$: ";
	static final int[] SYMBOL_KEYS = {R.id.KeyS1, R.id.KeyS2, R.id.KeyS3, R.id.KeyS4, R.id.KeyS5, R.id.KeyS6,
			R.id.KeyS7, R.id.KeyS8, R.id.KeyS12, R.id.KeyS13, R.id.KeyS9, R.id.KeyS10, R.id.KeyS11, R.id.KeySpace};
	ActivityController<EasyExcel> controller;
	EasyExcel app;

	@Before
	public void emptyDataFolder() {
		DATA.mkdirs();
		for (File f : DATA.listFiles()) f.delete();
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

	/** Taps the cell, types the text on the pad after what it holds, and presses Enter. */
	void enter(String name, String text) throws Exception {
		tap(name);
		press(R.id.EditText01);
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

	static void choose(int button) {
		dialog().getButton(button).performClick();
		idle();
	}
}
