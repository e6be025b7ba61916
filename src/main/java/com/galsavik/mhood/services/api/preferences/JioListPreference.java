/*
 * List preference that rebuilds its dialog so a tapped row only marks a pending choice and reports
 * it to an optional item listener. The value is committed only when the positive button closes the
 * dialog. onPrepareDialogBuilder seeds selectedIndex from the stored value, the item handler moves
 * it, and onDialogClosed reads it back to save the matching entry value.
 */
package com.galsavik.mhood.services.api.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class JioListPreference extends ListPreference {
    /**
     * Index into both the entries and the entry values for the pending choice; -1 when the stored
     * value matches no entry.
     */
    private int selectedIndex;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onClick(String key, String value);
    }

    public JioListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JioListPreference(Context context) {
        super(context);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Recomputed each time the dialog opens, so a choice abandoned with cancel does not carry
        // over; with values {"a","b"} and "b" stored this gives 1.
        selectedIndex = findIndexOfValue(getValue());
        final JioListPreference preference = this;
        builder.setSingleChoiceItems(getEntries(), selectedIndex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the tap and leaves the dialog open; the listener gets the
                        // entry label as key and the entry value as value.
                        selectedIndex = which;
                        if (itemClickListener != null) {
                            itemClickListener.onClick(getEntries()[selectedIndex].toString(),
                                    getEntryValues()[selectedIndex].toString());
                        }

                    }
                });
        builder.setPositiveButton(getPositiveButtonText(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Routed through DialogPreference.onClick so the pressed button is
                        // recorded before dismissal, which leads to onDialogClosed with
                        // positiveResult true.
                        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getNegativeButtonText(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        preference.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                    }
                });

    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Continuing the example, tapping row 0 then the positive button saves "a" unless the
        // change listener rejects it in callChangeListener; the negative button saves nothing.
        if (positiveResult && selectedIndex >= 0 && getEntries() != null) {
            String value = getEntryValues()[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
