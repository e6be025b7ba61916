package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_share_file} layout.
 */
public final class ShareFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.Button addButton;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton actionButton;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.Button closeButton;

  @NonNull
  public final android.view.View progressView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView folderList;

  @NonNull
  public final android.widget.Button backButton;

  private ShareFileBinding(@NonNull LinearLayout rootView, @NonNull androidx.viewpager.widget.ViewPager viewPager, @NonNull android.widget.TextView titleText, @NonNull android.widget.Button addButton, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton actionButton, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull android.widget.Button closeButton, @NonNull android.view.View progressView, @NonNull androidx.recyclerview.widget.RecyclerView folderList, @NonNull android.widget.Button backButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.titleText = titleText;
    this.addButton = addButton;
    this.actionButton = actionButton;
    this.tabLayout = tabLayout;
    this.closeButton = closeButton;
    this.progressView = progressView;
    this.folderList = folderList;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFileBinding bind(@NonNull View rootView) {
    return new ShareFileBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.view_pager),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.add_button),
        rootView.findViewById(R.id.action_button),
        rootView.findViewById(R.id.tab_layout),
        rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.progress_view),
        rootView.findViewById(R.id.folder_list),
        rootView.findViewById(R.id.back_button));
  }
}
