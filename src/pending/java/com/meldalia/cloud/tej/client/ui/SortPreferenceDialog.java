/*
 * Shows a dialog offering three sort orders (date created, date uploaded and alphabetical) and
 * reports the chosen one back to the caller. Its arguments supply a ResultReceiver, the current
 * sort and a shared-view flag. onViewCreated binds the views, checks the radio button matching the
 * current sort and attaches listeners. A tap, either on a radio button through onClick or on a
 * bound row through the @OnClick methods, updates the checks and calls saveSortAndNotify. That
 * method stores the choice and, 300 ms later, sends it to the receiver and dismisses the dialog.
 * In the shared view the upload-date option is hidden and ignored.
 */
package com.meldalia.cloud.tej.client.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import jio.cloud.drive.R;

import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.BaseDialogFragment;
import unnamed.SettingsUtils;
import unnamed.cy;

public class SortPreferenceDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Sort identifiers; the same values are compared against the selected_sort argument, written
     * to preferences and sent in the result bundle, so changing one changes what callers receive.
     */
    private static final int SORT_BY_DATE_CREATED=9999;
    private static final int SORT_BY_DATE_UPLOADED=9998;
    private static final  int SORT_BY_ALPHABETICAL =9997;
    @BindView(R.id.sort_by_date_created)
    RadioButton mSortByDateCreated;
    @BindView(R.id.sort_by_date_uploaded)
    RadioButton mSortDateUploaded;
    @BindView(R.id.sort_by_alphabet)
    RadioButton mSortAlphabetic;
    @BindView(R.id.sort_by_date_uploaded_txt)
    TextView mSortDateUploadedText;
    /**
     * Set from the arguments in onViewCreated; saveSortAndNotify sends the result to it.
     */
    private ResultReceiver resultReceiver;
    /**
     * The application context rather than the activity, captured in onCreateView and used for the
     * preference writes.
     */
    private Context context;
    private int sortType;
    /**
     * When true, the upload-date option is hidden and its row click is ignored; the value is read
     * from the SHARED_VIEW argument.
     */
    private boolean sharedView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.sorting_option_layout, container, false);
        // Window setup: no title bar, content behind dimmed at 0.6, and a transparent window
        // background so only the layout's own drawing shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().getWindow().setDimAmount(0.6f);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        // Handles keys itself: back dismisses, and returning true for every key consumes all key
        // events, so none reach the dialog's default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    SortPreferenceDialog.this.dismiss();
                }

                return true;
            }
        });
        context = getActivity().getApplicationContext();
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because syncRadioChecks and the listener calls below use the
        // bound fields, and onDestroyView relies on unbinder being set.
        unbinder = ButterKnife.bind(this, view);
        // The caller must supply arguments with result_receiver and selected_sort; a missing
        // selected_sort reads as 0, which syncRadioChecks treats as date created.
        resultReceiver = getArguments().getParcelable("result_receiver");
        sortType = getArguments().getInt("selected_sort");
        syncRadioChecks();
        mSortByDateCreated.setOnClickListener(SortPreferenceDialog.this);
        sharedView = getArguments().getBoolean("SHARED_VIEW");
        mSortAlphabetic.setOnClickListener(SortPreferenceDialog.this);
        // The upload-date button gets a listener only outside the shared view; in the shared view
        // it and its label are removed from the layout with GONE.
        if (sharedView) {
            mSortDateUploaded.setVisibility(View.GONE);
            mSortDateUploadedText.setVisibility(View.GONE);
        } else {
            mSortDateUploaded.setOnClickListener(SortPreferenceDialog.this);
        }
    }

    /**
     * Checks exactly one radio button for sortType; any value other than the three constants, for
     * example 0, falls to the default and checks date created.
     */
    private void syncRadioChecks() {
        switch (sortType){
            case SORT_BY_DATE_CREATED:{
                mSortByDateCreated.setChecked(true);
                mSortDateUploaded.setChecked(false);
                mSortAlphabetic.setChecked(false);
            }
            break;
            case SORT_BY_ALPHABETICAL:{
                mSortByDateCreated.setChecked(false);
                mSortDateUploaded.setChecked(false);
                mSortAlphabetic.setChecked(true);
                break;
            }
            case SORT_BY_DATE_UPLOADED:{
                mSortByDateCreated.setChecked(false);
                mSortDateUploaded.setChecked(true);
                mSortAlphabetic.setChecked(false);
                break;
            }
            default:{
                mSortByDateCreated.setChecked(true);
                mSortDateUploaded.setChecked(false);
                mSortAlphabetic.setChecked(false);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings once the view is gone; a second call would throw from the
        // binding's unbind.
        unbinder.unbind();
    }
    /**
     * Row clicks bound through the view binding; each mirrors the matching onClick case, so
     * tapping the row or its button has the same effect.
     */
    @OnClick(R.id.wifi_and_cellular_radio_container)
    public void onSortByCreated() {
        mSortByDateCreated.setChecked(true);
        mSortDateUploaded.setChecked(false);
        mSortAlphabetic.setChecked(false);
        saveSortAndNotify(SORT_BY_DATE_CREATED);
    }
    @OnClick(R.id.wifi_and_free_cellular_radio_container)
    public void onSortByUploaded() {
        // The row stays bound and clickable in the shared view even though the upload-date button
        // and label are hidden, so this guard is what stops it from choosing upload date.
        if (sharedView) return;
        mSortByDateCreated.setChecked(false);
        mSortDateUploaded.setChecked(true);
        mSortAlphabetic.setChecked(false);
        saveSortAndNotify(SORT_BY_DATE_UPLOADED);
    }
    @OnClick(R.id.wifi_only_radio_container)
    public void onSortByAlphabet() {
        mSortByDateCreated.setChecked(false);
        mSortDateUploaded.setChecked(false);
        mSortAlphabetic.setChecked(true);
        saveSortAndNotify(SORT_BY_ALPHABETICAL);
    }
    /**
     * Before showing, looks up a fragment under NetworkPreferenceDialog's canonical name and, if
     * one exists, passes it through the manager's calls; any exception there is logged and
     * swallowed, so this dialog is still shown.
     */
    @Override
    public void show(cy manager, String tag) {
        try {
            Fragment prev = manager.a(NetworkPreferenceDialog.class.getCanonicalName());
            if (prev != null) {
                manager.a().a(prev).d();
                AppLogger.log("WaitingDialog", "Yay!! Waiting dialog found and removed", 6);
            }
        } catch (Exception e) {
            AppLogger.log("BackupDialog", e.getMessage(), 6);
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            AppLogger.log("BackupDialog", e.getMessage(), 6);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.log("BackupDialog", e.getMessage(), 6);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_by_alphabet:{
                mSortByDateCreated.setChecked(false);
                mSortDateUploaded.setChecked(false);
                mSortAlphabetic.setChecked(true);
                saveSortAndNotify(SORT_BY_ALPHABETICAL);
                break;
            }
            case R.id.sort_by_date_created:{
                mSortByDateCreated.setChecked(true);
                mSortDateUploaded.setChecked(false);
                mSortAlphabetic.setChecked(false);
                saveSortAndNotify(SORT_BY_DATE_CREATED);
                break;
            }
            case R.id.sort_by_date_uploaded:{
                mSortByDateCreated.setChecked(false);
                mSortDateUploaded.setChecked(true);
                mSortAlphabetic.setChecked(false);
                saveSortAndNotify(SORT_BY_DATE_UPLOADED);
                break;
            }

        }
    }
    // Stores the chosen sort and reports it to the receiver after a short delay
    private void saveSortAndNotify(final int selectedSort){
        // The choice is written under selected_sort and under sort_type in two separate stores;
        // both writes happen at once, before the delay.
        AppPreferences.getInstance(context).putInt("selected_sort",selectedSort);
        SettingsUtils.putInt(context, "sort_type",selectedSort);
        // The Handler uses the calling thread's looper, here the UI thread, so the send and
        // dismiss run there 300 ms later and the new check stays visible until then. Each tap
        // posts its own callback, so two quick taps on different options send two results.
        final Handler hnd = new Handler();
        hnd.postDelayed(new Runnable() {
            @Override
            public void run() {

                Bundle resultData=new Bundle();
                resultData.putInt("selected_sort",selectedSort);
                // Sends result code 9000 with the chosen sort under selected_sort; the receiver
                // gets it before dismiss is called.
                resultReceiver.send(9000,resultData);
                dismiss();
            }
        }, 300L);
    }
}
