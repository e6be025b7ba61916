/*
 * Gives an activity empty hooks for query, insert, update and delete, plus four AsyncTask classes
 * that call them in order. Each task calls the pre hook on the UI thread, then the work hook in
 * the background with the first execute argument as request code. It then calls the completion
 * hook back on the UI thread with that code and the result. Each task reaches the activity through
 * a weak reference, so any hook is skipped once the activity has been collected.
 */
package com.galsavik.mhood.libcommon.ui;

import android.database.Cursor;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class BaseActivityWithLoader extends
		BaseActivityActionBar {

	public void onPrequery() {}
	
	/**
	 * Unless overridden, a LoaderTask reports a null cursor.
	 */
	public Cursor runQuery(Integer requestCode) {
		return null;
	}
	
	public void onQueryCompleted(Integer requestCode, Cursor data) {}

	public void onPreInsert() {}
	
	/**
	 * The default do* methods return false, so each write task reports failure unless the subclass
	 * overrides the matching method.
	 */
	public boolean doInsert(Integer requestCode) {
		return false;
	}
	
	public void onInsertCompleted(Integer requestCode, boolean success) {}

	public void onPreUpdate() {}
	
	public boolean doUpdate(Integer requestCode) {
		return false;
	}
	
	public void onUpdateCompleted(Integer requestCode, boolean success) {}

	public void onPreDelete() {}
	
	public boolean doDelete(Integer requestCode) {
		return false;
	}
	
	public void onDeleteCompleted(Integer requestCode, boolean success) {}

	public static class LoaderTask extends AsyncTask<Integer, Void,Cursor> {
		/**
		 * The task does not keep the activity reachable, so each callback reads the reference
		 * again and does nothing if it is empty.
		 */
		private WeakReference<BaseActivityWithLoader> loaderRef;
		private Integer requestId; 

		public LoaderTask(BaseActivityWithLoader loader) {
			loaderRef = new WeakReference<BaseActivityWithLoader>(loader);
		}
		
		@Override
		protected Cursor doInBackground(Integer... ids) {
			// Only the first argument is used, and at least one is required. The value is stored
			// so onPostExecute can hand back the same code. Example: new
			// LoaderTask(this).execute(7) calls onPrequery, then runQuery(7), then
			// onQueryCompleted(7, cursor).
			this.requestId = ids[0];
			
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				return loader.runQuery(ids[0]);
			}
			
			// Null is returned if the activity is gone; onPostExecute checks the reference again
			// before using it.
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				loader.onPrequery();
			}
		}
		
		@Override
		protected void onPostExecute(Cursor cursor) {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				loader.onQueryCompleted(requestId, cursor);
			}
		}
	}

	public static class InsertTask extends AsyncTask<Integer, Void,Boolean> {
		private WeakReference<BaseActivityWithLoader> loaderRef;
		private Integer requestId; 

		public InsertTask(BaseActivityWithLoader loader) {
			loaderRef = new WeakReference<BaseActivityWithLoader>(loader);
		}
		
		@Override
		protected Boolean doInBackground(Integer... ids) {
			this.requestId = ids[0];

			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				return loader.doInsert(ids[0]);
			}
			
			// A missing activity gives the same false result as a failed doInsert.
			return false;
		}
		
		@Override
		protected void onPreExecute() {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				loader.onPreInsert();
			}
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				loader.onInsertCompleted(requestId, success);
			}
		}
	}

	/**
	 * Follows the same flow as InsertTask, using onPreUpdate, doUpdate and onUpdateCompleted.
	 */
	public static class UpdateTask extends AsyncTask<Integer, Void,Boolean> {
		private WeakReference<BaseActivityWithLoader> loaderRef;
		private Integer requestId; 

		public UpdateTask(BaseActivityWithLoader loader) {
			loaderRef = new WeakReference<BaseActivityWithLoader>(loader);
		}
		
		@Override
		protected Boolean doInBackground(Integer... ids) {
			this.requestId = ids[0];

			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				return loader.doUpdate(ids[0]);
			}
			
			return false;
		}
		
		@Override
		protected void onPreExecute() {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				loader.onPreUpdate();
			}
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				loader.onUpdateCompleted(requestId, success);
			}
		}
	}

	/**
	 * Follows the same flow as InsertTask, using onPreDelete, doDelete and onDeleteCompleted.
	 */
	public static class DeleteTask extends AsyncTask<Integer, Void,Boolean> {
		private WeakReference<BaseActivityWithLoader> loaderRef;
		private Integer requestId; 

		public DeleteTask(BaseActivityWithLoader loader) {
			loaderRef = new WeakReference<BaseActivityWithLoader>(loader);
		}
		
		@Override
		protected Boolean doInBackground(Integer... ids) {
			this.requestId = ids[0];

			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				return loader.doDelete(ids[0]);
			}
			
			return false;
		}
		
		@Override
		protected void onPreExecute() {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				loader.onPreDelete();
			}
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			BaseActivityWithLoader loader = loaderRef.get();
			if (loader != null) {
				// The request code is the value stored in doInBackground, which lets the activity
				// tell concurrent deletes apart.
				loader.onDeleteCompleted(requestId, success);
			}
		}
	}
}
