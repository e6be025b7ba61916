/*
 * Fills a SuggestedBoardViewHolder's fields from its item view. Three text views, two buttons, the
 * root, four layout containers and three seven-element view lists are each looked up by id, and a
 * missing id stops the binding with an error naming the field. unbind nulls every field and drops
 * the target so a second call throws. No listeners are attached, so unbinding only clears
 * references.
 */
package com.meldalia.cloud.tej.board.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class SuggestedBoardViewHolder_ViewBinding implements Unbinder {
  private SuggestedBoardViewHolder target;

  public SuggestedBoardViewHolder_ViewBinding(SuggestedBoardViewHolder target, View source) {
    this.target = target;

    // The span field is bound to the view with id board_time_textview, and the remaining-count
    // field is bound to remaining_file_count.
    target.mBoardNameTextView = Utils.findRequiredViewAsType(source, R.id.board_name_textview, "field 'mBoardNameTextView'", TextView.class);
    target.mBoardSpanTextView = Utils.findRequiredViewAsType(source, R.id.board_time_textview, "field 'mBoardSpanTextView'", TextView.class);
    target.mBoardRemainingCountTextView = Utils.findRequiredViewAsType(source, R.id.remaining_file_count, "field 'mBoardRemainingCountTextView'", TextView.class);
    // Bound as a plain View because only View behaviour is needed from the root.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_feed_base_parent, "field 'mRootView'");
    target.mCreateBoardButton = Utils.findRequiredViewAsType(source, R.id.create_board_button, "field 'mCreateBoardButton'", Button.class);
    target.mDeclineBoardButton = Utils.findRequiredViewAsType(source, R.id.decline_board_button, "field 'mDeclineBoardButton'", Button.class);
    // The four layout containers are likewise typed as plain View, so any view kind in the layout
    // fits.
    target.mLayout1 = Utils.findRequiredView(source, R.id.layout1, "field 'mLayout1'");
    target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");
    target.mLayout3 = Utils.findRequiredView(source, R.id.layout3, "field 'mLayout3'");
    target.mLayout4 = Utils.findRequiredView(source, R.id.layout4, "field 'mLayout4'");
    // Ids are listed in numeric order, so list index 0 is image1 and index 6 is image7. The
    // placeholder and play-icon lists below follow the same order, so one index picks the matching
    // numbered slot in all three lists.
    target.mImageViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image5, "field 'mImageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image6, "field 'mImageViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image7, "field 'mImageViewList'", ImageView.class));
    // Each placeholder must be a ShapeFontButton; a view of another type in the layout fails the
    // cast at bind time.
    target.mDefaultPlaceholderViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.default_place_holder1, "field 'mDefaultPlaceholderViewList'", ShapeFontButton.class), 
        Utils.findRequiredViewAsType(source, R.id.default_place_holder2, "field 'mDefaultPlaceholderViewList'", ShapeFontButton.class), 
        Utils.findRequiredViewAsType(source, R.id.default_place_holder3, "field 'mDefaultPlaceholderViewList'", ShapeFontButton.class), 
        Utils.findRequiredViewAsType(source, R.id.default_place_holder4, "field 'mDefaultPlaceholderViewList'", ShapeFontButton.class), 
        Utils.findRequiredViewAsType(source, R.id.default_place_holder5, "field 'mDefaultPlaceholderViewList'", ShapeFontButton.class), 
        Utils.findRequiredViewAsType(source, R.id.default_place_holder6, "field 'mDefaultPlaceholderViewList'", ShapeFontButton.class), 
        Utils.findRequiredViewAsType(source, R.id.default_place_holder7, "field 'mDefaultPlaceholderViewList'", ShapeFontButton.class));
    // Play icons are kept as plain Views, so only the ids, not the view types, have to match.
    target.mPlayIconList = Utils.listOf(
        Utils.findRequiredView(source, R.id.play_icon_view1, "field 'mPlayIconList'"), 
        Utils.findRequiredView(source, R.id.play_icon_view2, "field 'mPlayIconList'"), 
        Utils.findRequiredView(source, R.id.play_icon_view3, "field 'mPlayIconList'"), 
        Utils.findRequiredView(source, R.id.play_icon_view4, "field 'mPlayIconList'"), 
        Utils.findRequiredView(source, R.id.play_icon_view5, "field 'mPlayIconList'"), 
        Utils.findRequiredView(source, R.id.play_icon_view6, "field 'mPlayIconList'"), 
        Utils.findRequiredView(source, R.id.play_icon_view7, "field 'mPlayIconList'"));
  }

  @Override
  public void unbind() {
    SuggestedBoardViewHolder target = this.target;
    // Prevents double clearing; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoardNameTextView = null;
    target.mBoardSpanTextView = null;
    target.mBoardRemainingCountTextView = null;
    target.mRootView = null;
    target.mCreateBoardButton = null;
    target.mDeclineBoardButton = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayout3 = null;
    target.mLayout4 = null;
    // Each list is released as a whole; the views inside it are not cleared one by one.
    target.mImageViewList = null;
    target.mDefaultPlaceholderViewList = null;
    target.mPlayIconList = null;
  }
}
