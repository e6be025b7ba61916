/*
 * Shows a message dialog that has no title bar, is not cancelled by taps outside it and, while
 * online, ignores the back key. Android runs onCreate, onCreateDialog, onCreateView and
 * onViewCreated in that order. So the style is fixed before the dialog exists, and ButterKnife
 * binds the message view only after the layout is inflated.
 */
package com.meldalia.cloud.tej.client.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

public class ContinueRejectDialog extends DialogFragment {
    private String title;
    @BindView(R.id.message)
    TextView mTitleView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Returning true consumes both the down and up back events. When offline, or for any other
        // key, it returns false, so the dialog's default handling runs, including cancel on back.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallows the back key while the phone is connected
                return Util.isConnected(getActivity().getApplicationContext())
                        && (KeyEvent.KEYCODE_BACK == keyCode);
            }
        });
        // Must come before the dialog's content is set, which the fragment does after this method
        // returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only takes effect when called before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress_bar, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mTitleView.setText(title);
    }
}
