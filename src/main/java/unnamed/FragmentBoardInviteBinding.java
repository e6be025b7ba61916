package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_board_invite} layout.
 */
public final class FragmentBoardInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.view.View closeButton;

  @NonNull
  public final android.widget.Button joinBoardBtn;

  @NonNull
  public final android.widget.TextView boardInfoText;

  @NonNull
  public final android.widget.FrameLayout layoutProgress;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarBoardDetails;

  @NonNull
  public final android.widget.LinearLayout inviterImgLayout;

  @NonNull
  public final android.widget.ImageView boardWallImage;

  @NonNull
  public final android.widget.ImageView inviterImage;

  @NonNull
  public final android.widget.TextView boardNameText;

  @NonNull
  public final android.widget.TextView inviterNameText;

  @NonNull
  public final android.widget.TextView inviterExtraText;

  @NonNull
  public final androidx.core.widget.NestedScrollView inviteScrollview;

  @NonNull
  public final android.widget.TextView textNoInternet;

  private FragmentBoardInviteBinding(@NonNull LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.view.View closeButton, @NonNull android.widget.Button joinBoardBtn, @NonNull android.widget.TextView boardInfoText, @NonNull android.widget.FrameLayout layoutProgress, @NonNull com.google.android.material.appbar.AppBarLayout appbarBoardDetails, @NonNull android.widget.LinearLayout inviterImgLayout, @NonNull android.widget.ImageView boardWallImage, @NonNull android.widget.ImageView inviterImage, @NonNull android.widget.TextView boardNameText, @NonNull android.widget.TextView inviterNameText, @NonNull android.widget.TextView inviterExtraText, @NonNull androidx.core.widget.NestedScrollView inviteScrollview, @NonNull android.widget.TextView textNoInternet) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.joinBoardBtn = joinBoardBtn;
    this.boardInfoText = boardInfoText;
    this.layoutProgress = layoutProgress;
    this.appbarBoardDetails = appbarBoardDetails;
    this.inviterImgLayout = inviterImgLayout;
    this.boardWallImage = boardWallImage;
    this.inviterImage = inviterImage;
    this.boardNameText = boardNameText;
    this.inviterNameText = inviterNameText;
    this.inviterExtraText = inviterExtraText;
    this.inviteScrollview = inviteScrollview;
    this.textNoInternet = textNoInternet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardInviteBinding bind(@NonNull View rootView) {
    return new FragmentBoardInviteBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.join_board_btn),
        rootView.findViewById(R.id.board_info_text),
        rootView.findViewById(R.id.layout_progress),
        rootView.findViewById(R.id.appbar_board_details),
        rootView.findViewById(R.id.inviter_img_layout),
        rootView.findViewById(R.id.board_wall_image),
        rootView.findViewById(R.id.inviter_image),
        rootView.findViewById(R.id.board_name_text),
        rootView.findViewById(R.id.inviter_name_text),
        rootView.findViewById(R.id.inviter_extra_text),
        rootView.findViewById(R.id.invite_scrollview),
        rootView.findViewById(R.id.text_no_internet));
  }
}
