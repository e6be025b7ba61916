package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code item_audio_play_list} layout.
 */
public final class ItemAudioPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.ImageView fontIcon;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.view.View activeIndicator;

  private ItemAudioPlayListBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ImageView thumbnail, @NonNull android.widget.ImageView fontIcon, @NonNull android.widget.TextView title, @NonNull android.view.View activeIndicator) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.fontIcon = fontIcon;
    this.title = title;
    this.activeIndicator = activeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayListBinding bind(@NonNull View rootView) {
    return new ItemAudioPlayListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.thumbnail),
        rootView.findViewById(R.id.font_icon),
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.active_indicator));
  }
}
