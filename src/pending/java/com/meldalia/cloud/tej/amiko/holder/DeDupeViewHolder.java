/*
 * Fills one row of a duplicate-contacts list from a cursor row and routes its taps to a merge
 * listener. The constructor binds the row's views and loads the avatar color palette once. bind
 * runs for each row shown: it copies the cursor's name, duplicate count and match flag into text
 * views, loads an optional photo, draws the colored avatar with placeholder text, and sets three
 * click handlers. Each handler reports the row's dedupe id, parsed from its string column, to the
 * listener passed into that bind.
 */
package com.meldalia.cloud.tej.amiko.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.amiko.fragment.MergeListFragment;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.BaseViewHolder;
import unnamed.InitialsHelper;
import unnamed.LanguageSetter;
import unnamed.SelectionHandler;
import androidx.core.content.ContextCompat;

public class DeDupeViewHolder extends BaseViewHolder {

  @BindView(R.id.contact_name_textview)
  public AMTextView mContactNameText;

  @BindView(R.id.duplicate_count_textview)
  public AMTextView mDuplicateCountText;

  @BindView(R.id.match_percent_text)
  public AMTextView mMatchPercentText;

  @BindView(R.id.merge_text)
  public AMTextView mMergeActionText;

  @BindView(R.id.discard_text)
  public AMTextView mDiscardActionText;

  @BindView(R.id.cab_contact_profile_shapefontbutton)
  ShapeFontButton mContactImageSelectionSFB;

  @BindView(R.id.contact_profile)
  ImageView mContactProfileImageView;

  @BindView(R.id.contact_initial_tv)
  AMTextView mInitialsTextView;

  private final View itemView;
  private Activity activity;
  private int[] avatarColors;
  private long dedupeId;
  private MergeListFragment.OnDuplicateActionListener mergeListener;
  private SelectionHandler selectionHandler;
  private InitialsHelper initialsHelper;

  /**
   * Must run before bind, since it binds the annotated view fields and reads the avatar color
   * array that bindAvatar indexes into.
   */
  public DeDupeViewHolder(Activity context, View itemView) {

    super(itemView);
    ButterKnife.bind(this, itemView);
    this.activity = context;
    this.avatarColors = context.getResources().getIntArray(R.array.cab_color_array);
    this.itemView = itemView;
    initialsHelper = new InitialsHelper();
  }

  /**
   * The dedupe_id and place_holder_text columns are looked up with getColumnIndexOrThrow, so a
   * cursor lacking either throws IllegalArgumentException. The listener and selection handler are
   * kept in fields, replacing any from a previous bind.
   */
  public void bind(final Cursor c, final MergeListFragment.OnDuplicateActionListener mergeListener,
      SelectionHandler selectionHandler) {
    this.mergeListener = mergeListener;
    this.selectionHandler = selectionHandler;
    final String dedupe_id = c.getString(c.getColumnIndexOrThrow("dedupe_id"));
    final String mPlaceHolderString =
        c.getString(c.getColumnIndexOrThrow("place_holder_text"));
    String name = c.getString(c.getColumnIndex("display_name"));
    final long duplicateCount = c.getLong(c.getColumnIndex("no_of_dups"));
    int isCompleteMatch = c.getInt(c.getColumnIndex("is_complete_match"));

    mContactNameText.setText(name);
    mDuplicateCountText
        .setText(String.format(activity.getString(R.string.duplicate_count_text_without_match),
            duplicateCount));

    // Long.parseLong throws NumberFormatException if dedupe_id is null or not a decimal number.
    dedupeId = Long.parseLong(dedupe_id);

    dedupeId = Long.parseLong(dedupe_id);

    // A complete match shows the 100% label and appends a colon to the count text so it leads into
    // that label. Otherwise the label is GONE, so it takes no space.
    if (isCompleteMatch == 1) {
      mMatchPercentText.setVisibility(View.VISIBLE);
      mMatchPercentText.setText(activity.getString(R.string.hundred_percent));
      mDuplicateCountText.setText((String.format(
          activity.getString(R.string.duplicate_count_text_without_match), duplicateCount)) + ":");
    } else {
      mMatchPercentText.setVisibility(View.GONE);
      mDuplicateCountText
          .setText((String.format(activity.getString(R.string.duplicate_count_text_without_match),
              duplicateCount)));
    }


    // photo_uri is optional: getColumnIndex returns -1 when the column is absent, and uri then
    // stays null so no image load is started.
    int index = c.getColumnIndex("photo_uri");
    String uri = null;

    if (index != -1) {
      uri = c.getString(index);
    }
    // Clearing the drawable first keeps a reused row from showing the previous row's photo while
    // loading this one, or instead of it.
    mContactProfileImageView.setImageDrawable(null);
    if (!TextUtils.isEmpty(uri)) {
      mContactProfileImageView.setVisibility(View.VISIBLE);
      mContactProfileImageView.setImageDrawable(null);
      Util.loadImage(uri.toString(), mContactProfileImageView, ImageView.ScaleType.CENTER_CROP, null,
          App.getInstance(), false,
          ContextCompat.getDrawable(activity, R.drawable.transparent_drawable), true,
          true);
    }

    bindAvatar(dedupe_id, e(), mPlaceHolderString);

    // The handlers capture this bind's dedupe_id and duplicateCount, so rebinding replaces them
    // with the new row's values. A null listener only skips the callback.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mergeListener != null) {
          mergeListener.onDuplicateItemClick(Long.parseLong(dedupe_id), duplicateCount);
        }
      }
    });

    mMergeActionText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mergeListener != null) {
          mergeListener.onMergeClick(Long.parseLong(dedupe_id), duplicateCount);
        }
        // Runs on every merge tap, even when no listener was given.
        LanguageSetter.applyOnMerge(activity.getApplicationContext());
      }
    });

    mDiscardActionText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mergeListener != null) {
          mergeListener.onDiscardClick(Long.parseLong(dedupe_id));
        }
      }
    });
  }

  /**
   * The color index wraps with modulo: with five palette colors, a color of 7 picks index 2. An
   * empty name shows the profile icon glyph and hides the initials with INVISIBLE, which keeps
   * their space. Otherwise the name is shown as initials and the icon text is cleared.
   */
  private void bindAvatar(String folderId, int color, String name) {

    int avatarColorPosition = color;
    mContactImageSelectionSFB.setIconColorBackground(
        ColorStateList.valueOf(avatarColors[avatarColorPosition % avatarColors.length]));

    mContactProfileImageView.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(name)) {
      mContactImageSelectionSFB.setIconText(activity.getString(R.string.icon_userProfile));
      mInitialsTextView.setVisibility(View.INVISIBLE);
    } else {
      mInitialsTextView.setVisibility(View.VISIBLE);
      mInitialsTextView.setText(name);
      mContactImageSelectionSFB.setIconText(null);
    }
  }
}
