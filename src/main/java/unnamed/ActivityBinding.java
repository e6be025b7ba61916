package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity} layout.
 */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button createButton;

  @NonNull
  public final android.widget.ImageView editIcon;

  @NonNull
  public final android.widget.ImageView backArrow;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView filesRecyclerView;

  @NonNull
  public final android.widget.LinearLayout filesLayout;

  @NonNull
  public final android.widget.LinearLayout emptyLayout;

  @NonNull
  public final com.meldalia.cloud.tej.client.util.LimitedEditText boardNameEditText;

  @NonNull
  public final android.widget.LinearLayout progressLayout;

  @NonNull
  public final android.widget.TextView boardTitleText;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView headerText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView filesList;

  @NonNull
  public final android.view.View infoView;

  @NonNull
  public final com.meldalia.cloud.tej.client.util.LimitedEditText boardName;

  @NonNull
  public final android.widget.ProgressBar progress;

  private ActivityBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button createButton, @NonNull android.widget.ImageView editIcon, @NonNull android.widget.ImageView backArrow, @NonNull android.widget.TextView titleText, @NonNull androidx.recyclerview.widget.RecyclerView filesRecyclerView, @NonNull android.widget.LinearLayout filesLayout, @NonNull android.widget.LinearLayout emptyLayout, @NonNull com.meldalia.cloud.tej.client.util.LimitedEditText boardNameEditText, @NonNull android.widget.LinearLayout progressLayout, @NonNull android.widget.TextView boardTitleText, @NonNull android.widget.LinearLayout contentLayout, @NonNull android.widget.TextView headerText, @NonNull androidx.recyclerview.widget.RecyclerView filesList, @NonNull android.view.View infoView, @NonNull com.meldalia.cloud.tej.client.util.LimitedEditText boardName, @NonNull android.widget.ProgressBar progress) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.editIcon = editIcon;
    this.backArrow = backArrow;
    this.titleText = titleText;
    this.filesRecyclerView = filesRecyclerView;
    this.filesLayout = filesLayout;
    this.emptyLayout = emptyLayout;
    this.boardNameEditText = boardNameEditText;
    this.progressLayout = progressLayout;
    this.boardTitleText = boardTitleText;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.filesList = filesList;
    this.infoView = infoView;
    this.boardName = boardName;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    return new ActivityBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.create_button),
        rootView.findViewById(R.id.edit_icon),
        rootView.findViewById(R.id.back_arrow),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.files_recycler_view),
        rootView.findViewById(R.id.files_layout),
        rootView.findViewById(R.id.empty_layout),
        rootView.findViewById(R.id.board_name_edit_text),
        rootView.findViewById(R.id.progress_layout),
        rootView.findViewById(R.id.board_title_text),
        rootView.findViewById(R.id.content_layout),
        rootView.findViewById(R.id.header_text),
        rootView.findViewById(R.id.files_list),
        rootView.findViewById(R.id.info_view),
        rootView.findViewById(R.id.board_name),
        rootView.findViewById(R.id.progress));
  }
}
