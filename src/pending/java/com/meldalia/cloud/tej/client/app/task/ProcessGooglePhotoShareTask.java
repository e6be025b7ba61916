/*
 * Background task that copies each shared content URI into app-private file storage. It reports
 * start, per-file progress and completion to an optional listener. The input map of source URI to
 * file info arrives in params[0], and each copy is written under the entry's file name. On
 * success, the new file's URI is mapped to a clone of the info in filesToShare, which
 * doInBackground returns.
 */
package com.meldalia.cloud.tej.client.app.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.model.SharedFileInfo;
import com.meldalia.cloud.tej.common.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.GooglePhotoFileHelper;

public class ProcessGooglePhotoShareTask extends AsyncTask<Object, Integer, HashMap<Uri, SharedFileInfo>> {

	public static final int ON_PRE_EXECUTE = 1;
	public static final int ON_PROGRESS_UPDATE = 2;
	public static final int ON_POST_EXECUTE = 3;
	public HashMap<Uri, SharedFileInfo> filesToShare = new HashMap<Uri, SharedFileInfo>();
	public Util.TaskProgressListener mListener = null;
	public HashMap<Uri, SharedFileInfo> sharedList;

	public ProcessGooglePhotoShareTask(Util.TaskProgressListener list) {
		this.mListener = list;
	}

	/**
	 * Executes before main AysncTask.
	 */
	@Override
	public void onPreExecute() {
		if (mListener != null) {
			mListener.onTaskStarted();
		}
	}

	/**
	 * Executes after main AysncTask.
	 */
	@Override
	public void onPostExecute(HashMap<Uri, SharedFileInfo> result) {
		if (mListener != null) {
			// Completion is signalled with two nulls, so the result map is not passed on to the
			// listener.
			mListener.onTaskCompleted(null, null);
		}
	}


	public void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (mListener != null) {
			mListener.onTaskProgress(progress);
		}
	}

	/**
	 * Copies every shared file into app storage and collects the copies to share
	 */
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	public HashMap<Uri, SharedFileInfo> doInBackground(Object... params) {
		int i = 0;
		sharedList = (HashMap<Uri, SharedFileInfo>) params[0];

		for (Map.Entry<Uri, SharedFileInfo> entry : sharedList.entrySet()) {
			// Before each copy, progress reports the total and then the zero-based index, so 3
			// files give (3,0), (3,1) and (3,2); no update follows the last copy.
			publishProgress(sharedList.size(), i++);
			try {
				File file = new File(App.getInstance().getFilesDir(), entry.getValue().getFileName());

				FileInputStream is = GooglePhotoFileHelper.openStream(App.getInstance(), entry.getKey(),
						entry.getValue().getMimeType());
				OutputStream os;
				try {
					os = App.getInstance().openFileOutput(entry.getValue().getFileName(), Context.MODE_PRIVATE);
				} catch (Exception e) {
					// If the output cannot be opened, the input is closed before the error is
					// rethrown to the outer handler.
					is.close();
					throw e;
				}

				try {
					byte[] buffer = new byte[4096];
					int read;
					// Copies in 4096-byte chunks until read returns -1. Only a copy written
					// without an IOException is added to filesToShare.
					while ((read = is.read(buffer)) != -1) {
						os.write(buffer, 0, read);
					}
					os.flush();
					filesToShare.put(GooglePhotoFileHelper.toUri(file), (SharedFileInfo) entry.getValue().clone());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					os.close();
					is.close();
				}
			} catch (IOException e) {
				// Failures are printed and the entry is skipped, so one bad entry does not stop
				// the others from being copied.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return filesToShare;
	}
}
