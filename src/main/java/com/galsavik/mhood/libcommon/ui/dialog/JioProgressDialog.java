/*
 * Shows and hides a progress dialog fragment that is found again by its fixed tag FRAG_TAG.
 * Showing first dismisses any dialog already under that tag, then builds a new one through the
 * ProgressDialogFragmentExt builder. Dismissing looks the fragment up by the same tag, so both
 * calls must use the same FragmentManager.
 */
package com.galsavik.mhood.libcommon.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;

public class JioProgressDialog
{
    public static final String FRAG_TAG = "JioProgressDialog";

    private JioProgressDialog()
    {
    }

    public static void showProgressDialog(final Context context, final FragmentManager fragmentManager, final String title,
            final String message, final boolean cancelable)
    {

        // A null context or manager makes this a silent no-op.
        if (context == null || fragmentManager == null)
        {
            return;
        }

        try
        {
            dismissProgressDialog(fragmentManager);

            // Cancelable is set before touch-outside is set to false, and the builder only raises
            // cancelable when touch-outside is true, so the caller's cancelable flag is kept.
            ProgressDialogFragmentExt.createBuilder(context.getApplicationContext(), fragmentManager).setMessage(message)
                    .setTitle(title).setCancelable(cancelable).setTag(FRAG_TAG).setCancelableOnTouchOutside(false).show();
        }
        catch (Exception e)
        {
            // Ignore the exception
        }
    }

    public static boolean dismissProgressDialog(final FragmentManager fragmentManager)
    {

        if (fragmentManager != null)
        {
            DialogFragment frag = (DialogFragment) fragmentManager.findFragmentByTag(FRAG_TAG);

            if (frag != null)
            {
                // Allowing state loss lets this run even after the host has saved its state.
                frag.dismissAllowingStateLoss();
                return true;
            }
        }
        return false;
    }
}
