package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_leave_family_share} layout.
 */
public final class FragmentLeaveFamilyShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView familyPartText;

  @NonNull
  public final android.widget.TextView storageShareText;

  @NonNull
  public final android.widget.TextView storageSpaceText;

  @NonNull
  public final android.widget.TextView safeDataText;

  @NonNull
  public final android.widget.TextView termsConditionText;

  @NonNull
  public final android.widget.Button goBackButton;

  @NonNull
  public final android.widget.Button leaveSharingButton;

  @NonNull
  public final android.widget.TextView applyText;

  @NonNull
  public final ToolbarBinding3 toolbar;

  @NonNull
  public final android.widget.LinearLayout termsLayout;

  private FragmentLeaveFamilyShareBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView familyPartText, @NonNull android.widget.TextView storageShareText, @NonNull android.widget.TextView storageSpaceText, @NonNull android.widget.TextView safeDataText, @NonNull android.widget.TextView termsConditionText, @NonNull android.widget.Button goBackButton, @NonNull android.widget.Button leaveSharingButton, @NonNull android.widget.TextView applyText, @NonNull ToolbarBinding3 toolbar, @NonNull android.widget.LinearLayout termsLayout) {
    this.rootView = rootView;
    this.familyPartText = familyPartText;
    this.storageShareText = storageShareText;
    this.storageSpaceText = storageSpaceText;
    this.safeDataText = safeDataText;
    this.termsConditionText = termsConditionText;
    this.goBackButton = goBackButton;
    this.leaveSharingButton = leaveSharingButton;
    this.applyText = applyText;
    this.toolbar = toolbar;
    this.termsLayout = termsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveFamilyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveFamilyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leave_family_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveFamilyShareBinding bind(@NonNull View rootView) {
    return new FragmentLeaveFamilyShareBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.family_part_text),
        rootView.findViewById(R.id.storage_share_text),
        rootView.findViewById(R.id.storage_space_text),
        rootView.findViewById(R.id.safe_data_text),
        rootView.findViewById(R.id.terms_condition_text),
        rootView.findViewById(R.id.go_back_button),
        rootView.findViewById(R.id.leave_sharing_button),
        rootView.findViewById(R.id.apply_text),
        ToolbarBinding3.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.terms_layout));
  }
}
