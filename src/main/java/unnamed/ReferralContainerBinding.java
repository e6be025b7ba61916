package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code referral_container} layout.
 */
public final class ReferralContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView referralCodeTv;

  @NonNull
  public final android.widget.Button copyCodeButton;

  @NonNull
  public final android.widget.TextView shareCodeTv;

  private ReferralContainerBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView referralCodeTv, @NonNull android.widget.Button copyCodeButton, @NonNull android.widget.TextView shareCodeTv) {
    this.rootView = rootView;
    this.referralCodeTv = referralCodeTv;
    this.copyCodeButton = copyCodeButton;
    this.shareCodeTv = shareCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralContainerBinding bind(@NonNull View rootView) {
    return new ReferralContainerBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.referral_code_tv),
        rootView.findViewById(R.id.copy_code_button),
        rootView.findViewById(R.id.share_code_tv));
  }
}
