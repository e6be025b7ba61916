/*
 * A progress dialog fragment whose builder keeps its own cancel, tag, target and request-code
 * settings and applies them itself when showing. show() creates the fragment by class name from
 * the prepared arguments. It adds the touch-outside flag and then either a target fragment with
 * its request code or the request code alone as an argument. It then sets cancelability and shows
 * the fragment under the tag. Exceptions from the base onActivityCreated are caught and dropped.
 */
package com.galsavik.mhood.libcommon.ui.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import unnamed.BaseDialogFragment;
import unnamed.BaseProgressDialogFragment;

public class ProgressDialogFragmentExt extends BaseProgressDialogFragment {
    public static BaseProgressDialogFragment.Builder createBuilder(Context context,
            FragmentManager fragmentManager) {
        return new ProgressDialogBuilderExt(context, fragmentManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Any exception thrown by the base setup is caught and dropped here.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            // Ignore the exception
        }
    }

    public static class ProgressDialogBuilderExt extends BaseProgressDialogFragment.Builder {

        private Fragment targetFragment;
        /**
         * Defaults are cancelable on touch outside and cancelable both true, with the base
         * DEFAULT_TAG and DEFAULT_REQUEST_CODE until they are set.
         */
        private boolean cancelableOnTouchOutside = true;
        private boolean cancelable = true;
        private String tag = DEFAULT_TAG;
        private int requestCode = DEFAULT_REQUEST_CODE;

        public ProgressDialogBuilderExt(Context context,
                FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public BaseProgressDialogFragment.Builder setCancelableOnTouchOutside(
                boolean cancelable) {
            // Passing false leaves cancelable as it was: for example, setCancelable(false)
            // followed by setCancelableOnTouchOutside(false) keeps cancelable false.
            this.cancelableOnTouchOutside = cancelable;
            // also set the cancelable flag to correct value
            if (cancelable) {
                // if cancelable touched outside the dialog must
                // be cancelable
                this.cancelable = cancelable;
            }
            return self();
        }

        @Override
        public BaseProgressDialogFragment.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return self();
        }

        @Override
        public DialogFragment show() {
            Bundle args = prepareArguments();
            final BaseDialogFragment dialogFragment = (BaseDialogFragment) Fragment.instantiate(
                    mContext,
                    ProgressDialogFragmentExt.class.getName(),
                    args);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE,
                    cancelableOnTouchOutside);
            // With a target fragment the request code travels through setTargetFragment; without
            // one it is stored as ARG_REQUEST_CODE in the arguments.
            if (targetFragment != null) {
                dialogFragment.setTargetFragment(targetFragment, requestCode);
            } else {
                args.putInt(ARG_REQUEST_CODE, requestCode);
            }
            // Cancelability is applied to the fragment directly rather than through the arguments.
            dialogFragment.setCancelable(this.cancelable);
            dialogFragment.show(mFragmentManager, tag);
            return dialogFragment;
        }

        @Override
        public BaseProgressDialogFragment.Builder setTargetFragment(
                Fragment targetFragment, int requestCode) {
            // Both values are stored, and whichever of this and setRequestCode is called last
            // decides the request code.
            this.targetFragment = targetFragment;
            this.requestCode = requestCode;
            return self();
        }

        @Override
        public BaseProgressDialogFragment.Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return self();
        }

        @Override
        public BaseProgressDialogFragment.Builder setTag(String tag) {
            this.tag = tag;
            return self();
        }

        @Override
        protected BaseProgressDialogFragment.Builder self() {
            return this;
        }
    }
}
