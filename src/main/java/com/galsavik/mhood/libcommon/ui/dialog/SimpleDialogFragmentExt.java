/*
 * A simple dialog fragment with a message, an optional title, up to three buttons and an optional
 * "show again" check box backed by default shared preferences. Its builder writes the neutral
 * button text and an optional serializable listener into the fragment arguments. onCreate reads
 * the listener back, and build() assembles the view and buttons from the arguments. Button and
 * cancel callbacks go to one listener found by getSimpleDialogListener: the argument listener
 * first, then the target fragment or, when there is no target, the activity. Each button click
 * notifies that listener and then dismisses the dialog.
 */
package com.galsavik.mhood.libcommon.ui.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galsavik.mhood.libcommon.R;

import unnamed.BaseDialogFragment;
import unnamed.BaseSimpleDialogFragment;
import unnamed.CancelListener;
import unnamed.DialogListener;

public class SimpleDialogFragmentExt extends BaseSimpleDialogFragment {
    /**
     * Listener restored from the ARG_LISTENER argument in onCreate; it is null when the builder
     * was given none.
     */
    private SimpleDialogListener listener;
    /**
     * Set by every createBuilder call; the last call's application context is the one kept.
     */
    private static Context appContext;
    private CheckBox simpleCheckBox;
    /**
     * Tag that, compared ignoring case, makes build() show the check box.
     */
    public static final String CHECKBOX_TAG = "TAG_WARN_SHOW_AGAIN";
    /**
     * Default shared preferences key that the check box writes true or false to on every change.
     */
    public static final String PREF_CHECKBOX_TAG = "PREF_TAG_WARN_SHOW_AGAIN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The listener is read back as Serializable, which is why SimpleDialogListener extends
            // Serializable.
            listener = (SimpleDialogListener) getArguments().getSerializable(
                    "ARG_LISTENER");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            // Ignore the exception
        }
    }

    public static SimpleDialogExtBuilder createBuilder(Context context,
            FragmentManager fragmentManager) {
        // context must be non-null; its application context replaces the static appContext.
        appContext = context.getApplicationContext();
        return new SimpleDialogExtBuilder(context, fragmentManager,
                SimpleDialogFragmentExt.class);
    }

    protected String getNeutralButtonText() {
        // Reads the key written by SimpleDialogExtBuilder.prepareArguments; the value is null when
        // no neutral text was set.
        return getArguments().getString("neutral_button");
    }

    protected SimpleDialogListener getSimpleDialogListener() {
        if (listener != null) {
            return listener;
        }

        // A target fragment that does not implement SimpleDialogListener yields null; the activity
        // is only consulted when there is no target fragment at all.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            if (fragment instanceof SimpleDialogListener) {
                return (SimpleDialogListener) fragment;
            }
        } else {
            if (getActivity() instanceof SimpleDialogListener) {
                return (SimpleDialogListener) getActivity();
            }
        }
        return null;
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        final SimpleDialogFragmentExt dialog = this;

        String title = getTitle();
        CharSequence message = getMessage();

        String positiveButtonText = getPositiveButtonText();
        String negativeButtonText = getNegativeButtonText();
        String neutralButton = getNeutralButtonText();

        LayoutInflater factory = LayoutInflater.from(getActivity());
        // The message goes into text1 of the inflated layout, which also holds the check box, and
        // the whole view is passed to the builder.
        final View textEntryView = factory.inflate(
                R.layout.commonlib_layout_simple_dialog, null);
        final TextView message_text = ((TextView) textEntryView
                .findViewById(R.id.text1));
        simpleCheckBox = (CheckBox) textEntryView
                .findViewById(R.id.checkbox_view);
        message_text.setText(message);
        builder.setView(textEntryView);
        // The check box keeps its layout visibility unless the fragment was shown under
        // CHECKBOX_TAG; because the match ignores case, "tag_warn_show_again" also matches.
        if (getTag() != null && getTag().equalsIgnoreCase(CHECKBOX_TAG)) {
            simpleCheckBox.setVisibility(View.VISIBLE);
            simpleCheckBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
                            SharedPreferences preferences = PreferenceManager
                                    .getDefaultSharedPreferences(buttonView.getContext());
                            SharedPreferences.Editor prefEditor = preferences.edit();
                            // commit() writes synchronously, so the stored value is current once
                            // this returns.
                            if (isChecked) {
                                prefEditor.putBoolean(PREF_CHECKBOX_TAG, true);
                                prefEditor.commit();
                            } else {
                                prefEditor.putBoolean(PREF_CHECKBOX_TAG, false);
                                prefEditor.commit();
                            }
                        }

                    });

        }

        // The title and each button below are added only when their text is non-empty, so a null
        // or empty button text omits that button.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DialogListener dialogListener = getDialogListener();
                    if (dialogListener != null) {
                        dialogListener.onPositiveButtonClicked(mRequestCode);
                    }
                    // Dismissal follows the callback in every button, whether or not a listener
                    // was found.
                    dialog.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(neutralButton)) {
            builder.setNeutralButton(neutralButton, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The neutral click uses getSimpleDialogListener directly because
                    // onNeutralButtonClicked exists only on SimpleDialogListener.
                    SimpleDialogListener dialogListener = getSimpleDialogListener();
                    if (dialogListener != null) {
                        dialogListener.onNeutralButtonClicked(mRequestCode);
                    }
                    dialog.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    DialogListener dialogListener = getDialogListener();
                    if (dialogListener != null) {
                        dialogListener.onNegativeButtonClicked(mRequestCode);
                    }
                    dialog.dismiss();
                }
            });
        }

        return builder;
    }

    /**
     * Routes the base class's positive, negative and cancel lookups through the same single
     * listener search.
     */
    @Override
    protected DialogListener getDialogListener() {
        return getSimpleDialogListener();
    }

    @Override
    protected CancelListener getCancelListener() {
        return getSimpleDialogListener();
    }

    public static class SimpleDialogExtBuilder extends BaseSimpleDialogFragment.Builder {
        private String neutralButtonText;
        private SimpleDialogListener listener;

        public SimpleDialogExtBuilder(Context context,
                FragmentManager fragmentManager,
                Class<? extends BaseSimpleDialogFragment> clazz) {
            super(context, fragmentManager, clazz);
        }

        @Override
        protected SimpleDialogExtBuilder self() {
            return this;
        }

        public SimpleDialogExtBuilder setSimpleDialogListener(
                SimpleDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseSimpleDialogFragment.Builder setNeutralButtonText(int neutralButtonResId) {
            // Resolves the resource string at once through the builder's context.
            neutralButtonText = mContext.getString(neutralButtonResId);
            return this;
        }

        public BaseSimpleDialogFragment.Builder setNeutralButtonText(String neutralButtonText) {
            this.neutralButtonText = neutralButtonText;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = super.prepareArguments();
            args.putString("neutral_button", neutralButtonText);

            // The listener is stored only when set; otherwise onCreate leaves the field null and
            // the lookup falls back to the target fragment or the activity.
            if (listener != null) {
                args.putSerializable("ARG_LISTENER", listener);
            }

            return args;
        }
    }
}
