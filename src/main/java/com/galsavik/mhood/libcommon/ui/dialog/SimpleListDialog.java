/*
 * A dialog fragment that shows a list of strings, with an optional message and positive button.
 * Its builder stores the items under ARG_ITEMS and an optional serializable listener under
 * ARG_LISTENER. onCreate restores the listener, and build() fills the list from the stored items.
 * Tapping an item reports its text and position to the list listener and dismisses the dialog; the
 * positive button reports through getDialogListener and dismisses.
 */
package com.galsavik.mhood.libcommon.ui.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.galsavik.mhood.libcommon.R;

import java.io.Serializable;

import unnamed.BaseDialogFragment;
import unnamed.BaseSimpleDialogFragment;
import unnamed.DialogListener;

public class SimpleListDialog extends BaseSimpleDialogFragment {
    public static Class TAG = SimpleListDialog.class.getClass();
    /**
     * Listener restored from the arguments in onCreate; it is null when the builder was given
     * none.
     */
    private ISimpleDialogListListener listener;
    private static String ARG_ITEMS = "items";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listener = (ISimpleDialogListListener) getArguments()
                    .getSerializable("ARG_LISTENER");
        }
    }

    public static SimpleDialogListExtBuilder createBuilder(Context context,
            FragmentManager fragmentManager) {
        return new SimpleDialogListExtBuilder(context, fragmentManager,
                SimpleListDialog.class);
    }

    protected ISimpleDialogListListener getDialogListListener() {
        if (listener != null) {
            return listener;
        }

        // Uses the target fragment if it implements ISimpleDialogListListener, and otherwise the
        // activity, but only when there is no target fragment.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            if (fragment instanceof ISimpleDialogListListener) {
                return (ISimpleDialogListListener) fragment;
            }
        } else {
            if (getActivity() instanceof ISimpleDialogListListener) {
                return (ISimpleDialogListListener) getActivity();
            }
        }
        return null;
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        final SimpleListDialog dialog = this;

        String title = getTitle();
        CharSequence message = getMessage();

        String positiveButtonText = getPositiveButtonText();

        // Items come from the builder's setListItems; when none were set, the key is absent and
        // this is null.
        String[] strValues = (getArguments().getStringArray(ARG_ITEMS));

        // The title is set unconditionally, unlike the message, which is skipped when empty.
        builder.setTitle(title);

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // Each row uses commonlib_item_list, with its text in list_item_text.
        builder.setItems(
                new ArrayAdapter<String>(getActivity(),
                        R.layout.commonlib_item_list, R.id.list_item_text,
                        strValues),
                0, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

                        ISimpleDialogListListener dialogListener = getDialogListListener();
                        if (dialogListener != null) {
                            // Reports the tapped row's string from the adapter and its position;
                            // for example, tapping the second of {"a","b"} sends ("b", 1).
                            dialogListener
                                    .onListItemSelected(
                                            (String) ((ArrayAdapter<?>) parent
                                                    .getAdapter())
                                                    .getItem(position),
                                            position);
                        }
                        // Dismisses after every item tap, even when no listener was found.
                        dialog.dismiss();
                    }

                });
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    DialogListener dialogListener = getDialogListener();
                    if (dialogListener != null) {
                        dialogListener.onPositiveButtonClicked(mRequestCode);
                    }

                    dialog.dismiss();
                }

            });
        }

        return builder;
    }

    @Override
    protected DialogListener getDialogListener() {
        // The argument listener serves as the DialogListener for the positive button; otherwise
        // the base class's own lookup is used.
        return listener != null ? (DialogListener) listener : super
                .getDialogListener();
    }

    public static class SimpleDialogListExtBuilder extends BaseSimpleDialogFragment.Builder {
        /**
         * Held as the serializable subtype so it can go into the arguments Bundle; onCreate reads
         * it back as ISimpleDialogListListener.
         */
        private SimpleDialogListListener listener;
        private String[] listItems;

        /**
         * The constructor is protected, and createBuilder supplies SimpleListDialog as the
         * fragment class.
         */
        protected SimpleDialogListExtBuilder(Context context,
                FragmentManager fragmentManager,
                Class<? extends BaseSimpleDialogFragment> clazz) {
            super(context, fragmentManager, clazz);
        }

        @Override
        protected SimpleDialogListExtBuilder self() {
            return this;
        }

        public SimpleDialogListExtBuilder setSimpleDialogListListener(
                SimpleDialogListListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleDialogListExtBuilder setListItems(String[] listItems) {
            this.listItems = listItems;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = super.prepareArguments();

            // The listener and items are stored only when set; absent keys make onCreate leave the
            // listener null and give build() null items.
            if (listener != null) {
                args.putSerializable("ARG_LISTENER", listener);
            }

            if (listItems != null) {
                args.putStringArray(ARG_ITEMS, listItems);
            }
            return args;
        }
    }

    /**
     * Combines the list callbacks with Serializable so that builder listeners can travel in
     * fragment arguments.
     */
    public interface SimpleDialogListListener extends ISimpleDialogListListener,
            Serializable {
    }
}
