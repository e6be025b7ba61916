package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_board_add_to_board} layout: the board list of the
 * add-to-board screens, its empty state and its loader.
 */
public final class FragmentBoardAddToBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView boardList;

  @NonNull
  public final LinearLayout emptyPlaceholder;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tapHereText;

  @NonNull
  public final ProgressBar loader;

  private FragmentBoardAddToBoardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView boardList,
      @NonNull LinearLayout emptyPlaceholder, @NonNull ImageView emptyIcon, @NonNull TextView titleText,
      @NonNull TextView tapHereText, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.boardList = boardList;
    this.emptyPlaceholder = emptyPlaceholder;
    this.emptyIcon = emptyIcon;
    this.titleText = titleText;
    this.tapHereText = tapHereText;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardAddToBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_add_to_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardAddToBoardBinding bind(@NonNull View rootView) {
    return new FragmentBoardAddToBoardBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.board_list),
        rootView.findViewById(R.id.empty_placeholder),
        rootView.findViewById(R.id.empty_icon),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.tap_here_text),
        rootView.findViewById(R.id.loader));
  }
}
