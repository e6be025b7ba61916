package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_board_info} layout.
 */
public final class FragmentBoardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView memberRecycler;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.Button retryButton;

  @NonNull
  public final android.widget.EditText coverEdit;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton titleEditButton;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton descriptionEditButton;

  @NonNull
  public final android.widget.TextView leaveBoardText;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final com.meldalia.cloud.tej.client.util.LimitedEditText boardNameEdit;

  @NonNull
  public final com.meldalia.cloud.tej.client.util.LimitedEditText descriptionEdit;

  @NonNull
  public final android.widget.TextView noNetworkText;

  @NonNull
  public final android.view.View memberListProgress;

  @NonNull
  public final android.widget.LinearLayout retryLayout;

  @NonNull
  public final android.widget.TextView memberCountText;

  @NonNull
  public final android.view.View dividerView;

  @NonNull
  public final NoInternetBanner noInternetBanner;

  private FragmentBoardInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, @NonNull androidx.recyclerview.widget.RecyclerView memberRecycler, @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout, @NonNull android.widget.Button retryButton, @NonNull android.widget.EditText coverEdit, @NonNull android.widget.ImageView coverImage, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton titleEditButton, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton descriptionEditButton, @NonNull android.widget.TextView leaveBoardText, @NonNull android.widget.TextView nameText, @NonNull android.widget.TextView descriptionText, @NonNull com.meldalia.cloud.tej.client.util.LimitedEditText boardNameEdit, @NonNull com.meldalia.cloud.tej.client.util.LimitedEditText descriptionEdit, @NonNull android.widget.TextView noNetworkText, @NonNull android.view.View memberListProgress, @NonNull android.widget.LinearLayout retryLayout, @NonNull android.widget.TextView memberCountText, @NonNull android.view.View dividerView, @NonNull NoInternetBanner noInternetBanner) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.memberRecycler = memberRecycler;
    this.appBarLayout = appBarLayout;
    this.retryButton = retryButton;
    this.coverEdit = coverEdit;
    this.coverImage = coverImage;
    this.titleEditButton = titleEditButton;
    this.descriptionEditButton = descriptionEditButton;
    this.leaveBoardText = leaveBoardText;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.boardNameEdit = boardNameEdit;
    this.descriptionEdit = descriptionEdit;
    this.noNetworkText = noNetworkText;
    this.memberListProgress = memberListProgress;
    this.retryLayout = retryLayout;
    this.memberCountText = memberCountText;
    this.dividerView = dividerView;
    this.noInternetBanner = noInternetBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardInfoBinding bind(@NonNull View rootView) {
    return new FragmentBoardInfoBinding((LinearLayout) rootView,
        new Toolbar(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.collapsing_toolbar),
        rootView.findViewById(R.id.member_recycler),
        rootView.findViewById(R.id.app_bar_layout),
        rootView.findViewById(R.id.retry_button),
        rootView.findViewById(R.id.cover_edit),
        rootView.findViewById(R.id.cover_image),
        rootView.findViewById(R.id.title_edit_button),
        rootView.findViewById(R.id.description_edit_button),
        rootView.findViewById(R.id.leave_board_text),
        rootView.findViewById(R.id.name_text),
        rootView.findViewById(R.id.description_text),
        rootView.findViewById(R.id.board_name_edit),
        rootView.findViewById(R.id.description_edit),
        rootView.findViewById(R.id.no_network_text),
        rootView.findViewById(R.id.member_list_progress),
        rootView.findViewById(R.id.retry_layout),
        rootView.findViewById(R.id.member_count_text),
        rootView.findViewById(R.id.divider_view),
        new NoInternetBanner(rootView.findViewById(R.id.no_internet_banner)));
  }

  /** The screen's own toolbar: back arrow, title and invite button. */
  public static final class Toolbar {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View backArrow;
    @NonNull public final android.widget.TextView titleText;
    @NonNull public final android.view.View inviteButton;

    Toolbar(@NonNull android.view.View root) {
      this.root = root;
      backArrow = root.findViewById(R.id.back_arrow);
      titleText = root.findViewById(R.id.title_text);
      inviteButton = root.findViewById(R.id.invite_button);
    }
  }

  /** The no-connection banner and the frame it slides in. */
  public static final class NoInternetBanner {
    @NonNull public final android.view.View root;
    @NonNull public final android.widget.FrameLayout frame;

    NoInternetBanner(@NonNull android.view.View root) {
      this.root = root;
      frame = root.findViewById(R.id.frame);
    }
  }
}
