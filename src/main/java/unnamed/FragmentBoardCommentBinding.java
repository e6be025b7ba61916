package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_board_comment} layout.
 */
public final class FragmentBoardCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarBinding;

  @NonNull
  public final android.widget.EditText commentInput;

  @NonNull
  public final android.widget.LinearLayout inputContainer;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton sendButton;

  @NonNull
  public final android.widget.Button retryButton;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final android.widget.LinearLayout emptyStateContainer;

  @NonNull
  public final android.view.View emptyCommentsView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView commentsRecyclerView;

  @NonNull
  public final android.widget.LinearLayout retryContainer;

  @NonNull
  public final NoInternet noInternetBinding;

  @NonNull
  public final android.view.View progressView;

  private FragmentBoardCommentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbarBinding, @NonNull android.widget.EditText commentInput, @NonNull android.widget.LinearLayout inputContainer, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton sendButton, @NonNull android.widget.Button retryButton, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull android.widget.LinearLayout emptyStateContainer, @NonNull android.view.View emptyCommentsView, @NonNull androidx.recyclerview.widget.RecyclerView commentsRecyclerView, @NonNull android.widget.LinearLayout retryContainer, @NonNull NoInternet noInternetBinding, @NonNull android.view.View progressView) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.commentInput = commentInput;
    this.inputContainer = inputContainer;
    this.sendButton = sendButton;
    this.retryButton = retryButton;
    this.swipeRefresh = swipeRefresh;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyCommentsView = emptyCommentsView;
    this.commentsRecyclerView = commentsRecyclerView;
    this.retryContainer = retryContainer;
    this.noInternetBinding = noInternetBinding;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardCommentBinding bind(@NonNull View rootView) {
    return new FragmentBoardCommentBinding((LinearLayout) rootView,
        new Toolbar(rootView.findViewById(R.id.toolbar_binding)),
        rootView.findViewById(R.id.comment_input),
        rootView.findViewById(R.id.input_container),
        rootView.findViewById(R.id.send_button),
        rootView.findViewById(R.id.retry_button),
        rootView.findViewById(R.id.swipe_refresh),
        rootView.findViewById(R.id.empty_state_container),
        rootView.findViewById(R.id.empty_comments_view),
        rootView.findViewById(R.id.comments_recycler_view),
        rootView.findViewById(R.id.retry_container),
        new NoInternet(rootView.findViewById(R.id.no_internet_binding)),
        rootView.findViewById(R.id.progress_view));
  }

  /** The screen's title bar: the board's name and the close button. */
  public static final class Toolbar {
    @NonNull public final android.view.View root;
    @NonNull public final android.widget.TextView titleView;
    @NonNull public final android.view.View closeButton;

    Toolbar(@NonNull android.view.View root) {
      this.root = root;
      titleView = root.findViewById(R.id.title_view);
      closeButton = root.findViewById(R.id.close_button);
    }
  }

  /** The banner shown while the phone is offline. */
  public static final class NoInternet {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View container;

    NoInternet(@NonNull android.view.View root) {
      this.root = root;
      container = root.findViewById(R.id.container);
    }
  }
}
