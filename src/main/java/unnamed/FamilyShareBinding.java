package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_family_share} layout.
 */
public final class FamilyShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding3 toolbar;

  @NonNull
  public final android.widget.TextView invitationLeftText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView familyShareRecyclerView;

  @NonNull
  public final android.widget.LinearLayout addMemberContainer;

  @NonNull
  public final android.widget.TextView shareWithFamilyText;

  @NonNull
  public final android.widget.TextView onlyStorageSharedText;

  @NonNull
  public final android.widget.TextView familyMemberStorageUsageLabel;

  @NonNull
  public final android.widget.TextView inviteFamilyText;

  @NonNull
  public final android.widget.TextView familyStorageText;

  private FamilyShareBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding3 toolbar, @NonNull android.widget.TextView invitationLeftText, @NonNull androidx.recyclerview.widget.RecyclerView familyShareRecyclerView, @NonNull android.widget.LinearLayout addMemberContainer, @NonNull android.widget.TextView shareWithFamilyText, @NonNull android.widget.TextView onlyStorageSharedText, @NonNull android.widget.TextView familyMemberStorageUsageLabel, @NonNull android.widget.TextView inviteFamilyText, @NonNull android.widget.TextView familyStorageText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.invitationLeftText = invitationLeftText;
    this.familyShareRecyclerView = familyShareRecyclerView;
    this.addMemberContainer = addMemberContainer;
    this.shareWithFamilyText = shareWithFamilyText;
    this.onlyStorageSharedText = onlyStorageSharedText;
    this.familyMemberStorageUsageLabel = familyMemberStorageUsageLabel;
    this.inviteFamilyText = inviteFamilyText;
    this.familyStorageText = familyStorageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_family_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyShareBinding bind(@NonNull View rootView) {
    return new FamilyShareBinding((LinearLayout) rootView,
        ToolbarBinding3.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.invitation_left_text),
        rootView.findViewById(R.id.family_share_recycler_view),
        rootView.findViewById(R.id.add_member_container),
        rootView.findViewById(R.id.share_with_family_text),
        rootView.findViewById(R.id.only_storage_shared_text),
        rootView.findViewById(R.id.family_member_storage_usage_label),
        rootView.findViewById(R.id.invite_family_text),
        rootView.findViewById(R.id.family_storage_text));
  }
}
