package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code item_no_members_board} layout.
 */
public final class ItemNoMembersBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noMembersBoardLayout;

  @NonNull
  public final TextView noMembersBoardSubtitle;

  private ItemNoMembersBoardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout noMembersBoardLayout, @NonNull TextView noMembersBoardSubtitle) {
    this.rootView = rootView;
    this.noMembersBoardLayout = noMembersBoardLayout;
    this.noMembersBoardSubtitle = noMembersBoardSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMembersBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMembersBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_no_members_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMembersBoardBinding bind(@NonNull View rootView) {
    return new ItemNoMembersBoardBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.no_members_board_layout),
        rootView.findViewById(R.id.no_members_board_subtitle));
  }
}
