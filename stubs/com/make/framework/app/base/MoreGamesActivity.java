// Stand-in for the framework's more-games promotion screen: a plain label, no network.
package com.make.framework.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreGamesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("More games");
		setContentView(text);
	}
}
