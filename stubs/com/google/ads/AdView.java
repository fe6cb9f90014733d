// Stand-in for the ad SDK's banner view: ads are not rebuilt here. It shows no ad, and once
// destroyed it is hidden.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void destroy() {
		setVisibility(GONE);
	}
}
