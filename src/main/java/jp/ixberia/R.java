package jp.ixberia;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class drawable {
        public static final int btn=0x7f020000;
        public static final int btn2=0x7f020001;
        public static final int button=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int keyboard=0x7f020004;
        public static final int keyboard_green=0x7f020005;
    }
    public static final class id {
        public static final int AbsoluteLayout01=0x7f06001a;
        public static final int BANNER=0x7f060000;
        public static final int Button01=0x7f060010;
        public static final int Button02=0x7f060011;
        public static final int Button03=0x7f060012;
        public static final int Button04=0x7f060013;
        public static final int Button05=0x7f060014;
        public static final int Button06=0x7f06000b;
        public static final int Button07=0x7f06000c;
        public static final int Button08=0x7f06000d;
        public static final int Button09=0x7f06000e;
        public static final int Button10=0x7f060019;
        public static final int ButtonKey=0x7f060016;
        public static final int EditText01=0x7f060017;
        public static final int EditText02=0x7f060018;
        public static final int IAB_BANNER=0x7f060002;
        public static final int IAB_LEADERBOARD=0x7f060003;
        public static final int IAB_MRECT=0x7f060001;
        public static final int Key0=0x7f060025;
        public static final int Key1=0x7f06001c;
        public static final int Key2=0x7f06001d;
        public static final int Key3=0x7f06001e;
        public static final int Key4=0x7f06001f;
        public static final int Key5=0x7f060020;
        public static final int Key6=0x7f060021;
        public static final int Key7=0x7f060022;
        public static final int Key8=0x7f060023;
        public static final int Key9=0x7f060024;
        public static final int KeyA=0x7f060030;
        public static final int KeyAbs=0x7f060053;
        public static final int KeyAcos=0x7f060054;
        public static final int KeyAsin=0x7f060055;
        public static final int KeyAtan=0x7f060056;
        public static final int KeyAverage=0x7f060057;
        public static final int KeyB=0x7f06003e;
        public static final int KeyBS=0x7f06004f;
        public static final int KeyC=0x7f06003c;
        public static final int KeyClose=0x7f060051;
        public static final int KeyCos=0x7f060058;
        public static final int KeyD=0x7f060032;
        public static final int KeyE=0x7f060028;
        public static final int KeyExp=0x7f060059;
        public static final int KeyF=0x7f060033;
        public static final int KeyFact=0x7f06005a;
        public static final int KeyFunc=0x7f060050;
        public static final int KeyG=0x7f060034;
        public static final int KeyH=0x7f060035;
        public static final int KeyI=0x7f06002d;
        public static final int KeyIf=0x7f06005b;
        public static final int KeyInt=0x7f06005c;
        public static final int KeyJ=0x7f060036;
        public static final int KeyK=0x7f060037;
        public static final int KeyL=0x7f060038;
        public static final int KeyLog=0x7f06005d;
        public static final int KeyM=0x7f060040;
        public static final int KeyMax=0x7f06005e;
        public static final int KeyMin=0x7f06005f;
        public static final int KeyN=0x7f06003f;
        public static final int KeyO=0x7f06002e;
        public static final int KeyP=0x7f06002f;
        public static final int KeyPi=0x7f060060;
        public static final int KeyPower=0x7f060061;
        public static final int KeyQ=0x7f060026;
        public static final int KeyR=0x7f060029;
        public static final int KeyRand=0x7f060062;
        public static final int KeyRestore=0x7f060052;
        public static final int KeyRound=0x7f060063;
        public static final int KeyRounddown=0x7f060064;
        public static final int KeyRoundup=0x7f060065;
        public static final int KeyS=0x7f060031;
        public static final int KeyS1=0x7f060041;
        public static final int KeyS10=0x7f06004c;
        public static final int KeyS11=0x7f06004d;
        public static final int KeyS12=0x7f060049;
        public static final int KeyS13=0x7f06004a;
        public static final int KeyS2=0x7f060042;
        public static final int KeyS3=0x7f060043;
        public static final int KeyS4=0x7f060044;
        public static final int KeyS5=0x7f060045;
        public static final int KeyS6=0x7f060046;
        public static final int KeyS7=0x7f060047;
        public static final int KeyS8=0x7f060048;
        public static final int KeyS9=0x7f06004b;
        public static final int KeyShift=0x7f060039;
        public static final int KeySin=0x7f060066;
        public static final int KeySpace=0x7f06004e;
        public static final int KeySqrt=0x7f060067;
        public static final int KeySum=0x7f060068;
        public static final int KeyT=0x7f06002a;
        public static final int KeyTan=0x7f060069;
        public static final int KeyU=0x7f06002c;
        public static final int KeyV=0x7f06003d;
        public static final int KeyW=0x7f060027;
        public static final int KeyX=0x7f06003b;
        public static final int KeyY=0x7f06002b;
        public static final int KeyZ=0x7f06003a;
        public static final int LinearLayout01=0x7f06000f;
        public static final int LinearLayout02=0x7f06000a;
        public static final int LinearLayout03=0x7f060015;
        public static final int LinearLayout04=0x7f06006c;
        public static final int ScrollView01=0x7f06006b;
        public static final int adView=0x7f06006a;
        public static final int btnCancel=0x7f060009;
        public static final int btnOK=0x7f060008;
        public static final int edtFileName=0x7f060007;
        public static final int txtDirName=0x7f060006;
        public static final int txtRow=0x7f060004;
        public static final int txtTitle=0x7f060005;
        public static final int webView=0x7f06001b;
    }
    public static final class layout {
        public static final int file_row=0x7f030000;
        public static final int filelist=0x7f030001;
        public static final int main=0x7f030002;
        public static final int main_yoko=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040004;
        public static final int file_access_error=0x7f040002;
        public static final int file_proc_successed=0x7f040003;
        public static final int proc_open=0x7f040000;
        public static final int proc_save=0x7f040001;
    }
    public static final class styleable {
        /** Index of the adSize attribute in {@link #com_google_ads_AdView}. */
        public static final int com_google_ads_AdView_adSize = 0;
        /** Index of the adUnitId attribute in {@link #com_google_ads_AdView}. */
        public static final int com_google_ads_AdView_adUnitId = 1;
        /** Attributes that can be used with a com_google_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_google_ads_AdView_adSize jp.ixberia:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #com_google_ads_AdView_adUnitId jp.ixberia:adUnitId}</code></td><td></td></tr>
           </table>
           @see #com_google_ads_AdView_adSize
           @see #com_google_ads_AdView_adUnitId
         */
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001
        };
    };
}
