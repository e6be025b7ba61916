/*
 * Shows the contacts in the trash as a paged list and lets the user restore or delete selected
 * contacts, or empty the whole trash. fetchContacts asks the SDK contact helper for trash
 * contacts. The TrashHook registered in onCreate receives each result, updates the
 * TrashContactStore, and then onContactsLoaded or onSyncFinished copies the store into the
 * adapter's list and rewrites the count text. Restore, delete and empty go through
 * TrashActionDialog with an action code and resultReceiver. The screen switches between
 * header_layout and multiSelectionLayout, tracked by isNormalMode. Lifecycle order matters:
 * onAttach sets the activity, onCreate builds the store and hook, and onCreateView builds views
 * before the first fetch.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.vallelia.jio.jiosdk.contact.CABContact;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.sdk.SdkWrapper;
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.amiko.adapter.TrashContactRecyclerAdapter;
import com.meldalia.cloud.tej.client.fonticon.FontView;
import com.meldalia.cloud.tej.common.Util;
import com.privilix.StringProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.R;

import com.meldalia.cloud.tej.client.frag.BaseFragment;
import de.greenrobot.event.EventBus;
import kotlin.Lazy;
import unnamed.AMPreferences;
import unnamed.EndlessScrollListener;
import unnamed.ForceUpdateEvent;
import unnamed.ServiceLocator;
import unnamed.StringRepository;
import unnamed.TrashActionDialog;
import unnamed.TrashContactStore;
import unnamed.Logger;
import unnamed.SdkModule;

/**
 * TrashFragment is responsible to show list of contacts and perform actions such as restore, delete contacts.
 */
public class TrashFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TrashContactRecyclerAdapter.TrashItemClick,
        SwipeRefreshLayout.OnRefreshListener, TrashContactRecyclerAdapter.SwipeCallBackListener, View.OnKeyListener, TrashContactRecyclerAdapter.TrashSwipeLongClickListener {

    final public static String TAG = TrashFragment.class.getSimpleName();
    /** Default sort order resource Id **/
    public static int sortNameResId = R.string.sort_name;
    public PopupWindow overflowPopup;
    public RelativeLayout header_layout, multiSelectionLayout;
    public FontView restoreButton, deleteButton;
    public ListView overflowMenu;
    public RecyclerView contactList;
    public Context attachedContext;
    public LinearLayoutManager linearLayoutManager;
    public TrashContactRecyclerAdapter contactAdapter;
    public TrashActionDialog trashActionDialog;
    public AMContactHelper.TrashHook trashCallback;  // Callback interface
    public TrashContactStore trashContactStore;
    public TextView contactCountText, loadingText, loadMoreText;
    // The list of contacts shown in the list.
    public ArrayList<CABContact> contacts;
    public ArrayAdapter<String> ovrFlwAdptr;
    public SwipeRefreshLayout swipe_container;
    public PopupWindow popup_action_dialog;
    public Lazy<StringRepository> vjProvider = ServiceLocator.inject(StringRepository.class);
    public StringProvider stringProvider = vjProvider.getValue().createStringProvider(SdkModule.CONTACT_MODULE);
    public ArrayList<String> msgList;
    public FragmentManager fragmentManager;
    /**
     * showSelectionLayout is only read in updateSelectionMode. isNormalMode is true while
     * multiSelectionLayout is visible and false while header_layout is visible; onBackPressed
     * reads it.
     */
    public boolean showSelectionLayout = false, isNormalMode = true;
    /** Activity instance */
    public MainActivity activity;

    public boolean pendingRefresh = false;


    // Resets the selection once the trash action dialog reports a result
    public ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {

            // The dialog can report after the fragment has been detached, and enterSelectionMode
            // needs attached resources and live views.
            if (isAdded()) {
                TrashFragment.this.enterSelectionMode();
            }
        }
    };

    // Register callback with the service
    public final void registerCallbacks() {
        // Every callback first changes trashContactStore and then redraws from it, so the list and
        // the count always follow the store rather than the callback's arguments.
        trashCallback = new AMContactHelper.TrashHook() {
            @Override
            public void onTrashContactsDeleted(CopyOnWriteArrayList<String> listOfContactIds) {
                trashContactStore.removeContacts(listOfContactIds);
                // Passing true clears the adapter selection and shows header_layout after the
                // deleted ids leave the store.
                onSyncFinished(true);
            }

            @Override
            public void onTrashEmptied() {
                trashContactStore.clear();
                onSyncFinished(true);
            }

            @Override
            public void onFault(JioTejException fault) {
                // A failure still redraws the list and clears the selection, then posts code 412
                // on the EventBus for any subscriber.
                onSyncFinished(true);
                EventBus.getDefault().post(412);
            }

            @Override
            public void onTrashContactsRestored(CopyOnWriteArrayList<String> listOfContactIds) {
                trashContactStore.removeContacts(listOfContactIds);
                // Passing false hides the load-more footer and shows the empty text only if the
                // adapter has no rows left.
                onSyncFinished(false);
            }

            @Override
            public void onTrashContactsLoaded(ArrayList<CABContact> contacts) {
                // Each loaded page is added to the store, so pages accumulate; onContactsLoaded
                // then rebuilds the whole visible list from the store.
                Iterator<CABContact> iterator = contacts.iterator();
                while (iterator.hasNext()) {
                    trashContactStore.addContact(iterator.next());
                }
                onContactsLoaded();
            }
        };
        // The helper keeps this exact instance until onDestroy passes it to removeHook.
        SdkWrapper.getInstance().getContactHelper().setContactHook(trashCallback);

    }

    // Release views and other resources that not being needed
    public void releaseViews() {
        // Must run only after removeHook in onDestroy, because the hook's callbacks dereference
        // trashContactStore and these views.
        contacts = null;
        popup_action_dialog = null;
        overflowPopup = null;
        header_layout = null;
        multiSelectionLayout = null;
        restoreButton = null;
        deleteButton = null;
        loadingText = null;
        loadMoreText = null;
        contactList = null;
        linearLayoutManager = null;
        contactAdapter = null;
        trashActionDialog = null;
        swipe_container = null;
        contactCountText = null;
        ovrFlwAdptr = null;
        msgList = null;
        fragmentManager = null;
        overflowMenu = null;
        trashContactStore = null;
        trashCallback = null;
        attachedContext = null;
        activity = null;
    }

    public final void initRecyclerView(View rootView) {
        // The adapter is built around the contacts list, so initViews must create that list before
        // calling this.
        contactList = (RecyclerView) rootView.findViewById(R.id.cab_contact_list);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        contactList.setLayoutManager(linearLayoutManager);
        contactAdapter = new TrashContactRecyclerAdapter(attachedContext, contacts);
        contactList.setAdapter(contactAdapter);

        contactList.addOnScrollListener(new EndlessScrollListener(activity) {
            @Override
            public void onScrollChanged(int visibleItemCount) {

                // Pull-to-refresh is allowed only while the first row is fully visible, so a
                // downward swipe in mid-list scrolls instead of refreshing.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    swipe_container.setEnabled(true);
                } else {
                    swipe_container.setEnabled(false);
                }
            }

            @Override
            public void onScrolling() {
                Logger.log(EndlessScrollListener.TAG, "onScrolling", Log.DEBUG);

                loadMoreIfAtEnd();
            }

            // Loads the next page once the last item is reached and more contacts exist
            public final void loadMoreIfAtEnd() {
                // With 20 rows, reaching last visible position 19 (20 - 1) requests the next page
                // without forcing an update, but only while the store reports more.
                if (linearLayoutManager.findLastVisibleItemPosition() == contactAdapter.getItemCount() - 1) {
                    if (trashContactStore.hasMore()) {
                        fetchContacts(false);
                    }
                }
            }

            @Override
            public void onScrolledUp() {

            }

            @Override
            public void onScrolledDown() {

            }

            @Override
            public void onScrollStarted() {

            }

            @Override
            public void onScrollStopped() {

            }
        });

        // Row clicks, swipes and long presses from the adapter are routed back to this fragment.
        contactAdapter.setTrashItemClick(this);

        contactAdapter.setSwipeCallBackListener(this);
        contactAdapter.setSwipeLongClickListener(this);
    }

    // Show empty message while selection mode
    public final void showEmptyMessage(String msg) {
        // msgList ends up holding exactly one entry, the item_empty_trash string, before the
        // layout mode is applied.
        msgList.clear();
        msgList.add(stringProvider.getString("item_empty_trash"));
        updateSelectionMode();
    }

    public final void setupToolbar(Toolbar mToolbar) {
        AMTextView titleToolbar = mToolbar.findViewById(R.id.title_toolbar);
        titleToolbar.setText(stringProvider.getString("trash_title"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleToolbar.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.home_button);
        // The margin resource holds a dp value that Util.dpToPx converts to pixels for this
        // context; the title sits to the right of the home button.
        int marginStart = getResources().getInteger(R.integer.trash_title_left_margin);
        layoutParams.leftMargin = Util.dpToPx(attachedContext, marginStart);
        titleToolbar.setLayoutParams(layoutParams);
        View homeButton = mToolbar.findViewById(R.id.home_button);
        // The home button goes through onClick to onBackPressed.
        homeButton.setOnClickListener(this);
    }

    /**
     * Get references of necessary views and other initialization
     *
     * @param rootView Fragment root view
     */
    public final void initViews(View rootView) {
        swipe_container = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Setup adapter for the contact list
        contacts = new ArrayList<CABContact>();
        header_layout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        multiSelectionLayout = (RelativeLayout) rootView.findViewById(R.id.trash_multiple_selection_layout);
        restoreButton = (FontView) rootView.findViewById(R.id.restore_trash_contacts);
        restoreButton.setOnClickListener(this);
        deleteButton = (FontView) rootView.findViewById(R.id.delete_trash_contacts);
        deleteButton.setOnClickListener(this);
        initRecyclerView(rootView);

        contactCountText = (TextView) rootView.findViewById(R.id.trash_contact_count);
        loadingText = (TextView) rootView.findViewById(R.id.loading_textView);
        loadMoreText = (TextView) rootView.findViewById(R.id.load_more_textView);
        loadingText.setText(stringProvider.getString("loading_text"));
        loadingText.setVisibility(View.VISIBLE);

        trashActionDialog = new TrashActionDialog();
        contactCountText = (TextView) rootView.findViewById(R.id.trash_contact_count);

        msgList = new ArrayList<String>();
        // showSelectionLayout starts false, so this ends in enterSelectionMode: the first screen
        // shows header_layout, hides multiSelectionLayout and enables swipe.
        showEmptyMessage(stringProvider.getString("item_de_select"));

    }

    // Fetch contacts of trash list
    public final void fetchContacts(boolean isForceUpdate) {
        // When offline, only texts change and no request is sent, so the list keeps whatever it
        // already shows.
        if (!Util.isNetworkAvailable(getActivity())) {
            Util.showMessage(getActivity(), stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT);
            loadMoreText.setText(stringProvider.getString("loading_text"));
            loadingText.setText(stringProvider.getString("no_data"));
            return;
        }
        // An empty adapter means a first load, shown with the main loading text; otherwise the
        // load-more footer shows below the existing rows.
        if (contactAdapter.isEmpty()) {
            loadingText.setText(stringProvider.getString("loading_text"));
        } else {
            loadMoreText.setText(stringProvider.getString("loading_text"));
            loadingText.setText(stringProvider.getString("no_data"));
            loadingText.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
        }
        Bundle args = new Bundle();
        args.putBoolean("isForceUpdate", isForceUpdate);
        // The event is posted before the request, and the loaded page comes back through
        // onTrashContactsLoaded.
        EventBus.getDefault().post(new ForceUpdateEvent(isForceUpdate));
        SdkWrapper.getInstance().getContactHelper().onGetTrashContactRequest(isForceUpdate);
    }

    // Set data in overflow adapte and make normal mode as true
    public final void exitSelectionMode() {
        // Loads the overflow entries for the unselected state, disables row swipe, shows
        // multiSelectionLayout and sets isNormalMode to true.
        ovrFlwAdptr = new ArrayAdapter<String>(activity, R.layout.am_overflow_item, getResources().getStringArray(R.array.overflow_list_trash_unselect));
        isNormalMode = true;
        contactAdapter.setSwipeEnabled(false);
        contactAdapter.notifyDataSetChanged();
        multiSelectionLayout.setVisibility(View.VISIBLE);
        header_layout.setVisibility(View.GONE);
        if (overflowPopup != null) {
            overflowPopup.dismiss();
        }

        ovrFlwAdptr.notifyDataSetChanged();
    }

    // Enter selection mode while user select one of the item
    public final void enterSelectionMode() {
        // Guarded because resultReceiver and onBackPressed can call this, and getResources needs
        // an attached fragment.
        if (isAdded()) {
            ovrFlwAdptr = new ArrayAdapter<String>(activity, R.layout.am_overflow_item, getResources().getStringArray(R.array.overflow_list_trash_select));
            ovrFlwAdptr.notifyDataSetChanged();
            isNormalMode = false;
            header_layout.setVisibility(View.VISIBLE);
            multiSelectionLayout.setVisibility(View.GONE);
            // Clears any selection, so every path into this state also drops the current
            // selection.
            contactAdapter.removeSelection();
            contactAdapter.setSwipeEnabled(true);
            contactAdapter.notifyDataSetChanged();
            if (overflowPopup != null) {
                overflowPopup.dismiss();
            }
        }
    }

    // Get selected entries
    public final CopyOnWriteArrayList<String> getSelectedContacts() {
        // Copies the adapter's selected ids into a new list in the same order; the delete action
        // passes this copy to the dialog.
        CopyOnWriteArrayList<String> selectedContactList = contactAdapter.getSelectedGUIDList();
        CopyOnWriteArrayList<String> notDeletedContactList = new CopyOnWriteArrayList<>();
        for (String arr : selectedContactList) {
            notDeletedContactList.add(arr);
        }

        return notDeletedContactList;
    }

    // Call while select all
    public final void onSelectToggle(View view) {

        AMTextView actionDone = (AMTextView) view;
        // The clicked overflow row's own text decides the action: select_string calls
        // exitSelectionMode, deselect_string calls enterSelectionMode, and any other text does
        // nothing.
        String selectAll = actionDone.getText().toString();

        if (selectAll.equals(stringProvider.getString("select_string"))) {
            exitSelectionMode();
            actionDone.setContentDescription(stringProvider.getString("cd_contact_selected"));
        } else if (selectAll.equals(stringProvider.getString("deselect_string"))) {
            actionDone.setContentDescription(stringProvider.getString("cd_contact_unselected"));
            enterSelectionMode();
        }

    }


    // Update the contact list while get selected contact list
    public final void refreshContactList() {
        List<CABContact> arrayList = trashContactStore.getContacts();
        // Clearing and refilling keeps the same list instance the adapter was built with, and
        // setList then hands it over again.
        contacts.clear();
        contacts.addAll(arrayList);
        contactAdapter.setList(contacts);
        contactAdapter.notifyDataSetChanged();
        contactAdapter.setSwipeEnabled(true);
        swipe_container.setRefreshing(false);

        updateCountText();
    }

    public final void updateSelectionMode() {
        // When true, this only switches the layouts and leaves adapter swipe and selection
        // unchanged; when false, enterSelectionMode also clears the selection.
        if (showSelectionLayout) {
            multiSelectionLayout.setVisibility(View.VISIBLE);
            header_layout.setVisibility(View.GONE);
            isNormalMode = true;
        } else {
            enterSelectionMode();
        }
    }

    // After contacts are loaded, update the view
    public void onContactsLoaded() {
        loadMoreText.setVisibility(View.GONE);
        swipe_container.setRefreshing(false);
        loadingText.setText(stringProvider.getString("no_data"));
        loadingText.setVisibility(View.GONE);
        // Hides both loading texts before the rebuild; updateCountText inside refreshContactList
        // shows the empty text again if the store is empty.
        refreshContactList();

    }

    // After sync contact, update the sync status
    public void onSyncFinished(Boolean result) {
        // true follows delete, empty-trash or failure; false follows restore.
        swipe_container.setRefreshing(false);
        if (result) {
            contactAdapter.removeSelection();
            header_layout.setVisibility(View.VISIBLE);
            multiSelectionLayout.setVisibility(View.GONE);
        } else {
            loadMoreText.setVisibility(View.GONE);
            Logger.log(TAG, "onEventMainThread : result ", Log.DEBUG);
            loadingText.setText(stringProvider.getString("no_data"));
            if (contactAdapter.isEmpty()) {
                loadingText.setVisibility(View.VISIBLE);
            }
            swipe_container.setRefreshing(false);

        }

        // The count is read before refreshContactList, whose updateCountText writes "0 " plus the
        // text for 0. The lines below then overwrite it: 0 gives an empty label, 1 gives "1 " plus
        // the singular string, 3 gives "3 " plus the plural string.
        int count = trashContactStore.getCount();
        refreshContactList();
        String trashText = null;
        if(count <= 1)
        {
            trashText = stringProvider.getString("txt_trash_contact_count");
        }
        else{
            trashText = stringProvider.getString("txt_trash_contact_counts");
        }

        if (count == 0)
            contactCountText.setText("");
        else
            contactCountText.setText(count + " " + (trashText));
    }

    // Update count of contacts in trash list
    public final void updateCountText() {
        // Skips the update once the fragment is detached, since string lookups and views may no
        // longer be valid.
        if (getActivity() == null) {
            return;
        }
        int count = trashContactStore.getCount();
        String trashText = null;
        // 0 and 1 both use the singular string, so an empty trash reads "0 " plus the singular
        // text.
        if(count <= 1)
        {
            trashText = stringProvider.getString("txt_trash_contact_count");
        }
        else{
            trashText = stringProvider.getString("txt_trash_contact_counts");
        }
        contactCountText.setText(count + " " + (trashText));
        if (count == 0) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(stringProvider.getString("no_data"));
        }
    }

    @Override
    public void onRefresh() {

        // Fetches after one second. The null check covers the case where onDestroy has run during
        // the delay and releaseViews has cleared swipe_container.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe_container == null) {
                    return;
                }
                if (!Util.isNetworkAvailable(getActivity())) {
                    Util.showMessage(getActivity(), stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT);
                    swipe_container.setRefreshing(false);
                    return;
                }

                // A pull-to-refresh always forces an update, unlike the paging call made while
                // scrolling.
                fetchContacts(true);
            }

        }, 1000);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialogs in onClick and onItemClick are shown with this manager.
        fragmentManager = getActivity().getSupportFragmentManager();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedContext = activity;
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void setToolbarTitle() {
        // The title is set on the screen's own toolbar (setupToolbar).
    }

    @Override
    public boolean onBackPressed() {
        // With rows selected, or while multiSelectionLayout is visible, back clears the selection,
        // shows header_layout and is consumed. With header_layout visible and nothing selected, it
        // returns false so the host handles back.
        if (contactAdapter.getSelectedCount() > 0 || isNormalMode == true) {
            enterSelectionMode();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.restore_trash_contacts:
                // With nothing selected, code 414 goes out on the EventBus and no dialog opens.
                // Restore passes the adapter's own id list, while delete passes a copy.
                if (contactAdapter.getSelectedGUIDList().size() <= 0) {
                    Message message = Message.obtain();
                    message.arg1 = 414;
                    EventBus.getDefault().post(message);
                    return;
                }
                if (Util.isNetworkAvailable(getActivity())) {
                    trashActionDialog.setAction(704);
                    trashActionDialog.setResultReceiver(resultReceiver);
                    trashActionDialog.setContactIds(contactAdapter.getSelectedGUIDList());
                    trashActionDialog.show(fragmentManager, "");

                } else {
                    Util.showMessage(getActivity(), stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT);
                }
                break;

            case R.id.home_button:
                onBackPressed();
                break;

            case R.id.delete_trash_contacts:
                if (contactAdapter.getSelectedCount() == 0) {
                    Message message = Message.obtain();
                    message.arg1 = 414;
                    EventBus.getDefault().post(message);
                    return;
                }
                if (Util.isNetworkAvailable(getActivity())) {
                    // A selection, even of every loaded row, passes its copied id list: the loaded
                    // rows need not be the whole trash. Only the overflow's empty-trash item uses 703.
                    trashActionDialog.setAction(701);
                    CopyOnWriteArrayList<String> selectedContacts = getSelectedContacts();
                    trashActionDialog.setContactIds(selectedContacts);
                    trashActionDialog.setResultReceiver(resultReceiver);
                    trashActionDialog.show(fragmentManager, "");
                } else {
                    Util.showMessage(getActivity(), stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT);
                }
                break;


            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trashContactStore = new TrashContactStore();
        // The stored trash timestamp is removed each time the fragment is created, before the hook
        // is registered and the first fetch runs.
        AMPreferences.removeKey(getActivity(), "trash_updated_date_time");
        registerCallbacks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters here: ovrFlwAdptr uses the activity set in onAttach, and fetchContacts
        // reads loadMoreText and contactAdapter, so it must follow initViews.
        View rootView = inflater.inflate(R.layout.am_fragment_trash, container, false);


        TextView loadMoreText = rootView.findViewById(R.id.load_more_textView);
        loadMoreText.setText(stringProvider.getString("loading_text"));
        TextView loadingText = rootView.findViewById(R.id.loading_textView);
        loadingText.setText(stringProvider.getString("no_data"));

        Toolbar mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ovrFlwAdptr = new ArrayAdapter<String>(activity, R.layout.am_overflow_item, getResources().getStringArray(R.array.overflow_list_trash_select));

        setupToolbar(mToolbar);

        initViews(rootView);
        fetchContacts(true);
        // The root view takes focus so onKey receives the BACK key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(this);


        return rootView;
    }


    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestroy:TRASH FRAGMENT", Log.DEBUG);
        // The hook is removed before releaseViews so that a late SDK callback cannot reach the
        // cleared fields.
        SdkWrapper.getInstance().getContactHelper().removeHook(trashCallback);
        swipe_container.removeAllViews();
        swipe_container.setRefreshing(false);
        releaseViews();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks on the overflow list are handled. The popup closes first, and an empty list
        // posts code 413 instead of acting.
        if (parent == overflowMenu) {
            overflowPopup.dismiss();
            if (contactAdapter.getItemCount() <= 0) {
                Message message = Message.obtain();
                message.arg1 = 413;
                EventBus.getDefault().post(message);
                return;
            }

            switch (position) {
                case 0: // Select or deselect
                    onSelectToggle(view);
                    break;
                case 1:
                    if (Util.isNetworkAvailable(getActivity())) {
                        // Emptying the trash sets no contact ids; only the action code and
                        // receiver are set.
                        trashActionDialog.setAction(703);
                        trashActionDialog.setResultReceiver(resultReceiver);
                        trashActionDialog.show(fragmentManager, "");
                    } else {
                        Util.showMessage(getActivity(), stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT);
                    }
                    break;

                default:
                    break;
            }
        }

    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // BACK is consumed only when rows are selected; otherwise the key passes on to the normal
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && contactAdapter.getSelectedCount() > 0) {
            onBackPressed();
            return true;
        }

        return false;
    }
}
