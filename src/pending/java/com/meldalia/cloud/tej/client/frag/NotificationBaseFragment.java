/*
 * Shows the user's notifications in a list, keeps it in step with a shared notifications helper,
 * and opens or acts on an item when it is tapped. After view creation the fragment binds its
 * views, builds a listener tied to its hook id and starts binding to the board sync service.
 * onResume registers that listener with the helper, whose callbacks rebuild or patch the adapter
 * and switch between the list and an empty screen. The created flag gates listener updates and
 * tab-visibility refreshes, and onDestroy releases the adapter, the listener and the view
 * references.
 */
package com.meldalia.cloud.tej.client.frag;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallelia.jio.jioboardsdk.expose.BoardSyncService;
import com.vallelia.jio.jioboardsdk.system.JioBoard;
import com.vallelia.jio.jiosdk.util.JioConstant;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.client.gcm.INotification;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import com.meldalia.cloud.tej.common.Util;
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jio.cloud.drive.R;

import unnamed.BaseFragment;
import unnamed.EmptyStateListener;
import unnamed.LanguageSetter;
import unnamed.NotificationAdapter;
import unnamed.SessionManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class NotificationBaseFragment extends BaseFragment
        implements NotificationAdapter.OnItemClickListener, EmptyStateListener {

    /**
     * Assigned by ButterKnife.bind in onViewCreated and set to null in onDestroy, so code that
     * runs outside that window must null-check it.
     */
    @BindView(R.id.fragment_files_rv_files)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_notification_empty_list_parent)
    EmptyScreenView mEmptyTextParent;

    protected NotificationAdapter notificationAdapter;
    protected NotificationsHelper.NotificationListener notificationListener;
    private LinearLayoutManager layoutManager;
    /**
     * True only between onCreate and onDestroy; read by the listener's isActive and by
     * setUserVisibleHint.
     */
    private boolean created;
    /**
     * Stays null until the service connection reports in. onItemClick treats that case the same as
     * an unknown board.
     */
    private BoardSyncService boardSyncService;
    /**
     * On connect it keeps the service instance.
     */
    private ServiceConnection boardServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the service instance is needed, so the binding is released right away
            unbindService(boardServiceConnection);
            BoardSyncService.LocalBinder syncServiceBinder =
                    (BoardSyncService.LocalBinder) service;
            boardSyncService =
                    syncServiceBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public NotificationBaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification_all, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first so that mRecyclerView is set before the layout manager is
        // applied below. The listener is built here so that onResume has something to register.
        unbinder = ButterKnife.bind(this, view);
        createNotificationListener();
        bindBoardSyncService();

        layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is removed again only in onDestroy, not when the fragment pauses.
        SessionManager.getInstance().getNotificationsHelper().addListener(notificationListener);

    }

    private void bindBoardSyncService() {
        Intent boardSyncServiceIntent = new Intent(getActivity(),
                BoardSyncService.class);
        getActivity().bindService(boardSyncServiceIntent,
                boardServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void createNotificationListener() {
        // Registered under getHookId, the same id handed to the adapter, so overriding getHookId
        // changes both.
        notificationListener = new NotificationsHelper.BaseNotificationListener(getHookId()) {

            @Override
            public boolean isActive() {
                // Reflects the fragment's lifecycle rather than any state of the listener itself.
                return created;
            }

            @Override
            public void onNotificationsLoaded(List<INotification> iNotificationList) {
                super.onNotificationsLoaded(iNotificationList);

                // Replaces the whole adapter with one built on the loaded list. It then shows the
                // list or the empty screen according to the new item count.
                setNotificationList(iNotificationList);
                updateEmptyView();

            }

            @Override
            public void onNotificationUpdated(INotification iNotification, int position) {

                // Both checks are needed. After onDestroy, created is false; before the first
                // load, the adapter is null. In either case the update is dropped.
                if (isActive()) {
                    if (notificationAdapter != null) {
                        // No notification with position -1 means the whole list changed
                        if (iNotification == null && position == -1) {
                            notificationAdapter.refresh();
                        } else {
                            notificationAdapter.updateNotification(iNotification);
                        }
                    }
                }
            }

            @Override
            public void onRefresh() {
                super.onRefresh();

                // The empty view is updated before the subclass hook onDataRefreshed runs.
                updateEmptyView();
                onDataRefreshed();
            }

            @Override
            public void onNotificationAdded(INotification iNotification, int position) {
                super.onNotificationAdded(iNotification, position);

                if (isActive()) {
                    if (notificationAdapter != null) {

                        // Codes are compared by their numeric values, and comment notifications
                        // are kept out of this list.
                        if (iNotification.getNotificationCode().getValue() != JioConstant.JioNotificationCode.comment.getValue()) { // if notification is not for comment
                            notificationAdapter.addNotification(iNotification);
                        }

                    }
                }

            }

            @Override
            public void onNotificationRemoved(INotification iNotification, int position) {

                super.onNotificationRemoved(iNotification, position);

                if (isActive()) {
                    if (notificationAdapter != null) {
                        // The adapter is given the notification to remove, not the position
                        // argument.
                        notificationAdapter.removeNotification(iNotification);
                    }
                }
            }

            @Override
            public void onSyncFinished() {
                super.onSyncFinished();

                // Recomputes the empty state once syncing ends, since the item count may have
                // changed.
                updateEmptyView();
            }

            @Override
            public void onSyncStarted() {
                super.onSyncStarted();
            }
        };
    }

    /**
     * Rebuilds the adapter from scratch. The old one has its listeners unregistered first, so it
     * stops receiving updates once it is no longer shown.
     */
    protected void setNotificationList(List<INotification> result) {

        if (notificationAdapter != null) {
            notificationAdapter.unregisterListeners();
            notificationAdapter = null;
        }

        // The fragment passes itself twice, matching the two listener interfaces it implements.
        notificationAdapter = new NotificationAdapter(getActivity(), result, getHookId(), this, this);
        // The adapter's filter runs once before the adapter is attached.
        Filter filter = notificationAdapter.getFilter();
        filter.filter("");

        // Each data change the adapter reports re-evaluates whether the list or the empty screen
        // is shown.
        notificationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyView();
            }

            @Override
            public void b(int positionStart, int itemCount) {
                super.b(positionStart, itemCount);
                updateEmptyView();
            }

            @Override
            public void c(int positionStart, int itemCount) {
                super.c(positionStart, itemCount);
                updateEmptyView();
            }
        });

        // Setting the adapter last means the observer is already in place when the view first
        // reads data.
        mRecyclerView.setAdapter(notificationAdapter);
    }

    /**
     * Default id for the all-notifications list. Overriding it changes the hook that both the
     * listener and the adapter use.
     */
    public NotificationsHelper.NotificationHookId getHookId() {
        return NotificationsHelper.NotificationHookId.NOTIFICATION_ALL_FRAGMENT;
    }

    /**
     * Hook for subclasses, called from the listener's onRefresh after the empty view is updated;
     * it does nothing here.
     */
    protected void onDataRefreshed() {

    }

    @Override
    public void refreshEmptyState() {
        updateEmptyView();
    }

    /**
     * Shows the list only when an adapter exists and holds at least one item. With no adapter or
     * zero items, for example before the first load, the empty screen is shown with its image and
     * message.
     */
    private void updateEmptyView() {

        // The null check covers callbacks that arrive after onDestroy has cleared the view
        // references.
        if (mEmptyTextParent != null) {
            if (notificationAdapter != null && notificationAdapter.getItemCount() > 0) {
                mEmptyTextParent.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyTextParent.setVisibility(View.VISIBLE);
                mEmptyTextParent.setPlaceholderImage(R.drawable.no_notifications);
                mEmptyTextParent.setSubHeadingText3(new SpannableString(getString(R.string.notification_empty_msg)));

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Before onCreate, created is false, so an early visibility hint does not touch the
        // adapter.
        if (isVisibleToUser && created) {


            if (notificationAdapter != null) {
                notificationAdapter.refresh();
            }
        }
    }

    @Override
    protected void onReset() {
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregistering before clearing stops the adapter from reacting to helper events after it
        // has been emptied.
        if (notificationAdapter != null) {
            notificationAdapter.unregisterListeners();
            notificationAdapter.clear();
            notificationAdapter = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        // After this the helper no longer calls the listener. created is set to false below, so
        // isActive makes the guarded callbacks ignore any further events.
        SessionManager.getInstance().getNotificationsHelper().removeListener(notificationListener);

        created = false;
        notificationListener = null;
        mEmptyTextParent = null;
        boardServiceConnection = null;
        boardSyncService = null;
        layoutManager = null;


    }

    @Override
    public void onItemClick(int position, INotification model) {

        // Items that are already read skip the read bookkeeping and go straight to being opened.
        if (!model.isRead()) {
            model.setRead(true);
            Map<String, String> readParams = new ConcurrentHashMap<String, String>();

            // Grouped notifications are keyed by group id and single ones by their own id, each
            // mapped to "R".
            if (model.isGrouped()) {
                readParams.put(String.valueOf(model.getGroupId()), "R");
            } else {
                readParams.put(String.valueOf(model.getId()), "R");
            }

            // Local notifications go to markLocalAsRead with the model; all others send the id map
            // to markAsRead.
            if (model.isLocal()) {
                SessionManager.getInstance().getNotificationsHelper().markLocalAsRead(getActivity(), model);
            } else {
                SessionManager.getInstance().getNotificationsHelper().markAsRead(App.getAppContext(), readParams);
            }
        }

        // Stays null unless the host activity is MainActivity.
        ResultReceiver resultReceiver = null;
        if (getActivity() instanceof MainActivity) {

            resultReceiver = ((MainActivity) getActivity()).getResultReceiver();
        }

        // The not-member toast follows whenever board is null for one of the listed codes. That
        // includes the period before the service connects.
        JioBoard board = boardSyncService != null ? boardSyncService.getBoard(model.getBoardId()) : null;
        if ((model.getNotificationCode() == JioConstant.JioNotificationCode.joinBoard ||
                model.getNotificationCode() == JioConstant.JioNotificationCode.leaveBoard ||
                model.getNotificationCode() == JioConstant.JioNotificationCode.boardOwnerChanged ||
                model.getNotificationCode() == JioConstant.JioNotificationCode.removeBoardMember ||
                model.getNotificationCode() == JioConstant.JioNotificationCode.updateCoverPic ||
                model.getNotificationCode() == JioConstant.JioNotificationCode.comment ||
                model.getNotificationCode() == JioConstant.JioNotificationCode.boardNewFile) && board == null) {
            // Board notification for a board the current user is not a member of: don't open the board
            Util.showToast(getContext(), getResources().getString(R.string.not_member_msg), Toast.LENGTH_SHORT);
        } else {
            // Reached by non-board notifications and by board notifications whose board was found;
            // the click is tracked, then the notification is opened.
            LanguageSetter.trackNotificationClick(String.valueOf(model.getNotificationCode()), getContext().getApplicationContext());
            SessionManager.getInstance().getNotificationsHelper().openNotification(getActivity(), model, resultReceiver);
        }
    }

    @Override
    public void onItemAction(int position, INotification model) {

        // The action is performed before it is tracked, and the read state is not changed here.
        SessionManager.getInstance().getNotificationsHelper().performAction(getActivity(), model);
        LanguageSetter.trackNotificationAction(String.valueOf(model.getNotificationCode()), getContext().getApplicationContext());

    }
}
