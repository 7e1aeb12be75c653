// Stand-in for the framework's background task runner: one shared worker thread, results posted to the main looper.
package com.make.framework.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.os.Handler;
import android.os.Looper;

public class AsyncTaskFactory {
	public interface Task {
		Object doInBackground();
	}

	public interface Callback {
		void onPostExecute(Object result);
	}

	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncTaskFactory");
			t.setDaemon(true);
			return t;
		}
	});

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final Task task, final Callback callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				RuntimeException failure = null;
				try {
					result = task.doInBackground();
				} catch (RuntimeException e) {
					failure = e;
				}
				final Object done = result;
				final RuntimeException error = failure;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (error != null)
							throw new RuntimeException("Background task failed", error);
						if (callback != null)
							callback.onPostExecute(done);
					}
				});
			}
		});
	}
}
