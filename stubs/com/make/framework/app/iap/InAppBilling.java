// Stand-in for the framework's billing: answers unpaid, so purchases are recorded only by setPurchased.
package com.make.framework.app.iap;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class InAppBilling {
	public interface Listener {
		void onPurchaseSucceeded(String packageName);
	}

	private static final InAppBilling INSTANCE = new InAppBilling();
	private static final Map<String, Category> categories = new LinkedHashMap<String, Category>();
	private static final Set<String> purchases = new LinkedHashSet<String>();
	private Context context;
	private String publicKey;
	private String[] packageNames;
	private Listener listener;

	public static InAppBilling getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context, String publicKey, String[] packageNames) {
		this.context = context;
		this.publicKey = publicKey;
		this.packageNames = packageNames == null ? new String[0] : packageNames.clone();
		synchronized (InAppBilling.class) {
			categories.clear();
			purchases.clear();
		}
		listener = null;
	}

	public static synchronized void addCategory(Category category) {
		categories.put(category.getName(), category);
	}

	public static synchronized Category getCategory(String name) {
		return categories.get(name);
	}

	public static synchronized String[] getCategoryNames() {
		return categories.keySet().toArray(new String[categories.size()]);
	}

	public static synchronized boolean isShowADs() {
		return purchases.isEmpty();
	}

	public synchronized void setListener(Listener listener) {
		this.listener = listener;
	}

	public void purchase(String packageName) {
		Log.d("InAppBilling", "purchase of " + packageName + " not completed");
		toast("Purchase not completed");
	}

	public void restore(boolean debug) {
		if (debug)
			Log.d("InAppBilling", "restore: no purchases found");
		toast("Nothing to restore");
	}

	public void setPurchased(String packageName) {
		synchronized (InAppBilling.class) {
			purchases.add(packageName);
		}
		Listener l;
		synchronized (this) {
			l = listener;
		}
		if (l != null)
			l.onPurchaseSucceeded(packageName);
	}

	private void toast(final String text) {
		final Context c;
		synchronized (this) {
			c = context;
		}
		if (c == null)
			throw new IllegalStateException("InAppBilling.init(Context, String, String[]) has not been called");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
