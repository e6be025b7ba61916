package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_first_board_invite} layout.
 */
public final class FirstBoardInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View skipView;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton inviteButton;

  private FirstBoardInviteBinding(@NonNull LinearLayout rootView, @NonNull android.view.View skipView, @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton inviteButton) {
    this.rootView = rootView;
    this.skipView = skipView;
    this.inviteButton = inviteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstBoardInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstBoardInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_first_board_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstBoardInviteBinding bind(@NonNull View rootView) {
    return new FirstBoardInviteBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.skip_view),
        rootView.findViewById(R.id.invite_button));
  }
}
