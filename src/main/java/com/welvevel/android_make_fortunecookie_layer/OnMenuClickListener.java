/*
 * Callback that Menu calls with the zero-based index of the tapped item.
 */
package com.welvevel.android_make_fortunecookie_layer;

public interface OnMenuClickListener {
	void onMenuClick(int which);
}
