/*
 * Binds the views of the intermediate_player_audio layout into one object whose public final
 * fields give typed access to sixteen child views plus the root RelativeLayout. Callers either
 * call inflate, which builds the view tree and hands its root to bind, or call bind directly on a
 * tree built elsewhere. bind looks up every required id in a fixed order and calls the constructor
 * only if all of them resolve. The first missing id stops the search and is reported through a
 * NullPointerException that names it. Instances keep no static state, only the references they
 * were built with.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.CircularSeekBar;
import com.meldalia.cloud.tej.client.ui.ProgressWheel;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioPlayerBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind casts the view it is given to RelativeLayout, so a root of
   * another class fails with ClassCastException after every lookup has already succeeded.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView audioDefault;

  @NonNull
  public final RelativeLayout audioPlayerControls;

  @NonNull
  public final FrameLayout audioRoot;

  @NonNull
  public final CircularSeekBar circularSeekBar;

  @NonNull
  public final ProgressWheel circularSeekBarTrack;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ShapeFontButton iconAdd;

  @NonNull
  public final ShapeFontButton iconNext10;

  @NonNull
  public final ShapeFontButton iconPrev10;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final LinearLayout ownerInfoLayout;

  @NonNull
  public final AMTextView ownerNameTextview;

  @NonNull
  public final ShapeFontButton playIcon;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final ProgressBar waitingProgressBar;

  /**
   * Stores each view as given, without null or type checks; when called from bind, every argument
   * has already been found under its id.
   */
  public AudioPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView audioDefault,
      @NonNull RelativeLayout audioPlayerControls, @NonNull FrameLayout audioRoot,
      @NonNull CircularSeekBar circularSeekBar, @NonNull ProgressWheel circularSeekBarTrack,
      @NonNull TextView fileName, @NonNull ShapeFontButton iconAdd,
      @NonNull ShapeFontButton iconNext10, @NonNull ShapeFontButton iconPrev10,
      @NonNull ImageView imageThumbnail, @NonNull LinearLayout ownerInfoLayout,
      @NonNull AMTextView ownerNameTextview, @NonNull ShapeFontButton playIcon,
      @NonNull TextView timeCurrent, @NonNull TextView totalTime,
      @NonNull ProgressBar waitingProgressBar) {
    this.rootView = rootView;
    this.audioDefault = audioDefault;
    this.audioPlayerControls = audioPlayerControls;
    this.audioRoot = audioRoot;
    this.circularSeekBar = circularSeekBar;
    this.circularSeekBarTrack = circularSeekBarTrack;
    this.fileName = fileName;
    this.iconAdd = iconAdd;
    this.iconNext10 = iconNext10;
    this.iconPrev10 = iconPrev10;
    this.imageThumbnail = imageThumbnail;
    this.ownerInfoLayout = ownerInfoLayout;
    this.ownerNameTextview = ownerNameTextview;
    this.playIcon = playIcon;
    this.timeCurrent = timeCurrent;
    this.totalTime = totalTime;
    this.waitingProgressBar = waitingProgressBar;
  }

  /**
   * Returns the RelativeLayout stored at construction, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the inflater returns the layout's own root and uses
   * parent only for layout params; the root is then added by hand. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intermediate_player_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the new view is already attached to
    // parent.
    return bind(root);
  }

  /**
   * For example, if file_name is absent, the five lookups before it succeed, and the break leaves
   * id holding R.id.file_name. The message then ends with that id's resource name in
   * package:id/file_name form, and the lookups after it are never tried.
   */
  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw below; success
    // returns from inside it.
    missingId: {
      id = R.id.audio_default;
      ImageView audioDefault = ViewBindings.findChildViewById(rootView, id);
      if (audioDefault == null) {
        break missingId;
      }

      id = R.id.audio_player_controls;
      RelativeLayout audioPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerControls == null) {
        break missingId;
      }

      id = R.id.audio_root;
      FrameLayout audioRoot = ViewBindings.findChildViewById(rootView, id);
      if (audioRoot == null) {
        break missingId;
      }

      id = R.id.circular_seek_bar;
      CircularSeekBar circularSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (circularSeekBar == null) {
        break missingId;
      }

      id = R.id.circular_seek_bar_track;
      ProgressWheel circularSeekBarTrack = ViewBindings.findChildViewById(rootView, id);
      if (circularSeekBarTrack == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.icon_add;
      ShapeFontButton iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.icon_next_10;
      ShapeFontButton iconNext10 = ViewBindings.findChildViewById(rootView, id);
      if (iconNext10 == null) {
        break missingId;
      }

      id = R.id.icon_prev_10;
      ShapeFontButton iconPrev10 = ViewBindings.findChildViewById(rootView, id);
      if (iconPrev10 == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.owner_info_layout;
      LinearLayout ownerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerInfoLayout == null) {
        break missingId;
      }

      id = R.id.owner_name_textview;
      AMTextView ownerNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (ownerNameTextview == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ShapeFontButton playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.waiting_progress_bar;
      ProgressBar waitingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressBar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; several share a type, so a
      // swapped pair would still compile but fill the wrong fields.
      return new AudioPlayerBinding((RelativeLayout) rootView, audioDefault, audioPlayerControls,
          audioRoot, circularSeekBar, circularSeekBarTrack, fileName, iconAdd, iconNext10,
          iconPrev10, imageThumbnail, ownerInfoLayout, ownerNameTextview, playIcon, timeCurrent,
          totalTime, waitingProgressBar);
    }
    // Each id is assigned just before its own lookup, so id here is the one that failed;
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
