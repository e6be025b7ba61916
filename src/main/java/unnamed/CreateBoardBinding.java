package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_create_board} layout.
 */
public final class CreateBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView boardName;

  @NonNull
  public final android.view.View networkStatus;

  @NonNull
  public final android.view.View boardNameError;

  @NonNull
  public final android.widget.Button qrScanButton;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView boardImage;

  @NonNull
  public final android.widget.Button closeButton;

  @NonNull
  public final android.widget.LinearLayout tabContainer;

  @NonNull
  public final android.widget.TextView addFilesTab;

  @NonNull
  public final android.widget.TextView selectionCountText;

  @NonNull
  public final android.view.View boardDetailView;

  @NonNull
  public final android.widget.LinearLayout revealContainer;

  @NonNull
  public final android.widget.Button uploadButton;

  private CreateBoardBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView boardName, @NonNull android.view.View networkStatus, @NonNull android.view.View boardNameError, @NonNull android.widget.Button qrScanButton, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.ImageView boardImage, @NonNull android.widget.Button closeButton, @NonNull android.widget.LinearLayout tabContainer, @NonNull android.widget.TextView addFilesTab, @NonNull android.widget.TextView selectionCountText, @NonNull android.view.View boardDetailView, @NonNull android.widget.LinearLayout revealContainer, @NonNull android.widget.Button uploadButton) {
    this.rootView = rootView;
    this.boardName = boardName;
    this.networkStatus = networkStatus;
    this.boardNameError = boardNameError;
    this.qrScanButton = qrScanButton;
    this.toolbar = toolbar;
    this.boardImage = boardImage;
    this.closeButton = closeButton;
    this.tabContainer = tabContainer;
    this.addFilesTab = addFilesTab;
    this.selectionCountText = selectionCountText;
    this.boardDetailView = boardDetailView;
    this.revealContainer = revealContainer;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBoardBinding bind(@NonNull View rootView) {
    return new CreateBoardBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.board_name),
        rootView.findViewById(R.id.network_status),
        rootView.findViewById(R.id.board_name_error),
        rootView.findViewById(R.id.qr_scan_button),
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.board_image),
        rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.tab_container),
        rootView.findViewById(R.id.add_files_tab),
        rootView.findViewById(R.id.selection_count_text),
        rootView.findViewById(R.id.board_detail_view),
        rootView.findViewById(R.id.reveal_container),
        rootView.findViewById(R.id.upload_button));
  }
}
