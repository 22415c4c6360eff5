package jp.ixberia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app under Robolectric and prints what its start screen shows: the labels of the
 * views on screen, then the sheet as the page shows it. Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {
	@Test
	public void show() {
		start();
		StringBuilder screen = new StringBuilder();
		labels(app.getWindow().getDecorView(), screen);
		System.out.println("On screen:" + screen);
		System.out.println("Sheet:\n" + page().asNormalizedText());
	}

	static void labels(View view, StringBuilder out) {
		if (!view.isShown()) return;
		if (view instanceof TextView) out.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labels(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
