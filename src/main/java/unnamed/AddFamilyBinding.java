package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code add_family} layout.
 */
public final class AddFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding3 toolbar;

  @NonNull
  public final android.widget.EditText emailEditText;

  @NonNull
  public final android.widget.TextView memberLeftText;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.widget.Button sendInviteButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcUserList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcSearchList;

  @NonNull
  public final android.widget.ImageView addMemberIcon;

  private AddFamilyBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding3 toolbar, @NonNull android.widget.EditText emailEditText, @NonNull android.widget.TextView memberLeftText, @NonNull android.widget.TextView errorText, @NonNull android.widget.Button sendInviteButton, @NonNull androidx.recyclerview.widget.RecyclerView rcUserList, @NonNull androidx.recyclerview.widget.RecyclerView rcSearchList, @NonNull android.widget.ImageView addMemberIcon) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emailEditText = emailEditText;
    this.memberLeftText = memberLeftText;
    this.errorText = errorText;
    this.sendInviteButton = sendInviteButton;
    this.rcUserList = rcUserList;
    this.rcSearchList = rcSearchList;
    this.addMemberIcon = addMemberIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFamilyBinding bind(@NonNull View rootView) {
    return new AddFamilyBinding((LinearLayout) rootView,
        ToolbarBinding3.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.email_edit_text),
        rootView.findViewById(R.id.member_left_text),
        rootView.findViewById(R.id.error_text),
        rootView.findViewById(R.id.send_invite_button),
        rootView.findViewById(R.id.rc_user_list),
        rootView.findViewById(R.id.rc_search_list),
        rootView.findViewById(R.id.add_member_icon));
  }
}
