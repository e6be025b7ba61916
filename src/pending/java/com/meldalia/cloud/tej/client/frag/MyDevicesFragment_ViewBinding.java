/*
 * Connects MyDevicesFragment to its layout. It fills the toolbar title, progress view, error text
 * and device list fields, and wires the home button to the fragment's onClick with a debounced
 * listener. unbind nulls the fields, removes that listener and throws if used twice.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class MyDevicesFragment_ViewBinding implements Unbinder {
    private MyDevicesFragment target;

    /**
     * The same view as mHomeButton, kept here so unbind can still remove its listener after the
     * field is nulled.
     */
    private View viewHomeButton;

    @UiThread
    public MyDevicesFragment_ViewBinding(final MyDevicesFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mToolbarTitleTextView'", AMTextView.class);
        view = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton' and method 'onClick'");
        // Stored as a plain View, with no type check, because only findRequiredView is used for
        // it.
        target.mHomeButton = view;
        viewHomeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Also looked up without a type cast, so any view type with this id is accepted.
        target.mProgressBar = Utils.findRequiredView(source, R.id.devices_progressItems, "field 'mProgressBar'");
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mErrorTextView'", AMTextView.class);
        target.mDevicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.devices_recycler_view, "field 'mDevicesRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDevicesFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbarTitleTextView = null;
        target.mHomeButton = null;
        target.mProgressBar = null;
        target.mErrorTextView = null;
        target.mDevicesRecyclerView = null;

        // The listener is removed after the fields are cleared, using the binding's own reference
        // to the view.
        viewHomeButton.setOnClickListener(null);
        viewHomeButton = null;
    }
}
