package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_board_detail} layout.
 */
public final class FragmentBoardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView lblBoardName;

  @NonNull
  public final android.view.View progressOverlay;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publicBoardFilesRecycler;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView boardFilesRecycler;

  @NonNull
  public final android.widget.LinearLayout recentlyPlayedLayout;

  @NonNull
  public final android.view.View recentlyPlayedHeader;

  @NonNull
  public final android.view.View recentlyPlayedDivider;

  @NonNull
  public final BoardCountLayout boardCountLayout;

  @NonNull
  public final MemberAvatarLayout memberAvatarLayout;

  @NonNull
  public final android.widget.TextView boardNameText;

  @NonNull
  public final android.widget.TextView boardNameTitle;

  @NonNull
  public final android.widget.TextView commentCountText;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final BoardInfo boardInfo;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  @NonNull
  public final android.widget.TextView youMightLikeTitle;

  @NonNull
  public final android.widget.LinearLayout emptyBoardLayout;

  @NonNull
  public final android.view.View publicBoardContent;

  @NonNull
  public final android.view.View boardContent;

  @NonNull
  public final RetryView retryView;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publicFileList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView fileList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recentlyPlayedList;

  @NonNull
  public final android.widget.TextView boardName;

  @NonNull
  public final android.widget.TextView boardTitle;

  @NonNull
  public final BoardStats boardStats;

  @NonNull
  public final android.widget.TextView commentCount;

  @NonNull
  public final android.view.View scrollView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publicBoardFilesRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView boardFilesRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recentlyPlayedRecyclerView;

  @NonNull
  public final android.view.View progressView;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publicBoardRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView boardRecyclerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.LinearLayout coverLayout;

  @NonNull
  public final android.widget.LinearLayout toolbarLayout;

  @NonNull
  public final android.widget.LinearLayout infoLayout;

  @NonNull
  public final android.widget.LinearLayout nameDescLayout;

  @NonNull
  public final ActionsLayout actionsLayout;

  @NonNull
  public final android.widget.LinearLayout overlayLayout;

  @NonNull
  public final MembersLayout membersLayout;

  @NonNull
  public final android.widget.Button addButton;

  @NonNull
  public final android.widget.LinearLayout descriptionLayout;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton arrowButton;

  @NonNull
  public final android.widget.LinearLayout expandableLayout;

  @NonNull
  public final OptionLayout optionLayout;

  @NonNull
  public final android.widget.Button selectionCloseButton;

  @NonNull
  public final android.widget.Button selectionDownloadButton;

  @NonNull
  public final android.widget.Button selectionOfflineButton;

  @NonNull
  public final android.widget.Button selectionAddToBoardButton;

  @NonNull
  public final android.widget.Button selectionDeleteButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final android.widget.LinearLayout errorLayout;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publicList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView privateList;

  @NonNull
  public final android.view.View emptyBoardView;

  @NonNull
  public final RetryLayout retryLayout;

  @NonNull
  public final android.view.View uploadTipAnchor;

  @NonNull
  public final android.view.View bottomNavigation;

  @NonNull
  public final androidx.appcompat.widget.Toolbar collapseToolbar;

  @NonNull
  public final android.view.View anchorView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publicRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView privateRecyclerView;

  @NonNull
  public final android.view.View coverPicView;

  @NonNull
  public final android.widget.TextView selectedCountText;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView recentFilesTitle;

  @NonNull
  public final android.view.View recentFilesDivider;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recentFilesList;

  @NonNull
  public final android.view.View placeholderView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publicBoardFilesList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView boardFilesList;

  private FragmentBoardDetailBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView lblBoardName, @NonNull android.view.View progressOverlay, @NonNull androidx.recyclerview.widget.RecyclerView publicBoardFilesRecycler, @NonNull androidx.recyclerview.widget.RecyclerView boardFilesRecycler, @NonNull android.widget.LinearLayout recentlyPlayedLayout, @NonNull android.view.View recentlyPlayedHeader, @NonNull android.view.View recentlyPlayedDivider, @NonNull BoardCountLayout boardCountLayout, @NonNull MemberAvatarLayout memberAvatarLayout, @NonNull android.widget.TextView boardNameText, @NonNull android.widget.TextView boardNameTitle, @NonNull android.widget.TextView commentCountText, @NonNull android.widget.ImageView coverImage, @NonNull BoardInfo boardInfo, @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton fab, @NonNull android.widget.TextView youMightLikeTitle, @NonNull android.widget.LinearLayout emptyBoardLayout, @NonNull android.view.View publicBoardContent, @NonNull android.view.View boardContent, @NonNull RetryView retryView, @NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, @NonNull com.google.android.material.appbar.AppBarLayout appBar, @NonNull androidx.recyclerview.widget.RecyclerView publicFileList, @NonNull androidx.recyclerview.widget.RecyclerView fileList, @NonNull androidx.recyclerview.widget.RecyclerView recentlyPlayedList, @NonNull android.widget.TextView boardName, @NonNull android.widget.TextView boardTitle, @NonNull BoardStats boardStats, @NonNull android.widget.TextView commentCount, @NonNull android.view.View scrollView, @NonNull androidx.recyclerview.widget.RecyclerView publicBoardFilesRecyclerView, @NonNull androidx.recyclerview.widget.RecyclerView boardFilesRecyclerView, @NonNull androidx.recyclerview.widget.RecyclerView recentlyPlayedRecyclerView, @NonNull android.view.View progressView, @NonNull android.widget.ImageView ivCover, @NonNull androidx.recyclerview.widget.RecyclerView publicBoardRecyclerView, @NonNull androidx.recyclerview.widget.RecyclerView boardRecyclerView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.LinearLayout coverLayout, @NonNull android.widget.LinearLayout toolbarLayout, @NonNull android.widget.LinearLayout infoLayout, @NonNull android.widget.LinearLayout nameDescLayout, @NonNull ActionsLayout actionsLayout, @NonNull android.widget.LinearLayout overlayLayout, @NonNull MembersLayout membersLayout, @NonNull android.widget.Button addButton, @NonNull android.widget.LinearLayout descriptionLayout, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton arrowButton, @NonNull android.widget.LinearLayout expandableLayout, @NonNull OptionLayout optionLayout, @NonNull android.widget.Button selectionCloseButton, @NonNull android.widget.Button selectionDownloadButton, @NonNull android.widget.Button selectionOfflineButton, @NonNull android.widget.Button selectionAddToBoardButton, @NonNull android.widget.Button selectionDeleteButton, @NonNull EmptyView emptyView, @NonNull android.widget.LinearLayout errorLayout, @NonNull android.view.View loadingView, @NonNull androidx.recyclerview.widget.RecyclerView publicList, @NonNull androidx.recyclerview.widget.RecyclerView privateList, @NonNull android.view.View emptyBoardView, @NonNull RetryLayout retryLayout, @NonNull android.view.View uploadTipAnchor, @NonNull android.view.View bottomNavigation, @NonNull androidx.appcompat.widget.Toolbar collapseToolbar, @NonNull android.view.View anchorView, @NonNull androidx.recyclerview.widget.RecyclerView publicRecyclerView, @NonNull androidx.recyclerview.widget.RecyclerView privateRecyclerView, @NonNull android.view.View coverPicView, @NonNull android.widget.TextView selectedCountText, @NonNull android.widget.TextView toolbarTitle, @NonNull android.widget.TextView recentFilesTitle, @NonNull android.view.View recentFilesDivider, @NonNull androidx.recyclerview.widget.RecyclerView recentFilesList, @NonNull android.view.View placeholderView, @NonNull androidx.recyclerview.widget.RecyclerView publicBoardFilesList, @NonNull androidx.recyclerview.widget.RecyclerView boardFilesList) {
    this.rootView = rootView;
    this.lblBoardName = lblBoardName;
    this.progressOverlay = progressOverlay;
    this.publicBoardFilesRecycler = publicBoardFilesRecycler;
    this.boardFilesRecycler = boardFilesRecycler;
    this.recentlyPlayedLayout = recentlyPlayedLayout;
    this.recentlyPlayedHeader = recentlyPlayedHeader;
    this.recentlyPlayedDivider = recentlyPlayedDivider;
    this.boardCountLayout = boardCountLayout;
    this.memberAvatarLayout = memberAvatarLayout;
    this.boardNameText = boardNameText;
    this.boardNameTitle = boardNameTitle;
    this.commentCountText = commentCountText;
    this.coverImage = coverImage;
    this.boardInfo = boardInfo;
    this.fab = fab;
    this.youMightLikeTitle = youMightLikeTitle;
    this.emptyBoardLayout = emptyBoardLayout;
    this.publicBoardContent = publicBoardContent;
    this.boardContent = boardContent;
    this.retryView = retryView;
    this.collapsingToolbar = collapsingToolbar;
    this.appBar = appBar;
    this.publicFileList = publicFileList;
    this.fileList = fileList;
    this.recentlyPlayedList = recentlyPlayedList;
    this.boardName = boardName;
    this.boardTitle = boardTitle;
    this.boardStats = boardStats;
    this.commentCount = commentCount;
    this.scrollView = scrollView;
    this.publicBoardFilesRecyclerView = publicBoardFilesRecyclerView;
    this.boardFilesRecyclerView = boardFilesRecyclerView;
    this.recentlyPlayedRecyclerView = recentlyPlayedRecyclerView;
    this.progressView = progressView;
    this.ivCover = ivCover;
    this.publicBoardRecyclerView = publicBoardRecyclerView;
    this.boardRecyclerView = boardRecyclerView;
    this.toolbar = toolbar;
    this.coverLayout = coverLayout;
    this.toolbarLayout = toolbarLayout;
    this.infoLayout = infoLayout;
    this.nameDescLayout = nameDescLayout;
    this.actionsLayout = actionsLayout;
    this.overlayLayout = overlayLayout;
    this.membersLayout = membersLayout;
    this.addButton = addButton;
    this.descriptionLayout = descriptionLayout;
    this.arrowButton = arrowButton;
    this.expandableLayout = expandableLayout;
    this.optionLayout = optionLayout;
    this.selectionCloseButton = selectionCloseButton;
    this.selectionDownloadButton = selectionDownloadButton;
    this.selectionOfflineButton = selectionOfflineButton;
    this.selectionAddToBoardButton = selectionAddToBoardButton;
    this.selectionDeleteButton = selectionDeleteButton;
    this.emptyView = emptyView;
    this.errorLayout = errorLayout;
    this.loadingView = loadingView;
    this.publicList = publicList;
    this.privateList = privateList;
    this.emptyBoardView = emptyBoardView;
    this.retryLayout = retryLayout;
    this.uploadTipAnchor = uploadTipAnchor;
    this.bottomNavigation = bottomNavigation;
    this.collapseToolbar = collapseToolbar;
    this.anchorView = anchorView;
    this.publicRecyclerView = publicRecyclerView;
    this.privateRecyclerView = privateRecyclerView;
    this.coverPicView = coverPicView;
    this.selectedCountText = selectedCountText;
    this.toolbarTitle = toolbarTitle;
    this.recentFilesTitle = recentFilesTitle;
    this.recentFilesDivider = recentFilesDivider;
    this.recentFilesList = recentFilesList;
    this.placeholderView = placeholderView;
    this.publicBoardFilesList = publicBoardFilesList;
    this.boardFilesList = boardFilesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The screen gives its board's file list several names (fileList, privateList, boardFilesRecyclerView…), the public
   * board's likewise, and the recently played list three: each name is bound to that one list. The counts' two names
   * (boardStats, boardCountLayout) are bound to the one pair of count views, board_stats.
   */
  @NonNull
  public static FragmentBoardDetailBinding bind(@NonNull View rootView) {
    return new FragmentBoardDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.lbl_board_name),
        rootView.findViewById(R.id.progress_overlay),
        rootView.findViewById(R.id.public_file_list),
        rootView.findViewById(R.id.file_list),
        rootView.findViewById(R.id.recently_played_layout),
        rootView.findViewById(R.id.recently_played_header),
        rootView.findViewById(R.id.recently_played_divider),
        new BoardCountLayout(rootView.findViewById(R.id.board_stats)),
        new MemberAvatarLayout(rootView.findViewById(R.id.member_avatar_layout)),
        rootView.findViewById(R.id.board_name_text),
        rootView.findViewById(R.id.board_name_title),
        rootView.findViewById(R.id.comment_count_text),
        rootView.findViewById(R.id.cover_image),
        new BoardInfo(rootView.findViewById(R.id.board_info)),
        rootView.findViewById(R.id.fab),
        rootView.findViewById(R.id.you_might_like_title),
        rootView.findViewById(R.id.empty_board_layout),
        rootView.findViewById(R.id.public_board_content),
        rootView.findViewById(R.id.board_content),
        new RetryView(rootView.findViewById(R.id.retry_view)),
        rootView.findViewById(R.id.collapsing_toolbar),
        rootView.findViewById(R.id.app_bar),
        rootView.findViewById(R.id.public_file_list),
        rootView.findViewById(R.id.file_list),
        rootView.findViewById(R.id.recently_played_list),
        rootView.findViewById(R.id.board_name),
        rootView.findViewById(R.id.board_title),
        new BoardStats(rootView.findViewById(R.id.board_stats)),
        rootView.findViewById(R.id.comment_count),
        rootView.findViewById(R.id.scroll_view),
        rootView.findViewById(R.id.public_file_list),
        rootView.findViewById(R.id.file_list),
        rootView.findViewById(R.id.recently_played_list),
        rootView.findViewById(R.id.progress_view),
        rootView.findViewById(R.id.iv_cover),
        rootView.findViewById(R.id.public_file_list),
        rootView.findViewById(R.id.file_list),
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.cover_layout),
        rootView.findViewById(R.id.toolbar_layout),
        rootView.findViewById(R.id.info_layout),
        rootView.findViewById(R.id.name_desc_layout),
        new ActionsLayout(rootView.findViewById(R.id.actions_layout)),
        rootView.findViewById(R.id.overlay_layout),
        new MembersLayout(rootView.findViewById(R.id.members_layout)),
        rootView.findViewById(R.id.add_button),
        rootView.findViewById(R.id.description_layout),
        rootView.findViewById(R.id.arrow_button),
        rootView.findViewById(R.id.expandable_layout),
        new OptionLayout(rootView.findViewById(R.id.option_layout)),
        rootView.findViewById(R.id.selection_close_button),
        rootView.findViewById(R.id.selection_download_button),
        rootView.findViewById(R.id.selection_offline_button),
        rootView.findViewById(R.id.selection_add_to_board_button),
        rootView.findViewById(R.id.selection_delete_button),
        new EmptyView(rootView.findViewById(R.id.empty_view)),
        rootView.findViewById(R.id.error_layout),
        rootView.findViewById(R.id.loading_view),
        rootView.findViewById(R.id.public_file_list),
        rootView.findViewById(R.id.file_list),
        rootView.findViewById(R.id.empty_board_view),
        new RetryLayout(rootView.findViewById(R.id.retry_layout)),
        rootView.findViewById(R.id.upload_tip_anchor),
        rootView.findViewById(R.id.bottom_navigation),
        rootView.findViewById(R.id.collapse_toolbar),
        rootView.findViewById(R.id.anchor_view),
        rootView.findViewById(R.id.public_file_list),
        rootView.findViewById(R.id.file_list),
        rootView.findViewById(R.id.cover_pic_view),
        rootView.findViewById(R.id.selected_count_text),
        rootView.findViewById(R.id.toolbar_title),
        rootView.findViewById(R.id.recent_files_title),
        rootView.findViewById(R.id.recent_files_divider),
        rootView.findViewById(R.id.recently_played_list),
        rootView.findViewById(R.id.placeholder_view),
        rootView.findViewById(R.id.public_file_list),
        rootView.findViewById(R.id.file_list));
  }

  /** The file and member counts under the board name. */
  public static final class BoardCountLayout {
    @NonNull public final android.view.View root;
    @NonNull public final android.widget.TextView fileCountText;
    @NonNull public final android.widget.TextView memberCountText;

    BoardCountLayout(@NonNull android.view.View root) {
      this.root = root;
      fileCountText = root.findViewById(R.id.files_count_text);
      memberCountText = root.findViewById(R.id.members_count_text);
    }
  }

  /** The avatars of a shared album's members. */
  public static final class MemberAvatarLayout {
    @NonNull public final android.view.View root;
    @NonNull public final android.widget.ImageView memberImageOne;
    @NonNull public final android.widget.ImageView memberImageTwo;
    @NonNull public final android.widget.ImageView memberImageThree;
    @NonNull public final android.view.View memberFrameOne;
    @NonNull public final android.view.View memberFrameTwo;
    @NonNull public final android.widget.TextView moreMembersText;

    MemberAvatarLayout(@NonNull android.view.View root) {
      this.root = root;
      memberImageOne = root.findViewById(R.id.member_image_one);
      memberImageTwo = root.findViewById(R.id.member_image_two);
      memberImageThree = root.findViewById(R.id.member_image_three);
      memberFrameOne = root.findViewById(R.id.member_frame_one);
      memberFrameTwo = root.findViewById(R.id.member_frame_two);
      moreMembersText = root.findViewById(R.id.more_members_text);
    }
  }

  /** The board info row: member count and icon. */
  public static final class BoardInfo {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View memberCountView;
    @NonNull public final android.view.View memberIconView;

    BoardInfo(@NonNull android.view.View root) {
      this.root = root;
      memberCountView = root.findViewById(R.id.member_count_view);
      memberIconView = root.findViewById(R.id.member_icon_view);
    }
  }

  /** The retry screen shown when the board failed to load. */
  public static final class RetryView {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View container;

    RetryView(@NonNull android.view.View root) {
      this.root = root;
      container = root.findViewById(R.id.container);
    }
  }

  /** The files and members counts of the header. */
  public static final class BoardStats {
    @NonNull public final android.view.View root;
    @NonNull private final android.widget.TextView filesCount;
    @NonNull private final android.widget.TextView membersCount;

    BoardStats(@NonNull android.view.View root) {
      this.root = root;
      filesCount = root.findViewById(R.id.files_count_text);
      membersCount = root.findViewById(R.id.members_count_text);
    }

    @NonNull
    public android.widget.TextView getFilesCount() {
      return filesCount;
    }

    @NonNull
    public android.widget.TextView getMembersCount() {
      return membersCount;
    }
  }

  /** The header's three actions. */
  public static final class ActionsLayout {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View firstAction;
    @NonNull public final android.view.View secondAction;
    @NonNull public final android.view.View thirdAction;

    ActionsLayout(@NonNull android.view.View root) {
      this.root = root;
      firstAction = root.findViewById(R.id.first_action);
      secondAction = root.findViewById(R.id.second_action);
      thirdAction = root.findViewById(R.id.third_action);
    }
  }

  /** The first three members' pictures and initials. */
  public static final class MembersLayout {
    @NonNull public final android.view.View root;
    @NonNull public final android.widget.ImageView firstMemberPic;
    @NonNull public final android.widget.ImageView secondMemberPic;
    @NonNull public final android.widget.ImageView thirdMemberPic;
    @NonNull public final android.widget.TextView firstMemberInitials;
    @NonNull public final android.widget.TextView secondMemberInitials;
    @NonNull public final android.widget.TextView thirdMemberInitials;

    MembersLayout(@NonNull android.view.View root) {
      this.root = root;
      firstMemberPic = root.findViewById(R.id.first_member_pic);
      secondMemberPic = root.findViewById(R.id.second_member_pic);
      thirdMemberPic = root.findViewById(R.id.third_member_pic);
      firstMemberInitials = root.findViewById(R.id.first_member_initials);
      secondMemberInitials = root.findViewById(R.id.second_member_initials);
      thirdMemberInitials = root.findViewById(R.id.third_member_initials);
    }
  }

  /** The options row and its button. */
  public static final class OptionLayout {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View optionButton;

    OptionLayout(@NonNull android.view.View root) {
      this.root = root;
      optionButton = root.findViewById(R.id.option_button);
    }
  }

  /** The empty board state and its no-connection message. */
  public static final class EmptyView {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View emptyNoConFragment;

    EmptyView(@NonNull android.view.View root) {
      this.root = root;
      emptyNoConFragment = root.findViewById(R.id.empty_no_con_fragment);
    }
  }

  /** The retry layout holding the retry screen. */
  public static final class RetryLayout {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View retryView;

    RetryLayout(@NonNull android.view.View root) {
      this.root = root;
      retryView = root.findViewById(R.id.retry_view);
    }
  }
}
