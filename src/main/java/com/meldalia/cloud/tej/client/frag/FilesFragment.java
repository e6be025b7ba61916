package com.meldalia.cloud.tej.client.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galsavik.coresdk.service.manager.PermissionManager;
import com.google.android.material.snackbar.Snackbar;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.UploadFile;
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.sync.JioFileCache;
import com.vallelia.jio.jiosdk.system.IFile;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.amiko.util.Utils;
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity;
import com.meldalia.cloud.tej.board.common.WrapContentGridLayoutManager;
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager;
import com.meldalia.cloud.tej.bus.files.GetFilePathTillRootResponse;
import com.meldalia.cloud.tej.client.app.BaseActivity;
import com.meldalia.cloud.tej.client.app.FileMoveActivity;
import com.meldalia.cloud.tej.client.app.FileSearchActivity;
import com.meldalia.cloud.tej.client.app.IntermediateActivity;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.client.app.UploadFileFromTejActivity;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.frag.adapter.FilesAdapter;
import com.meldalia.cloud.tej.client.frag.bean.LocalFile;
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder;
import com.meldalia.cloud.tej.client.frag.holder.FileViewHolder;
import com.meldalia.cloud.tej.client.frag.holder.FilesGridViewHolder;
import com.meldalia.cloud.tej.client.model.SharedFileInfo;
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu;
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt;
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar;
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil;
import com.meldalia.cloud.tej.client.viewmodel.ObservableFilesRxList;
import com.meldalia.cloud.tej.common.BackupUtil;
import com.meldalia.cloud.tej.common.FileUtil;
import com.meldalia.cloud.tej.common.ProcessFilesTask;
import com.meldalia.cloud.tej.common.Util;
import com.meldalia.cloud.tej.sdk.SdkWrapper;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;
import com.meldalia.cloud.tej.sdk.helper.FilesSectionHelper;
import com.meldalia.cloud.tej.sdk.helper.FilesVm;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.privilix.StringProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import jio.cloud.drive.log.JioLog;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppFlowStarter;
import unnamed.ColorResourceIds;
import io.reactivex.functions.Consumer;
import unnamed.DeletedFilesInfo;
import unnamed.DimenIds;
import io.reactivex.disposables.Disposable;
import unnamed.DrawableIds2;
import unnamed.ErrorResult;
import unnamed.FileFilterType;
import unnamed.FileItemCallback;
import unnamed.FileSection;
import unnamed.FileType;
import unnamed.TextFieldElement;
import unnamed.FolderEntry;
import unnamed.FragmentFilesBinding;
import unnamed.ResourceIds;
import unnamed.IntentExtras;
import io.reactivex.schedulers.Schedulers;
import unnamed.LayoutIds3;
import kotlin.Lazy;
import unnamed.MenuItemHolder;
import unnamed.FileTaskCallback;
import unnamed.ProgressDialogFragment;
import unnamed.ErrorBus;
import unnamed.ServiceLocator;
import unnamed.SortDialogFragment;
import unnamed.SortOrder;
import unnamed.SdkModule;
import unnamed.StringRepository;
import unnamed.StringResourceIds2;
import unnamed.TransitionKeys;
import com.meldalia.cloud.tej.client.picker.common.UploadActionType;
import unnamed.UploadListener;
import unnamed.UploadParams;

/**
 * Host callbacks go through host, the activity cast to AppFlowStarter in onAttach; toolbar, menu
 * and title updates are sent to MainActivity when that is the host.
 */
public class FilesFragment extends BaseFragment implements MainActivity.ToolTipRemover {
    /**
     * Static, so one value is shared by every FilesFragment; setLoadState writes it and
     * cleanUpResources resets it to DEFAULT when an instance is destroyed.
     */
    public static LoadState loadState = LoadState.DEFAULT;
    /**
     * True when the attaching activity is an UploadFileFromTejActivity; set in onAttach and passed
     * to every createAdapter call.
     */
    public boolean fromUploadActivity;
    /**
     * Created anew by showProgressDialog when a ProcessFilesTask starts; setProgressValue writes
     * into it, so progress callbacks rely on the pre-execute callback having run first.
     */
    public ProgressDialog progressDialog;
    /**
     * Three-column grid manager made in initRecyclerView and reused by createAdapter and
     * replaceAdapter, so the adapter and the RecyclerView share one instance in grid layout.
     */
    public WrapContentGridLayoutManager gridLayoutManager;
    /**
     * Set when the add button is tapped or when onStart finds the upload options menu still open,
     * and cleared in onStop; enableFAB re-enables the button only while it is true.
     */
    public boolean fabEnabled;
    /**
     * Only dismissRationale reads it, dismissing it and dropping the reference; cleanUpResources
     * also nulls it.
     */
    public ProgressDialogFragment rationaleDialog;
    /**
     * One observer, registered on each adapter createAdapter builds; it refreshes the empty view
     * when data changes or rows are removed.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * From the IS_FROM_BOARD argument; it picks board-specific empty placeholders without upload
     * prompts.
     */
    public boolean fromBoard;
    /**
     * From the IS_FROM_HOME_SCREEN argument; when back navigation leaves the root, it chooses HOME
     * instead of FILE as the next fragment type and restores the home toolbar.
     */
    public boolean fromHomeScreen;
    /**
     * Only cleared by cleanUpResources, which removes its touch listener first.
     */
    public View floatingMenuView;
    /**
     * True from onViewCreated until the first refreshFiles completes; a lone shared file is opened
     * in the detail screen only during this first load.
     */
    public boolean firstLoad;
    /**
     * Folders created inside the move screen, taken from the new_folders extra of its result.
     */
    public ArrayList<IFile> newFolders;
    /**
     * Destination name from the target_folder_name extra of the move screen result.
     */
    public String targetFolderName;
    /**
     * Destination key of the last move; the snackbar's View and Undo actions read it when tapped,
     * so a later move changes what an older snackbar acts on.
     */
    public String targetFolderKey;
    /**
     * Preferences named tool_tip_pref; their upload_files_tip flag reads true until removeToolTip
     * stores false, and showToolTip, removeToolTip and onResume's upload-activity tooltip all
     * check it.
     */
    public SharedPreferences tipPrefs;
    /**
     * Cleared by refreshFiles and by a repeated ADD_BULK batch.
     */
    public boolean loadingFlag;
    /**
     * Prompt returned by Util.showTooltip; removeToolTip dismisses it when the tip is first
     * retired.
     */
    public MaterialTapTargetPrompt tapTargetPrompt;
    /**
     * Transition result read once by sharedElementCallback and then nulled, so a second mapping in
     * the same return keeps the default shared elements.
     */
    public Bundle resultBundle;
    /**
     * View binding inflated in onCreateView; most UI methods read its child views directly, so
     * they assume the view has been created.
     */
    public FragmentFilesBinding binding;
    /**
     * True from sending a move or undo to filesVm until the next MOVE, ADD or ADD_BULK event
     * arrives.
     */
    public boolean moveInProgress;
    /**
     * The floating multi-select toolbar, set by FloatingMenu.setup; updateSelectionMenu does
     * nothing while it is null.
     */
    public Toolbar toolbar;
    /**
     * Label in the floating menu showing the selected count, filled by updateSelectionMenu.
     */
    public TextView multiSelectText;
    /**
     * Restored from saved state when picker_type is 2; outside shared view it forces list layout,
     * and with uploadPending it limits selection to one file and drops the upload section.
     */
    public boolean pickerMode;
    /**
     * From the IS_SHARED_FILE_VIEW argument; shared view always uses the grid, hides the add
     * button and the move, delete, board, send, offline and share actions, and loads through
     * FilesVm's shared-folder calls.
     */
    public boolean sharedFileView;
    /**
     * Sync-loading label; hidden once the sync-complete preference is set or hideProgress runs
     * past its checks.
     */
    public TextView progressText;
    /**
     * Treated like pickerMode for single selection and for the picker flag given to FilesAdapter.
     */
    public boolean uploadPending;
    /**
     * Set by a CLEAR event and reset by ADD_BULK; while set, the adapter observer's onChanged
     * skips updateEmptyView, so the empty view stays hidden while the list is being refilled.
     */
    public boolean fixedPopupShown;
    /**
     * Current sort code: 9997 name, 9998 date modified, 9999 date created, as mapped in
     * sortFilesBy and updateSortCode; it is also sent to the sort dialog as the preselected
     * choice.
     */
    public int sortCode;
    /**
     * Last code actually sorted by; since it starts at 0, the first dialog choice always sorts,
     * and choosing the same code again does nothing.
     */
    public int lastSortCode;
    /**
     * Fragment-scoped view model from initViewModel; every list load and file operation goes
     * through it.
     */
    public FilesVm filesVm;
    /**
     * Created on the first sort request and reused afterwards, with fresh arguments each time it
     * is shown.
     */
    public SortDialogFragment sortDialog;
    /**
     * Set on back navigation and when a shared folder is restored from saved state. refreshFiles
     * then scrolls to the folder position popped from FilesHelper instead of the top, skips
     * auto-opening a lone shared file, and clears the flag; until then the adapter observer's
     * onChanged does not refresh the empty view.
     */
    public boolean returningFromPicker;
    /**
     * No-connection label, given its localized text in onViewCreated.
     */
    public TextView noConnectionText;
    /**
     * Shared code of the shared folder opened from the arguments; onBackPressed passes it to
     * getPreviousSharedFolder.
     */
    public String sharedCode;
    /**
     * List currently shown; its list field is what rebuildAdapter, handleFileChanges,
     * notifyItemSelectionChanged and the empty-view check read.
     */
    public ObservableFilesRxList<String, FileSection> fileList;
    /**
     * Built once in onCreate by initObserver, before onViewCreated or loadFolder subscribes it.
     */
    public Consumer<ObservableFilesRxList.ChangeEvent<FileSection>> fileListObserver;
    /**
     * Title last given by the hook's updateToolbarTitle, reapplied to MainActivity in onResume and
     * onHiddenChanged.
     */
    public String toolbarFolderTitle;
    /**
     * Found by id in onViewCreated; the other add-button logic goes through binding.addButton.
     */
    public FloatingActionButton addFab;
    /**
     * Activity from onAttach, used for contexts and preference reads; nulled by cleanUpResources.
     */
    public Activity activity;
    /**
     * Listener built by attachHookToHelper and installed on FilesHelper; onDestroy removes it
     * before cleanUpResources nulls it.
     */
    public FilesHelper.FileListHookBase fileHelperHook;
    /**
     * Activity as AppFlowStarter, set in onAttach; it receives long-press and multi-select
     * changes, and stays null when the cast fails.
     */
    public AppFlowStarter host;
    /**
     * Given to FilesVm in initViewModel; it reacts to cancelled and failed uploads in the current
     * list.
     */
    public UploadListener uploadListener;
    /**
     * Current adapter; each createAdapter call replaces it with a new instance rather than
     * updating the old one.
     */
    public FilesAdapter adapter;
    /**
     * Offline toggle in the floating menu; its icon text doubles as state, since takeOfflineAction
     * compares it with icon_offline to pick the direction.
     */
    public ShapeFontButton offlineButton;
    /**
     * Assigned as a side effect of the fileStrings initializer, so fileStrings must stay declared
     * before miscStrings, which reads this field.
     */
    public Lazy<StringRepository> stringProviderLazy;
    /**
     * String provider for the file module; most user-facing text here comes from it by key.
     */
    public StringProvider fileStrings = (stringProviderLazy = ServiceLocator.inject(StringRepository.class))
            .getValue().createStringProvider(SdkModule.FILE_MODULE);
    /**
     * String provider for the misc module, used for the no-connection label.
     */
    public StringProvider miscStrings = stringProviderLazy.getValue().createStringProvider(SdkModule.MISC_MODULE);
    /**
     * Ids passed to FilesAdapter; cleared when UPDATE, SORTED or REFRESH events end multi-select.
     */
    public HashSet<String> selectedIds = new HashSet<>();
    /**
     * Core selection: file id to parent key. Every action on the selection reads this map, and its
     * size drives the menu, the delete text and the selected-count label.
     */
    public HashMap<String, String> selectedIdToParent = new HashMap<>();
    /**
     * File id to the IFile itself, kept alongside selectedIdToParent for actions that need the
     * object, such as download, open-with in shared view and add to board.
     */
    public HashMap<String, IFile> selectedFiles = new HashMap<>();
    /**
     * File id to adapter position; only the single-selection path of onItemSelected uses it, to
     * redraw the rows that lost their selection.
     */
    public HashMap<String, Integer> selectedPositions = new HashMap<>();
    /**
     * Backup settings reloaded by showEmptyState; showPlaceholder casts its backup entries to
     * Boolean.
     */
    public ConcurrentHashMap<DriveConstants.SettingKey, Object> backupSettings = new ConcurrentHashMap<>();
    /**
     * True from onCreate until the first onResume in FILE_DISPLAY or FILE_TEJ_VIEW mode.
     */
    public boolean firstResume = false;
    /**
     * refreshFiles stops right after making the list visible while this is false; undo handling
     * sets it back to true.
     */
    public boolean refreshEnabled = true;
    /**
     * True between onResume and onPause; a MOVE event reloads the list and shows the snackbar only
     * while it is set.
     */
    public boolean resumed = false;
    /**
     * Gates the delayed folder open in onFolderAdd; set through setCanRefresh, which the picker
     * result paths call with true.
     */
    public boolean canRefresh = true;
    /**
     * Screen mode set through setDisplayType before the view is created; it decides whether the
     * helper hook is installed, whether the add button shows, and which layout search and grid
     * choice use.
     */
    public FilesHelper.FileScreenMode displayType = FilesHelper.FileScreenMode.FILE_DISPLAY;
    /**
     * Weak reference read by the adapter observer; cleanUpResources nulls it, and the observer
     * checks for null first.
     */
    public WeakReference<FilesFragment> fragmentRef = new WeakReference<>(this);
    /**
     * Last computed layout choice; isGridLayout falls back to it when there is no current folder.
     */
    public boolean gridMode = true;
    /**
     * Ids of selected items that are already downloaded, kept by toggleOfflineSelection.
     */
    public List<String> selectedSharedIds = new ArrayList<>();
    /**
     * File URL to -1, added when a file's public link is shared from its row.
     */
    public Map<String, Integer> urlPositions = new ConcurrentHashMap<>();
    /**
     * Uri to resolved file info for content URIs in the current upload batch; cleared at the start
     * of each processFilesToUpload.
     */
    public HashMap<Uri, SharedFileInfo> sharedFileInfos = new HashMap<>();
    /**
     * Scroll position per folder key, filled by the item callback's getItemCount.
     */
    public HashMap<String, Integer> folderScrollPositions = new HashMap<>();
    public Handler handler = new Handler();
    /**
     * Receives every path-till-root response FilesHelper publishes, subscribed in onCreate;
     * openFolderPath rebuilds the navigation stack from it and swaps in a grid adapter.
     */
    public Consumer<GetFilePathTillRootResponse> filePathResponseListener = new Consumer<GetFilePathTillRootResponse>() {
        @Override
        public void accept(GetFilePathTillRootResponse response) {
            onGetFilePathTillRootResponse(response);
        }
    };
    /**
     * Latest RecyclerView scroll state; ADD_BULK jumps to the top only when it is 0, the idle
     * state, so an active scroll is not interrupted.
     */
    public int scrollState = 0;
    /**
     * On a return shared-element transition, if the user paged from the starting item to another,
     * the animation is retargeted to the view tagged with the current item's id plus "_tag".
     * Example: starting position 2 and current position 5 map the element to the view of upload
     * file 5. If that view is not on screen, the default mapping stays.
     */
    public final SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (resultBundle != null) {
                int startingPosition = resultBundle.getInt(TransitionKeys.STARTING_POSITION);
                int currentPosition = resultBundle.getInt(TransitionKeys.CURRENT_POSITION);
                // Positions index FilesHelper's upload files, so the current position must lie
                // inside that list; equal positions keep the default mapping.
                if (startingPosition != currentPosition && SdkWrapper.getInstance().getFileHelper().getUploadFiles() != null
                        && currentPosition >= 0
                        && currentPosition < SdkWrapper.getInstance().getFileHelper().getUploadFiles().size()) {
                    IFile file = SdkWrapper.getInstance().getFileHelper().getUploadFiles().get(currentPosition);
                    View view = binding.recyclerView.findViewWithTag(file.getId() + "_tag");
                    if (view != null) {
                        names.clear();
                        names.add(file.getId());
                        sharedElements.clear();
                        sharedElements.put(file.getId(), view);
                    }
                }
                resultBundle = null;
            }
        }
    };
    /**
     * Answers fetchSelectedDetails: the offline button shows icon_offline only when the listed
     * files are non-empty and all offline, else icon_not_offline. Skipped when the button is
     * missing or the fragment is detached; a fault leaves the icon as it was.
     */
    public JioFile.OnFolderListListener folderListListener = new JioFile.OnFolderListListener() {
        @Override
        public void onFolderList(ArrayList<JioFile> files) {
            if (offlineButton != null && getActivity() != null) {
                if (!files.isEmpty() && FileUtil.areAllOffline(files)) {
                    offlineButton.setIconText(getString(StringResourceIds2.icon_offline));
                } else {
                    offlineButton.setIconText(getString(StringResourceIds2.icon_not_offline));
                }
            }
        }

        @Override
        public void onFault(JioTejException e) {
        }
    };
    /**
     * Callbacks from ProcessFilesTask, which resolves content URIs before upload: pre-execute
     * opens a progress dialog, progress sets its maximum and value, and post-execute closes it and
     * requests one upload of all resolved URIs into the chosen folder.
     */
    public FileTaskCallback fileTaskCallback = new FileTaskCallback() {

        @Override
        public void processFileTaskOnPostExecute(HashMap<Uri, SharedFileInfo> sharedFileInfo, String sharedFileFolderKey) {
            dismissProgressDialog();
            FilesHelper filesHelper = SdkWrapper.getInstance().getFileHelper();
            // True when the folder on top of the navigation stack has an object type other than
            // "FR", false when the stack is empty; passed as UploadParams' pending-sync flag.
            boolean isSyncPendingUpload = !filesHelper.isNavStackEmpty()
                    ? !filesHelper.peekIntoNavigationStack().getObjectType().equals("FR") : false;
            // Every resolved URI in the map goes into the same request, with the STORAGE action
            // type.
            ArrayList<Uri> uris = new ArrayList<>(sharedFileInfo.keySet());
            SdkWrapper.getInstance().getSdkEventHelper().requestFileUpload(new UploadParams(uris,
                    sharedFileFolderKey, isSyncPendingUpload, UploadActionType.STORAGE));
        }

        @Override
        public void processFileTaskOnPreExecute() {
            showProgressDialog();
        }

        @Override
        public void processFileTaskOnProgress(Integer... values) {
            // values[0] is the maximum and values[1] the current count, matching
            // setProgressValue's parameter order.
            setProgressValue(values[0], values[1]);
        }
    };
    /**
     * Alternative to onActivityResult for picker results: result code 202 with a picker_result
     * array is rewrapped into an Intent under the same key, so processFilesToUpload handles both
     * paths alike. Other codes are ignored.
     */
    public ResultReceiver filesResultReceiver = new ResultReceiver(new ResultHandler()) {

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (getActivity() != null && resultCode == 202) {
                setCanRefresh(true);
                if (resultData != null && resultData.getParcelableArray("picker_result") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("picker_result", resultData.getParcelableArray("picker_result"));
                    processFilesToUpload(intent);
                }
            }
        }
    };
    /**
     * Handed out by getFilesActivityResultReceiver; cleanUpResources nulls it together with the
     * receiver.
     */
    public WeakReference<ResultReceiver> resultReceiverRef = new WeakReference<>(filesResultReceiver);
    /**
     * Callback given to each FilesAdapter; nulled by cleanUpResources.
     */
    public FileItemCallbackImpl fileItemCallback = new FileItemCallbackImpl();
    /**
     * Given to SortDialogFragment. A choice updates sortCode and sorts only when it differs from
     * lastSortCode. Example: with lastSortCode 9997, choosing 9998 sorts by date modified;
     * choosing 9998 again is ignored.
     */
    public ResultReceiver sortResultReceiver = new ResultReceiver(new Handler()) {

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // 9000 is the sort dialog's result code
            if (9000 == resultCode) {
                sortCode = resultData.getInt("selected_sort");
                if (lastSortCode != sortCode) {
                    lastSortCode = sortCode;
                    sortFilesBy(sortCode);
                }
            }
        }
    };
    /**
     * Logs one file-browsed analytics event per drag start, labeled by the current filter; filters
     * outside the eight listed log nothing. Each scroll step writes only a debug log.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            // 1 is the dragging state
            if (newState == 1) {
                FileFilterType fileFilter = SdkWrapper.getInstance().getFileHelper().getCurrentFilterType();
                if (fileFilter == FileFilterType.MIME_TYPE_ALL) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Allfiles");
                } else if (fileFilter == FileFilterType.MIME_TYPE_IMAGE) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Photos");
                } else if (fileFilter == FileFilterType.MIME_TYPE_VIDEO) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Videos");
                } else if (fileFilter == FileFilterType.MIME_TYPE_AUDIO) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Audio");
                } else if (fileFilter == FileFilterType.MIME_TYPE_DOCUMENTS) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Documents");
                } else if (fileFilter == FileFilterType.FILTER_BY_OFFLINE) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Offline");
                } else if (fileFilter == FileFilterType.FILTER_BY_FAVOURITE) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Favourite");
                } else if (fileFilter == FileFilterType.FILTER_BY_FOLDER) {
                    JioAnalyticUtil.logFileBrowsedEvent(App.context, "Folder");
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Log.d("OnScrollListener", "OnScrollListener onScrolled");
        }
    };
    /**
     * Registered with SdkWrapper in onCreate and removed in onDestroy; forwards the activity
     * toolbar's menu picks to onToolbarMenuAction.
     */
    public TextFieldElement menuActionListener = new TextFieldElement() {
        @Override
        public void onResult(@NonNull MenuItemHolder item) {
            onToolbarMenuAction(item);
        }
    };

    /**
     * Requires progressDialog to exist; only the task's progress callback calls it, after
     * pre-execute has created the dialog.
     */
    private void setProgressValue(Integer maxValue, int currentProgress) {
        progressDialog.setMax(maxValue);
        progressDialog.setProgress(currentProgress);
    }

    /**
     * Builds the FilesHelper hook and the upload listener. It must run before initViewModel, which
     * hands uploadListener to FilesVm; onViewCreated keeps that order. The hook is installed here
     * except in FILE_TEJ_VIEW and FILE_SEARCH, and onViewCreated calls this only in FILE_DISPLAY
     * or FILE_TEJ_VIEW.
     */
    private void attachHookToHelper() {
        fileHelperHook = new FilesHelper.FileListHookBase() {
            @Override
            public void filesLoadingStart() {
                // Shows the spinner when the helper starts loading; hideProgress removes it later.
                showProgress();
            }

            @Override
            public void onAdjustFABButton(int deltaY) {
                if (getActivity() != null) {
                    FloatingActionButton addButton = binding.addButton;
                    if (addButton != null) {
                        addButton.setTranslationY(deltaY);
                    }
                }
            }

            @Override
            public void onDownloadComplete(JioFile file, int position) {
                filesVm.updateRespectiveItemInUI(file);
                int itemPosition = filesVm.getItemPosition(file);
                if (adapter != null) {
                    // -1 means the file is not in the current list, so no row is redrawn.
                    if (itemPosition != -1) {
                        adapter.notifyItemChanged(itemPosition);
                        if (FileUtil.getFileOfflineStatus(activity, FileUtil.convertJioFileToIFile(file))
                                == JioFile.DownloadState.DEFAULT.getValue() && SdkWrapper.getInstance().getFileHelper()
                                .getCurrentFilterType() == FileFilterType.FILTER_BY_OFFLINE) {
                            SdkWrapper.getInstance().getFileHelper()
                                    .setAndOpenCurrentFolder("offlinefiles_fixed", System.currentTimeMillis(),
                                            FileFilterType.MIME_TYPE_ALL);
                        }
                    }
                    JioLog.d("Test",
                            "onDownloadComplete :: status " + JioUtils.getFileOfflineStatus(activity, file));
                    // The context menu gets the new offline status here, and the search screen
                    // through the action_update_search broadcast below.
                    Util.updateContextMenuOnDownload(file.fileKey, JioUtils.getFileOfflineStatus(activity, file));
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(new Intent("action_update_search"));
                    }
                }
            }

            @Override
            public void onFolderAdd(final IFile file, String targetKey, int position, boolean isLast) {
                if (isLast) {
                    adapter.notifyItemInserted(position);
                    binding.recyclerView.scrollToPosition(position);
                }

                if (canRefresh) {
                    // Posted on the current thread's looper with a 1000 ms delay; the navigation
                    // stack is checked when the task runs, not when the folder is added.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IFile currFolder;
                            if (SdkWrapper.getInstance().getFileHelper().isNavStackEmpty()) {
                                currFolder = null;
                            } else {
                                currFolder = SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();
                            }

                            // Open the new folder unless it was created from within itself
                            if (currFolder == null || !currFolder.getId().equals(file.getId())) {
                                App.getInstance().setUploadUIRefresh(false);
                                String mAppRootFolderKey = SdkWrapper.getInstance().getAppRootFolderKey();
                                SdkWrapper.getInstance().getFileHelper().getFilePathTillRoot(file.getId(), mAppRootFolderKey, System.currentTimeMillis());
                                refreshMenu();
                            }
                        }
                    }, 1000L);
                    removeMultiSelectMode();
                }
            }

            @Override
            public void updateToolbarTitle(String fixedMenuTitle) {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof MainActivity) {
                    toolbarFolderTitle = fixedMenuTitle;
                    ((MainActivity) getActivity()).updateToolbarOnFolderNavigation(fixedMenuTitle, false);
                }
                boolean setBehaviour = fixedMenuTitle != null || SdkWrapper.getInstance().getFileHelper().getMultiSelectMode();
                showToolTip(!setBehaviour);
            }

            // The remaining hook callbacks are left empty in this fragment.
            @Override
            public void networkChanged(boolean isNetworkConnected) {
            }

            @Override
            public void onFetchUploadQueue(@Nullable List<UploadFile> uploadFileList, boolean hasListChanged) {
            }

            @Override
            public void onFileAdded(IFile fileItem, int position, boolean isLast) {
            }

            @Override
            public void onFileBulkAdd(int startPos, int end) {
            }

            @Override
            public void onFileBulkMove(@NonNull List<? extends IFile> list, long operationTime) {
            }

            @Override
            public void onFileDelete(IFile file, int position, boolean isLast) {
            }

            @Override
            public void onInitSyncCompleted() {
            }

            @Override
            public void onMultiSelectModeChanged(boolean isMultiSelect) {
            }

            @Override
            public void onUploadCancelled(UploadFile file, int position, boolean isLast) {
            }

            @Override
            public void onUploadCompleted(UploadFile uploadFile, IFile fileItem, int position, int retryCount,
                                          boolean isLast, boolean displayReceiveFabButton, boolean isUploadQueueEmpty) {
            }

            @Override
            public void onUploadCompletedForAutoBackup(@Nullable IFile file) {
            }

            @Override
            public void onUploadError(UploadFile file, int position) {
            }

            @Override
            public void onUploadPaused(UploadFile uploadFile, int position, int retryCount) {
            }

            @Override
            public void onUploadProgress(UploadFile file, int pos) {
            }

            @Override
            public void onUploadQueued(UploadFile file, int position, boolean isLast) {
            }

            @Override
            public void onUploadQueuedAll() {
            }

            @Override
            public void onUploadQuotaFull(UploadFile file, int position, int retryCount) {
            }

            @Override
            public void onUploadResumed(UploadFile file, int position, int retryCount) {
            }

            @Override
            public void refreshFiles(List<FileSection> fileList) {
            }

            @Override
            public void removeFileFromAdapter(int position, boolean isLast) {
            }

            @Override
            public void updateFileMetadata(IFile fileItem, int pos) {
            }
        };
        // Reacts to uploads that leave the list: cancelled ones remove rows, failed ones redraw
        // the list. FilesVm receives this listener in initViewModel.
        uploadListener = new UploadListener() {
            @Override
            public void onUploadCancelled(UploadFile uploadFile, int position, boolean isLast) {
                // A negative position means there is no row to remove, so even the empty-view
                // check is skipped.
                if (position < 0) {
                    return;
                }

                // Fixed-menu lists are left unchanged; only the empty-view check below still runs.
                if (!SdkWrapper.getInstance().getFileHelper().isFixedMenuList()) {
                    if (uploadFile != null && matchesCurrentFilter(uploadFile)) {
                        if (isLast) {
                            // With isLast the item's section header goes too, so two rows starting
                            // one above are removed. Example: position 5 removes rows 4 and 5.
                            adapter.notifyItemRangeRemoved(position - 1, 2);
                        } else {
                            adapter.notifyItemRemoved(position);
                        }
                    } else {
                        if (position == 0 || position == -1) {
                            return;
                        }
                        // An upload that does not match the current view removes rows 0 through
                        // position. Example: position 3 removes four rows; position 0 removes
                        // none.
                        adapter.notifyItemRangeRemoved(0, position + 1);
                    }
                }

                // Once FilesVm holds no timeline sections, the empty view is shown.
                List<FileSection> jioFileRxList = filesVm.getTimelineData();
                if (jioFileRxList == null || jioFileRxList.isEmpty()) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUploadError(UploadFile uploadFile, int position) {
                if (SdkWrapper.getInstance().getFileHelper().isFixedMenuList()) {
                    return;
                }
                if (adapter == null) {
                    rebuildAdapter();
                }

                if (uploadFile != null) {
                    if (matchesCurrentFilter(uploadFile)) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        FilesHelper.FileScreenMode displayType = this.displayType;
        if (displayType != FilesHelper.FileScreenMode.FILE_TEJ_VIEW
                && displayType != FilesHelper.FileScreenMode.FILE_SEARCH) {
            SdkWrapper.getInstance().getFileHelper().setHook(fileHelperHook);
        }
    }

    /**
     * Closes the upload-processing dialog only while attached and while it is showing.
     */
    private void dismissProgressDialog() {
        if (getActivity() != null) {
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Static accessor for the shared loadState.
     */
    public static LoadState getLoadState() {
        return loadState;
    }

    /**
     * Chooses grid or list and sets the matching manager and background. && binds tighter than ||,
     * so shared view is always grid, and otherwise grid needs non-picker mode and isGridLayout.
     * Grid uses three columns; list uses WrapContentLinearLayoutManager.
     */
    private void initRecyclerView() {
        gridMode = !pickerMode && isGridLayout() || sharedFileView;
        gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        if (!gridMode) {
            binding.recyclerView.setBackgroundResource(ColorResourceIds.paletteOther);
            binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        } else {
            binding.recyclerView.setBackgroundResource(ColorResourceIds.bgColor);
            binding.recyclerView.setLayoutManager(gridLayoutManager);
        }
        // After 100 ms, pads the list bottom so the last rows can scroll clear of the add button:
        // its bottom margin plus icon_dimension_2 plus its height. Example: margin 16, dimension
        // 24 and height 56 pixels give 96 pixels. Before layout, getHeight returns 0, so the delay
        // lets the button be measured.
        binding.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentFilesBinding currentBinding = binding;
                FastScrollRecyclerView recyclerView = currentBinding.recyclerView;
                if (recyclerView == null) {
                    return;
                }
                View addButton = currentBinding.addButton;
                if (addButton != null) {
                    // Leave room below the list for the add button
                    int bottomPadding = (int) (((CoordinatorLayout.LayoutParams) addButton.getLayoutParams()).bottomMargin
                            + App.context.getResources().getDimension(DimenIds.icon_dimension_2));
                    FragmentFilesBinding latestBinding = binding;
                    latestBinding.recyclerView.setPadding(0, 0, 0, bottomPadding + latestBinding.addButton.getHeight());
                }
            }
        }, 100L);
    }

    /**
     * Creates a fragment with no arguments; onViewCreated then loads nothing until a
     * path-till-root response arrives.
     */
    public static Fragment newInstance() {
        return new FilesFragment();
    }

    /**
     * A new horizontal, non-cancelable dialog per task, closed only by
     * processFileTaskOnPostExecute through dismissProgressDialog.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(fileStrings.getString("getting_file_msg", new Object[0]));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Explains why storage access is needed before asking. The message follows the request code; 1
     * and unknown codes use the send-file text. OK requests storage with the same code, so the
     * answer reaches onRequestPermissionsResult; Cancel shows the permission snackbar with 1
     * mapped to 6. Example: 2020 shows the offline text, and Cancel passes 2020.
     */
    private void showRationale(final int requestCode) {
        String message = fileStrings.getString("rationale_message_send_file", new Object[0]);
        switch (requestCode) {
            case 1:
                message = fileStrings.getString("rationale_message_send_file", new Object[0]);
                break;
            case 2015:
                message = fileStrings.getString("rationale_message_download_file", new Object[0]);
                break;
            case 2020:
                message = fileStrings.getString("get_permission_offline", new Object[0]);
                break;
            case 2025:
                message = fileStrings.getString("rationale_message_open_with", new Object[0]);
                break;
            default:
                break;
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds3.dialog_fragment, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        final TextView mDescription = (TextView) view.findViewById(ResourceIds.dialog_details);
        mDescription.setVisibility(View.VISIBLE);
        final Button mCancelButton = (Button) view.findViewById(ResourceIds.cancel_btn);
        final Button mOkButton = (Button) view.findViewById(ResourceIds.ok_btn);
        mOkButton.setText(fileStrings.getString("dialog_ok", new Object[0]));
        mDescription.setText(Html.fromHtml(message));
        // Captured when the dialog is built so both button handlers use that activity.
        final Activity activity = getActivity();
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PermissionManager.PermissionCategory[] permissionArray = {PermissionManager.PermissionCategory.STORAGE};
                reqFragPermissions(activity, permissionArray, requestCode);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (requestCode == 1) {
                    Util.showPermissionSnackbar(activity, 6);
                } else {
                    Util.showPermissionSnackbar(activity, requestCode);
                }
            }
        });
        dialog.show();
    }

    public static void setLoadState(LoadState state) {
        loadState = state;
    }

    /**
     * Fills the empty view for the given folder: each fixed folder gets its own text and image,
     * and the setting key passed tells showPlaceholder which backup toggle to check. Backup
     * settings are reloaded first so that check is current.
     */
    public final void showEmptyState(IFile mCurrentFile) {
        backupSettings = BackupUtil.getCurrentSetting(App.context);
        View backgroundView = binding.recyclerView;
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(ColorResourceIds.paletteOther);
        }
        switch (mCurrentFile.getId()) {
            case "photosfiles_fixed":
                showPlaceholder(fileStrings.getString("no_photo_files_text", new Object[0]), DrawableIds2.backupoff_photo,
                        DriveConstants.SettingKey.BACKUP_PHOTOS);
                break;
            case "offlinefiles_fixed":
                showPlaceholder(fileStrings.getString("no_offline_files_text", new Object[0]), DrawableIds2.no_offline_file, null);
                break;
            case "allfiles_fixed":
                if (fromBoard) {
                    showPlaceholder(fileStrings.getString("no_file_found", new Object[0]), DrawableIds2.backupoff_files, null);
                } else if (getActivity() instanceof FilePickerFragment2.PickerInteractionListener) {
                    binding.emptyView.setPlaceholderImage(DrawableIds2.backupoff_files);
                    binding.emptyView.setSubHeadingText2(fileStrings.getString("no_files_text", new Object[0]));
                } else {
                    showPlaceholder(fileStrings.getString("no_files_text", new Object[0]), DrawableIds2.backupoff_files,
                            DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS);
                }
                break;
            case "othersfiles_fixed":
                showPlaceholder(fileStrings.getString("no_doc_files_text", new Object[0]), DrawableIds2.no_other_file,
                        DriveConstants.SettingKey.BACKUP_DOCUMENT);
                break;
            case "videosfiles_fixed":
                showPlaceholder(fileStrings.getString("no_video_files_text", new Object[0]), DrawableIds2.backupoff_video,
                        DriveConstants.SettingKey.BACKUP_VIDEO);
                break;
            case "audiofiles_fixed":
                showPlaceholder(fileStrings.getString("no_audio_files_text", new Object[0]), DrawableIds2.audio_backup_off,
                        DriveConstants.SettingKey.BACKUP_AUDIO);
                break;
            // Any other folder, including user folders; board and shared views get the neutral
            // no-file text with no backup key.
            default:
                if (fromBoard || sharedFileView) {
                    showPlaceholder(fileStrings.getString("no_file_found", new Object[0]), DrawableIds2.backupoff_files, null);
                } else {
                    showPlaceholder(fileStrings.getString("no_files_text", new Object[0]), DrawableIds2.backupoff_files,
                            DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS);
                }
                break;
        }
    }

    /**
     * Set true when picker results arrive, allowing onFolderAdd's delayed open.
     */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Turns multi-select on or off in FilesHelper and in both holder classes. Turning it on posts
     * a full redraw so visible rows are rebound in the new mode, and in FILE_DISPLAY builds a
     * fresh floating menu; turning it off hides that menu in FILE_DISPLAY.
     */
    public void setMultiSelect(boolean on) {
        SdkWrapper.getInstance().getFileHelper().setMultiSelectMode(on);
        FilesGridViewHolder.setMultiselect(on);
        FileViewHolder.setMultiselect(on);

        if (on) {
            View recyclerView = binding.recyclerView;
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            if (displayType == FilesHelper.FileScreenMode.FILE_DISPLAY) {
                createFloatingPopupMenu();
            }
        } else if (displayType == FilesHelper.FileScreenMode.FILE_DISPLAY) {
            closeFloatingPopupMenu();
        }
    }

    /**
     * Only files already downloaded are tracked, and each call flips membership. Example:
     * selecting then deselecting a downloaded file adds then removes its id, while a file not
     * downloaded never enters the list.
     */
    public final void toggleOfflineSelection(IFile mItem) {
        if (JioFile.DownloadState.DOWNLOADED.getValue() == FileUtil.getFileOfflineStatus(activity, mItem)) {
            if (selectedSharedIds.contains(mItem.getId())) {
                selectedSharedIds.remove(mItem.getId());
            } else {
                selectedSharedIds.add(mItem.getId());
            }
        }
    }

    /**
     * Shows the spinner, logs two analytics events and asks FilesVm to sort. Name and date-created
     * sorts use sortSharedFiles in shared view; date-modified uses sortFiles in every view.
     * Unknown codes only refresh the menu and scroll to the top.
     */
    public final void sortFilesBy(int sortCode) {
        showProgress();
        switch (sortCode) {
            case 9997:
                JioAnalyticUtil.logSortEvent("AZ", App.context);
                JioAnalyticUtil.logFileSortEvent("AtoZ", App.context);
                if (sharedFileView) {
                    filesVm.sortSharedFiles(SortOrder.SORT_BY_NAME);
                    break;
                }
                filesVm.sortFiles(SortOrder.SORT_BY_NAME);
                break;
            case 9998:
                JioAnalyticUtil.logSortEvent("DATE", App.context);
                JioAnalyticUtil.logFileSortEvent("DateUploaded", App.context);
                filesVm.sortFiles(SortOrder.SORT_BY_DATE_MODIFIED);
                break;
            case 9999:
                JioAnalyticUtil.logSortEvent("DATE_CREATED", App.context);
                JioAnalyticUtil.logFileSortEvent("DateTaken", App.context);
                if (sharedFileView) {
                    filesVm.sortSharedFiles(SortOrder.SORT_BY_DATE_CREATED);
                    break;
                }
                filesVm.sortFiles(SortOrder.SORT_BY_DATE_CREATED);
                break;
            default:
                break;
        }
        refreshMenu();
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * Must be set before onViewCreated, which reads it to install the hook and to hide the add
     * button in search.
     */
    public void setDisplayType(FilesHelper.FileScreenMode displayType) {
        this.displayType = displayType;
    }

    /**
     * ViewModelProviders returns the same FilesVm for this fragment on every call, so repeated
     * calls reconfigure one instance. uploadListener is null here unless attachHookToHelper ran
     * first.
     */
    public final void initViewModel() {
        filesVm = ViewModelProviders.of(this).get(FilesVm.class);
        filesVm.setSortType(SdkWrapper.getInstance().getFileHelper().getCurrentSort());
        filesVm.setContext(activity.getApplicationContext());
        filesVm.setUploadListener(uploadListener);
    }

    /**
     * Shared view keeps the button hidden whatever is asked.
     */
    @SuppressLint("RestrictedApi")
    public void setFabVisible(boolean isShow) {
        if (!sharedFileView) {
            binding.addButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            binding.addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only false values act, updating the no-connection layout; refreshFiles also updates it on
     * each refresh. Subscription errors go through getOnError.
     */
    public final void observeNetworkState(FilesVm vm) {
        registerDisposable(vm.subscribeForNetworkState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean available) throws Exception {
                        if (!available) {
                            Util.networkChangeUI(binding.noConnectionLayout);
                        }
                    }
                }, getOnError()));
    }

    /**
     * Asks before deleting the selection. The text is HTML: the subtext, the count in bold, then
     * the singular or plural word and a question mark. Example: three selected use the plural word
     * with a bold 3; one uses the singular.
     */
    public final void showDeleteDialog() {
        String delete_message;
        if (selectedIdToParent.size() > 1)
            delete_message = fileStrings.getString("delete_file_subtext", new Object[0]) + " <strong>" + selectedIdToParent.size()
                    + "</strong> " +
                    fileStrings.getString("folder_folder_item_count_plural", new Object[0]) + "?";
        else
            delete_message = fileStrings.getString("delete_file_subtext", new Object[0]) + " <strong>" + selectedIdToParent.size()
                    + "</strong> " +
                    fileStrings.getString("folder_folder_item_count_singular", new Object[0]) + "?";
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds3.dialog_fragment, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        final TextView mDescription = (TextView) view.findViewById(ResourceIds.dialog_details);
        mDescription.setVisibility(View.VISIBLE);
        final Button mCancelButton = (Button) view.findViewById(ResourceIds.cancel_btn);
        final Button mOkButton = (Button) view.findViewById(ResourceIds.ok_btn);

        mDescription.setText(Html.fromHtml(delete_message));

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A single pass fills ids and folders in matching order, so each id lines up with
                // its parent key inside DeletedFilesInfo.
                Set<Map.Entry<String, String>> entrySet = selectedIdToParent.entrySet();
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> folders = new ArrayList<>();

                for (Map.Entry<String, String> entry : entrySet) {
                    ids.add(entry.getKey());
                    folders.add(entry.getValue());
                }
                filesVm.deleteFiles(new DeletedFilesInfo(ids, folders));
                // The selection is cleared only on OK; Cancel keeps it.
                removeMultiSelectMode();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists the selected files by id so folderListListener can set the offline icon;
     * updateSelectionMenu calls it on every change.
     */
    public final void fetchSelectedDetails(HashMap<String, String> selectedIdToParent) {
        ArrayList<String> subset = new ArrayList<>(selectedIdToParent.size());
        for (String s : selectedIdToParent.keySet()) {
            subset.add(s);
        }

        JioDriveAPI.listFilesByID(App.context, subset, folderListListener);
    }

    /**
     * Re-inflates MainActivity's menu 50 ms later, only if the fragment is still visible and
     * attached then; each call posts its own task, so quick repeats inflate repeatedly.
     */
    public final void refreshMenu() {
        if (getActivity() instanceof MainActivity) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getUserVisibleHint() && getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).inflateMenuByCurrentFragmentType();
                    }
                }
            }, 50L);
        }
    }

    /**
     * One download request per selected file, in map iteration order.
     */
    public final void downloadSelected(HashMap<String, IFile> selectedFiles) {
        for (IFile file : selectedFiles.values()) {
            SdkWrapper.getInstance().getFileHelper().takeActionForDownloadFile(file);
        }
    }

    /**
     * Adds the selection to offline access or removes it. icon_offline means all are already
     * offline, so they are taken out; any other icon makes them offline. When
     * FileUtil.getOfflineFiles returns fewer ids than are selected, those ids are removed from
     * selectedFiles and the remaining ones appended. Example: A, B, C selected and [A] returned
     * give [A, B, C].
     */
    public final void takeOfflineAction() {
        boolean toOffline = !offlineButton.getIconText().equals(getString(StringResourceIds2.icon_offline));
        List<String> syncFiles = FileUtil.getOfflineFiles(selectedIdToParent,
                SdkWrapper.getInstance().getFileHelper().getAllRawFiles());
        if (selectedFiles.size() != syncFiles.size()) {
            for (String id : syncFiles) {
                selectedFiles.remove(id);
            }
            for (Map.Entry<String, IFile> entry : selectedFiles.entrySet()) {
                syncFiles.add(entry.getValue().getId());
            }
        }

        SdkWrapper.getInstance().getFileHelper().takeActionForOfflineAccess(getActivity(), syncFiles,
                toOffline, false);
        // Multi-select ends right after the request, clearing the selection maps.
        removeMultiSelectMode();
    }

    /**
     * 50 ms later places the floating menu above the bottom: coordinator height minus floating bar
     * height, the audio player's height when it shows, and the bottom margin. Example: 1800 − 150
     * − 0 − 24 puts it at 1626. Duration 0 makes it jump. Only for a MainActivity host.
     */
    public final void animateFabPosition() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity1 = (MainActivity) getActivity();
                    int audioPlayerHeight = activity1.isAudioPlayerVisible() ? activity1.getAudioPlayerHeight() : 0;
                    binding.floatingToolbar.menuLayout.animate().y(binding.coordinatorLayout.getHeight()
                            - getResources().getDimension(DimenIds.floating_bar_height) - audioPlayerHeight
                            - getResources().getDimension(DimenIds.multi_select_toolbar_progress_bottom_margin))
                            .setDuration(0L)
                            .start();
                }
            }
        }, 50L);
    }

    /**
     * Loads a folder into a new observable list and subscribes the shared observer: work on the io
     * scheduler, events on the main thread with a 1024-event buffer. Errors are only logged. Each
     * call adds another subscription through registerDisposable.
     */
    public final void loadFolder(JioUser mJioUser, IFile currentFile) {
        initViewModel();
        fileList = loadFileList(currentFile.getId(), FileUtil.getFilter(currentFile.getId()), false);
        registerDisposable(fileList.getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), false, 1024)
                .subscribe(fileListObserver, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        JioLog.d("@@@ FilesFragment", " " + throwable.getMessage()
                                + " " + throwable.getCause()
                                + " " + Arrays.toString(throwable.getStackTrace())
                                + " " + throwable.toString());
                    }
                }));
        observeNetworkState(filesVm);
    }

    /**
     * Decides the empty view on the next main-loop pass. With an adapter, a non-empty list hides
     * it. An empty shared view shows the shared folder's state or, with no folder, a
     * may-be-deleted message; otherwise the top folder's state. Without an adapter or when
     * detached, only the top folder's placeholder is filled, without changing visibility.
     */
    public final void updateEmptyView() {
        binding.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                IFile currentFile = null;
                if (adapter != null && binding.emptyView != null && isAdded()) {
                    if (fileList != null && !fileList.list.isEmpty()) {
                        binding.emptyView.setVisibility(View.GONE);
                        binding.recyclerView.setBackgroundResource(ColorResourceIds.bgColor);
                        return;
                    }
                    if (sharedFileView) {
                        IFile currentFolder = filesVm.getCurrentSharedFolder();
                        if (currentFolder != null) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                            showEmptyState(currentFolder);
                            return;
                        }
                        showPlaceholder(
                                fileStrings.getString("file_may_be_deleted", new Object[0]),
                                DrawableIds2.backupoff_files, null);
                        binding.progressBar.setVisibility(View.GONE);
                        binding.emptyView.setSubHeadingText3(new SpannableString(""));
                        binding.emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (!SdkWrapper.getInstance().getFileHelper().isNavStackEmpty()) {
                        currentFile = SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();
                        if (currentFile != null) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                            showEmptyState(currentFile);
                        }
                        return;
                    }
                    if (adapter == null) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (!SdkWrapper.getInstance().getFileHelper().isNavStackEmpty()) {
                    currentFile = SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();
                    if (currentFile != null && isAdded()) {
                        showEmptyState(currentFile);
                    }
                }
            }
        });
    }

    /**
     * Whether an upload belongs in the current view. With the all-files filter, its parent key
     * must equal the current folder key, or the app root key when no folder is current. Other
     * filters compare by MIME type: "image/jpeg" is matched as "image" and "jpeg". An unknown MIME
     * type never matches.
     */
    public final boolean matchesCurrentFilter(UploadFile uploadFile) {
        String currentFolderKey = SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey();
        FileFilterType filterType = SdkWrapper.getInstance().getFileHelper().getCurrentFilterType();

        if (filterType.equals(FileFilterType.MIME_TYPE_ALL)) {
            if ((currentFolderKey == null ? SdkWrapper.getInstance().getAppRootFolderKey() : currentFolderKey)
                    .equals(uploadFile.getParentKey())) {
                return true;
            }
        } else {
            String mimeType = JioUtils.getMimeType(uploadFile.getPath());
            if (mimeType != null) {
                String[] mimePart = mimeType.split("/");
                if (filterType.equals(Util.matchFilterType(mimePart[0], mimePart[1]))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Full exit from selection: FilesHelper resets the FAB offset to 0, the host leaves
     * multi-select, the selection maps and adapter selection are cleared, multi-select goes off
     * and the menu refreshes. Neither this nor removeMultiSelectMode clears selectedIds or
     * selectedPositions.
     */
    public final void clearSelection() {
        SdkWrapper.getInstance().getFileHelper().adjustFABButton(0);
        host.removeMultiSelectMode();
        selectedIdToParent.clear();
        selectedSharedIds.clear();
        selectedFiles.clear();
        FilesAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.clearSelection();
        }
        setMultiSelect(false);
        refreshMenu();
    }

    /**
     * dismissAllowingStateLoss lets this run after state was saved; if it throws, the error is
     * printed and the field keeps the dialog.
     */
    public final void dismissRationale() {
        ProgressDialogFragment dialog = rationaleDialog;
        if (dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
                rationaleDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a single-file action on one selected id, whichever the map iterator yields first, so it
     * fits one-item selections. Shared view uses the cached IFile for open-with and info.
     * Otherwise the file is fetched by id and the action runs in the callback. An empty selection
     * does nothing.
     */
    public final void runFileAction(final int actionResource, IFile mItem) {
        if (selectedIdToParent.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = selectedIdToParent.entrySet().iterator();
            // Picks any one selected file
            String fileKey;
            if (iterator.hasNext()) {
                fileKey = iterator.next().getKey();
            } else {
                fileKey = null;
            }

            if (sharedFileView && fileKey != null) {
                // Shared items are not in the user's own space, so they are not fetched again
                if (actionResource == ResourceIds.action_open_with) {
                    SdkWrapper.getInstance().getFileHelper()
                            .takeActionForOpenWith(getActivity(), selectedFiles.get(fileKey), ResourceIds.action_open_with);
                } else if (actionResource == ResourceIds.action_file_info) {
                    SdkWrapper.getInstance().getFileHelper().takeActionForFileInfo(getActivity(), selectedFiles.get(fileKey));
                }
            } else if (mItem != null && UploadFile.class.equals(mItem.getClass())) {
                List uList = SdkWrapper.getInstance().getFileHelper().uploadQueue;
                if (uList != null && uList.size() > 0) {
                    for (Object upLoadFile : uList) {
                        if (((IFile) upLoadFile).getId().equals(fileKey)) {
                            break;
                        }
                    }
                }
            } else if (fileKey != null) {
                // Fetched asynchronously; a null result or a fault runs no action.
                JioDriveAPI.getFileForFileID(getContext(), fileKey, new JioFile.OnFileObjectListener() {
                    @Override
                    public void onFileObject(JioFile jioFile) {
                        if (jioFile != null) {
                            IFile iFile = FileUtil.convertJioFileToIFile(jioFile);
                            if (actionResource == ResourceIds.action_file_info) {
                                SdkWrapper.getInstance().getFileHelper().takeActionForFileInfo(getActivity(), iFile);
                            } else if (actionResource == ResourceIds.action_open_with) {
                                SdkWrapper.getInstance().getFileHelper()
                                        .takeActionForOpenWith(getActivity(), iFile, ResourceIds.action_open_with);
                            } else if (actionResource == ResourceIds.action_download_file) {
                                SdkWrapper.getInstance().getFileHelper().takeActionForDownloadFile(iFile);
                            }
                        }
                    }

                    @Override
                    public void onFault(JioTejException e) {
                    }
                });
            }
        }
    }

    /**
     * Grid for folders other than the fixed audio and others folders, and only in FILE_DISPLAY or
     * FILE_TEJ_VIEW; list otherwise. With no current folder the last choice is kept. Example: the
     * photos folder in FILE_SEARCH gives false.
     */
    public final boolean isGridLayout() {
        IFile currentFile = SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();
        if (currentFile == null) {
            return gridMode;
        }
        if (!currentFile.getId().equals("audiofiles_fixed") && !currentFile.getId().equals("othersfiles_fixed")) {
            FilesHelper.FileScreenMode displayType = this.displayType;
            if (displayType == FilesHelper.FileScreenMode.FILE_DISPLAY
                    || displayType == FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the view and nulls most fields, then resets the static loadState. onDestroy calls
     * it after removing the hook; afterwards the selection maps, activity, host, tipPrefs and
     * adapter are null.
     */
    public void cleanUpResources() {
        View view = floatingMenuView;
        if (view != null) {
            view.setOnTouchListener(null);
            floatingMenuView = null;
        }

        folderListListener = null;
        fileHelperHook = null;
        fileTaskCallback = null;

        View menuLayout = binding.floatingToolbar.menuLayout;
        if (menuLayout != null) {
            menuLayout.setOnTouchListener(null);
        }

        View addButton = binding.addButton;
        if (addButton != null) {
            addButton.setOnClickListener(null);
        }

        if (binding.recyclerView != null) {
            // Holders are destroyed while still attached, before the layout manager and adapter
            // are dropped.
            removeChildren();
            binding.recyclerView.setLayoutManager(null);
            setAdapter(null);
            binding.recyclerView.setOnClickListener(null);
        }

        loadState = LoadState.DEFAULT;
        toolbar = null;
        host = null;
        selectedIds = null;
        selectedIdToParent = null;
        selectedFiles = null;
        newFolders = null;
        targetFolderName = null;
        targetFolderKey = null;
        filesResultReceiver = null;
        resultReceiverRef = null;
        fragmentRef = null;
        fileItemCallback = null;

        // The adapter reference is dropped in the finally block even when unregistering the
        // observer throws.
        try {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                RecyclerView.AdapterDataObserver observer = adapterDataObserver;
                if (observer != null) {
                    adapter.unregisterAdapterDataObserver(observer);
                    adapterDataObserver = null;
                }
            }
        } catch (Exception e) {
        } finally {
            this.adapter = null;
        }

        urlPositions = null;
        folderScrollPositions = null;
        gridLayoutManager = null;
        sharedFileInfos = null;
        tipPrefs = null;
        displayType = null;
        selectedSharedIds = null;
        selectedPositions = null;
        tapTargetPrompt = null;
        activity = null;
        backupSettings = null;
        handler = null;
        rationaleDialog = null;
    }

    /**
     * Ends the ErrorBus subscription made by registerErrorDisposable; onPause and onResume pair
     * the two, so SDK errors are handled only while resumed.
     */
    public void clearErrorDisposable() {
        Disposable sdkErrorDisposable = this.sdkErrorDisposable;
        if (sdkErrorDisposable != null) {
            sdkErrorDisposable.dispose();
        }
    }

    public void closeFloatingPopupMenu() {
        View menuLayout = binding.floatingToolbar.menuLayout;
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh FloatingMenu inflates a clean menu and shows it; animateFabPosition then moves it to
     * its bottom position.
     */
    public void createFloatingPopupMenu() {
        new FloatingMenu().setup();
        animateFabPosition();
    }

    /**
     * Hides the spinner if the first sync has finished and an adapter exists; otherwise it stays.
     */
    public final void createProgress() {
        hideProgress();
    }

    /**
     * Handles the detail screen's result (request 104) after it moved files. The operation time
     * finds the moved ids in JioFileCache, which FilesHelper keeps for undo. If present, the
     * target key is kept for the snackbar, multi-select ends, the current folder reloads and the
     * snackbar shows the count, using the plural text for two files or more. The map is removed 9
     * s later.
     */
    public void onMoveResult(Intent data) {
        if (data != null && isVisible()) {
            final long operationTime = data.getLongExtra("operation_time", -1L);
            HashMap<String, String> selectedIdClickedMap = JioFileCache.getOrCreateInstance().getTimeStampMap(operationTime);
            SdkWrapper.getInstance().getFileHelper().setSelectedIdsHashMapForUndo(selectedIdClickedMap);
            if (selectedIdClickedMap != null) {
                targetFolderKey = data.getStringExtra("file_move_target_folder");
                String message = String.format(selectedIdClickedMap.size() == 1
                        ? fileStrings.getString("file_moved_result", new Object[0])
                        : fileStrings.getString("files_moved_result", new Object[0]), Integer.valueOf(selectedIdClickedMap.size()));
                removeMultiSelectMode();
                loadFileList(SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack().getId(),
                        FileUtil.getFilter(SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey()), false);
                showFileMoveSnackBar(message, operationTime);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JioFileCache.getOrCreateInstance().removeTimeStampMap(operationTime);
                    }
                }, 9000L);
            }
        }
    }

    /**
     * Builds a new adapter on the given layout with the shared selection maps and item callback,
     * and registers the one data observer, creating it if needed. The grid manager is set on it in
     * either layout.
     */
    public final FilesAdapter createAdapter(int layoutId, List<FileSection> fileList, boolean fromUploadActivity) {
        if (adapter != null) {
            adapter = null;
        }
        if (fromUploadActivity) {
            adapter = new FilesAdapter(layoutId, getActivity(),
                    selectedIds, fileList, fileItemCallback,
                    selectedIdToParent, selectedFiles,
                    pickerMode || uploadPending, sharedFileView);
        } else {
            adapter = new FilesAdapter(layoutId, getActivity(),
                    selectedIds, fileList, fileItemCallback,
                    selectedIdToParent, selectedFiles,
                    pickerMode || uploadPending, sharedFileView);
        }

        adapter.setLayoutManager(gridLayoutManager);

        if (adapterDataObserver == null) {
            createAdapterDataObserver();
        }
        adapter.registerAdapterDataObserver(adapterDataObserver);
        return adapter;
    }

    /**
     * Only after a tap or an open upload menu has set fabEnabled.
     */
    public void enableFAB() {
        View addButton = binding.addButton;
        if (addButton != null && fabEnabled) {
            addButton.setEnabled(true);
        }
    }

    /**
     * Inverse of sortFilesBy: maps FilesHelper's current sort to its code. Other sort values keep
     * the previous code.
     */
    public final void updateSortCode() {
        switch (SdkWrapper.getInstance().getFileHelper().getCurrentSort()) {
            case SORT_BY_DATE_CREATED:
                sortCode = 9999;
                break;
            case SORT_BY_DATE_MODIFIED:
                sortCode = 9998;
                break;
            case SORT_BY_NAME:
                sortCode = 9997;
                break;
            default:
                break;
        }
    }

    /**
     * Weak-reference lookup of filesResultReceiver for screens that report picker results back.
     */
    public ResultReceiver getFilesActivityResultReceiver() {
        return resultReceiverRef.get();
    }

    /**
     * A new consumer each call: shows the exception's display error when non-empty, else the
     * generic message, and always ends multi-select.
     */
    @NonNull
    public final Consumer<Throwable> getOnError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof JioTejException) {
                    String displayError = ((JioTejException) throwable).getDisplayError();
                    if (!TextUtils.isEmpty(displayError)) {
                        Util.showCustomSnackBar(getActivity(), displayError, Snackbar.LENGTH_SHORT);
                    } else {
                        Util.showCustomSnackBar(getActivity(),
                                fileStrings.getString("something_went_wrong", new Object[0]), Snackbar.LENGTH_SHORT);
                    }
                } else {
                    Util.showCustomSnackBar(getActivity(),
                            fileStrings.getString("something_went_wrong", new Object[0]), Snackbar.LENGTH_SHORT);
                }
                removeMultiSelectMode();
            }
        };
    }

    /**
     * Asks FilesVm for a new list; addToNav is true only from back navigation.
     */
    public ObservableFilesRxList loadFileList(String currentFolderId, FileFilterType filter, boolean addToNav) {
        return filesVm.getNewFileList(currentFolderId, filter, addToNav);
    }

    /**
     * On UPDATE and SORTED events: ends any selection, rebuilds the adapter from fileList, then
     * refreshFiles redraws it, since the adapter now exists.
     */
    public final void handleFileChanges() {
        if (SdkWrapper.getInstance().getFileHelper().getMultiSelectMode()) {
            removeMultiSelectMode();
            selectedIds.clear();
        }
        rebuildAdapter();
        refreshFiles(fileList.list);
    }

    /**
     * Only shared view reacts: an exception with a display error shows it, otherwise an empty
     * placeholder appears when nothing is listed. Progress is hidden and the network status
     * refreshed either way.
     */
    public void handleSDKError(ErrorResult errorResult) {
        if (getActivity() == null) {
            return;
        }
        if (sharedFileView) {
            JioTejException jioTejException = errorResult.getException();
            if (jioTejException != null && jioTejException.getDisplayError() != null) {
                showPlaceholder(jioTejException.getDisplayError(), DrawableIds2.backupoff_files, null);
                binding.emptyView.setVisibility(View.VISIBLE);
            } else if (adapter == null || (fileList == null || fileList.list.isEmpty())) {
                showPlaceholder(fileStrings.getString("folder_empty", new Object[0]), DrawableIds2.backupoff_files, null);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
            binding.progressBar.setVisibility(View.GONE);
            Util.showNetworkStatus(binding.noConnectionLayout);
        }
    }

    /**
     * Hides loading UI only once the SDK's first-sync preference is true and an adapter exists;
     * before that the spinner stays. Returns at once after activity has been cleared.
     */
    public void hideProgress() {
        Context context = this.activity;
        if (context == null) {
            return;
        }
        boolean isFirstSyncCallDone = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                .getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false);
        FragmentFilesBinding currentBinding = binding;
        if (currentBinding.progressBar != null && isFirstSyncCallDone && adapter != null) {
            View addButton = currentBinding.addButton;
            if (addButton != null) {
                addButton.setEnabled(true);
            }
            View progressTextView = binding.progressText;
            if (progressTextView != null) {
                progressTextView.setVisibility(View.GONE);
            }
            binding.progressBar.setVisibility(View.GONE);
            binding.addButton.setEnabled(true);
        }
    }

    /**
     * Rebuilds navigation from a path-till-root response. The All Files folder is appended, the
     * stack cleared, and folders pushed from last to first, so All Files ends at the bottom and
     * element 0 on top. Example: [C, B, A] plus All Files pushes All Files, A, B, then C, the only
     * one pushed with true, which is then loaded.
     */
    public final void openFolderPath(GetFilePathTillRootResponse response, boolean replace) {
        if (getActivity() == null) {
            return;
        }
        LinkedList<JioFile> folderList = response.getFoldersTillRoot();
        folderList.add(FileUtil.getFixedAllFilesFolder(getActivity()));
        SdkWrapper.getInstance().getFileHelper().clearNavigationStack();
        for (int i = folderList.size() - 1; i >= 0; i--) {
            IFile iFile = FileUtil.convertJioFileToIFile(folderList.get(i));
            if (i == 0) {
                SdkWrapper.getInstance().getFileHelper().pushToNavigationStack(iFile, true, System.currentTimeMillis());
                // A response can arrive before any folder was loaded, so the view model may not
                // exist yet; loadFolder creates it and subscribes the observer.
                if (filesVm == null) {
                    loadFolder(null, iFile);
                } else {
                    loadFileList(iFile.getId(), FileUtil.getFilter(iFile.getId()), false);
                }
                // replace swaps in a grid adapter, layout 102, over the current list.
                if (replace) {
                    replaceAdapter(102, fileList.list);
                }
            } else {
                SdkWrapper.getInstance().getFileHelper().pushToNavigationStack(iFile, false, System.currentTimeMillis());
            }
        }
        if (folderList.size() == 0) {
            SdkWrapper.getInstance().getFileHelper()
                    .setAndOpenCurrentFolder("allfiles_fixed", System.currentTimeMillis(), FileFilterType.MIME_TYPE_ALL);
        }
    }

    /**
     * Builds the consumer for every list change event. Each event re-enables MainActivity back
     * navigation, then the change type picks targeted row notifications, reloads or a full
     * rebuild.
     */
    public final void initObserver() {
        fileListObserver = new Consumer<ObservableFilesRxList.ChangeEvent<FileSection>>() {
            @Override
            public void accept(final ObservableFilesRxList.ChangeEvent<FileSection> event) throws Exception {
                JioLog.d("@@@ FilesFragment", "fileRxList.changeType= " + event.changeType);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).isBackNavigationEnabled = true;
                }
                switch (event.changeType) {
                    case ADD: {
                        JioLog.d("FilesFragment", "accept: ADD");
                        updateEmptyView();
                        moveInProgress = false;
                        dismissRationale();
                        refreshMenu();
                        hideProgress();
                        // -1 means no row position; the empty view, menu and progress are still
                        // updated above.
                        if (adapter != null && event.changePos != -1) {
                            // A new section also adds its header just above the item, so the
                            // position is decremented and two rows inserted. Example: changePos 7
                            // inserts rows 6 and 7. The decrement changes the event's own field
                            // too.
                            if (event.sectionChanged) {
                                adapter.notifyItemRangeInserted(--event.changePos, 2);
                                break;
                            }
                            adapter.notifyItemInserted(event.changePos);
                        }
                        break;
                    }
                    case REMOVE:
                        if (adapter != null && event.changePos != -1) {
                            JioLog.d("~~~~", "jioFileRxList.changePos = " + event.changePos);
                            // Removing a section's last item drops its header too: two rows from
                            // one above. Example: changePos 4 removes rows 3 and 4.
                            if (event.sectionChanged) {
                                adapter.notifyItemRangeRemoved(event.changePos - 1, 2);
                                break;
                            }
                            adapter.notifyItemRemoved(event.changePos);
                        }
                        break;
                    case RENAME:
                        binding.recyclerView.scrollToPosition(event.changePos);
                        break;
                    case MOVE: {
                        // Both branches dismiss the rationale and, while resumed, reload the
                        // folder, show the move snackbar and later drop the moved-ids entry. Only
                        // the branch where getNeedsRefresh is false handles undo, redraws the
                        // list, resumes a fixed folder and logs analytics.
                        boolean partial = event.getNeedsRefresh();
                        long undoDelay = 18000L;
                        if (!partial) {
                            if (getActivity() == null) {
                                return;
                            }
                            moveInProgress = false;
                            dismissRationale();
                            // An undo's MOVE event only restores refresh and the menu and resumes
                            // a fixed folder; no snackbar is shown.
                            if (SdkWrapper.getInstance().getFileHelper().isUndoOperation()) {
                                refreshEnabled = true;
                                refreshMenu();
                                if (SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey() != null
                                        && SdkWrapper.getInstance().getFileHelper().isFixedFolderCheckForMove()) {
                                    SdkWrapper.getInstance().getFileHelper()
                                            .resumeFromWhereItWas(SdkWrapper.getInstance().getFileHelper()
                                                    .getCurrentFolderKey(), System.currentTimeMillis());
                                }
                                break;
                            }
                            // Ids moved in this operation, keyed by its target id; with no entry
                            // there is nothing to report.
                            HashMap<String, String> map = JioFileCache.getOrCreateInstance().getTimeStampMap(event.getTargetId());
                            if (map == null) {
                                return;
                            }
                            String message = String.format(map.size() == 1
                                    ? fileStrings.getString("file_moved_result", new Object[0])
                                    : fileStrings.getString("files_moved_result", new Object[0]), Integer.valueOf(map.size()));
                            if (resumed) {
                                loadFileList(SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack().getId(),
                                        FileUtil.getFilter(SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey()), false);
                                showFileMoveSnackBar(message, event.getTargetId());
                                // The entry stays 9 s, or 18 s when FilesHelper reports an undo at
                                // this point.
                                long delay = !SdkWrapper.getInstance().getFileHelper().isUndoOperation() ? 9000L : undoDelay;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SdkWrapper.getInstance().getFileHelper().removeItemFormSelectedIdMap(event.getTargetId());
                                    }
                                }, delay);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // When FilesHelper reports a fixed-folder move, it resumes at the
                            // folder on top of the stack.
                            if (SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack().getId() != null
                                    && SdkWrapper.getInstance().getFileHelper().isFixedFolderCheckForMove()) {
                                SdkWrapper.getInstance().getFileHelper()
                                        .resumeFromWhereItWas(SdkWrapper.getInstance().getFileHelper()
                                                .peekIntoNavigationStack().getId(), System.currentTimeMillis());
                            }
                            // Move analytics are logged only for a single file, with its MIME
                            // type.
                            if (event.getTargetFiles() != null && event.getTargetFiles().size() == 1) {
                                JioAnalyticUtil.logFileMoveEvent(1, event.getTargetFiles().get(0).getMimeType(),
                                        App.context);
                            }
                            break;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        moveInProgress = false;
                        dismissRationale();
                        HashMap<String, String> map = JioFileCache.getOrCreateInstance().getTimeStampMap(event.getTargetId());
                        if (map == null) {
                            return;
                        }
                        String message = String.format(map.size() == 1
                                ? fileStrings.getString("file_moved_result", new Object[0])
                                : fileStrings.getString("files_moved_result", new Object[0]), Integer.valueOf(map.size()));
                        if (resumed) {
                            loadFileList(SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack().getId(),
                                    FileUtil.getFilter(SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey()), false);
                            showFileMoveSnackBar(message, event.getTargetId());
                            long delay = !SdkWrapper.getInstance().getFileHelper().isUndoOperation() ? 9000L : undoDelay;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkWrapper.getInstance().getFileHelper().removeItemFormSelectedIdMap(event.getTargetId());
                                }
                            }, delay);
                        }
                        break;
                    }
                    case CLEAR:
                        // Set before the redraw so the adapter observer does not show the empty
                        // view while the list is being refilled.
                        fixedPopupShown = true;
                        binding.emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        showProgress();
                        break;
                    case ADD_BULK: {
                        JioLog.d("FilesFragment", "accept: ADD_BULK");
                        moveInProgress = false;
                        fixedPopupShown = false;
                        // A repeated batch outside shared view appends rows without rebuilding;
                        // any other batch rebuilds the adapter and refreshes.
                        if (event.repeatBatch && !sharedFileView) {
                            JioLog.d("initObserver", "ADD_BULK: jioFileRxList.isRepeatBatch =" + event.repeatBatch);
                            if (adapter == null) {
                                rebuildAdapter();
                            }
                            adapter.notifyItemRangeInserted(event.changePos, event.itemCount);
                            // GridLayoutManager extends LinearLayoutManager, so the cast holds in
                            // both layouts. Jumps to the top only when rows arrived above the
                            // visible area while idle. Example: rows inserted at 0 while row 3 is
                            // first visible.
                            if (((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > event.changePos
                                    && scrollState == 0) {
                                binding.recyclerView.scrollToPosition(0);
                            }
                            if (loadingFlag) {
                                loadingFlag = false;
                            }
                        } else {
                            JioLog.d("initObserver", "ADD_BULK: jioFileRxList.isRepeatBatch =" + event.repeatBatch);
                            dismissRationale();
                            hideProgress();
                            refreshMenu();
                            rebuildAdapter();
                            refreshFiles(fileList.list);
                        }
                        // After an undo the list is redrawn and a fixed folder resumed, as in the
                        // MOVE case.
                        if (SdkWrapper.getInstance().getFileHelper().isUndoOperation()) {
                            refreshEnabled = true;
                            refreshMenu();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey() != null
                                    && SdkWrapper.getInstance().getFileHelper().isFixedFolderCheckForMove()) {
                                SdkWrapper.getInstance().getFileHelper()
                                        .resumeFromWhereItWas(SdkWrapper.getInstance().getFileHelper()
                                                .getCurrentFolderKey(), System.currentTimeMillis());
                            }
                        }
                        break;
                    }
                    case UPDATE:
                    case SORTED:
                        handleFileChanges();
                        break;
                    case EMPTY_LIST: {
                        Log.d("FilesFragment", "accept: EMPTY_LIST");
                        // Only a list that is still empty triggers refreshFiles, which brings up
                        // the empty view.
                        if (fileList.list.size() == 0) {
                            refreshFiles(fileList.list);
                        }
                        break;
                    }
                    case ERROR: {
                        ((JioTejException) event.error).getCode();
                        break;
                    }
                    case REFRESH:
                        // REFRESH ends multi-select and clears selectedIds before hiding progress.
                        if (SdkWrapper.getInstance().getFileHelper().getMultiSelectMode()) {
                            removeMultiSelectMode();
                            selectedIds.clear();
                        }
                        hideProgress();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Only storage is checked. Status 1 shows the rationale dialog first; status 2 requests
     * storage directly with the same code; any other status runs takeActionForClick now. Example:
     * status 1 with 2020 shows the offline rationale. The helper array is trimmed to the
     * permissions actually missing, zero or one.
     */
    public void initiatePermissionCheck(int requestCode) {
        FragmentActivity activity = getActivity();
        PermissionManager.PermissionCategory[] permissionArrayHelper =
                new PermissionManager.PermissionCategory[PermissionManager.PermissionCategory.values().length];
        PermissionManager.PermissionCategory storage = PermissionManager.PermissionCategory.STORAGE;
        boolean isPermissionDenied = false;
        boolean previouslyDenied = false;
        int index = 0;
        int status = PermissionManager.getPermissionStatus(activity, storage);
        if (status == 2 || PermissionManager.getPermissionStatus(activity, storage) == 1) {
            isPermissionDenied = true;
            permissionArrayHelper[index] = storage;
            index++;
            previouslyDenied = PermissionManager.getPermissionStatus(activity, storage) == 1;
        }

        PermissionManager.PermissionCategory[] permissionsList = new PermissionManager.PermissionCategory[index];
        for (int i = 0; i < index; i++) {
            permissionsList[i] = permissionArrayHelper[i];
        }

        if (previouslyDenied) {
            showRationale(requestCode);
        } else if (isPermissionDenied) {
            reqFragPermissions(activity, permissionsList, requestCode);
        } else {
            takeActionForClick(requestCode);
        }
    }

    /**
     * A file with an empty shared code is ignored. Otherwise the list hides while FilesVm fetches
     * details; refreshFiles makes it visible again.
     */
    public void openSharedFolder(IFile sharedFile) {
        if (!sharedFile.getSharedCode().isEmpty()) {
            showProgress();
            binding.recyclerView.setVisibility(View.GONE);
            filesVm.getSharedDetails(sharedFile);
        }
    }

    /**
     * Checkbox path. Unchecked calls are ignored; folders cannot be selected here but still
     * refresh the menu. A file not yet selected is added with parent and position, replacing any
     * earlier selection in picker or upload-pending modes; an already selected file is removed.
     */
    public void onItemSelected(int position, AnimatableViewHolder mViewHolder, boolean isChecked) {
        if (isChecked) {
            if (!mViewHolder.mItem.getFileMimeType().equals(FileType.FOLDER)) {
                if (!selectedIdToParent.containsKey(mViewHolder.mItem.getId())) {
                    // Picker modes allow a single selection only
                    if ((pickerMode || uploadPending) && selectedIdToParent.size() > 0) {
                        selectedIdToParent.clear();
                        selectedFiles.clear();
                        // Each row that lost its selection is redrawn by its stored position.
                        for (Integer i : selectedPositions.values()) {
                            adapter.notifyItemChanged(i.intValue());
                        }
                        selectedPositions.clear();
                    }

                    selectedIdToParent.put(mViewHolder.mItem.getId(), mViewHolder.mItem.getParentKey());
                    selectedFiles.put(mViewHolder.mItem.getId(), mViewHolder.mItem);
                    selectedPositions.put(mViewHolder.mItem.getId(), position);
                    // The shadow animation toward the floating menu runs only outside picker
                    // modes.
                    if (!pickerMode && !uploadPending) {
                        mViewHolder.animateShadowToPosition(mViewHolder.itemView, binding.floatingToolbar.menuLayout);
                    }
                } else {
                    selectedIdToParent.remove(mViewHolder.mItem.getId());
                    selectedFiles.remove(mViewHolder.mItem.getId());
                    selectedPositions.remove(mViewHolder.mItem.getId());
                }
                toggleOfflineSelection(mViewHolder.mItem);
            }
            updateSelectionMenu(getActivity(), mViewHolder.mItem);
            notifyItemSelectionChanged(mViewHolder.mItem);
        }
    }

    /**
     * Long-press handler (the item callback's bindViewHolder). In multi-select mode it toggles the item.
     * Otherwise it starts multi-select with this item as the only entry.
     */
    public void onItemClick(AnimatableViewHolder mViewHolder) {
        // This toggle records no positions, unlike onItemSelected.
        if (SdkWrapper.getInstance().getFileHelper().getMultiSelectMode()) {
            if (!mViewHolder.mItem.getFileMimeType().equals(FileType.FOLDER)) {
                if (!selectedIdToParent.containsKey(mViewHolder.mItem.getId())) {
                    selectedIdToParent.put(mViewHolder.mItem.getId(), mViewHolder.mItem.getParentKey());
                    selectedFiles.put(mViewHolder.mItem.getId(), mViewHolder.mItem);
                    JioLog.v("click:: " + mViewHolder.mItem.getId(), "click:: " + mViewHolder.mItem.getParentKey());
                    mViewHolder.animateShadowToPosition(mViewHolder.itemView, binding.floatingToolbar.menuLayout);
                } else {
                    selectedIdToParent.remove(mViewHolder.mItem.getId());
                    selectedFiles.remove(mViewHolder.mItem.getId());
                    JioLog.v("unclick:: " + mViewHolder.mItem.getId(), "unclick:: " + mViewHolder.mItem.getParentKey());
                }
                toggleOfflineSelection(mViewHolder.mItem);
            }
            updateSelectionMenu(getActivity(), mViewHolder.mItem);
            notifyItemSelectionChanged(mViewHolder.mItem);
        } else {
            // Outside multi-select the long-pressed item, folders included, becomes the only
            // selection before the host and FilesHelper switch modes.
            selectedIdToParent.clear();
            selectedFiles.clear();
            selectedIdToParent.put(mViewHolder.mItem.getId(), mViewHolder.mItem.getParentKey());
            selectedFiles.put(mViewHolder.mItem.getId(), mViewHolder.mItem);
            toggleOfflineSelection(mViewHolder.mItem);
            host.onLongPressMenuAction();
            setMultiSelect(true);
            updateSelectionMenu(getActivity(), mViewHolder.mItem);
            mViewHolder.animateShadowToPosition(mViewHolder.itemView, binding.floatingToolbar.menuLayout);
        }
    }

    /**
     * The add button starts disabled; hideProgress or a sync-complete activity result enables it.
     * A tap disables it again until enableFAB restores it, logs analytics, and opens the upload
     * options for the current filter.
     */
    public final void setupAddButton() {
        setFabVisible(true);
        binding.addButton.setEnabled(false);
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabEnabled = true;
                binding.addButton.setEnabled(false);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    IFile iFile = (IFile) bundle.getParcelable("folder_item");
                }
                logTapPlusEvent(SdkWrapper.getInstance().getFileHelper().getCurrentFilterType());
                UploadOptionsMenu.getInstance().show(getActivity(), false, true, false, false,
                        SdkWrapper.getInstance().getFileHelper().getCurrentFilterType().toString());
                JioAnalyticUtil.postPlusEvent(App.context, "TAP_PLUS");
            }
        });
    }

    /**
     * Applies the move screen's result. The FolderEntry carries the target, operation time, a
     * label (the user's region for fixed menu folders, else the folder id) and the folder's
     * filter. FilesVm performs the move; the MOVE event later clears moveInProgress and shows the
     * snackbar.
     */
    public final void moveSelectedFiles(Intent data) {
        SdkWrapper.getInstance().getFileHelper().setUndoOperation(false);
        targetFolderName = data.getStringExtra("target_folder_name");
        targetFolderKey = data.getStringExtra("target_folder");
        newFolders = data.getParcelableArrayListExtra("new_folders");
        long operationTime = data.getLongExtra("operation_time", -1L);
        FolderEntry folderEntry = new FolderEntry(false, targetFolderKey, operationTime);
        IFile selectedFolder = SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();
        if (FileUtil.isFixedMenuItem(selectedFolder.getId())) {
            folderEntry.setLabel(JioUtils.fetchUserDetails(getActivity().getApplicationContext()).region);
        } else {
            folderEntry.setLabel(selectedFolder.getId());
        }
        folderEntry.setPayload(FileUtil.getFilter(selectedFolder.getId()));
        filesVm.handleFileMove(folderEntry, SdkWrapper.getInstance().getFileHelper().isFixedFolderCheckForMove());
        removeMultiSelectMode();
        moveInProgress = true;
    }

    /**
     * Created once and reused by every adapter. onChanged refreshes the empty view unless a CLEAR
     * refill or a return is in progress; removals always refresh it.
     */
    public final void createAdapterDataObserver() {
        if (adapterDataObserver == null) {
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (fragmentRef != null && !fixedPopupShown && !returningFromPicker) {
                        fragmentRef.get().updateEmptyView();
                    }
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    Reference<FilesFragment> ref = fragmentRef;
                    if (ref != null) {
                        ref.get().updateEmptyView();
                    }
                }
            };
        }
    }

    /**
     * Stores the selection in FilesHelper under the current time, passes that time as move_time,
     * and opens the move screen with request 102, whose result reaches moveSelectedFiles.
     */
    public final void startMoveActivity(HashMap<String, String> selectedIdToParent) {
        Intent moveIntent = new Intent(getActivity(), FileMoveActivity.class);
        long operationTime = System.currentTimeMillis();
        moveIntent.putExtra("move_time", operationTime);
        SdkWrapper.getInstance().getFileHelper().setSelectedIdsMap(operationTime, selectedIdToParent);
        startActivityForResult(moveIntent, 102);
    }

    /**
     * Re-enables the add button once the SDK's sync-complete preference is true, then routes by
     * request code: 102 move screen, 104 detail screen, 202 picker, 203 search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activity.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                .getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)) {
            binding.addButton.setEnabled(true);
        }
        switch (requestCode) {
            case 102:
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    moveSelectedFiles(data);
                }
                break;
            case 104:
                onMoveResult(data);
                break;
            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    setCanRefresh(true);
                    if (data != null && data.getParcelableArrayExtra("picker_result") != null) {
                        processFilesToUpload(data);
                    }
                }
                break;
            case 203:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // Search returns the folder to open; it is opened through a path-till-root request
                // unless it is already current.
                IFile folderToOpen = (IFile) data.getParcelableExtra("folder_to_open");
                if (folderToOpen != null) {
                    IFile currFolder;
                    if (SdkWrapper.getInstance().getFileHelper().isNavStackEmpty()) {
                        currFolder = null;
                    } else {
                        currFolder = SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();
                    }
                    if (currFolder == null || !currFolder.getId().equals(folderToOpen.getId())) {
                        App.getInstance().setUploadUIRefresh(false);
                        String mAppRootFolderKey = SdkWrapper.getInstance().getAppRootFolderKey();
                        SdkWrapper.getInstance().getFileHelper().getFilePathTillRoot(folderToOpen.getId(), mAppRootFolderKey,
                                System.currentTimeMillis());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * activity and fromUploadActivity are set before the cast, so an activity that is not an
     * AppFlowStarter keeps both and leaves host null; the exception is swallowed.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            fromUploadActivity = activity instanceof UploadFileFromTejActivity;
            this.activity = activity;
            host = (AppFlowStarter) activity;
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when back was consumed here. Shared view steps to the previous shared folder.
     * With the user-visible hint off it returns false. In multi-select the root exits selection
     * and deeper folders go up one level. At the root with an empty stack, or when popping empties
     * it, the fragment itself is popped; otherwise the parent opens.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        // Set first so the next refreshFiles restores the saved scroll position.
        returningFromPicker = true;
        if (sortDialog != null && sortDialog.isVisible()) {
            sortDialog.dismiss();
        }
        if (sharedFileView) {
            removeMultiSelectMode();
            return filesVm.getPreviousSharedFolder(sharedCode);
        }
        if (binding.recyclerView != null) {
            // Recycled holders are discarded before the folder changes.
            binding.recyclerView.getRecycledViewPool().clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Back navigation is handled only when this fragment is visible
        if (!getUserVisibleHint()) {
            return false;
        }
        removeToolTip();

        String fixedFilesFolderKey = SdkWrapper.getInstance().getAppRootFolderKey();
        if (fixedFilesFolderKey == null) {
            // A null root key becomes empty so the equals checks below can run.
            fixedFilesFolderKey = "";
        }

        String mCurrentFolderKey;
        if (SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey() != null) {
            mCurrentFolderKey = SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey().toString();
        } else {
            mCurrentFolderKey = fixedFilesFolderKey;
        }
        if (SdkWrapper.getInstance().getFileHelper().getMultiSelectMode()) {
            if (fixedFilesFolderKey.equals(mCurrentFolderKey)) {
                removeMultiSelectMode();
                return true;
            }
            IFile topOfHeap = SdkWrapper.getInstance().getFileHelper().popFromNavigationStack(System.currentTimeMillis());
            // In multi-select below the root, back goes up one folder without ending the
            // selection.
            loadFileList(topOfHeap.getParentKey(), FileUtil.getFilter(topOfHeap.getParentKey()), true);
            return true;
        }
        if (fixedFilesFolderKey.equals(mCurrentFolderKey) && SdkWrapper.getInstance().getFileHelper().isNavStackEmpty()) {
            // Navigation history is empty, so go back to the home screen
            ((MainActivity) activity).setCurrFragType(fromHomeScreen ? MainActivity.FragmentType.HOME : MainActivity.FragmentType.FILE);
            ((MainActivity) activity).getSupportFragmentManager().popBackStack();
            ((MainActivity) activity).updateToolbarOnFolderNavigation(null, false);
            if (fromHomeScreen) {
                ((MainActivity) activity).updateToolbarFromFragment(MainActivity.FragmentType.HOME.toString());
            }
            return true;
        }
        IFile topOfHeap = SdkWrapper.getInstance().getFileHelper().popFromNavigationStack(System.currentTimeMillis());
        if (topOfHeap != null && topOfHeap.getParentKey() != null) {
            SdkWrapper.getInstance().getFileHelper().setAndOpenCurrentFolder(topOfHeap.getParentKey(),
                    System.currentTimeMillis(), FileUtil.getFilter(topOfHeap.getParentKey()));
            // When the folder left is not a fixed menu item, the parent's list is also loaded.
            if (!FileUtil.isFixedMenuItem(topOfHeap)) {
                loadFileList(topOfHeap.getParentKey(), FileUtil.getFilter(topOfHeap.getParentKey()), true);
            }
        }
        if (SdkWrapper.getInstance().getFileHelper().isNavStackEmpty()) {
            ((MainActivity) activity).setCurrFragType(fromHomeScreen ? MainActivity.FragmentType.HOME : MainActivity.FragmentType.FILE);
            ((MainActivity) activity).getSupportFragmentManager().popBackStack();
            ((MainActivity) activity).updateToolbarOnFolderNavigation(null, false);
            if (fromHomeScreen) {
                ((MainActivity) activity).updateToolbarFromFragment(MainActivity.FragmentType.HOME.toString());
            }
            return true;
        }
        return topOfHeap == null ? false : handled;
    }

    /**
     * Sets up what outlives the view: the menu listener, path responses, the change observer, the
     * shared-element callback on non-Go devices, tooltip preferences and the adapter observer.
     * initObserver must run here, before onViewCreated subscribes fileListObserver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkWrapper.getInstance().addFilesFragmentListener(menuActionListener);
        SdkWrapper.getInstance().getFileHelper();
        registerDisposable(FilesHelper.subscribeFilePathTillRootResponse(filePathResponseListener));
        firstResume = true;
        initObserver();
        if (!App.getInstance().isAndroidGoVersion()) {
            ActivityCompat.setExitSharedElementCallback(getActivity(), sharedElementCallback);
        }
        tipPrefs = getActivity().getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE);
        createAdapterDataObserver();
    }

    /**
     * Inflates the binding and reads the board, shared and home flags that onViewCreated and later
     * methods depend on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFilesBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            if (getArguments().containsKey("IS_FROM_BOARD")) {
                fromBoard = getArguments().getBoolean("IS_FROM_BOARD");
            }
            if (getArguments().containsKey("IS_SHARED_FILE_VIEW")) {
                sharedFileView = getArguments().getBoolean("IS_SHARED_FILE_VIEW");
            }
            if (getArguments().containsKey("IS_FROM_HOME_SCREEN")) {
                fromHomeScreen = getArguments().getBoolean("IS_FROM_HOME_SCREEN");
            }
        }
        return binding.getRoot();
    }

    /**
     * The hook is removed before cleanUpResources nulls it, so FilesHelper drops the same instance
     * it was given.
     */
    @Override
    public void onDestroy() {
        SdkWrapper.getInstance().getFileHelper().removeHook(fileHelperHook);
        SdkWrapper.getInstance().removeFilesFragmentListener();
        cleanUpResources();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Every response replaces the adapter.
     */
    public void onGetFilePathTillRootResponse(GetFilePathTillRootResponse response) {
        openFolderPath(response, true);
    }

    /**
     * When shown again in MainActivity, restores the files fragment type, its menu and title, back
     * navigation and the add button position.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (isVisible()) {
            Log.e("MORGAN", "FILES FRAGMENT");
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setCurrFragType(MainActivity.FragmentType.FILE);
                ((MainActivity) getActivity()).inflateMenuByCurrentFragmentType();
                setToolbarTitle();
                ((MainActivity) getActivity()).updateToolbarOnFolderNavigation(toolbarFolderTitle, false);
                ((MainActivity) getActivity()).isBackNavigationEnabled = true;
                MainActivity activity = (MainActivity) getActivity();
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).adjustFABButtonLocation();
                }
            }
        }
    }

    /**
     * Stops SDK error handling and any fling, and marks the fragment not resumed, so MOVE events
     * stop reloading.
     */
    @Override
    public void onPause() {
        super.onPause();
        clearErrorDisposable();
        RecyclerView recyclerView = binding.recyclerView;
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        resumed = false;
    }

    /**
     * PermissionManager sorts the grant results; any granted category runs the pending action for
     * the request code, otherwise a snackbar explains it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        final Activity activity = getActivity();
        PermissionManager.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResult,
                new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onPermissionResult(ArrayList<PermissionManager.PermissionCategory> granted,
                                                   ArrayList<PermissionManager.PermissionCategory> denied,
                                                   ArrayList<PermissionManager.PermissionCategory> neverAsk, int requestCode1) {
                        if (granted.size() > 0) {
                            takeActionForClick(requestCode1);
                        } else {
                            Util.showPermissionSnackbar(activity, requestCode1);
                        }
                    }
                });
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    /**
     * Skipped when nested under a hidden grandparent fragment. Otherwise restores MainActivity
     * state, re-installs the hook in FILE_DISPLAY, shows the upload tooltip in the upload activity
     * while the tip flag is set, refreshes the empty view and starts SDK error handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null
                && !getParentFragment().getParentFragment().isVisible()) {
            return;
        }

        BaseActivity.mScreenLocation = DriveConstants.ScreenLocation.MyFiles;
        resumed = true;

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setCurrFragType(MainActivity.FragmentType.FILE);
            ((MainActivity) getActivity()).inflateMenuByCurrentFragmentType();
            setToolbarTitle();
            ((MainActivity) getActivity()).updateToolbarOnFolderNavigation(toolbarFolderTitle, false);
            ((MainActivity) getActivity()).isBackNavigationEnabled = true;
            MainActivity activity = (MainActivity) getActivity();
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).adjustFABButtonLocation();
            }
        }

        FilesHelper.FileScreenMode displayType = this.displayType;
        if (displayType == FilesHelper.FileScreenMode.FILE_DISPLAY
                || displayType == FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
            if (displayType != FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
                SdkWrapper.getInstance().getFileHelper().setHook(fileHelperHook);
            }
            if (!firstResume && App.getInstance().isRefresh()) {
                App.getInstance().setUploadUIRefresh(false);
            }
            firstResume = false;
        }

        if (getActivity() instanceof UploadFileFromTejActivity
                && tipPrefs.getBoolean("upload_files_tip", true)) {
            ((UploadFileFromTejActivity) getActivity()).showToolTip();
        }
        updateEmptyView();
        registerErrorDisposable();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * If the upload options menu is still showing, fabEnabled is set so enableFAB can re-enable
     * the add button.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (UploadOptionsMenu.getInstance().isShowing()) {
            fabEnabled = true;
        }
    }

    /**
     * Leaving the screen retires the tooltip when the add button is visible, and stops enableFAB
     * from acting.
     */
    @Override
    public void onStop() {
        super.onStop();
        removeToolTip();
        fabEnabled = false;
    }

    /**
     * Finds views, then picks the first folder: the folder_item argument, All Files for a board
     * without one, Photos for the picker without one, or a stored path response. Shared folders
     * load through FilesVm; others reset the navigation stack to that folder and load it. The hook
     * is attached before loading so FilesVm gets uploadListener.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multiSelectText = (TextView) view.findViewById(ResourceIds.tv_floating_multiselect_menu);
        addFab = (FloatingActionButton) view.findViewById(ResourceIds.btn_main_floating_add);
        progressText = (TextView) view.findViewById(ResourceIds.progress_text);
        noConnectionText = (TextView) view.findViewById(ResourceIds.lbl_no_connection_my_files);
        progressText.setText(fileStrings.getString("sync_loading_text", new Object[0]));
        noConnectionText.setText(miscStrings.getString("no_internet_connection_snackbar", new Object[0]));
        firstLoad = true;
        if (savedInstanceState != null) {
            pickerMode = savedInstanceState.getInt("picker_type") == 2;
        }
        binding.recyclerView.getRecycledViewPool().setMaxRecycledViews(6, 50);

        FilesHelper.FileScreenMode displayType = this.displayType;
        if (displayType == FilesHelper.FileScreenMode.FILE_DISPLAY
                || displayType == FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
            attachHookToHelper();
        }

        createProgress();
        setupAddButton();

        if (getActivity() instanceof MainActivity) {
            showToolTip(true);
        }

        if (!sharedFileView) {
            binding.addButton.setVisibility(View.VISIBLE);
            Util.setUpFabButton(binding.addButton, getActivity());
        }

        if (this.displayType == FilesHelper.FileScreenMode.FILE_SEARCH) {
            setFabVisible(false);
        }

        updateSortCode();

        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();

            GetFilePathTillRootResponse fileResponse;
            IFile currentFile;
            Bundle args = getArguments();
            if (args != null) {
                currentFile = (IFile) args.getParcelable("folder_item");
                fileResponse = (GetFilePathTillRootResponse) args.getParcelable("STR_FOLDER_RESPONSE");
                if (args.getBoolean("IS_FROM_BOARD", false) && currentFile == null) {
                    currentFile = FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(getActivity()));
                } else if (pickerMode && currentFile == null) {
                    currentFile = FileUtil.convertJioFileToIFile(FileUtil.getFixedPhotosFolder(getActivity()));
                }
            } else {
                currentFile = null;
                fileResponse = null;
            }
            if (currentFile != null) {
                // A folder under "shared_folder" is loaded through the view model's shared details
                if (currentFile.getParentKey().equalsIgnoreCase("shared_folder")) {
                    if (filesVm == null) {
                        initViewModel();
                    }
                    String code = sharedCode = currentFile.getSharedCode();
                    // A fresh view fetches details and subscribes to the timeline list, with
                    // errors showing the list again and going through getOnError. A restored view
                    // only reloads the shared folder by its code.
                    if (savedInstanceState == null) {
                        filesVm.getSharedDetails(currentFile);
                        fileList = filesVm.getTimeLineList();
                        registerDisposable(filesVm.getTimeLineList().getObservable()
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(fileListObserver, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        binding.progressBar.setVisibility(View.GONE);
                                        binding.recyclerView.setVisibility(View.VISIBLE);
                                        getOnError().accept(throwable);
                                    }
                                }));
                    } else {
                        returningFromPicker = true;
                        filesVm.loadBackCurrentSharedFolder(code);
                    }
                } else {
                    // Non-shared folders reset navigation to just this folder before loading.
                    SdkWrapper.getInstance().getFileHelper().clearNavigationStack();
                    SdkWrapper.getInstance().getFileHelper().pushToNavigationStack(currentFile, System.currentTimeMillis());
                    loadFolder(JioUtils.fetchUserDetails(getActivity()), currentFile);
                }
            } else if (fileResponse != null) {
                openFolderPath(fileResponse, true);
            }
            initRecyclerView();
        }
        // When sync is already complete, the loading text is hidden at once.
        if (activity.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                .getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)) {
            binding.progressText.setVisibility(View.GONE);
        }
        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Adjusts menu items to the selection. One folder offers only info, titled as folder info; one
     * file offers open-with, send, info and download. Several with a folder as the touched item
     * hide open-with, send and info; several otherwise offer send and download. mItem is the item
     * just toggled or null, and null counts as a file.
     */
    public final void updateSelectionMenu(Context context, IFile mItem) {
        if (toolbar == null) {
            return;
        }
        if (selectedIdToParent.size() == 1) {
            if (mItem != null && mItem.getFileMimeType().equals(FileType.FOLDER)) {
                toolbar.getMenu().findItem(ResourceIds.action_open_with).setVisible(false);
                toolbar.getMenu().findItem(ResourceIds.action_send_file).setVisible(false);
                toolbar.getMenu().findItem(ResourceIds.action_file_info).setVisible(true);
                toolbar.getMenu().findItem(ResourceIds.action_file_info).setTitle(fileStrings.getString("action_folder_info", new Object[0]));
            } else {
                toolbar.getMenu().findItem(ResourceIds.action_open_with).setVisible(true);
                toolbar.getMenu().findItem(ResourceIds.action_send_file).setVisible(true);
                toolbar.getMenu().findItem(ResourceIds.action_file_info).setVisible(true);
                toolbar.getMenu().findItem(ResourceIds.action_download_file).setVisible(true);
                toolbar.getMenu().findItem(ResourceIds.action_file_info).setTitle(fileStrings.getString("action_file_info", new Object[0]));
            }
        } else if (mItem != null && mItem.getFileMimeType().equals(FileType.FOLDER)) {
            toolbar.getMenu().findItem(ResourceIds.action_open_with).setVisible(false);
            toolbar.getMenu().findItem(ResourceIds.action_send_file).setVisible(false);
            toolbar.getMenu().findItem(ResourceIds.action_file_info).setVisible(false);
        } else {
            toolbar.getMenu().findItem(ResourceIds.action_open_with).setVisible(false);
            toolbar.getMenu().findItem(ResourceIds.action_send_file).setVisible(true);
            toolbar.getMenu().findItem(ResourceIds.action_file_info).setVisible(false);
            toolbar.getMenu().findItem(ResourceIds.action_download_file).setVisible(true);
        }
        // Shared view then hides delete, board, move and send whatever was set above.
        if (!sharedFileView) {
            toolbar.getMenu().findItem(ResourceIds.action_move).setVisible(true);
        } else {
            toolbar.getMenu().findItem(ResourceIds.action_delete).setVisible(false);
            toolbar.getMenu().findItem(ResourceIds.action_add_to_board).setVisible(false);
            toolbar.getMenu().findItem(ResourceIds.action_move).setVisible(false);
            toolbar.getMenu().findItem(ResourceIds.action_send_file).setVisible(false);
        }
        // Example: three selected format "3" into file_floating_menu_selected; the offline icon is
        // refreshed afterwards.
        multiSelectText.setText(String.format(fileStrings.getString("file_floating_menu_selected", new Object[0]),
                "" + selectedIdToParent.size()));

        fetchSelectedDetails(selectedIdToParent);
    }

    /**
     * Resolves name and details for a content URI using the intent's MIME type; skipped while
     * detached or removing.
     */
    public final void processContentUri(Uri uri, Intent source) {
        if (getActivity() != null && !isRemoving()) {
            SharedFileInfo info = SharedFilePathUtil.getFileNameFromUri(getActivity(), uri, source.getType());
            sharedFileInfos.put(uri, info);
        }
    }

    /**
     * Uploads the picker's URIs into the current folder, or the app root. Non-content URIs go one
     * by one through startUploadFile at once; content URIs are resolved first and sent together by
     * ProcessFilesTask. Example: a content URI and a file URI upload the file URI now and the
     * content URI after processing.
     */
    public void processFilesToUpload(Intent fromDataIntent) {
        Parcelable[] uriArray = fromDataIntent.getParcelableArrayExtra("picker_result");
        sharedFileInfos.clear();
        JioDriveAPI.getUserInformation(activity);

        if (uriArray != null && uriArray.length > 0) {
            for (Parcelable p : uriArray) {
                Uri file = (Uri) p;
                String scheme = file.getScheme();
                if (scheme.toString().compareTo("content") == 0) {
                    processContentUri(file, fromDataIntent);
                } else {
                    startUploadFile(file);
                }
            }
            if (sharedFileInfos.size() > 0) {
                String currentFolderKey = SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey() == null
                        ? SdkWrapper.getInstance().getAppRootFolderKey()
                        : SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey();
                new ProcessFilesTask(fileTaskCallback, currentFolderKey, sharedFileInfos, null).processFile();
            }
        }
    }

    /**
     * Converts the item's index in the section list to its adapter position, which counts section
     * headers, and redraws that row; -1 means it is not listed.
     */
    public final void notifyItemSelectionChanged(IFile selectedItem) {
        List<FileSection> jioFileRxList = fileList.list;
        int itemPos = FilesSectionHelper.getInstance().getItemPositionFromAdapter(jioFileRxList, selectedItem);
        int adapterPos = adapter.getSectionAbsolutePositionFromItemPosition(itemPos);
        if (itemPos != -1) {
            adapter.notifyItemChanged(adapterPos);
        }
    }

    /**
     * Rebuilds the adapter for a new list, clearing stale selection outside multi-select. Grid
     * outside search goes through replaceAdapter, which keeps the scroll position; list mode
     * attaches a linear adapter directly, and in picker mode the upload section is removed from
     * the given list itself. The empty view follows the list's emptiness.
     */
    public void refreshAdapter(List<FileSection> jioFileRxList) {
        if (!SdkWrapper.getInstance().getFileHelper().getMultiSelectMode()) {
            if (selectedIdToParent != null) {
                selectedIdToParent.clear();
            }
            if (selectedFiles != null) {
                selectedFiles.clear();
            }
            if (selectedSharedIds != null) {
                selectedSharedIds.clear();
            }
        }

        if ((!pickerMode && isGridLayout()) || sharedFileView) {
            gridMode = true;
        } else {
            gridMode = false;
        }
        if (gridMode) {
            if (displayType == FilesHelper.FileScreenMode.FILE_SEARCH) {
                adapter = createAdapter(101, jioFileRxList, fromUploadActivity);
            } else {
                adapter = createAdapter(102, jioFileRxList, fromUploadActivity);
                replaceAdapter(102, jioFileRxList);
            }
        } else {
            if (pickerMode) {
                int uploadSectionIndex = FilesSectionHelper.getInstance()
                        .getSectionPosition(FilesSectionHelper.UPLOAD, jioFileRxList);
                if (uploadSectionIndex != -1) {
                    jioFileRxList.remove(uploadSectionIndex);
                }
                adapter = createAdapter(101, jioFileRxList, fromUploadActivity);
            } else {
                adapter = createAdapter(101, jioFileRxList, fromUploadActivity);
            }
            setAdapter(adapter);
        }

        if (jioFileRxList != null && !jioFileRxList.isEmpty()) {
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }

        refreshMenu();
    }

    /**
     * Main redraw after a load: shows the list, redraws or builds the adapter, updates the empty
     * view and loading UI, then scrolls. Nothing past visibility runs while refreshEnabled is
     * false.
     */
    public final void refreshFiles(List<FileSection> jioFileRxList) {
        View recyclerView = binding.recyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        loadingFlag = false;
        if (!refreshEnabled) {
            return;
        }
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        } else {
            refreshAdapter(jioFileRxList);
        }
        updateEmptyView();
        IFile currentFolder = SdkWrapper.getInstance().getFileHelper().isNavStackEmpty() ? null
                : SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();

        // With multi-select on and no current folder, the host gets onLongPressMenuAction again.
        if (SdkWrapper.getInstance().getFileHelper().getMultiSelectMode() && currentFolder == null) {
            AppFlowStarter currentHost = host;
            if (currentHost != null) {
                currentHost.onLongPressMenuAction();
            }
        }

        hideProgress();
        Util.networkChangeUI(binding.noConnectionLayout);
        if (sharedFileView) {
            removeMultiSelectMode();
        }
        // A single shared file is opened directly in the detail screen
        if (sharedFileView && filesVm.getSharedfiles().size() == 1
                && !filesVm.getSharedfiles().get(0).isFolderObj() && firstLoad && !returningFromPicker) {
            IFile result = filesVm.getSharedfiles().get(0);
            Intent i = new Intent(activity, IntermediateActivity.class);
            i.putExtra("fragmentType", "com.meldalia.cloud.tej.client.frag.imageDetailsFragment");
            i.putExtra("JIOSYSTEM_FILE_OBJ", result);
            i.putExtra("startViewPager", false);
            i.putExtra("is_from_search", false);
            i.putExtra("is_from_recent_files", false);
            i.putExtra("IS_FROM_AUDIOPLAYER", false);
            i.putExtra("IS_SHARED_FILE_VIEW", sharedFileView);
            // Request 104 brings the result back to onActivityResult, which passes it to
            // onMoveResult.
            ActivityCompat.startActivityForResult(activity, i, 104, null);
        }
        // After back navigation, scrolls to the position FilesHelper pops for the folder;
        // otherwise to the top.
        if (returningFromPicker) {
            returningFromPicker = false;
            int locData = SdkWrapper.getInstance().getFileHelper().popFolderPosition();
            if (locData >= 0 && locData < binding.recyclerView.getAdapter().getItemCount()) {
                binding.recyclerView.scrollToPosition(locData);
            } else {
                binding.recyclerView.scrollToPosition(locData);
            }
        } else {
            binding.recyclerView.scrollToPosition(0);
        }
        firstLoad = false;
    }

    /**
     * Subscribes anew on each resume; errors arrive on the main thread at handleSDKError.
     */
    public void registerErrorDisposable() {
        sdkErrorDisposable = ErrorBus.observeErrors().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ErrorResult>() {
                    @Override
                    public void accept(ErrorResult errorResult) {
                        handleSDKError(errorResult);
                    }
                });
    }

    /**
     * Calls destroy on each attached holder; every child must be an AnimatableViewHolder for the
     * cast.
     */
    public final void removeChildren() {
        int childCount = binding.recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = binding.recyclerView.getChildAt(i);
            AnimatableViewHolder viewHolder = (AnimatableViewHolder) binding.recyclerView.getChildViewHolder(child);
            if (viewHolder != null) {
                viewHolder.destroy(child);
            }
        }
    }

    /**
     * Ends multi-select and clears the selection maps, adapter selection and host state. The null
     * checks cover calls after cleanUpResources; selectedIds and selectedPositions are not
     * cleared.
     */
    public void removeMultiSelectMode() {
        setMultiSelect(false);
        HashMap<String, String> selection = selectedIdToParent;
        if (selection != null) {
            selection.clear();
        }
        if (selectedIdToParent != null) {
            selectedFiles.clear();
        }
        if (selectedIdToParent != null) {
            selectedSharedIds.clear();
        }
        FilesAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.clearSelection();
        }
        AppFlowStarter currentHost = host;
        if (currentHost != null) {
            currentHost.removeMultiSelectMode();
        }
    }

    /**
     * Retires the tooltip once: only while the flag is still true and the add button visible does
     * it store false and dismiss the prompt, so with the button hidden the tip can still show
     * later.
     */
    @Override
    public void removeToolTip() {
        if (tipPrefs.getBoolean("upload_files_tip", true) && binding.addButton.getVisibility() == View.VISIBLE) {
            tipPrefs.edit().putBoolean("upload_files_tip", false).apply();
            MaterialTapTargetPrompt prompt = tapTargetPrompt;
            if (prompt != null) {
                prompt.dismiss();
            }
        }
    }

    /**
     * Maps categories to manifest permission names and requests them through the fragment, so
     * results come to this fragment's onRequestPermissionsResult.
     */
    public final void reqFragPermissions(Activity activity, @NotNull PermissionManager.PermissionCategory[] permissionsList, int requestCode) {
        String[] permissions = new String[permissionsList.length];
        for (int i = 0; i < permissionsList.length; i++) {
            permissions[i] = permissionsList[i].getManifestPermission();
        }
        requestPermissions(permissions, requestCode);
    }

    /**
     * Handles activity toolbar picks, skipped when nested under a hidden grandparent or detached.
     * Sort opens the reused dialog with the receiver, current code and shared flag. Select
     * compares the title: the select text enters multi-select and relabels, the other exits and
     * clears. Search clears selection and opens search only after first sync, with request 203.
     */
    public void onToolbarMenuAction(MenuItemHolder item) {
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null
                && !getParentFragment().getParentFragment().isVisible()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        MenuItem menuItem = item.getMenuItem();
        if (menuItem.getItemId() == ResourceIds.action_sort) {
            if (sortDialog == null) {
                sortDialog = new SortDialogFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("result_receiver", sortResultReceiver);
            bundle.putInt("selected_sort", sortCode);
            bundle.putBoolean("SHARED_VIEW", sharedFileView);
            sortDialog.setArguments(bundle);
            sortDialog.show(getActivity().getSupportFragmentManager(),
                    SortDialogFragment.class.getCanonicalName());
        } else if (menuItem.getItemId() == ResourceIds.action_file_browser_select_item) {
            boolean setMultiSelect = menuItem.getTitle().equals(fileStrings.getString("select_file_browse", new Object[0]));
            if (setMultiSelect) {
                host.onLongPressMenuAction();
                menuItem.setTitle(fileStrings.getString("file_browse_Unselect", new Object[0]));
            } else {
                host.removeMultiSelectMode();
                menuItem.setTitle(fileStrings.getString("select_file_browse", new Object[0]));
                if (!adapter.getSelectedIds().isEmpty()) {
                    selectedIdToParent.clear();
                    selectedFiles.clear();
                    selectedSharedIds.clear();
                }
                adapter.clearSelection();
            }
            setMultiSelect(setMultiSelect);
            refreshMenu();
        } else if (menuItem.getItemId() == ResourceIds.action_search_item) {
            clearSelection();
            if (activity.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                    .getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false)) {
                startActivityForResult(new Intent(getActivity(), FileSearchActivity.class), 203);
            }
        }
    }

    /**
     * Null detaches the current adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        FastScrollRecyclerView recyclerView = binding.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Title from the top folder, or null when there is none.
     */
    @Override
    public void setToolbarTitle() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateToolbarOnFolderNavigation(
                    SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack() == null
                            ? null
                            : Util.getFixedMenuTitle(SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack(), getActivity()), false);
        }
    }

    /**
     * Becoming visible clears any leftover selection; becoming hidden inside a folder with a host
     * ends multi-select.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FilesAdapter currentAdapter = this.adapter;
            if (currentAdapter == null) {
                return;
            }
            if (!currentAdapter.getSelectedIds().isEmpty()) {
                this.adapter.clearSelection();
                setMultiSelect(false);
            }
        } else if (SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey() != null
                && host != null && SdkWrapper.getInstance().getFileHelper().getMultiSelectMode()) {
            removeMultiSelectMode();
        }
    }

    /**
     * Very long snackbar for a finished move. View opens the target folder through a
     * path-till-root request unless the key is empty or already current. Undo moves the files back
     * using operationTime and targetFolderKey as it is when tapped.
     */
    public final void showFileMoveSnackBar(CharSequence message, final long operationTime) {
        CustomSnackBar customSnackBar = CustomSnackBar.make(getActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content), message, CustomSnackBar.LENGTH_VERY_LONG);
        // Opens the target folder
        customSnackBar.setActionPrimary(Util.createSnackBarOption(getActivity(), fileStrings.getString("view", new Object[0])),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(targetFolderKey)
                                && !targetFolderKey.equals(SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey())) {
                            IFile fileInfo = new LocalFile();
                            fileInfo.setId(targetFolderKey);
                            fileInfo.setTitle(targetFolderName);
                            fileInfo.setParentKey(SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey());
                            fileInfo.setFolder(true);
                            SdkWrapper.getInstance().getFileHelper().getFilePathTillRoot(fileInfo.getId(),
                                    SdkWrapper.getInstance().getAppRootFolderKey(), System.currentTimeMillis());
                        }
                    }
                });
        // Undo for file move
        customSnackBar.setActionSecondary(Util.createSnackBarOption(getActivity(), fileStrings.getString("undo", new Object[0])),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkWrapper.getInstance().getFileHelper().setUndoOperation(true);
                        undoSelectedFiles(operationTime, targetFolderKey);
                    }
                });
        customSnackBar.show();
    }

    /**
     * requestLayout lays out the newly visible menu right away.
     */
    public void showFloatingPopupMenu() {
        binding.floatingToolbar.menuLayout.setVisibility(View.VISIBLE);
        binding.floatingToolbar.menuLayout.requestLayout();
    }

    public void showProgress() {
        View progressBar = binding.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the add-button tooltip while the flag is true and the caller allows it; dismissing it
     * retires the tip.
     */
    public final void showToolTip(boolean isToolTipFlag) {
        if (tipPrefs.getBoolean("upload_files_tip", true) && isToolTipFlag) {
            tapTargetPrompt = Util.showTooltip(binding.addButton, getActivity(), "NA", new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    removeToolTip();
                    return null;
                }
            }, null);
        }
    }

    /**
     * Uploads one URI at once into the current folder or the app root, with TEJ_DRIVE as action
     * type and the same pending-sync rule as the processed batch.
     */
    public final void startUploadFile(Uri fileUri) {
        FilesHelper filesHelper = SdkWrapper.getInstance().getFileHelper();
        boolean isSyncPendingUpload = !filesHelper.isNavStackEmpty()
                ? !filesHelper.peekIntoNavigationStack().getObjectType().equals("FR") : false;
        List<Uri> uris = new ArrayList<>();
        uris.add(fileUri);
        String currentFolderKey = SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey() == null
                ? SdkWrapper.getInstance().getAppRootFolderKey()
                : SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey();
        SdkWrapper.getInstance().getSdkEventHelper().requestFileUpload(new UploadParams(uris, currentFolderKey,
                isSyncPendingUpload, UploadActionType.TEJ_DRIVE));
    }

    /**
     * Swaps in a new adapter on the given layout without losing place: the first visible position
     * is read before, given to the adapter, and scrolled back to after. 101 is list and 102 grid;
     * other ids keep the current layout manager. Example: row 12 first visible stays first after
     * switching.
     */
    public final void replaceAdapter(int layoutId, List<FileSection> jioFileRxList) {
        int locData;
        if (binding.recyclerView.getLayoutManager() != null) {
            locData = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            locData = 0;
        }
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = createAdapter(layoutId, jioFileRxList, fromUploadActivity);
        adapter.setLastVisiblePosition(locData);

        switch (layoutId) {
            case 101:// Linear
                binding.recyclerView.setBackgroundResource(ColorResourceIds.paletteOther);
                binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
                break;
            case 102:// Grid
                binding.recyclerView.setBackgroundResource(ColorResourceIds.bgColor);
                binding.recyclerView.setLayoutManager(gridLayoutManager);
                adapter.setLayoutManager(gridLayoutManager);
                break;
            default:
                break;
        }
        setAdapter(adapter);
        binding.recyclerView.scrollToPosition(locData);
    }

    /**
     * Actions that need storage permission: 1 or 6 send, 2 or 2025 open-with, 3 or 2020 offline,
     * 2015 download. When permission is missing, the check restarts with the rationale codes 1,
     * 2025, 2020 and 2015.
     */
    public final void takeActionForClick(int requestCode) {
        // Each case re-checks storage; when granted the action runs, otherwise the check restarts
        // with the rationale code. Send, open-with and download clear the selection afterwards;
        // offline ends it inside takeOfflineAction.
        switch (requestCode) {
            case 1:
            case 6:
                if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                    SdkWrapper.getInstance().getFileHelper().takeActionForSendFile(activity, selectedIdToParent);
                    clearSelection();
                } else {
                    initiatePermissionCheck(1);
                }
                break;
            case 2:
            case 2025:
                if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                    runFileAction(ResourceIds.action_open_with, null);
                    clearSelection();
                } else {
                    initiatePermissionCheck(2025);
                }
                break;
            case 3:
            case 2020:
                if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                    takeOfflineAction();
                } else {
                    initiatePermissionCheck(2020);
                }
                break;
            case 2015:
                if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                    downloadSelected(selectedFiles);
                    clearSelection();
                } else {
                    initiatePermissionCheck(2015);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same eight filter labels as the scroll analytics; other filters log nothing.
     */
    public final void logTapPlusEvent(FileFilterType filterType) {
        if (filterType == FileFilterType.MIME_TYPE_ALL) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Allfiles");
        } else if (filterType == FileFilterType.MIME_TYPE_IMAGE) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Photos");
        } else if (filterType == FileFilterType.MIME_TYPE_VIDEO) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Videos");
        } else if (filterType == FileFilterType.MIME_TYPE_AUDIO) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Audio");
        } else if (filterType == FileFilterType.MIME_TYPE_DOCUMENTS) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Documents");
        } else if (filterType == FileFilterType.FILTER_BY_OFFLINE) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Offline");
        } else if (filterType == FileFilterType.FILTER_BY_FAVOURITE) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Favourite");
        } else if (filterType == FileFilterType.FILTER_BY_FOLDER) {
            JioAnalyticUtil.logTapPlusEvent(App.context, "Folder");
        }
    }

    /**
     * Reverses a move: marks the FilesHelper operation as undo and sends a FolderEntry with the
     * same label rule as moveSelectedFiles, marked selected and without a filter payload. The
     * resulting MOVE event sees the undo flag and only restores refresh and resumes fixed folders.
     */
    public final void undoSelectedFiles(long operationTime, String targetKey) {
        SdkWrapper.getInstance().getFileHelper().setUndoOperation(true);
        FolderEntry folderEntry = new FolderEntry(false, targetKey, operationTime);
        IFile selectedFolder = SdkWrapper.getInstance().getFileHelper().peekIntoNavigationStack();
        if (FileUtil.isFixedMenuItem(selectedFolder.getId())) {
            folderEntry.setLabel(JioUtils.fetchUserDetails(getActivity().getApplicationContext()).region);
        } else {
            folderEntry.setLabel(selectedFolder.getId());
        }
        folderEntry.setSelected(true);
        filesVm.handleFileMove(folderEntry, SdkWrapper.getInstance().getFileHelper().isFixedFolderCheckForMove());
        moveInProgress = true;
    }

    /**
     * Builds and attaches a fresh adapter from fileList with the current layout rules. Unlike
     * refreshAdapter it leaves the selection and empty view alone and attaches grid adapters
     * directly.
     */
    public final void rebuildAdapter() {
        if ((!pickerMode && isGridLayout()) || sharedFileView) {
            gridMode = true;
        } else {
            gridMode = false;
        }

        if (gridMode) {
            adapter = createAdapter(102, fileList.list, fromUploadActivity);
        } else {
            List<FileSection> jioFileRxList = fileList.list;
            if (pickerMode) {
                // In picker list mode the section named "Uploading" is removed from fileList's own
                // list.
                int uploadSectionIndex = FilesSectionHelper.getInstance().getSectionPosition("Uploading", jioFileRxList);
                if (uploadSectionIndex != -1) {
                    jioFileRxList.remove(uploadSectionIndex);
                }
                adapter = createAdapter(101, jioFileRxList, fromUploadActivity);
            } else {
                adapter = createAdapter(101, jioFileRxList, fromUploadActivity);
            }
        }
        setAdapter(adapter);
    }

    /**
     * Empty hook; FileItemCallbackImpl.refresh calls it.
     */
    public void onPickerStart() {
    }

    /**
     * Empty hook; FileItemCallbackImpl.onFileDeleted calls it before returning the file.
     */
    public void onPickerFinish() {
    }

    /**
     * Fills the empty view's image, message and prompts. backUpOffSwitch marks the master backup
     * toggle as off; the key picks the upload prompt and whether that type's backup is off. With
     * no key, a non-empty message outside board and shared views offers the open-backup text.
     * Board views get no prompts.
     */
    public final void showPlaceholder(String message, int placeholderImageResId, DriveConstants.SettingKey key) {
        binding.emptyView.setPlaceholderImage(placeholderImageResId);
        binding.emptyView.setSubHeadingText2(message);
        View progressTextView = binding.progressText;
        if (progressTextView != null) {
            progressTextView.setVisibility(View.GONE);
        }

        boolean backUpOffSwitch = false;
        // Stored values must be Boolean for these casts.
        if (backupSettings != null && backupSettings.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
                && !(Boolean) backupSettings.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) {
            backUpOffSwitch = true;
        }
        String plusOption = "";
        boolean typeBackUpOff = false;
        if (key != null) {
            switch (key) {
                case BACKUP_ON_OFF_SWITCH_SETTINGS:
                    plusOption = fileStrings.getString("upload_files", new Object[0]);
                    break;
                case BACKUP_AUDIO:
                    if (backupSettings != null && backupSettings.containsKey(DriveConstants.SettingKey.BACKUP_AUDIO)) {
                        typeBackUpOff = !(Boolean) backupSettings.get(DriveConstants.SettingKey.BACKUP_AUDIO);
                    }
                    plusOption = fileStrings.getString("upload_audio", new Object[0]);
                    break;
                case BACKUP_PHOTOS:
                    if (backupSettings != null && backupSettings.containsKey(DriveConstants.SettingKey.BACKUP_PHOTOS)) {
                        typeBackUpOff = !(Boolean) backupSettings.get(DriveConstants.SettingKey.BACKUP_PHOTOS);
                    }
                    plusOption = fileStrings.getString("upload_photos", new Object[0]);
                    break;
                case BACKUP_VIDEO:
                    if (backupSettings != null && backupSettings.containsKey(DriveConstants.SettingKey.BACKUP_VIDEO)) {
                        typeBackUpOff = !(Boolean) backupSettings.get(DriveConstants.SettingKey.BACKUP_VIDEO);
                    }
                    plusOption = fileStrings.getString("upload_video", new Object[0]);
                    break;
                case BACKUP_DOCUMENT:
                    if (backupSettings != null && backupSettings.containsKey(DriveConstants.SettingKey.BACKUP_DOCUMENT)) {
                        typeBackUpOff = !(Boolean) backupSettings.get(DriveConstants.SettingKey.BACKUP_DOCUMENT);
                    }
                    plusOption = getString(StringResourceIds2.upload_files);
                    break;
                default:
                    break;
            }
        } else {
            if (!TextUtils.isEmpty(message) && !fromBoard && !sharedFileView) {
                plusOption = fileStrings.getString("open_backup_screen_offline", new Object[0]);
            }
        }
        if (!fromBoard) {
            boolean isNoRunTimePermission = PermissionManager.getPermissionStatus(getActivity(),
                    PermissionManager.PermissionCategory.STORAGE) != 0;
            // The go-to-settings line appears only when master or per-type backup is off, outside
            // shared view and not for the offline-files message; missing storage access alone
            // hides it. Example: photos backup off with master on shows it, with upload_photos as
            // the next line.
            if ((key == DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS && backUpOffSwitch) || backUpOffSwitch
                    || typeBackUpOff || isNoRunTimePermission) {
                if ((!backUpOffSwitch && !typeBackUpOff)
                        || message.equalsIgnoreCase(fileStrings.getString("no_offline_files_text", new Object[0]))) {
                    binding.emptyView.hideSubheading4();
                } else if (!sharedFileView) {
                    binding.emptyView.setSubHeadingText4(Utils.getOpenBackupScreenString(
                            fileStrings.getString("go_to_settings_text", new Object[0]), getActivity(), 6, 14));
                }
            } else {
                binding.emptyView.hideSubheading4();
            }
            if (!TextUtils.isEmpty(plusOption)) {
                binding.emptyView.setSubHeadingText3(new SpannableString(plusOption));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Handler subclass adding no behavior; it gives filesResultReceiver a looper to deliver
     * results on.
     */
    public static class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Adapter callbacks. Some route by name to other actions: refresh and onFileDeleted call the
     * picker hooks, bindViewHolder runs the long-press path, and notifyDataSetChanged refreshes
     * the selection menu.
     */
    public class FileItemCallbackImpl implements FileItemCallback {
        public FileItemCallbackImpl() {
        }

        @Override
        public void refresh() {
            onPickerStart();
        }

        @Override
        public FilesHelper.FileScreenMode getFilesHelper() {
            return displayType;
        }

        /**
         * Returns the file to the calling activity under folder_to_open, the extra
         * onActivityResult reads for request 203, and finishes it.
         */
        @Override
        public void onFileDeleted(IFile file) {
            onPickerFinish();
            Intent intent = new Intent();
            intent.putExtra("folder_to_open", file);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

        /**
         * Row buttons act on that one item: share makes a public link, send sends it after a
         * storage check, move opens the move screen. Each builds a local single-item map; share
         * and send still add the item to selectedFiles.
         */
        @Override
        public void onFileClick(View view, IFile mItem) {
            if (view.getId() == ResourceIds.action_share) {
                if (Util.isConnected(getActivity())) {
                    HashMap<String, String> selectedIdToParent = new HashMap<>();
                    selectedIdToParent.put(mItem.getId(), mItem.getParentKey());
                    selectedFiles.put(mItem.getId(), mItem);
                    SdkWrapper.getInstance().getFileHelper().takeActionForSharePublicLink(activity,
                            selectedIdToParent, null);
                    if (!mItem.isFolderObj()) {
                        // Folders record nothing; files record their URL with -1.
                        urlPositions.put(mItem.getUrl(), -1);
                    }
                } else {
                    Util.showCustomSnackBar(getActivity(),
                            fileStrings.getString("no_connectivity", new Object[0]), Snackbar.LENGTH_LONG, (MainActivity) getActivity());
                }
            } else if (view.getId() == ResourceIds.action_send_file) {
                if (Util.isConnected(getActivity())) {
                    HashMap<String, String> selectedIdToParent = new HashMap<>();
                    selectedIdToParent.put(mItem.getId(), mItem.getParentKey());
                    selectedFiles.put(mItem.getId(), mItem);
                    if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                        SdkWrapper.getInstance().getFileHelper().takeActionForSendFile(activity, selectedIdToParent);
                    } else {
                        // Request 6 leads takeActionForClick to send selectedIdToParent, not this
                        // local map.
                        initiatePermissionCheck(6);
                    }
                } else if (sharedFileView) {
                    Util.showCustomSnackBar(getActivity(),
                            fileStrings.getString("no_connectivity", new Object[0]), Snackbar.LENGTH_LONG);
                } else {
                    Util.showCustomSnackBar(getActivity(),
                            fileStrings.getString("no_connectivity", new Object[0]), Snackbar.LENGTH_LONG, (MainActivity) getActivity());
                }
            } else if (view.getId() == ResourceIds.action_move) {
                HashMap<String, String> selectedIdToParent = new HashMap<>();
                selectedIdToParent.put(mItem.getId(), mItem.getParentKey());
                startMoveActivity(selectedIdToParent);
            }
        }

        /**
         * Example: first visible row 8 in folder F stores F to 8 and returns 8. The cast holds for
         * grid and list alike.
         */
        @Override
        public int getItemCount() {
            int scrollPos = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            folderScrollPositions.put(SdkWrapper.getInstance().getFileHelper().getCurrentFolderKey(), scrollPos);
            return scrollPos;
        }

        @Override
        public void bindViewHolder(int position, AnimatableViewHolder holder) {
            onItemClick(holder);
        }

        @Override
        public void notifyDataSetChanged() {
            updateSelectionMenu(getActivity(), null);
        }

        @Override
        public void onFileRemoved(IFile file) {
            // Reloads the list for the removed file's own id.
            loadFileList(file.getId(), FileUtil.getFilter(file.getId()), false);
        }

        @Override
        public void onFileShare(IFile item) {
            openSharedFolder(item);
        }

        /**
         * Opens a document with another app when storage is granted, records it as recent unless
         * it is an upload, and clears any selection. Otherwise code 2025 starts the check; after a
         * grant, takeActionForClick runs open-with through runFileAction on selectedIdToParent.
         */
        @Override
        public void onDocFileClicked(int position, IFile mItem) {
            if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                SdkWrapper.getInstance().getFileHelper().takeActionForOpenWith(getActivity(),
                        mItem,
                        ResourceIds.action_open_with);
                if (!(mItem instanceof UploadFile)) {
                    SdkWrapper.getInstance().getFileHelper().insertDataForRecentFile(mItem);
                }
                if (SdkWrapper.getInstance().getFileHelper().getMultiSelectMode()) {
                    clearSelection();
                }
            } else {
                initiatePermissionCheck(2025);
            }
        }

        @Override
        public void onItemClicked(int position, AnimatableViewHolder vh, boolean isChecked) {
            // Null holders are ignored.
            if (vh == null) {
                return;
            }
            onItemSelected(position, vh, isChecked);
        }
    }

    /**
     * Values of the static loadState.
     */
    public enum LoadState {
        RUNNING,
        STOPPED,
        PAUSED,
        DEFAULT
    }

    /**
     * Floating multi-select toolbar; a new one is built each time multi-select turns on in
     * FILE_DISPLAY.
     */
    public class FloatingMenu {
        /**
         * Menu picks on the selection. Most check for a non-empty selection and network first and
         * show a hint otherwise. Every pick returns true except download with nothing selected.
         */
        public Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == ResourceIds.action_add_to_board) {
                    JioAnalyticUtil.logAddToBoardEvent(App.context);
                    if (Util.isConnected(getActivity())) {
                        if (selectedIdToParent.size() > 0) {
                            // Board ids come from the IFile values; the activity starts it with
                            // request 18, so the result goes to the activity, not this fragment.
                            Intent addToBoard = new Intent(activity, AddToBoardActivity.class);
                            Set<Map.Entry<String, IFile>> entrySet = selectedFiles.entrySet();
                            ArrayList<String> selectedFileIds = new ArrayList<>();
                            for (Map.Entry<String, IFile> entry : entrySet) {
                                selectedFileIds.add(entry.getValue().getId());
                            }
                            addToBoard.putExtra(IntentExtras.SELECTED_FILE_IDS, selectedFileIds);
                            activity.startActivityForResult(addToBoard, 18);
                            clearSelection();
                        } else {
                            Util.showCustomSnackBar(getActivity(),
                                    fileStrings.getString("select_file_board", new Object[0]), Snackbar.LENGTH_SHORT);
                        }
                    } else {
                        Util.showCustomSnackBar(getActivity(),
                                fileStrings.getString("no_connectivity", new Object[0]), Snackbar.LENGTH_LONG);
                    }
                } else if (menuItem.getItemId() == ResourceIds.action_send_file) {
                    // Request 6 resumes sending through takeActionForClick once storage is
                    // granted.
                    if (selectedIdToParent.size() > 0) {
                        if (Util.isConnected(getActivity())) {
                            if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                                SdkWrapper.getInstance().getFileHelper().takeActionForSendFile(activity, selectedIdToParent);
                                clearSelection();
                            } else {
                                initiatePermissionCheck(6);
                            }
                        } else {
                            Util.showCustomSnackBar(getActivity(),
                                    fileStrings.getString("no_connectivity", new Object[0]), Snackbar.LENGTH_LONG);
                        }
                    } else {
                        Util.showCustomSnackBar(getActivity(),
                                fileStrings.getString("select_file_send", new Object[0]), Snackbar.LENGTH_SHORT);
                    }
                } else if (menuItem.getItemId() == ResourceIds.action_delete) {
                    if (selectedIdToParent.size() > 0) {
                        showDeleteDialog();
                    } else {
                        Util.showCustomSnackBar(getActivity(),
                                fileStrings.getString("select_file_delete", new Object[0]), Snackbar.LENGTH_SHORT);
                    }
                } else if (menuItem.getItemId() == ResourceIds.action_move) {
                    if (selectedIdToParent.size() > 0) {
                        startMoveActivity(selectedIdToParent);
                    } else {
                        Util.showCustomSnackBar(getActivity(),
                                fileStrings.getString("select_file_move", new Object[0]), Snackbar.LENGTH_SHORT);
                    }
                } else if (menuItem.getItemId() == ResourceIds.action_file_info) {
                    // Info acts on one selected id, as runFileAction does.
                    runFileAction(ResourceIds.action_file_info, null);
                } else if (menuItem.getItemId() == ResourceIds.action_clear_selection) {
                    clearSelection();
                    menuItem.setTitle(fileStrings.getString("select_file_browse", new Object[0]));
                } else if (menuItem.getItemId() == ResourceIds.action_open_with) {
                    // Open-with acts only on exactly one selection. The selection is cleared
                    // whether or not it ran, unless it waits for storage access.
                    if (selectedIdToParent.size() == 1) {
                        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                            runFileAction(ResourceIds.action_open_with, null);
                        } else {
                            initiatePermissionCheck(2025);
                            return true;
                        }
                    }
                    clearSelection();
                } else if (menuItem.getItemId() == ResourceIds.action_download_file) {
                    if (Util.isConnected(activity)) {
                        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                            if (selectedIdToParent.isEmpty()) {
                                Util.showCustomSnackBar(getActivity(),
                                        fileStrings.getString("select_file_msg_download", new Object[0]), Snackbar.LENGTH_SHORT);
                                return false;
                            }
                            downloadSelected(selectedFiles);
                        } else {
                            // The selection stays for takeActionForClick(2015) once storage is granted.
                            JioAnalyticUtil.postShareLinkFilesDownloaded(App.context);
                            initiatePermissionCheck(2015);
                            return true;
                        }
                    } else {
                        Util.showCustomSnackBar(activity, fileStrings.getString("no_connectivity", new Object[0]), Snackbar.LENGTH_LONG);
                    }
                    // Logged and cleared on every path except the empty-selection return and the
                    // wait for storage access.
                    JioAnalyticUtil.postShareLinkFilesDownloaded(App.context);
                    clearSelection();
                }
                return true;
            }
        };

        public FloatingMenu() {
        }

        /**
         * Rebuilds the menu from R.menu.menu_file each time, so earlier visibility changes do not
         * carry over.
         */
        public void setup() {
            // toolbar becomes non-null here, which updateSelectionMenu needs.
            toolbar = (Toolbar) binding.floatingToolbar.menuLayout.findViewById(ResourceIds.toolbar_multi_select_file_browse);
            toolbar.setOnMenuItemClickListener(menuListener);
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_file);
            updateSelectionMenu(getActivity(), null);

            // Lets the user drag the floating menu vertically
            binding.floatingToolbar.menuLayout.setOnTouchListener(new View.OnTouchListener() {
                // Offset between the view's top and the finger at touch down, so the menu keeps
                // its grip point while dragged.
                public float dY;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Drag keeps the menu at least 100 pixels from the top and below a bottom
                    // limit: coordinator height minus floating bar height, less the menu's own
                    // height while the audio player shows. Beyond it, the menu goes to height
                    // minus bar height, minus the bottom padding too with the player. Example:
                    // height 1800 and bar 150 clamp a drag to 1700 at 1650. Shared view ignores
                    // moves; every event is consumed.
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        dY = view.getY() - motionEvent.getRawY();
                    } else if (action == MotionEvent.ACTION_MOVE && !sharedFileView) {
                        float newY = motionEvent.getRawY() + dY;
                        if (newY < 100.0F) {
                            newY = 100.0F;
                        }
                        int maxY = binding.coordinatorLayout.getHeight()
                                - (int) getResources().getDimension(DimenIds.floating_bar_height);
                        if (newY > (((MainActivity) getActivity()).isAudioPlayerVisible()
                                ? maxY - binding.floatingToolbar.menuLayout.getHeight() : maxY)) {
                            float height;
                            float offset;
                            if (((MainActivity) getActivity()).isAudioPlayerVisible()) {
                                height = binding.coordinatorLayout.getHeight();
                                offset = getResources().getDimension(DimenIds.floating_menu_bottom_padding)
                                        + getResources().getDimension(DimenIds.floating_bar_height);
                            } else {
                                height = binding.coordinatorLayout.getHeight();
                                offset = getResources().getDimension(DimenIds.floating_bar_height);
                            }
                            newY = height - offset;
                        }
                        view.animate()
                                .y(newY)
                                .setDuration(0L)
                                .start();
                    }
                    return true;
                }
            });

            // Offline toggle: needs a selection, then acts with storage granted or starts check
            // 2020. Hidden in shared view.
            offlineButton = (ShapeFontButton) binding.floatingToolbar.menuLayout.findViewById(ResourceIds.action_offline_file);
            if (!sharedFileView) {
                offlineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedIdToParent.isEmpty()) {
                            Util.showCustomSnackBar(getActivity(),
                                    fileStrings.getString("select_file_offline", new Object[0]), Snackbar.LENGTH_SHORT, (MainActivity) getActivity());
                            return;
                        }
                        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                            takeOfflineAction();
                        } else {
                            initiatePermissionCheck(2020);
                        }
                    }
                });
            } else {
                offlineButton.setVisibility(View.GONE);
            }

            // Shares a public link for the whole selection, then ends multi-select. Hidden in
            // shared view.
            View shareMenuItem = (ShapeFontButton) binding.floatingToolbar.menuLayout.findViewById(ResourceIds.action_share);
            if (!sharedFileView) {
                shareMenuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedIdToParent.size() > 0) {
                            if (Util.isConnected(getActivity())) {
                                SdkWrapper.getInstance().getFileHelper().takeActionForSharePublicLink(activity,
                                        selectedIdToParent, null);
                                removeMultiSelectMode();
                            } else {
                                Util.showCustomSnackBar(getActivity(),
                                        fileStrings.getString("no_connectivity", new Object[0]), Snackbar.LENGTH_LONG);
                            }
                        } else {
                            Util.showCustomSnackBar(getActivity(),
                                    fileStrings.getString("select_file_share", new Object[0]), Snackbar.LENGTH_SHORT);
                        }
                    }
                });
            } else {
                shareMenuItem.setVisibility(View.GONE);
            }

            // Shown only after its listeners and menu are in place.
            showFloatingPopupMenu();
        }
    }
}
