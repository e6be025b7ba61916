package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsavik.mhood.libsso.R;

/**
 * Asks the signed-in user, shown by name and picture, whether to sign out so another user can
 * sign in. Positive: sign out; negative: stay. The answer goes to the dialog listener with the
 * request code.
 */
public class ChangeUserDialog extends BaseSimpleDialogFragment {
	private static final String ARG_NAME = "name";
	private static final String ARG_PICTURE = "picture";

	public static ChangeUserDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new ChangeUserDialogBuilder(context, fragmentManager);
	}

	public static ChangeUserDialogBuilder createBuilder(Context context, FragmentManager fragmentManager,
			Fragment targetFragment) {
		ChangeUserDialogBuilder builder = new ChangeUserDialogBuilder(context, fragmentManager);
		builder.targetFragment = targetFragment;
		return builder;
	}

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		Context context = getActivity();
		String name = getArguments().getString(ARG_NAME);
		byte[] picture = getArguments().getByteArray(ARG_PICTURE);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		if (picture != null) {
			ImageView image = new ImageView(context);
			image.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
			content.addView(image);
		}
		TextView text = new TextView(context);
		text.setText(getString(R.string.sso_change_user_message, name == null ? "" : name));
		content.addView(text);

		builder.setTitle(R.string.sso_change_user_title);
		builder.setView(content);
		builder.setPositiveButton(getString(R.string.sso_logout_title), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogListener listener = getDialogListener();
				if (listener != null) {
					listener.onPositiveButtonClicked(mRequestCode);
				}
				dismiss();
			}
		});
		builder.setNegativeButton(getString(android.R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogListener listener = getDialogListener();
				if (listener != null) {
					listener.onNegativeButtonClicked(mRequestCode);
				}
				dismiss();
			}
		});
		return builder;
	}

	public static class ChangeUserDialogBuilder extends BaseSimpleDialogFragment.Builder {
		private String name;
		private byte[] picture;
		private Fragment targetFragment;

		protected ChangeUserDialogBuilder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager, ChangeUserDialog.class);
		}

		public ChangeUserDialogBuilder setDisplayName(String name) {
			this.name = name;
			return this;
		}

		public ChangeUserDialogBuilder setProfilePicture(byte[] picture) {
			this.picture = picture;
			return this;
		}

		@Override
		public Builder setRequestCode(int requestCode) {
			if (targetFragment != null) {
				setTargetFragment(targetFragment, requestCode);
			}
			return super.setRequestCode(requestCode);
		}

		@Override
		protected Bundle prepareArguments() {
			Bundle args = super.prepareArguments();
			args.putString(ARG_NAME, name);
			args.putByteArray(ARG_PICTURE, picture);
			return args;
		}
	}
}
