package com.galsavik.mhood.services.api.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorLogger;

/**
 * Use this class to create task pool.
 * <p/>
 * To add a task to the Task Pool use below code.<b> //public void actionName() 
 * { TaskPoolExecutor.execute(new JioNetworkTask(INetworkListener <b>
 * listener , Runnable task)); }</b>
 * <p/>
 * After the execution of task onRequestComplete will be called on ui thread and
 * there status will be returned.
 * <p/>
 * To cancel the callback for all the task use {@link #cancelAll()}
 * <p/>
 * To just remove callback but not cancel the Runnble task of specified taskId
 * {@link JioNetworkTask#removeListener()} is provided which will be called when
 * we call {@link #cancelAll()}
 */
public class TaskPoolExecutor {

	public static final int RETURN_SUCCESS = 0;

	public static final int RETURN_ERROR_CAPACITY = -1;

	/*
	 * Exception thrown by the pooling mechanism.
	 * 
	 * We will return -1 in that case. So, basically calling thread is not
	 * responsible for multiple operation. Pooling mechanism is futile but
	 * developer can do nothing with it.
	 */
	public static interface INetworkListener {

		public static final int CODE_NETWORK_ERROR = 1001;

		public static final int CODE_NETWORK_SUCCESS = 1002;

		public static final int CODE_INVALID_INPUT = 1003;

		/**
		 * Called when request is complete.
		 * <p>
		 * errorCode : 
		 * CODE_NETWORK_SUCCESS,
		 * CODE_NETWORK_ERROR,
		 * CODE_INVALID_INPUT.
		 */
		public void onRequestComplete(int errorCode, String message);

	}

	public static class JioNetworkTask implements Runnable {

		private String taskId = null;

		private Runnable runnable;

		public JioNetworkTask(INetworkListener listener, Runnable run) {
			// The id is a random UUID. A listener is registered only when one
			// is given.
			taskId = UUID.randomUUID().toString();
			if (listener != null) {
				getInstance().mMapListener.put(taskId, listener);
			}

			if (run != null) {
				this.runnable = run;
			}
		}

		public String getTaskId() {
			return taskId;
		}

		public void removeListener() {
			getInstance().mMapListener.remove(taskId);
		}

		protected void notifyListener(int errorCode, String message) {
			TaskPoolExecutor executor = getInstance();
			Message msg = executor.mHandler.obtainMessage(TASK_COMPLETE);
			Bundle b = new Bundle();
			b.putString("task_id", taskId);
			b.putInt("error_code", errorCode);
			b.putString("message", message);
			msg.setData(b);
			executor.mHandler.sendMessage(msg);
		}

		@Override
		public void run() {
			int returnCode;
			String message;
			if (runnable != null) {
				// Only Exception is caught. An Error thrown by the task escapes run() and no
				// result is posted.
				try {
					runnable.run();
					returnCode = INetworkListener.CODE_NETWORK_SUCCESS;
					message = "Works like a charm!!";
				} catch (Exception e) {
					ErrorLogger.logError(getClass(), "Exception: " + e.getMessage());
					returnCode = INetworkListener.CODE_NETWORK_ERROR;
					message = e.getMessage();
				}
			} else {
				returnCode = INetworkListener.CODE_INVALID_INPUT;
				message = "Likely that runnable is not valid!!";
			}
			
			notifyListener(returnCode, message);
		}
	}

	private static TaskPoolExecutor sInstance = null;

	// Sets the amount of time an idle thread waits before terminating
	private static final int KEEP_ALIVE_TIME = 1;

	// Sets the Time Unit to seconds
	private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

	static final int TASK_COMPLETE = 4;

	private static int NUMBER_OF_CORES = Runtime.getRuntime()
			.availableProcessors();

	// Sets the number of threads kept in the pool.
	private static final int CORE_POOL_SIZE = 8;

	// Sets the maximum number of threads that can be started.
	private static final int MAXIMUM_POOL_SIZE = 8;

	private ConcurrentHashMap<String, INetworkListener> mMapListener = new ConcurrentHashMap<String, INetworkListener>();

	private Handler mHandler;

	private BlockingQueue<Runnable> mDownloadWorkQueue = null;

	// A managed pool of background download threads
	private ThreadPoolExecutor mDownloadThreadPool = null;

	// Creates the singleton once the static configuration above is set
	static {
		sInstance = new TaskPoolExecutor();
	}

	/*
	 * Gets the singleton instance, if available otherwise creates a new
	 * instance and returns that.
	 */
	public static TaskPoolExecutor getInstance() {
		if (sInstance == null) {
			sInstance = new TaskPoolExecutor();
		}
		return sInstance;
	}

	private TaskPoolExecutor() {
		mDownloadWorkQueue = new LinkedBlockingQueue<Runnable>();
		// Core and maximum are both 8, and the queue is unbounded. At most 8 tasks run at once,
		// and the rest wait in the queue. The 1-second keep-alive does not apply to core threads.
		mDownloadThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
				MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
				mDownloadWorkQueue);
		// The singleton is built in the static block. PreferenceUtils must already hold an app
		// context when this class is first loaded. Callbacks are posted to the main looper, so
		// onRequestComplete always runs on the UI thread.
		mHandler = new Handler(PreferenceUtils.getInstance().getAppContext()
				.getMainLooper()) {
			@Override
			public final void handleMessage(Message msg) {
				switch (msg.what) {
				case TASK_COMPLETE: {
					if (msg.getData() != null) {
						Bundle b = msg.getData();

						String taskId = b.getString("task_id");
						if (taskId != null) {
							// The listener is looked up at delivery time. A listener removed
							// through removeListener or cancelAll before the message arrives gets
							// no callback; the miss is only logged.
							INetworkListener listener = mMapListener.remove(taskId);
							if (listener != null) {
								listener.onRequestComplete(
												b.getInt("error_code",
														INetworkListener.CODE_NETWORK_ERROR),
												b.getString("message"));
							} else {
								ErrorLogger
										.logError(TaskPoolExecutor.class,
												" Unable to find the listener in local hashmap associated with taskId :"
														+ taskId);
							}
						}
					}
					break;
				}
				default:
					super.handleMessage(msg);
				}
			}
		};
	}

	/**
	 * Only tasks still waiting in the queue lose their listener. Tasks already running keep it and
	 * still report. The tasks themselves are not cancelled.
	 */
	public static void cancelAll() {
		// Creates an array of tasks that's the same size as the task work
		// queue

		TaskPoolExecutor executor = getInstance();
		// Populates the array with the task objects in the queue
		JioNetworkTask[] runnableArray = executor.mDownloadWorkQueue
				.toArray(new JioNetworkTask[0]);

		// Stores the array length in order to iterate over the array
		int len = runnableArray.length;

		/*
		 * Iterates over the array of tasks
		 */
		synchronized (executor) {
			for (int taskArrayIndex = 0; taskArrayIndex < len; taskArrayIndex++) {
				JioNetworkTask runnable = runnableArray[taskArrayIndex];
				runnable.removeListener();
			}
		}
	}

	/**
	 * Clears the static instance. getInstance() builds a fresh pool and handler afterwards.
	 */
	public void tearDown() {
		mDownloadWorkQueue.clear();
		mDownloadThreadPool.shutdown();
		mMapListener.clear();
		sInstance = null;
	}

	/**
	 * Execute the given task pending completion.
	 * 
	 * @param task
	 * @return Returns the result of this execution with following code:
	 *         <ol>
	 *         <li>RETURN_SUCCESS in case task was successfully submitted.</li>
	 *         <li>RETURN_ERROR_CAPACITY in case task was not able to pool.</li>
	 *         </ol>
	 */
	public static int execute(JioNetworkTask task) {
		int returnCode = RETURN_SUCCESS;
		try {
			// With an unbounded queue, a rejection comes only after the pool has been shut down,
			// as tearDown does.
			getInstance().mDownloadThreadPool.execute(task);
		} catch (RejectedExecutionException e) {
			ErrorLogger.logError(TaskPoolExecutor.class, "Failed to pool the task!!");
			returnCode = RETURN_ERROR_CAPACITY;
		}
		return returnCode;
	}
}
