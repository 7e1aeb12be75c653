/*
 * Callback fired when the full-screen ad layer is done, so the caller's flow can resume.
 */
package com.welvevel.android_make_fortunecookie_ad;

public interface MopubDoneInterface {
	public void mopubDone();
}
