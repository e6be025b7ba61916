/*
 * Wraps the two text views of a list row layout, a description and a time, around its LinearLayout
 * root. inflate builds the row without attaching it, optionally adds it to the parent, then calls
 * bind. bind finds both children by ID and throws, naming the ID, if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListRowLeftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView leftTextDesc;

    @NonNull
    public final TextView timeText;

    public ListRowLeftBinding(
            @NonNull LinearLayout root,
            @NonNull TextView leftTextDesc,
            @NonNull TextView timeText
    ) {
        this.root = root;
        this.leftTextDesc = leftTextDesc;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListRowLeftBinding bind(@NonNull View root) {
        int id;
        missingId: {
            // Lookups run in order, so if both views are missing only the description's ID is
            // reported.
            id = ResourceIds.left_textDesc;
            TextView leftTextDesc = ViewBindings.findChildViewById(root, id);
            if (leftTextDesc == null) {
                break missingId;
            }

            id = ResourceIds.time;
            TextView timeText = ViewBindings.findChildViewById(root, id);
            if (timeText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ListRowLeftBinding((LinearLayout) root, leftTextDesc, timeText);
        }
        // Reached only through a break, with id still holding the lookup that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListRowLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout parameters only; when attachToParent is true it must be
        // non-null.
        View root = inflater.inflate(LayoutIds3.list_row_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
