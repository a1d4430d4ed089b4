// Replacement for the maker's framework (own code, written from its callers): runs tasks one after
// another off the UI thread, each callback then on the UI thread.
package com.make.framework.util;

import com.wiyun.engine.nodes.Director;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskFactory {

	public interface SyncTask {
		void doInBackground();
	}

	public interface SyncTaskCallback {
		void onPostExecute();
	}

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final SyncTask task, final SyncTaskCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.doInBackground();
				Director.getInstance().getHandler().post(new Runnable() {
					@Override
					public void run() {
						callback.onPostExecute();
					}
				});
			}
		});
	}
}
