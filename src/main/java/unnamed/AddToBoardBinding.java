/*
 * Holds typed references to the views of one inflated layout, so callers reach them through fields
 * instead of looking each one up by id. The `inflate` methods build the view tree from
 * `LayoutIds3.add_to_board_activity` and pass its root to `bind`. `bind` finds four required
 * children by id and returns them wrapped with the root. If any child is absent, `bind` throws a
 * `NullPointerException` naming the first missing id, so a built binding never holds a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddToBoardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FrameLayout fragmentAddToBoard;
    @NonNull
    public final AMTextView lblBoardTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout topLayout;
    /**
     * Stores the views exactly as given and does no lookups; `bind` is the only path here that
     * checks they exist.
     */
    public AddToBoardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentAddToBoard,
            @NonNull AMTextView lblBoardTitle, @NonNull Toolbar toolbar,
            @NonNull RelativeLayout topLayout) {
        this.rootView = rootView;
        this.fragmentAddToBoard = fragmentAddToBoard;
        this.lblBoardTitle = lblBoardTitle;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static AddToBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the view is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static AddToBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached and adds the view by hand afterwards. If `attachToParent` is
        // true while `parent` is null, the next step throws.
        View root = inflater.inflate(LayoutIds3.add_to_board_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static AddToBoardBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here, so after a failed lookup it still names the view
        // that was not found.
        int id;
        // A null result breaks out of this labelled block, past the return, and falls to the error
        // below. Checks run in the order fragment, title, toolbar, top layout, so only the first
        // missing id is reported.
        missingId: {
            id = ResourceIds.fragment_add_to_board;
            FrameLayout fragmentAddToBoard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentAddToBoard == null) {
                break missingId;
            }
            id = ResourceIds.lbl_board_title;
            AMTextView lblBoardTitle = (AMTextView) ViewBindings.findChildViewById(rootView, id);
            if (lblBoardTitle == null) {
                break missingId;
            }
            // Unlike the other three ids, this one comes from `ViewIds`.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = ResourceIds.topLayout;
            RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a `LinearLayout`; any other root fails here
            // with a `ClassCastException`.
            return new AddToBoardBinding((LinearLayout) rootView, fragmentAddToBoard, lblBoardTitle,
                toolbar, topLayout);
        }
        // Turns the numeric id into its resource name, so the message reads by name rather than by
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
