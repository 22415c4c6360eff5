/*
 * Stand-in for the ad SDK's AdView (an ad service, not rebuilt here): it inflates from the
 * layout, and loadAd shows a plain placeholder banner instead of an ad.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Ad (stand-in)");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(0xff, 0xe0, 0x82));
		setMinHeight(50);
	}
}
