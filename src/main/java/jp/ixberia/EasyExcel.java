/*
 * Runs a small spreadsheet screen: a WebView page holds the grid and does the cell work, while
 * this activity supplies a formula input line, an on-screen key pad with formula keys, a menu and
 * file storage. Java drives the page by loading javascript: URLs, and the page calls back through
 * the JJtrans object registered as "JJ", whose static fields carry cell text and sheet data
 * between both sides. Saving, loading, restoring, importing and exporting lock the screen
 * orientation, show a progress dialog and start a thread that unlocks the orientation once that
 * dialog closes. On pause the sheet is sent to restore files and a timestamped rotation file is
 * written, and onCreate uses them to bring the sheet back after a quick orientation change.
 */
package jp.ixberia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;

/**
 * Most state lives in static fields so that JJtrans, a static nested class, and static helpers
 * such as Restore can reach the views and flags without holding an activity reference.
 */
public class EasyExcel extends Activity {
	/**
	 * Request codes matched in onActivityResult: 0 for a file chosen to import, 1 for a file
	 * chosen to export to.
	 */
	private static final int SHOW_FILELIST_OPEN = 0;
	private static final int SHOW_FILELIST_SAVE = 1;
	/**
	 * One shared progress dialog; each save, load, restore, import or export replaces it, and
	 * unlock_reserve polls whichever instance is current.
	 */
	private static ProgressDialog ProgDialog;
	/**
	 * Target path set in onActivityResult; setIOdata and setIOdataCSV write the page's reply to
	 * it.
	 */
	private static String m_strFilePath = "";
	/**
	 * System line separator, used in dialog texts and to turn ##crlf## row markers into file lines
	 * and back.
	 */
	private static String crlf = System.getProperty("line.separator");
	/**
	 * Menu item ids as offsets from Menu.FIRST, matched in onMenuItemSelected.
	 */
	private static final int MENUID_NEW = Menu.FIRST;
	private static final int MENUID_LOAD = Menu.FIRST + 1;
	private static final int MENUID_SAVE = Menu.FIRST + 2;
	private static final int MENUID_IMPORT = Menu.FIRST + 3;
	private static final int MENUID_EXPORT = Menu.FIRST + 4;
	private static final int MENUID_REFERENCE = Menu.FIRST + 5;
	/**
	 * Polling thread made by unlock_reserve; each call replaces the previous reference.
	 */
	private Thread thread;
	private Runnable runnable;
	/**
	 * When true, the next setIOdataALL call writes the restore files instead of a numbered slot;
	 * set by onPause and cleared by that call.
	 */
	private static Boolean RestoreSwitch = false;
	/**
	 * Chooses saveData over saveDataCSV when an export path comes back; starts false.
	 */
	private static Boolean CSVplusSwitch = false;
	/**
	 * Two-step state for the AF button: "" before the first press, "prepared" after it; only these
	 * two literals are ever assigned.
	 */
	private String AFchecker = "";
	/**
	 * Slot 0, 1 or 2 picked in the Save dialog; setIOdataALL maps it to data.txt, data2.txt or
	 * data3.txt.
	 */
	public static int FileNum;
	private Button Button01;
	private Button Button02;
	private Button Button03;
	private Button Button04;
	private Button Button05;
	private Button Button06;
	private Button Button07;
	private Button Button08;
	private Button Button09;
	private Button Button10;
	private Button ButtonKey;
	private Button KeyShift;
	private Button KeyS1;
	private Button KeyS2;
	private Button KeyS3;
	private Button KeyS4;
	private Button KeyS5;
	private Button KeyS6;
	private Button KeyS7;
	private Button KeyS8;
	private Button KeyS12;
	private Button KeyS13;
	private Button KeyS9;
	private Button KeyS10;
	private Button KeyS11;
	private Button KeySpace;
	private Button KeyBS;
	private Button KeyRestore;
	private Button KeyAbs;
	private Button KeyAcos;
	private Button KeyAsin;
	private Button KeyAtan;
	private Button KeyAverage;
	private Button KeyCos;
	private Button KeyExp;
	private Button KeyFact;
	private Button KeyIf;
	private Button KeyInt;
	private Button KeyLog;
	private Button KeyMax;
	private Button KeyMin;
	private Button KeyPi;
	private Button KeyPower;
	private Button KeyRand;
	private Button KeyRound;
	private Button KeyRounddown;
	private Button KeyRoundup;
	private Button KeySin;
	private Button KeySqrt;
	private Button KeySum;
	private Button KeyTan;
	private Button KeyFunc;
	private Button KeyClose;
	/**
	 * EditText01 is the line the on-screen keys type into; EditText02 is shown in its place while
	 * EditableSwitch is true. Both are static so JJtrans can fill them.
	 */
	static EditText EditText01;
	static EditText EditText02;
	static WebView webView;
	/**
	 * Page callbacks on JJtrans do not arrive on the UI thread, so any view work they trigger is
	 * posted through this handler.
	 */
	static final Handler handler = new Handler();
	/**
	 * 36 entries: indices 0-9 are Key0 to Key9 and 10-35 are KeyA to KeyZ; Shift relies on the
	 * letters starting at index 10.
	 */
	private Button[] Keys;
	/**
	 * Screen size read in onCreate; the height/width ratio decides layout, and a ratio of at least
	 * 1.0 is treated as portrait by the key pad code.
	 */
	private static float DispWidth;
	private static float DispHeight;
	private LinearLayout LinearLayout01;
	private LinearLayout LinearLayout02;
	/**
	 * Set in onCreate when the rotation file shows the screen just turned; InitializeFinished then
	 * restores once and clears it.
	 */
	static Boolean RotationSwitch = false;
	/**
	 * Raw rotation file text: a four-letter tag, '#', a millisecond time, '#', then the current
	 * cell name.
	 */
	static String rotation = "";
	/**
	 * False while EditText01 is in use, true while EditText02 is; toggled by ButtonKey and read by
	 * the enter button and setEditText.
	 */
	static Boolean EditableSwitch = false;
	/**
	 * Builds the screen in four steps: picks the layout, wires every button either to a page
	 * function or to an edit of EditText01, loads the page, then decides whether a rotation
	 * restore or the Restore key applies.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        //--------------------------------------------------
        //画面解像度を取得
      	Display d = getWindowManager().getDefaultDisplay();
      	DispWidth = d.getWidth();
      	DispHeight = d.getHeight();
      	// Height below width selects the landscape layout; otherwise the portrait layout stays and
      	// gets the ad. Example: width 480 and height 800 give 800/480 ≈ 1.67, so portrait with ad;
      	// a square screen (ratio 1.0) also stays portrait.
      	if(DispHeight / DispWidth < 1.0){
      		//横向きレイアウトにする
      		setContentView(R.layout.main_yoko);	
      	}else{
      		//AdMob_setUp
  			AdMob();
      	}//横向き設定ここまで＆AdMob_setUp
      	//--------------------------------------------------
      	
      	//webViewに必要な変数等の宣言
      	EditText01 = (EditText)findViewById(R.id.EditText01);
      	EditText02 = (EditText)findViewById(R.id.EditText02);
      	ButtonKey = (Button)findViewById(R.id.ButtonKey);
      	Button01 = (Button)findViewById(R.id.Button01);
      	Button02 = (Button)findViewById(R.id.Button02);
      	Button03 = (Button)findViewById(R.id.Button03);
      	Button04 = (Button)findViewById(R.id.Button04);
      	Button05 = (Button)findViewById(R.id.Button05);
      	Button06 = (Button)findViewById(R.id.Button06);
      	Button07 = (Button)findViewById(R.id.Button07);
      	Button08 = (Button)findViewById(R.id.Button08);
      	Button09 = (Button)findViewById(R.id.Button09);
      	Button10 = (Button)findViewById(R.id.Button10);
      	webView = (WebView)findViewById(R.id.webView);      	
      	LinearLayout01 = (LinearLayout)findViewById(R.id.LinearLayout01);
      	LinearLayout02 = (LinearLayout)findViewById(R.id.LinearLayout02);
      	
      	//キーボード関係の変数への代入
      	Keys = new Button[36];
      	Keys[0] = (Button)findViewById(R.id.Key0);
      	Keys[1] = (Button)findViewById(R.id.Key1);
      	Keys[2] = (Button)findViewById(R.id.Key2);
      	Keys[3] = (Button)findViewById(R.id.Key3);
      	Keys[4] = (Button)findViewById(R.id.Key4);
      	Keys[5] = (Button)findViewById(R.id.Key5);
      	Keys[6] = (Button)findViewById(R.id.Key6);
      	Keys[7] = (Button)findViewById(R.id.Key7);
      	Keys[8] = (Button)findViewById(R.id.Key8);
      	Keys[9] = (Button)findViewById(R.id.Key9);
      	Keys[10] = (Button)findViewById(R.id.KeyA);
      	Keys[11] = (Button)findViewById(R.id.KeyB);
      	Keys[12] = (Button)findViewById(R.id.KeyC);
      	Keys[13] = (Button)findViewById(R.id.KeyD);
      	Keys[14] = (Button)findViewById(R.id.KeyE);
      	Keys[15] = (Button)findViewById(R.id.KeyF);
      	Keys[16] = (Button)findViewById(R.id.KeyG);
      	Keys[17] = (Button)findViewById(R.id.KeyH);
      	Keys[18] = (Button)findViewById(R.id.KeyI);
      	Keys[19] = (Button)findViewById(R.id.KeyJ);
      	Keys[20] = (Button)findViewById(R.id.KeyK);
      	Keys[21] = (Button)findViewById(R.id.KeyL);
      	Keys[22] = (Button)findViewById(R.id.KeyM);
      	Keys[23] = (Button)findViewById(R.id.KeyN);
      	Keys[24] = (Button)findViewById(R.id.KeyO);
      	Keys[25] = (Button)findViewById(R.id.KeyP);
      	Keys[26] = (Button)findViewById(R.id.KeyQ);
      	Keys[27] = (Button)findViewById(R.id.KeyR);
      	Keys[28] = (Button)findViewById(R.id.KeyS);
      	Keys[29] = (Button)findViewById(R.id.KeyT);
      	Keys[30] = (Button)findViewById(R.id.KeyU);
      	Keys[31] = (Button)findViewById(R.id.KeyV);
      	Keys[32] = (Button)findViewById(R.id.KeyW);
      	Keys[33] = (Button)findViewById(R.id.KeyX);
      	Keys[34] = (Button)findViewById(R.id.KeyY);
      	Keys[35] = (Button)findViewById(R.id.KeyZ);
      	KeyShift = (Button)findViewById(R.id.KeyShift);
      	KeyS1 = (Button)findViewById(R.id.KeyS1);
      	KeyS2 = (Button)findViewById(R.id.KeyS2);
      	KeyS3 = (Button)findViewById(R.id.KeyS3);
      	KeyS4 = (Button)findViewById(R.id.KeyS4);
      	KeyS5 = (Button)findViewById(R.id.KeyS5);
      	KeyS6 = (Button)findViewById(R.id.KeyS6);
      	KeyS7 = (Button)findViewById(R.id.KeyS7);
      	KeyS8 = (Button)findViewById(R.id.KeyS8);
      	KeyS12 = (Button)findViewById(R.id.KeyS12);
      	KeyS13 = (Button)findViewById(R.id.KeyS13);
      	KeyS9 = (Button)findViewById(R.id.KeyS9);
      	KeyS10 = (Button)findViewById(R.id.KeyS10);
      	KeyS11 = (Button)findViewById(R.id.KeyS11);
      	KeySpace = (Button)findViewById(R.id.KeySpace);
      	KeyBS = (Button)findViewById(R.id.KeyBS);
      	KeyFunc = (Button)findViewById(R.id.KeyFunc);
      	KeyClose = (Button)findViewById(R.id.KeyClose);
      	KeyRestore = (Button)findViewById(R.id.KeyRestore);
      	KeyAbs = (Button)findViewById(R.id.KeyAbs);
      	KeyAcos = (Button)findViewById(R.id.KeyAcos);
      	KeyAsin = (Button)findViewById(R.id.KeyAsin);
      	KeyAtan = (Button)findViewById(R.id.KeyAtan);
      	KeyAverage = (Button)findViewById(R.id.KeyAverage);
      	KeyCos = (Button)findViewById(R.id.KeyCos);
      	KeyExp = (Button)findViewById(R.id.KeyExp);
      	KeyFact = (Button)findViewById(R.id.KeyFact);
      	KeyIf = (Button)findViewById(R.id.KeyIf);
      	KeyInt = (Button)findViewById(R.id.KeyInt);
      	KeyLog = (Button)findViewById(R.id.KeyLog);
      	KeyMax = (Button)findViewById(R.id.KeyMax);
      	KeyMin = (Button)findViewById(R.id.KeyMin);
      	KeyPi = (Button)findViewById(R.id.KeyPi);
      	KeyPower = (Button)findViewById(R.id.KeyPower);
      	KeyRand = (Button)findViewById(R.id.KeyRand);
      	KeyRound = (Button)findViewById(R.id.KeyRound);
      	KeyRounddown = (Button)findViewById(R.id.KeyRounddown);
      	KeyRoundup = (Button)findViewById(R.id.KeyRoundup);
      	KeySin = (Button)findViewById(R.id.KeySin);
      	KeySqrt = (Button)findViewById(R.id.KeySqrt);
      	KeySum = (Button)findViewById(R.id.KeySum);
      	KeyTan = (Button)findViewById(R.id.KeyTan);
      	
      	//Buttonsのイベント
      	Button01.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:Cut()");
	      	}
      	});
      	Button02.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:Copy1()");
	      	}
      	});
      	Button03.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:Copy2()");
	      	}
      	});
      	Button04.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:Copy3()");
	      	}
      	});
      	Button05.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:Paste()");
	      	}
      	});
      	Button06.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:Delete()");
	      	}
      	});
      	Button07.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		// First press copies the current cell with Copy2 and arms AutoFill; the second
	      		// press runs AutoFill and disarms, so presses alternate between the two actions.
	      		if(AFchecker == ""){
	      			webView.loadUrl("javascript:Copy2()");
	      			AFchecker = "prepared";
	      		}else if(AFchecker == "prepared"){
	      			webView.loadUrl("javascript:AutoFill()");
	      			AFchecker = "";
	      		}
	      	}
      	});
      	Button08.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:CELLnarrow()");
	      	}
      	});
      	Button09.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	webView.loadUrl("javascript:CELLwide()");
	      	}
      	});
      	Button10.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		        // Copies whichever edit box is visible into JSdata, which getEditText hands to the
		        // page, then calls enterkey; the order matters because the page reads JSdata after
		        // being told to enter. Both key pads are hidden afterwards.
		        if(EditableSwitch == false){
		        	JJtrans.JSdata = EditText01.getText().toString();
		        }else{
		        	JJtrans.JSdata = EditText02.getText().toString();
		        }
		      	webView.loadUrl("javascript:enterkey()");
		      	KeysOff();
		      	FuncOff();
	      	}
      	});
      	ButtonKey.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		// Switching to EditText02 copies the text over and hides both on-screen pads;
	      		// switching back copies the text into EditText01, so the formula survives the swap
	      		// either way.
	      		if (EditableSwitch== false){
	      			ButtonKey.setBackgroundResource(R.drawable.keyboard);
		      		EditableSwitch = true;
		      		EditText02.setText(EditText01.getText());
		      		EditText01.setVisibility(View.GONE);
		      		EditText02.setVisibility(View.VISIBLE);
		      		KeysOff();
		      		FuncOff();
	      		}else{
	      			ButtonKey.setBackgroundResource(R.drawable.keyboard_green);
	      			EditableSwitch = false;
	      			EditText01.setText(EditText02.getText());
	      			EditText01.setVisibility(View.VISIBLE);
	      			EditText02.setVisibility(View.GONE);	      			
	      		}
	      	}
      	});
      	// Tapping the input line opens the letter pad and closes the function pad.
      	EditText01.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
        
        //Initialize WebView
       	webView.getSettings().setJavaScriptEnabled(true);
       	JJtrans JJ = new JJtrans();
       	webView.addJavascriptInterface(JJ, "JJ");
       	webView.loadUrl("file:///android_asset/EasyExcelMini.html");
      	
      	//キーボードのイベント（ループ内）
      	for(int i = 0; i < Keys.length; i++) {
      		// Copied to a final local so each listener inserts its own key's label.
      		final int n = i;
      		Keys[i].setOnClickListener(new View.OnClickListener() {
      			public void onClick(View v) {
      				// Inserts the key's label at the cursor: text before the cursor, the label,
      				// text after, then the cursor moves one past it. Example: "A1" with the cursor
      				// at 1 and key B gives "AB1", cursor 2. Only the selection end is used, so a
      				// selected range is kept, not replaced.
      				int x = EditText01.getSelectionEnd();
              		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + Keys[n].getText() + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
      				EditText01.setSelection(x+1);
      			}
      		});
      	}
        
        //キーボードのイベント（その他）
      	KeyShift.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View v) {
      			Shift();
      		}
      	});
      	// Symbol keys follow the same pattern as the letter keys, each inserting one fixed
      	// character at the cursor and advancing it by one.
      	KeyS1.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "." + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS2.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "=" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	    	}
      	});
      	KeyS3.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "+" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS4.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "-" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS5.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "*" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS6.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "/" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS7.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS8.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + ")" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS12.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "<" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS13.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + ">" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS9.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "," + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS10.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "$" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyS11.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + ":" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeySpace.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + " " + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+1);
	      	}
      	});
      	KeyBS.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
	      		// Removes the character just before the cursor: "ABC" with the cursor at 2 becomes
	      		// "AC" with the cursor at 1. At position 0 there is nothing before the cursor, so
	      		// the press does nothing.
	      		if (x > 0){
	      			EditText01.setText(EditText01.getText().subSequence(0, x-1).toString() + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
	      			EditText01.setSelection(x-1);
	      		}
	      	}
      	});
      	KeyBS.setOnLongClickListener(new View.OnLongClickListener() {
	      	public boolean onLongClick(View v) {
	      		// Deletes everything before the cursor and keeps the rest: "ABC" with the cursor
	      		// at 2 becomes "C" with the cursor at 0.
	      		int x = EditText01.getSelectionEnd();
	      		if (x > 0){
	      			EditText01.setText(EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
	      			EditText01.setSelection(0);
	      		}
	      		// Returning false leaves the long press unconsumed; a click that follows finds the
	      		// cursor at 0 and its x > 0 check stops it.
	      		return false;
	      	}
      	});
      	// Swaps the letter pad for the function pad.
      	KeyFunc.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		KeysOff();
		      	FuncOn();
	      	}
      	});
      	KeyClose.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		KeysOff();
		      	FuncOff();
	      	}
      	});
      	KeyRestore.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		// The pads are hidden first, then the orientation is locked, then the dialog is
	      		// shown, and only then does unlock_reserve start polling it.
	      		KeysOff();
		      	//画面を固定し、画面固定解除を阻止
				setFixedOrientation(true);
				
				// プログレスダイアログを表示
				ProgDialog = new ProgressDialog(EasyExcel.this);
				// Cancel closes the dialog, which is the condition the polling thread waits for
				// before unlocking the orientation.
				ProgDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
		                   dialog.cancel();
		               }
		           });
		           ProgDialog.setMessage("Restoring...");
		           // Shown before unlock_reserve runs, so the polling thread finds it open and
		           // does not unlock straight away.
		           ProgDialog.show();
		         
		           //ダイアログが閉じたら画面固定を解除するスレッドを生成＆開始
		           unlock_reserve();
		           
		           //復元
		           Restore();
	      	}
      	});
      	// Function keys insert the name with its opening parenthesis and put the cursor right
      	// after it, so the offset equals the inserted length: "abs(" is 4 characters, hence x+4.
      	// The letter pad then comes back for typing the argument.
      	KeyAbs.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "abs(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyAcos.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "acos(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+5);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyAsin.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "asin(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+5);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyAtan.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "atan(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+5);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	// "average(" is 8 characters, hence x+8.
      	KeyAverage.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "average(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+8);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyCos.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "cos(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyExp.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "exp(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyFact.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "fact(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+5);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyIf.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "if(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+3);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyInt.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "int(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyLog.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "log(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyMax.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "max(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyMin.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "min(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyPi.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		// pi() takes no argument, so the closing parenthesis is inserted too and the
          		// cursor lands after it; rand() below works the same way with x+6.
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "pi()" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyPower.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "power(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+6);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyRand.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "rand()" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+6);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyRound.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "round(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+6);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	// "rounddown(" is 10 characters, hence x+10.
      	KeyRounddown.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "rounddown(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+10);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyRoundup.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "roundup(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+8);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeySin.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "sin(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeySqrt.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "sqrt(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+5);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeySum.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "sum(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	KeyTan.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		int x = EditText01.getSelectionEnd();
          		EditText01.setText(EditText01.getText().subSequence(0, x).toString() + "tan(" + EditText01.getText().subSequence(x, EditText01.getText().length()).toString());
				EditText01.setSelection(x+4);
		      	FuncOff();
		      	KeysOn();
	      	}
      	});
      	
        //起動時状態
        KeysOff();
      	FuncOff();
      	
      	//画面回転時の復元用データの読み込み
      	if(new File("/data/data/jp.ixberia/rotation.txt").exists()){
      	try{
      		rotation = readTextFile("/data/data/jp.ixberia/rotation.txt");
      		// Overwrites the file with NoText right after reading it, so a later start sees only 6
      		// characters, fails the length check and does not restore again.
      		writeTextFile("NoText","/data/data/jp.ixberia/rotation.txt");
      		}catch(Exception ex){
      			ex.printStackTrace();
      		}
      	// onPause writes a 4-letter tag, '#', the millisecond count and '#' before the cell name,
      	// 19 characters in all when the count has 13 digits; the substring indices below assume
      	// exactly that layout.
      	if(rotation.length() >= 19){
      	// A saved Tate tag matches only a screen that is now not taller than wide, and Yoko only
      	// one that is now taller, so this holds only when the orientation changed since the pause.
      	if((rotation.substring(0, 4).equals("Tate") && DispHeight / DispWidth <= 1.0) || (rotation.substring(0, 4).equals("Yoko") && DispHeight / DispWidth > 1.0)){
      		long msIn1970 = System.currentTimeMillis();
      		long msIn1970saved = Long.parseLong(rotation.substring(5,18));
      		// The pause must be under 8000 ms ago: saved 5000 ms before now leads to a restore,
      		// 9000 ms before now to a normal start.
      		if(msIn1970 - msIn1970saved < 8000){
      			RotationSwitch = true;
      		}
      	}
      	}
      	}
      	
      	//復元ファイルの存在を確認
      	if(RotationSwitch == false){
      	if(new File("/data/data/jp.ixberia/restore.txt").exists()){
      		KeyRestore.setVisibility(View.VISIBLE);
      		KeyClose.setVisibility(View.VISIBLE);
      	}
      	}
    }
    /**
     * Requests an ad into the adView of the current layout; onCreate calls this only for the
     * portrait layout.
     */
    public void AdMob(){
    	AdView adView = (AdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
    }
    /**
     * Records orientation, time and current cell in rotation.txt, then asks the page for all sheet
     * data; with RestoreSwitch set, setIOdataALL stores the reply in restore.txt and restore2.txt
     * rather than in a slot file.
     */
    @Override
    public void onPause(){
        super.onPause();
    try{
    	long msIn1970 = System.currentTimeMillis();
    	// Ratio above 1.0 is tagged Tate, otherwise Yoko, giving text such as "Tate#" + millis +
    	// "#B3"; onCreate compares this tag with the new screen's ratio.
    	if(DispHeight / DispWidth > 1.0){
    		writeTextFile("Tate#" + msIn1970 + "#" + JJtrans.JScell,"/data/data/jp.ixberia/rotation.txt");
        	}else{
        		writeTextFile("Yoko#" + msIn1970 + "#" + JJtrans.JScell,"/data/data/jp.ixberia/rotation.txt");
        	}
    	}catch(Exception ex){
  			ex.printStackTrace();
  		}
    	
        // The flag must be set before saveDataALL, because setIOdataALL reads it to pick the
        // destination.
        RestoreSwitch = true;
        webView.loadUrl("javascript:saveDataALL()");
    }
    /**
     * Static so InitializeFinished can call it. Reads restore.txt, splits it the same way Load
     * does and hands it to loadDataALL, choosing the 10,9 or 20,19 size from restore2.txt or, if
     * that file is absent, from the data's shape. Any exception is printed and nothing is loaded.
     */
    public static void Restore(){
    	try{
    		EditText01.setText("");
    		EditText02.setText("");
    		
    		//復元データのLoad
    		JJtrans.IOdata = readTextFile("/data/data/jp.ixberia/restore.txt");
			// The file text is the width part, "<EndWidth>", the values part, "<StartValue>", then
			// a second part; 10 and 12 below are the lengths of those two markers. Example:
			// "W<EndWidth>D<StartValue>V" gives IOwidth "W", IOdata "D" and IOdata2 "V".
			int EndWidth = JJtrans.IOdata.indexOf("<EndWidth>");
			if(EndWidth > -1){
				JJtrans.IOwidth = JJtrans.IOdata.substring(0, EndWidth);
				JJtrans.IOdata = JJtrans.IOdata.substring(EndWidth + 10,JJtrans.IOdata.length());
			}else{
				// No width marker means the whole text is treated as values and the width part is
				// empty.
				JJtrans.IOwidth = "";
			}
			int StartValue = JJtrans.IOdata.indexOf("<StartValue>");
			if(StartValue > -1){
				JJtrans.IOdata2 = JJtrans.IOdata.substring(StartValue + 12,JJtrans.IOdata.length());
				JJtrans.IOdata = JJtrans.IOdata.substring(0, StartValue);
			}else{
				JJtrans.IOdata2 = "";
			}
			
			//最後の##crlf##は除去
			if(JJtrans.IOdata.endsWith("##crlf##"))	JJtrans.IOdata = JJtrans.IOdata.substring(0, JJtrans.IOdata.lastIndexOf("##crlf##"));
			// A trailing row marker would otherwise add an empty last row to the size check and to
			// the data sent to the page.
			if(JJtrans.IOdata2.endsWith("##crlf##")) JJtrans.IOdata2 = JJtrans.IOdata2.substring(0, JJtrans.IOdata2.lastIndexOf("##crlf##"));
    		
			//restore2が存在すれば読み込む
			String Checker = "";
			if(new File("/data/data/jp.ixberia/restore2.txt").exists()){
				try{
            		Checker = readTextFile("/data/data/jp.ixberia/restore2.txt");
				}catch(Exception ex){
            		ex.printStackTrace();
				}
				// restore2.txt holds the x and y the page passed to setIOdataALL; only "10x9" and
				// "20x19" lead to a load, any other text loads nothing.
				if(Checker.equals("10x9")){
					webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 10 + "," + 9 + ")");
				}else if(Checker.equals("20x19")){
					webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 20 + "," + 19 + ")");
				}
        	}else{
        		//サイズ読み込み
	        		String[] checkerTATE = JJtrans.IOdata.split("##crlf##");
	    			String[] checkerYOKO = checkerTATE[0].split("##,##");
	    			if(checkerYOKO.length <=10 && checkerTATE.length <= 10){
	    				webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 10 + "," + 9 + ")");
	    			}else{
	    				webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 20 + "," + 19 + ")");
	    			}
			}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Hides the letter pad, symbol keys, Close and Restore.
     */
    private void KeysOff(){
    	for(int n = 0; n < Keys.length; n++) {
      		Keys[n].setVisibility(View.INVISIBLE);
      	}
    	KeyShift.setVisibility(View.INVISIBLE);
      	KeyS1.setVisibility(View.INVISIBLE);
      	KeyS2.setVisibility(View.INVISIBLE);
      	KeyS3.setVisibility(View.INVISIBLE);
      	KeyS4.setVisibility(View.INVISIBLE);
      	KeyS5.setVisibility(View.INVISIBLE);
      	KeyS6.setVisibility(View.INVISIBLE);
      	KeyS7.setVisibility(View.INVISIBLE);
      	KeyS8.setVisibility(View.INVISIBLE);
      	KeyS12.setVisibility(View.INVISIBLE);
      	KeyS13.setVisibility(View.INVISIBLE);
      	KeyS9.setVisibility(View.INVISIBLE);
      	KeyS10.setVisibility(View.INVISIBLE);
      	KeyS11.setVisibility(View.INVISIBLE);
      	KeySpace.setVisibility(View.INVISIBLE);
      	KeyBS.setVisibility(View.INVISIBLE);
      	KeyFunc.setVisibility(View.INVISIBLE);
      	KeyClose.setVisibility(View.INVISIBLE);
      	KeyRestore.setVisibility(View.INVISIBLE);
      	// Portrait only: gives the two button rows their natural height back after KeysOn or
      	// FuncOn collapsed them; landscape rows are never changed.
      	if(DispHeight / DispWidth >= 1.0){
  			LinearLayout.LayoutParams my_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);	
  			LinearLayout01.setLayoutParams(my_param);
  			LinearLayout02.setLayoutParams(my_param);
      	}
    }
    /**
     * Shows the pad but never KeyRestore, so the Restore key can only appear from the startup
     * check in onCreate.
     */
    private void KeysOn(){
    	for(int n = 0; n < Keys.length; n++) {
      		Keys[n].setVisibility(View.VISIBLE);
      	}
    	KeyShift.setVisibility(View.VISIBLE);
      	KeyS1.setVisibility(View.VISIBLE);
      	KeyS2.setVisibility(View.VISIBLE);
      	KeyS3.setVisibility(View.VISIBLE);
      	KeyS4.setVisibility(View.VISIBLE);
      	KeyS5.setVisibility(View.VISIBLE);
      	KeyS6.setVisibility(View.VISIBLE);
      	KeyS7.setVisibility(View.VISIBLE);
      	KeyS8.setVisibility(View.VISIBLE);
      	KeyS12.setVisibility(View.VISIBLE);
      	KeyS13.setVisibility(View.VISIBLE);
      	KeyS9.setVisibility(View.VISIBLE);
      	KeyS10.setVisibility(View.VISIBLE);
      	KeyS11.setVisibility(View.VISIBLE);
      	KeySpace.setVisibility(View.VISIBLE);
      	KeyBS.setVisibility(View.VISIBLE);
      	KeyFunc.setVisibility(View.VISIBLE);
      	KeyClose.setVisibility(View.VISIBLE);
      	// In portrait both button rows shrink to height 0 to make room for the pad, and Close is
      	// moved to a fixed spot.
      	if(DispHeight / DispWidth >= 1.0){
  			LinearLayout.LayoutParams my_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0);	
  			LinearLayout01.setLayoutParams(my_param);
  			LinearLayout02.setLayoutParams(my_param);
  			
  			// AbsoluteLayout parameters are width 48, height 55, x 272 (240+32) and y 280 (288-8),
  			// all in pixels.
  			AbsoluteLayout.LayoutParams my_param2 = new AbsoluteLayout.LayoutParams(48, 55, 240 + 32, 288 - 8);
  			KeyClose.setLayoutParams(my_param2);
      	}
    }
    /**
     * Hides the function pad plus Close and Restore and restores row heights in portrait,
     * mirroring KeysOff.
     */
    private void FuncOff(){
    	KeyAbs.setVisibility(View.INVISIBLE);
  	  	KeyAcos.setVisibility(View.INVISIBLE);
  	  	KeyAsin.setVisibility(View.INVISIBLE);
  	  	KeyAtan.setVisibility(View.INVISIBLE);
  	  	KeyAverage.setVisibility(View.INVISIBLE);
  	  	KeyCos.setVisibility(View.INVISIBLE);
  	  	KeyExp.setVisibility(View.INVISIBLE);
  	  	KeyFact.setVisibility(View.INVISIBLE);
  	  	KeyIf.setVisibility(View.INVISIBLE);
  	  	KeyInt.setVisibility(View.INVISIBLE);
  	  	KeyLog.setVisibility(View.INVISIBLE);
  	  	KeyMax.setVisibility(View.INVISIBLE);
  	  	KeyMin.setVisibility(View.INVISIBLE);
  	  	KeyPi.setVisibility(View.INVISIBLE);
  	  	KeyPower.setVisibility(View.INVISIBLE);
  	  	KeyRand.setVisibility(View.INVISIBLE);
  	  	KeyRound.setVisibility(View.INVISIBLE);
  	  	KeyRounddown.setVisibility(View.INVISIBLE);
  	  	KeyRoundup.setVisibility(View.INVISIBLE);
  	  	KeySin.setVisibility(View.INVISIBLE);
  	  	KeySqrt.setVisibility(View.INVISIBLE);
  	  	KeySum.setVisibility(View.INVISIBLE);
  	  	KeyTan.setVisibility(View.INVISIBLE);
  	  	KeyClose.setVisibility(View.INVISIBLE);
  	  	KeyRestore.setVisibility(View.INVISIBLE);
  	  	if(DispHeight / DispWidth >= 1.0){
			LinearLayout.LayoutParams my_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);	
			LinearLayout01.setLayoutParams(my_param);
			LinearLayout02.setLayoutParams(my_param);
  	  	}
    }
    /**
     * Shows the function pad and Close and collapses the rows in portrait as KeysOn does, but
     * leaves Close wherever it last was.
     */
    private void FuncOn(){
      	KeyAbs.setVisibility(View.VISIBLE);
  	  	KeyAcos.setVisibility(View.VISIBLE);
  	  	KeyAsin.setVisibility(View.VISIBLE);
  	  	KeyAtan.setVisibility(View.VISIBLE);
  	  	KeyAverage.setVisibility(View.VISIBLE);
  	  	KeyCos.setVisibility(View.VISIBLE);
  	  	KeyExp.setVisibility(View.VISIBLE);
  	  	KeyFact.setVisibility(View.VISIBLE);
  	  	KeyIf.setVisibility(View.VISIBLE);
  	  	KeyInt.setVisibility(View.VISIBLE);
  	  	KeyLog.setVisibility(View.VISIBLE);
  	  	KeyMax.setVisibility(View.VISIBLE);
  	  	KeyMin.setVisibility(View.VISIBLE);
  	  	KeyPi.setVisibility(View.VISIBLE);
  	  	KeyPower.setVisibility(View.VISIBLE);
  	  	KeyRand.setVisibility(View.VISIBLE);
  	  	KeyRound.setVisibility(View.VISIBLE);
  	  	KeyRounddown.setVisibility(View.VISIBLE);
  	  	KeyRoundup.setVisibility(View.VISIBLE);
  	  	KeySin.setVisibility(View.VISIBLE);
  	  	KeySqrt.setVisibility(View.VISIBLE);
  	  	KeySum.setVisibility(View.VISIBLE);
  	  	KeyTan.setVisibility(View.VISIBLE);
  	  	KeyClose.setVisibility(View.VISIBLE);
  	  	if(DispHeight / DispWidth >= 1.0){
			LinearLayout.LayoutParams my_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0);	
			LinearLayout01.setLayoutParams(my_param);
			LinearLayout02.setLayoutParams(my_param);
  	  	}
    }
    /**
     * Toggles letter case using Keys[10], the A key, as the indicator: an uppercase "A" turns
     * indices 10-35 to lowercase, anything else turns them to uppercase. The digit keys at 0-9 are
     * never touched.
     */
    private void Shift(){
    	if(Keys[10].getText().equals("A")){
      	  for (int n = 10; n < Keys.length; n++) {
      		  Keys[n].setText(("" + Keys[n].getText()).toLowerCase());
      	}
      }else{
      	  for (int n = 10; n < Keys.length; n++) {
      		  Keys[n].setText(("" + Keys[n].getText()).toUpperCase());
      	}
      }
    }
    
    
    
    
   
    
    //MenuSetting
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Six entries in one group, each id taken from the MENUID constants.
        super.onCreateOptionsMenu(menu);
        menu.add(0, MENUID_NEW, 0, "New").setIcon(android.R.drawable.ic_menu_edit);
        menu.add(0, MENUID_LOAD, 0, "Load").setIcon(android.R.drawable.ic_menu_set_as);
        menu.add(0, MENUID_SAVE, 0, "Save").setIcon(android.R.drawable.ic_menu_save);
        menu.add(0, MENUID_IMPORT, 0, "CSV Import").setIcon(android.R.drawable.ic_menu_set_as);
        menu.add(0, MENUID_EXPORT, 0, "CSV Export").setIcon(android.R.drawable.ic_menu_save);
        menu.add(0, MENUID_REFERENCE, 0, "Reference").setIcon(android.R.drawable.ic_menu_agenda);
        return true;
    }
    
    
    
    
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	// Returns true after handling any item, whether or not its id matched a case.
    	super.onMenuItemSelected(featureId, item);
    	
    	switch (item.getItemId()) {
	        case MENUID_NEW:
	        	new AlertDialog.Builder(this)
				.setTitle("New")
				.setMessage("Select the sheet size.")
				.setPositiveButton("10x10", new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog, int whichButton) {
	 						// Both size choices clear the two edit boxes; 10x10 passes 10,9 and
	 						// 20x20 passes 20,19, the same pairs used by loadDataALL.
	 						webView.loadUrl("javascript:initialize(10,9,1)");
	 						EditText01.setText("");
	 						EditText02.setText("");
	 					}
	 				})
	 				.setNeutralButton("20x20", new DialogInterface.OnClickListener(){
	 					public void onClick(DialogInterface dialog, int whichButton) {
	 						webView.loadUrl("javascript:initialize(20,19,1)");
	 						EditText01.setText("");
	 						EditText02.setText("");
	 					}
	 				})
	 				.setNegativeButton("Cancel",null)
	 				.show();
	        	
	        	break;
	        case MENUID_LOAD:
	        	new AlertDialog.Builder(EasyExcel.this)
				.setIcon(android.R.drawable.ic_menu_set_as)
	 				.setTitle("Select File to Load")
	 				.setItems(MakeFileList(), new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog, int which) {
	 						try {
	 							//画面を固定し、画面固定解除を阻止
	 							setFixedOrientation(true);
	 					    	//ProgressDialog
	 							ProgDialog = new ProgressDialog(EasyExcel.this);
	 							ProgDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
	 					               public void onClick(DialogInterface dialog, int which) {
	 					                   dialog.cancel();
	 					               }
	 					           });
	 					           ProgDialog.setMessage("Loading...");
	 					           ProgDialog.show();
	 					         
	 					           //ダイアログが閉じたら画面固定を解除するスレッドを生成＆開始
	 							 unlock_reserve();
	 							//ProgressDialogここまで
	 							
	 							EditText01.setText("");
	 							EditText02.setText("");
	 							// Reset before reading, so a missing slot file yields empty text
	 							// instead of the previously loaded sheet.
	 							JJtrans.IOdata = "";
	 							switch (which){
	 								case 0:
	 									if(new File("/data/data/jp.ixberia/data.txt").exists()){
	 										JJtrans.IOdata = readTextFile("/data/data/jp.ixberia/data.txt");
	 								}break;
	 								case 1:
	 									if(new File("/data/data/jp.ixberia/data2.txt").exists()){
	 										JJtrans.IOdata = readTextFile("/data/data/jp.ixberia/data2.txt");
	 								}break;
	 								case 2:
	 									if(new File("/data/data/jp.ixberia/data3.txt").exists()){
	 										JJtrans.IOdata = readTextFile("/data/data/jp.ixberia/data3.txt");
	 								}break;
	 							}
	 					        
	 							//データ区切り
	 							int EndWidth = JJtrans.IOdata.indexOf("<EndWidth>");
	 							if(EndWidth > -1){
	 								JJtrans.IOwidth = JJtrans.IOdata.substring(0, EndWidth);
	 								JJtrans.IOdata = JJtrans.IOdata.substring(EndWidth + 10,JJtrans.IOdata.length());
	 							}else{
	 								JJtrans.IOwidth = "";
	 							}
	 							int StartValue = JJtrans.IOdata.indexOf("<StartValue>");
	 							if(StartValue> -1){
	 								JJtrans.IOdata2 = JJtrans.IOdata.substring(StartValue + 12,JJtrans.IOdata.length());
	 								JJtrans.IOdata = JJtrans.IOdata.substring(0, StartValue);
	 							}else{
	 								JJtrans.IOdata2 = "";
	 							}
	 							
	 							//最後の##crlf##は除去
	 							if(JJtrans.IOdata.endsWith("##crlf##")) JJtrans.IOdata = JJtrans.IOdata.substring(0, JJtrans.IOdata.lastIndexOf("##crlf##"));
	 							if(JJtrans.IOdata2.endsWith("##crlf##")) JJtrans.IOdata2 = JJtrans.IOdata2.substring(0, JJtrans.IOdata2.lastIndexOf("##crlf##"));
	 							
	 							//サイズ確認
	 							String[] checkerTATE = JJtrans.IOdata.split("##crlf##");
	 							String[] checkerYOKO = checkerTATE[0].split("##,##");
	 								// Data within 10 rows and 10 cells per row lets the user pick
	 								// the sheet size; anything bigger goes straight to 20,19. The
	 								// size dialog has only the two size buttons.
	 								if(checkerYOKO.length <=10 && checkerTATE.length <= 10){
	 	 								new AlertDialog.Builder(EasyExcel.this)
	 	 								.setTitle("Load")
	 	 								.setMessage("Select the sheet size to load into.")
	 	 								.setPositiveButton("10x10", new DialogInterface.OnClickListener() {
	 	 					 					public void onClick(DialogInterface dialog, int whichButton) {
	 	 				 					        webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 10 + "," + 9 + ")");
	 	 					 					}
	 	 					 				})
	 	 					 				.setNeutralButton("20x20", new DialogInterface.OnClickListener(){
	 	 					 					public void onClick(DialogInterface dialog, int whichButton) {
	 	 				 					        webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 20 + "," + 19 + ")");
	 	 					 					}
	 	 					 				})
	 	 					 				.show();
	 	 					}else{
	 	 						webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 20 + "," + 19 + ")");
	 	 					}
	 				        
	 					} catch(Exception ex){
	 						ex.printStackTrace();
	 					}
	 				}
	 			})
	 			.show();
	        	
	        	break;
	        case MENUID_SAVE:
	        	new AlertDialog.Builder(EasyExcel.this)
				.setIcon(android.R.drawable.ic_menu_save)
	 				.setTitle("Select File to Save")
	 				.setItems(MakeFileList(), new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog, int which) {
	 						// Recorded before saveDataALL, because setIOdataALL uses it to pick
	 						// the slot file when the page replies.
	 						FileNum = which;
	 						 //画面を固定し、画面固定解除を阻止
	 							setFixedOrientation(true);
	 					    	//ProgressDialog
	 							ProgDialog = new ProgressDialog(EasyExcel.this);
	 							ProgDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
	 					               public void onClick(DialogInterface dialog, int which) {
	 					                   dialog.cancel();
	 					               }
	 					           });
	 					           ProgDialog.setMessage("Saving...");
	 					           ProgDialog.show();
	 					         
	 					           //ダイアログが閉じたら画面固定を解除するスレッドを生成＆開始
	 							 unlock_reserve();
	 						
	 							//書き込み開始（JS側からsetIOdataALLが呼ばれる）
	 							webView.loadUrl("javascript:saveDataALL()");
	 						}
	 				})
	 				.show();
	        	
	        	break;
	        case MENUID_REFERENCE:
	         // Static help text listing the toolbar buttons, cell reference syntax and the
	         // function forms the key pad inserts.
	         new AlertDialog.Builder(this)
	 					.setTitle("Reference")
	 					.setMessage(
	 							"[Del].....Delete" + crlf 
	 							+ "[AF].....Start/Finish AutoFill" + crlf 
	 							+ "[Narrow].....Narrow cell width" + crlf 
	 							+ "[Wide].....Widen cell width" + crlf+ crlf 
	 							+ "[Cut].....Cut(Absolute cell ref.)" + crlf 
	 							+ "[CopyV].....Copy(Value)" + crlf 
	 							+ "[CopyR].....Copy(Relative ref.)" + crlf 
	 							+ "[CopyA].....Copy(Absolute ref.)" + crlf 
	 							+ "[Paste].....Paste" + crlf + crlf 
	 							+ "A1.....Cell reference" + crlf
	 							+ "$A$1.....Absolute cell reference" + crlf
	 							+ "A1:A5.....Mass cell reference" + crlf
	 							+ "A1:E1.....Mass cell reference" + crlf+ crlf
	 							+ "max(a,b,c,...)" + crlf
	 							+ "min(a,b,c,...)" + crlf
	 							+ "average(a,b,c,...)" + crlf
	 							+ "sum(a,b,c,...)" + crlf
	 							+ "sin(a)" + crlf
	 							+ "cos(a)" + crlf
	 							+ "tan(a)" + crlf
	 							+ "asin(a)" + crlf
	 							+ "acos(a)" + crlf
	 							+ "atan(a)" + crlf
	 							+ "pi()" + crlf 
	 							+ "exp(a)" + crlf 
	 							+ "sqrt(a)" + crlf 
	 							+ "round(a,b)" + crlf 
	 							+ "roundup(a,b)" + crlf 
	 							+ "rounddown(a,b)" + crlf 
	 							+ "int(a)" + crlf 
	 							+ "abs(a)" + crlf 
	 							+ "power(a,b)" + crlf 
	 							+ "fact(a)" + crlf 
	 							+ "log(a,b)" + crlf 
	 							+ "rand()" + crlf
	 							+ "if(a,b,c)" + crlf + crlf 
	 							+ "All function is based on Microsoft Office Excel style."
	 					       )
	 					.setPositiveButton("OK", null)
	 					.show();
	        	
	        	break;
	        case MENUID_IMPORT:
	         // The import and export menu entries only show a notice and start nothing.
	         new AlertDialog.Builder(this)
	 					.setTitle("Notice")
	 					.setMessage("CSV Import is invalid" + crlf +"on Free Edition.")
	 					.setPositiveButton("OK", null)
	 					.show();
	        	
	        	break;
	        case MENUID_EXPORT:
	        	new AlertDialog.Builder(this)
	 					.setTitle("Notice")
	 					.setMessage("CSV Export is invalid" + crlf +"on Free Edition.")
	 					.setPositiveButton("OK", null)
	 					.show();
	        	
	        	break;
    	}
    	return true;
    }
    
    
    
    
    
    //返り値を受けるActivity        
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Handles a path returned in the FILEPATH extra: code 0 reads a CSV file, converts it to
    	// the ##,## and ##crlf## format and loads it; code 1 starts an export that the page
    	// completes through setIOdata or setIOdataCSV. Results other than RESULT_OK do nothing.
    	switch (requestCode){
        	case SHOW_FILELIST_OPEN:
        	{
        		if (resultCode == RESULT_OK) {
        			
        			//読み込むファイルの絶対パスをm_strFilePathに代入
	        			m_strFilePath = data.getStringExtra("FILEPATH");
						        //指定したファイルの中身をStringにするメソッドを呼び出し、JJtrans.IOdataに代入。
								try {
	    					        // All double quotes are removed, so quoted CSV fields arrive without their quotes.
	    					        JJtrans.IOdata = readTextFile(m_strFilePath).replaceAll("\"", "");
	    					        
	    							//CSVデータのカンマ数値整理
	    					        int l = JJtrans.IOdata.length();
	    							// Protects commas inside parentheses from becoming column
	    							// separators. Each pass takes the next ')' and the last '('
	    							// before it, replaces both with brace markers and renames
	    							// inner commas to c-o-m-m-a. Example: "1,sum(2,3)" becomes
	    							// "1,sum{-{-{2c-o-m-m-a3}-}-}", and after the steps below it
	    							// ends as "1##,##sum(2,3)".
	    							int e = JJtrans.IOdata.indexOf(")");
	    							while(e > -1){
	    								int s = JJtrans.IOdata.substring(0,e).lastIndexOf("(");
	    								if(s > -1){
	    									JJtrans.IOdata = JJtrans.IOdata.substring(0,s) + "{-{-{" + JJtrans.IOdata.substring(s+1,e).replace(",", "c-o-m-m-a") + "}-}-}" + JJtrans.IOdata.substring(e+1,l);
	    								}   								
	    								// The length is taken again after every rewrite, because
	    								// the marker text changes the string length. The next ')'
	    								// is searched after this one, so a ')' with no '(' before
	    								// it is passed over.
	    								l = JJtrans.IOdata.length();
	    								e = JJtrans.IOdata.indexOf(")", e + 1);
	    							}
	    							// Commas still left are real separators and become cell
	    							// markers; only then are the placeholders turned back into
	    							// parentheses and inner commas, so those are not split.
	    							JJtrans.IOdata = JJtrans.IOdata.replaceAll(",", "##,##");
	    							JJtrans.IOdata = JJtrans.IOdata.replace("{-{-{", "(");
	    							JJtrans.IOdata = JJtrans.IOdata.replace("c-o-m-m-a", ",");
	    							JJtrans.IOdata = JJtrans.IOdata.replace("}-}-}", ")");
	    							
	    							// Lines become row markers, and a trailing one is cut so a
	    							// final newline adds no empty row.
	    							JJtrans.IOdata = JJtrans.IOdata.replaceAll(crlf, "##crlf##");
	    							if(JJtrans.IOdata.endsWith("##crlf##")) JJtrans.IOdata = JJtrans.IOdata.substring(0, JJtrans.IOdata.lastIndexOf("##crlf##"));
	    							
	    							//サイズの確認
	    							String[] checkerTATE = JJtrans.IOdata.split("##crlf##");
	    							String[] checkerYOKO = checkerTATE[0].split("##,##");
	    							// More than 20 cells in the first row or more than 20 rows is
	    							// refused with a toast, and no dialog or lock is started.
	    							if(checkerYOKO.length >20 || checkerTATE.length > 20){
	    								Toast.makeText(this, "CSV too large.(over 20x20)",Toast.LENGTH_LONG).show();
	    							} else {
	    							//画面を固定し、画面固定解除を阻止
	    							setFixedOrientation(true);
	    					    	//ProgressDialog
	    							ProgDialog = new ProgressDialog(EasyExcel.this);
	    							ProgDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
	    					               public void onClick(DialogInterface dialog, int which) {
	    					                   dialog.cancel();
	    					               }
	    					           });
	    					           ProgDialog.setMessage("Importing...");
	    					           ProgDialog.show();
	    							
	    					         //ダイアログが閉じたら画面固定を解除するスレッドを生成＆開始
	    							 unlock_reserve();
	    							//ProgressDialogここまで
	    							
	    							EditText01.setText("");
	    							EditText02.setText("");
	    							// The text goes to loadData first; small data then gets a
	    							// second loadData with 10,9, while bigger data asks for a size
	    							// and calls loadDataALL with whatever IOdata2 and IOwidth hold
	    							// at that moment.
	    							webView.loadUrl("javascript:loadData('" + jsEscape(JJtrans.IOdata) + "','')");
	    						      
	    							//サイズ確認
	    							if(checkerYOKO.length <=10 && checkerTATE.length <= 10){
	    								webView.loadUrl("javascript:loadData('" + jsEscape(JJtrans.IOdata) + "',''," + 10 + "," + 9 + ")");
	    							}else{
	    								new AlertDialog.Builder(EasyExcel.this)
	    								.setTitle("Load")
	    								.setMessage("Select the sheet size to load into.")
	    								.setPositiveButton("10x10", new DialogInterface.OnClickListener() {
	    				 					public void onClick(DialogInterface dialog, int whichButton) {
	    				 						webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 10 + "," + 9 + ")");
	    				 					}
	    				 				})
	    				 				.setNeutralButton("20x20", new DialogInterface.OnClickListener(){
	    				 					public void onClick(DialogInterface dialog, int whichButton) {
	    				 						webView.loadUrl("javascript:loadDataALL('" + jsEscape(JJtrans.IOdata) + "','" + jsEscape(JJtrans.IOdata2) +  "','" + jsEscape(JJtrans.IOwidth) + "'," + 20 + "," + 19 + ")");
	    				 					}
	    				 				})
	    				 				.show(); 								
	    							}
	    							}
	    			        } catch(Exception ex){
	    			            ex.printStackTrace(); 
	    			        }  
        			}
        		}
        	break;

        	case SHOW_FILELIST_SAVE:  
        	{
        		if (resultCode == RESULT_OK) {
        			// Kept for setIOdata or setIOdataCSV, which write the page's reply to this
        			// path and close the dialog.
        			m_strFilePath = data.getStringExtra("FILEPATH");
        			
        			//画面を固定し、画面固定解除を阻止
						setFixedOrientation(true);
				    	//ProgressDialog
						ProgDialog = new ProgressDialog(EasyExcel.this);
						ProgDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int which) {
				                   dialog.cancel();
				               }
				           });
				           ProgDialog.setMessage("Exporting...");
				           ProgDialog.show();
				         
				         //ダイアログが閉じたら画面固定を解除するスレッドを生成＆開始
						 unlock_reserve();
						
        			if(CSVplusSwitch == true){
						//書き込み開始
						webView.loadUrl("javascript:saveData()");
        			}else{
        				//書き込み開始
    					webView.loadUrl("javascript:saveDataCSV()");	
    				}
        			
        		}
        	}
    	}
    }
        
        
	
    /**
     * Object exposed to the page as JJ. Its static fields hold the latest text going either way,
     * so EasyExcel code reads and writes them directly, and methods that touch views post their
     * work to handler.
     */
    static class JJtrans {
    	/**
    	 * Formula text: filled by the enter button for getEditText, and by setEditText when the
    	 * page reports a cell.
    	 */
    	public static String JSdata;
    	/**
    	 * Cell name last reported through setEditText; onPause stores it in the rotation file and
    	 * setFinish clears it.
    	 */
    	public static String JScell;
    	/**
    	 * Sheet text parts as split around the file markers: IOdata values, IOdata2 the part after
    	 * <StartValue>, IOwidth the width part.
    	 */
    	public static String IOdata;
    	public static String IOdata2;
    	public static String IOwidth;
    	/**
    	 * If a rotation restore is pending it clears the flag first, so it runs once, then
    	 * restores and reactivates the saved cell. Example: "Tate#" + 13 digits + "#B3" has length
    	 * 21, substring(19) is "B3", giving activate(excel.B3); a text of 19 or 20 characters
    	 * skips the activate call.
    	 */
    	public void InitializeFinished(){
    		handler.post(new Runnable() {
    			public void run(){
    				if(RotationSwitch == true){
    					RotationSwitch = false;
    					Restore();
    					if(rotation.length() >= 21){
        				webView.loadUrl("javascript:activate(excel." + rotation.substring(19) + ")");    					}
    				}
    			}
    		});
   		}
    	/**
    	 * Returns the text the enter button last stored; null until something has been stored.
    	 */
    	public String getEditText() {
    		return JSdata;
    	}
    	/**
    	 * Stores the page's cell text and cell name, then on the UI thread fills and focuses
    	 * whichever edit box EditableSwitch selects.
    	 */
    	public void setEditText(String dataJS, String JScellJS) {
    		JSdata = dataJS;
    		JScell = JScellJS;
   		handler.post(new Runnable() {
    			public void run(){
    				if(EditableSwitch == false){
	    				EditText01.setText(JSdata);
	    				EditText01.requestFocus();
    				}else{
      					EditText02.setText(JSdata);
    					EditText02.requestFocus();
    				}
    			}
    		});
   		
   		}
   		/**
   		 * Turns the markers back into commas and line separators and writes the result to
   		 * m_strFilePath, then closes the dialog. Example: "1##,##2##crlf##3" is written as "1,2",
   		 * a line break, then "3".
   		 */
   		public void setIOdata(String IOdataJS, String IOwidthJS) {
   			IOdata = IOdataJS;
   			IOwidth = IOwidthJS;

   	        //ファイル書き込み
   	        try{
   	        	IOdata = IOdata.replaceAll("##,##", ",");
	        	IOdata = IOdata.replaceAll("##crlf##", crlf);
   		        writeTextFile(IOdata,m_strFilePath);
   		        //プログレスダイアログ閉じる
   		        ProgDialog.dismiss();
   	        }catch(Exception ex){
   	            ex.printStackTrace(); 
   	        }
   		}
   		
   		/**
   		 * Same conversion and target as setIOdata; the dismiss sits after the try, so the dialog
   		 * closes even when writing fails.
   		 */
   		public void setIOdataCSV(String IOdataJS) {
   			IOdata = IOdataJS;
   			IOdata = IOdata.replaceAll("##,##", ",");
   			IOdata = IOdata.replaceAll("##crlf##", crlf);
   	        try{
   		        writeTextFile(IOdata,m_strFilePath);
   	        }catch(Exception ex){
   	            ex.printStackTrace(); 
   	        }
   	        //プログレスダイアログ閉じる
		    ProgDialog.dismiss();
   		}
   		
   		/**
   		 * Receives the whole sheet plus its size pair as strings. A normal save writes the slot
   		 * chosen by FileNum and closes the dialog; a pause-time save writes restore.txt plus the
   		 * pair to restore2.txt, e.g. "10" and "9" become "10x9", and clears the flag. A FileNum
   		 * outside 0-2 writes nothing.
   		 */
   		public void setIOdataALL(String IOdataJS, String IOdata2JS, String IOwidthJS, String x, String y) {
   			IOdata = IOdataJS;
   			IOdata2 = IOdata2JS;
   			IOwidth = IOwidthJS;
   	        try{
   	        	if (RestoreSwitch == false){
       	        	switch(FileNum){
	   	        	case 0:
	   		        	// Same layout that Load and Restore parse: width part, <EndWidth>, values,
	   		        	// <StartValue>, second part.
	   		        	writeTextFile(IOwidth + "<EndWidth>" + IOdata + "<StartValue>" + IOdata2,"/data/data/jp.ixberia/data.txt");
	   		        	break;
	   	        	case 1:
	   		        	writeTextFile(IOwidth + "<EndWidth>" + IOdata + "<StartValue>" + IOdata2,"/data/data/jp.ixberia/data2.txt");
	   		        	break;
	   	        	case 2:
	   		        	writeTextFile(IOwidth + "<EndWidth>" + IOdata + "<StartValue>" + IOdata2,"/data/data/jp.ixberia/data3.txt");
	   		        	break;
	   	        	}
       	        	//プログレスダイアログ閉じる
   	   		        ProgDialog.dismiss();
   	        	}else{
   	        		// Cleared before writing, so later saves go back to the slot files even if
   	        		// this write throws.
   	        		RestoreSwitch = false;
       	   	        writeTextFile(IOwidth + "<EndWidth>" + IOdata + "<StartValue>" + IOdata2,"/data/data/jp.ixberia/restore.txt");
       	   	        writeTextFile(x + "x" + y,"/data/data/jp.ixberia/restore2.txt");
   	        	}
   	        }catch(Exception ex){
   	            ex.printStackTrace(); 
   	        }
   		}
		/**
		 * Clears the cell name and closes the progress dialog if one is open, which also lets the
		 * unlock thread finish.
		 */
		public void setFinish() {
			JScell = "";
   			if(ProgDialog != null && ProgDialog.isShowing()){
				ProgDialog.dismiss();
   			}
		}
    }
    
    
    
    
    
    //ファイルリスト作成
    private String[] MakeFileList() {	
    	// Builds three labels for the Load and Save dialogs. For each slot file that exists, the
    	// text between <StartValue> and the next "##" is shown as the A1 value. Example:
    	// "…<StartValue>42##,##7" gives "Data1\t\t(A1=42)"; missing files keep the plain label.
    	String[] result = new String[3];
    	result[0] = "Data1";
    	result[1] = "Data2";
    	result[2] = "Data3";
    	if(new File("/data/data/jp.ixberia/data.txt").exists()){
    		String temp = "";
    		try {
				temp = readTextFile("/data/data/jp.ixberia/data.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}
    		int s = temp.indexOf("<StartValue>") + 12;
			int e = temp.indexOf("##", s);
			result[0] = "Data1\t\t(A1=" + temp.substring(s, e) + ")";
		}
    	if(new File("/data/data/jp.ixberia/data2.txt").exists()){
    		String temp = "";
    		try {
				temp = readTextFile("/data/data/jp.ixberia/data2.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}
    		int s = temp.indexOf("<StartValue>") + 12;
			int e = temp.indexOf("##", s);
			result[1] = "Data2\t\t(A1=" + temp.substring(s, e) + ")";
		}
    	if(new File("/data/data/jp.ixberia/data3.txt").exists()){
    		String temp = "";
    		try {
				temp = readTextFile("/data/data/jp.ixberia/data3.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}
    		int s = temp.indexOf("<StartValue>") + 12;
			int e = temp.indexOf("##", s);
			result[2] = "Data3\t\t(A1=" + temp.substring(s, e) + ")";
		}
		return result;
    }
    
    
    
	//JavaScript文字列リテラル用のエスケープ
	private static String jsEscape(String s) {
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	//テキストファイルの読み込み
	static public String readTextFile(String strFilePath) throws Exception {
		// Reads the whole file into a buffer sized from File.length, decodes it as Shift_JIS when
		// the default locale is ja_JP and with the platform default otherwise. Errors such as a
		// missing file propagate to the caller.
		BufferedInputStream b_ins = null;
		String s;
		try {
			File file = new File(strFilePath);
			byte[] buff = new byte[(int)file.length()];
			FileInputStream f_ins = new FileInputStream(strFilePath);
			b_ins = new BufferedInputStream(f_ins);
			b_ins.read(buff,0,buff.length);
				
				//OSの言語設定を判断し、読み込みの文字コードをセット
			Locale locale = Locale.getDefault();
			if(locale.toString().equals("ja_JP")) {
				// CRLF is folded to LF, undoing the LF-to-CRLF conversion in writeTextFile.
				s = new String(buff, "SJIS").replaceAll("\r\n", "\n");
			} else {
				s = new String(buff).replaceAll("\r\n", "\n");
			}
			
		} finally {
			if (b_ins != null) {
				try {
					b_ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return s;
	}
	
	
	
	//テキストファイルの書き込み
 	static public void writeTextFile(String strData, String strFilePath) throws Exception {
 		// Overwrites the file, turning each LF into CRLF, with the same locale-based charset
 		// choice as readTextFile so both agree. Example: "a\nb" is stored with CR LF between the
 		// letters and read back as "a\nb".
 		BufferedWriter bw = null;
	
 		try {
		
				//OSの言語設定を判断し、書き込みの文字コードをセット
			Locale locale = Locale.getDefault();
			if(locale.toString().equals("ja_JP")) {
				BufferedWriter out = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(strFilePath), "SJIS"));
				out.write(strData.replaceAll("\n", "\r\n"));
				out.close();
			} else {
				BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strFilePath)));
				out.write(strData.replaceAll("\n", "\r\n"));
				out.close();
			}
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}  	
 	
 	
 	
 	//別スレッドでダイアログが閉じるのを待ち、画面固定を解除
    public void unlock_reserve() {    	
    	// Starts a thread that checks the progress dialog once a second and frees the orientation
    	// once it is no longer showing; ProgDialog must already be assigned and shown, or the lock
    	// is released at once.
    	runnable = new Runnable() {
    		public void run() {
    			//ダイアログが閉じるまで待つ
				while(ProgDialog.isShowing()){
    				try{
    					//１秒待つよ。
    					Thread.sleep(1000);
    				}catch(InterruptedException e){
    					e.printStackTrace();  
    				}
    			}
				
				//画面回転復活
				setFixedOrientation(false);
    		}  
    	};
    	thread = new Thread(runnable);
    	thread.start();
    }
	
    
  // 画面回転を固定・解除する
    public void setFixedOrientation(Boolean flg) {
    // 画面固定
        if (flg) {
            // Locks whichever of landscape or portrait the current configuration reports; any
            // other orientation value leaves the request unchanged, and a false argument lets the
            // system choose the orientation again.
            Configuration config = getResources().getConfiguration();
                    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横画面にする
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 縦画面にする
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
        } else {
            // 全ての向きの許可
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
