package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog with a title, a message and positive/negative buttons whose clicks go to a
 * {@link DialogListener}: the target fragment if one is set, else the activity.
 */
public class BaseSimpleDialogFragment extends BaseDialogFragment {
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_POSITIVE_BUTTON = "positive_button";
    protected static final String ARG_NEGATIVE_BUTTON = "negative_button";

    protected int mRequestCode;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getTargetFragment() != null) {
            mRequestCode = getTargetRequestCode();
        } else if (getArguments() != null) {
            mRequestCode = getArguments().getInt(BaseDialogBuilder.ARG_REQUEST_CODE, 0);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        CancelListener listener = getCancelListener();
        if (listener != null) {
            listener.onCancelled(mRequestCode);
        }
    }

    protected DialogListener getDialogListener() {
        Fragment target = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        if (target != null) {
            return target instanceof DialogListener ? (DialogListener) target : null;
        }
        return getActivity() instanceof DialogListener ? (DialogListener) getActivity() : null;
    }

    protected CancelListener getCancelListener() {
        Fragment target = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        if (target != null) {
            return target instanceof CancelListener ? (CancelListener) target : null;
        }
        return getActivity() instanceof CancelListener ? (CancelListener) getActivity() : null;
    }

    protected CharSequence getMessage() {
        return getArguments().getCharSequence(ARG_MESSAGE);
    }

    protected String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    protected String getPositiveButtonText() {
        return getArguments().getString(ARG_POSITIVE_BUTTON);
    }

    protected String getNegativeButtonText() {
        return getArguments().getString(ARG_NEGATIVE_BUTTON);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        private String mTitle;
        private CharSequence mMessage;
        private String mPositiveButtonText;
        private String mNegativeButtonText;

        protected Builder(Context context, FragmentManager fragmentManager,
                Class<? extends BaseSimpleDialogFragment> clazz) {
            super(context, fragmentManager, clazz);
        }

        @Override
        protected Builder self() {
            return this;
        }

        public Builder setTitle(int titleResourceId) {
            mTitle = mContext.getString(titleResourceId);
            return self();
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return self();
        }

        public Builder setMessage(int messageResourceId) {
            mMessage = mContext.getText(messageResourceId);
            return self();
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return self();
        }

        public Builder setPositiveButtonText(int textResourceId) {
            mPositiveButtonText = mContext.getString(textResourceId);
            return self();
        }

        public Builder setPositiveButtonText(String text) {
            mPositiveButtonText = text;
            return self();
        }

        public Builder setNegativeButtonText(int textResourceId) {
            mNegativeButtonText = mContext.getString(textResourceId);
            return self();
        }

        public Builder setNegativeButtonText(String text) {
            mNegativeButtonText = text;
            return self();
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_MESSAGE, mMessage);
            args.putString(ARG_TITLE, mTitle);
            args.putString(ARG_POSITIVE_BUTTON, mPositiveButtonText);
            args.putString(ARG_NEGATIVE_BUTTON, mNegativeButtonText);
            return args;
        }
    }
}
