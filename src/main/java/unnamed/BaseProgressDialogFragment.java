package unnamed;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

/**
 * Dialog showing an indeterminate progress bar under an optional title and message.
 */
public class BaseProgressDialogFragment extends BaseDialogFragment {
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_TITLE = "title";

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        Bundle args = getArguments();
        String title = args.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getCharSequence(ARG_MESSAGE));
        builder.setView(new ProgressBar(getActivity()));
        return builder;
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        private String mTitle;
        private CharSequence mMessage;

        protected Builder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, BaseProgressDialogFragment.class);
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

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_MESSAGE, mMessage);
            args.putString(ARG_TITLE, mTitle);
            return args;
        }
    }
}
