package jp.ixberia;

import android.app.Activity;

/**
 * The file chooser behind CSV Import and CSV Export. This Free Edition keeps both off, so
 * nothing starts it.
 */
public class FileList extends Activity {
}
