// Stand-in for the framework's helpers: network check from ConnectivityManager, picture sharing.
package com.make.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

public class Utils {
	@SuppressWarnings("deprecation")
	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Sends a picture file with a subject and text through the chooser. */
	public static void sharePicture(Context context, File picture, String subject, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		context.startActivity(Intent.createChooser(send, subject));
	}
}
