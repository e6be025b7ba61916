/*
 * Home screen fragment that hosts React content and connects it to the board service and the SDK
 * file helper. On its first onCreate it binds to BoardOperationsService, or reuses an existing
 * static instance, and then fetches the suggested board list on a background thread. While
 * resumed, it registers a file-list hook that records the Wi-Fi state; onPause and onDestroy
 * remove that hook. On resume it also turns the pending deep-link value in App into a
 * SUGGESTED_BOARD or RECENT_FILES event for JavaScript, and then resets the value. The lifecycle
 * callbacks return early while a visible grandparent fragment is absent, so hidden nested copies
 * do nothing.
 */
package com.meldalia.cloud.tej.client.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.PermissionListener;
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService;
import com.vallelia.jio.jiosdk.UploadFile;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.amiko.util.Utils;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.sdk.SdkWrapper;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;

import java.util.List;

import unnamed.Logger;
import unnamed.ScreenLifecycle;
import unnamed.TitledScreen;
import unnamed.BaseReactFragment;

public class HomeScreenFragment extends BaseReactFragment implements TitledScreen, ScreenLifecycle {

    public final static String TAG = HomeScreenFragment.class.getSimpleName();
    public Context context;
    public HomeScreenFragment.HomeScreenListener listener;
    public FilesHelper.FileListHookBase fileHelperListener;
    /**
     * Starts as true and afterwards holds the last wifiConnected value reported by the file helper
     * hook.
     */
    public boolean networkAvailable = true;
    /**
     * Set either from the bound service's binder or from the static
     * BoardOperationsService.boardOperationService instance.
     */
    public BoardOperationsService boardOperationsService;

    /**
     * On connect, the connection is first passed to registerServiceConnection. The binder must be
     * a ServiceBinder or the cast throws. Disconnect does nothing, so
     * boardOperationsService keeps its old reference.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            registerServiceConnection(serviceConnection);
            boardOperationsService = ((BoardOperationsService.ServiceBinder) iBinder).getService();
            if (boardOperationsService != null) {
                callSuggestedFeedAPI();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    /**
     * Builds a new listener on each call and stores it in fileHelperListener. onPause and
     * onDestroy remove whichever listener the field holds at that time.
     */
    public final void attachHookToHelper() {
        fileHelperListener = new FilesHelper.FileListHookBase() {
            @Override
            public void onFetchUploadQueue(@Nullable List<UploadFile> uploadFileList, boolean fetched) {

            }

            @Override
            public void networkChanged(boolean wifiConnected) {
                networkAvailable = wifiConnected;
            }

            @Override
            public void onAdjustFABButton(int visibility) {
            }
        };
        SdkWrapper.getInstance().getFileHelper().setHook(fileHelperListener);
    }

    /**
     * Starts a new thread on each call, so fetchSuggestedBoardList never runs on the calling
     * thread. Nothing happens while no service reference is held.
     */
    public void callSuggestedFeedAPI() {
        if (boardOperationsService != null) {
            Logger.log("Refreshtokendebug", "callSuggestedFeedAPI");
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    boardOperationsService.fetchSuggestedBoardList();
                }
            };

            new Thread(runnable).start();
        }
    }

    /**
     * With no static service instance, it binds with BIND_AUTO_CREATE and the fetch waits for
     * onServiceConnected; without an attached activity, nothing is bound. With an existing
     * instance, it reuses that instance and fetches at once.
     */
    public void fireServiceBinding() {
        if (BoardOperationsService.boardOperationService == null) {
            if (getActivity() != null) {
                Intent boardServiceIntent = new Intent(getActivity(), BoardOperationsService.class);
                getActivity().bindService(boardServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            Logger.log(TAG, "BoardOperationsService already created");
            boardOperationsService = BoardOperationsService.boardOperationService;
            callSuggestedFeedAPI();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The toast appears only for request code 1212, only on API 23 or later where the overlay
        // permission exists, and only while drawing overlays is still not allowed.
        if (requestCode == 1212
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(getActivity())) {
            //Permission Denied by the user
            Toast.makeText(getActivity(), "You cannot open the React Native app as you have denied the permission", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding and setLoaded happen only while isLoaded() is false, so a later onCreate that
        // finds the flag set skips the bind.
        if (!isLoaded()) {
            fireServiceBinding();
            setLoaded(true);
        }

    }
    @Override
    public ReactRootView onCreateView(LayoutInflater inflater,
                                      ViewGroup container,
                                      Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the hook and clears the field, so no listener stays registered with the
        // singleton helper after the fragment is gone.
        SdkWrapper.getInstance().getFileHelper().removeHook(fileHelperListener);
        fileHelperListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Checks isVisible() instead of the hidden argument. When visible, it marks HOME on the
        // host, sets the title and calls onResume directly to re-attach the hook and handle any
        // pending deep link.
        if (isVisible()) {
            Log.e("ALEX", "onHiddenChanged HOME SCREEN FRAGMENT");


            if (getActivity(

            ) instanceof MainActivity) {
                ((MainActivity) getActivity()).setCurrentScreen(MainActivity.ScreenType.HOME);
                ((MainActivity) getActivity()).updateScreenState(MainActivity.ScreenType.HOME);
            }
            setToolbarTitle();
            onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        SdkWrapper.getInstance().getFileHelper().removeHook(fileHelperListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Leaves early when a grandparent fragment exists and is not visible, so neither the hook
        // nor deep links are handled for a hidden container.
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null && !getParentFragment().getParentFragment().isVisible()) {
            return;
        }
        Log.e("ALEX", "on resume HomeScreenFragment" + isVisible() + isResumed() + getUserVisibleHint());
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setCurrentScreen(MainActivity.ScreenType.HOME);
        attachHookToHelper();
        int deeplinkFLow = App.deeplinkFLow;
        // Value 25 emits SUGGESTED_BOARD and 26 emits RECENT_FILES, and both reset the value to 1
        // even when no activity is attached. For example, 26 emits RECENT_FILES once, becomes 1,
        // and the next resume matches neither branch.
        if (deeplinkFLow == 25) {
            if (getActivity() != null)
                Utils.emitEvent("SUGGESTED_BOARD", new WritableNativeMap());
            App.deeplinkFLow = 1;
        } else if (deeplinkFLow == 26) {
            if (getActivity() != null)
                Utils.emitEvent("RECENT_FILES", new WritableNativeMap());
            App.deeplinkFLow = 1;
        }
    }

    @Override
    public void setToolbarTitle() {
        // Uses the string form of ScreenType.HOME as the title and tells the host MainActivity
        // that the title is set.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(MainActivity.ScreenType.HOME.toString());
            ((MainActivity) getActivity()).setToolbarTitleSet(true);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Uses the same grandparent-visibility guard as onResume before setting the title.
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null && !getParentFragment().getParentFragment().isVisible()) {
            return;
        }
        setToolbarTitle();
    }

    @Override
    public void onScreenReady() {

    }

    /**
     * Returns the inverse of getUserVisibleHint(): true while the hint is false, false while it is
     * true.
     */
    public boolean onBackPressed() {
        return !getUserVisibleHint();
    }

    @Override
    public String getTitle() {
        return "BrateRia";
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener permissionCallback) {

    }

    public interface HomeScreenListener {

    }
}
