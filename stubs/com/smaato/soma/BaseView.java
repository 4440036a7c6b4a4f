// Stand-in for Smaato's SOMA SDK (not served by any registry here): the base of its ad views.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseView extends RelativeLayout {
	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
