package com.galsavik.mhood.libsso.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * class which can be used to perform asynchronous background task download and
 * populate data.
 */
public abstract class AbstractLoader<D> extends AsyncTaskLoader<D> {

	private D data;
	private Exception loadError;

	/**
	 * Constructor to create a AbstractLoader and set the Context.
	 * 
	 * @param context
	 */
	public AbstractLoader(Context context) {
		super(context);
	}

	/**
	 * Method to keep the loaded data and deliver it if the loader is started.
	 */
	public void deliverResult(D data) {
		this.data = data;
		if (isStarted()) {
			super.deliverResult(data);
		}

	}

	/**
	 * Method to start the loading.
	 */
	protected void onStartLoading() {

		// A cached result is redelivered instead of reloading. Only a null result starts a new
		// load, so a failed load runs again on every start.
		if (data != null) {
			deliverResult(data);
		} else {
			forceLoad();
		}

	}

	/**
	 * Method to stop the loading.
	 */
	protected void onStopLoading() {
		cancelLoad();

	}

	/**
	 * Method to reset the loading.
	 */
	protected void onReset() {
		super.onReset();
		onStopLoading();

		// Dropping the cached data makes the next start load afresh.
		data = null;
	}

	@Override
	protected final D onLoadInBackground() {
		return loadInBackground();
	}

	public final D loadInBackground() {
		loadError = null;
		try {
			return onBackgroudLoad();
		} catch (Exception e) {
			// The exception is kept here and the load completes with a null result.
			loadError = e;
		}
		return null;
	}

	protected abstract D onBackgroudLoad();

	/**
	 * Method to get the loaded data.
	 */
	public D getData() {
		return data;
	}

	/**
	 * Method to get the exception thrown by the last load, or null if it succeeded.
	 */
	public Exception getLoadError() {
		return loadError;
	}

}
