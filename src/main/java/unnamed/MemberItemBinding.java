package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code member_item} layout.
 */
public final class MemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMemberProfilePic;

  @NonNull
  public final TextView txtMemberName;

  @NonNull
  public final AMTextView txtDefaultIcon;

  @NonNull
  public final ShapeFontButton imgRemoveMember;

  @NonNull
  public final TextView txtOwner;

  private MemberItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMemberProfilePic, @NonNull TextView txtMemberName, @NonNull AMTextView txtDefaultIcon, @NonNull ShapeFontButton imgRemoveMember, @NonNull TextView txtOwner) {
    this.rootView = rootView;
    this.imgMemberProfilePic = imgMemberProfilePic;
    this.txtMemberName = txtMemberName;
    this.txtDefaultIcon = txtDefaultIcon;
    this.imgRemoveMember = imgRemoveMember;
    this.txtOwner = txtOwner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberItemBinding bind(@NonNull View rootView) {
    return new MemberItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.img_member_profile_pic),
        rootView.findViewById(R.id.txt_member_name),
        rootView.findViewById(R.id.txt_default_icon),
        rootView.findViewById(R.id.img_remove_member),
        rootView.findViewById(R.id.txt_owner));
  }
}
