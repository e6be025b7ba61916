/*
 * Wraps the views of the files-screen layout in typed fields so callers reach them without
 * repeated lookups. inflate builds the layout without attaching it, adds it to the parent only
 * when asked, and then hands the new root to bind. bind looks up each required child by ID in a
 * fixed order, and the first one missing aborts the whole bind with an exception naming that ID.
 * The root view itself fills both the root and coordinatorLayout fields, and the floating toolbar
 * is wrapped in its own nested binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilesBinding implements ViewBinding {
    /**
     * When built through bind this is the same object as coordinatorLayout, since both come from
     * the one root view.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final RelativeLayout fileListLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * A nested binding rather than a View, so the toolbar's own children are reached through it.
     */
    @NonNull
    public final FloatingToolbarBinding floatingToolbar;

    @NonNull
    public final EmptyScreenView emptyView;

    @NonNull
    public final FastScrollRecyclerView recyclerView;

    @NonNull
    public final TextView noConnectionLabel;

    @NonNull
    public final RelativeLayout noConnectionLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    public FragmentFilesBinding(
            @NonNull CoordinatorLayout root,
            @NonNull FloatingActionButton addButton,
            @NonNull RelativeLayout fileListLayout,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FloatingToolbarBinding floatingToolbar,
            @NonNull EmptyScreenView emptyView,
            @NonNull FastScrollRecyclerView recyclerView,
            @NonNull TextView noConnectionLabel,
            @NonNull RelativeLayout noConnectionLayout,
            @NonNull ProgressBar progressBar,
            @NonNull TextView progressText
    ) {
        this.root = root;
        this.addButton = addButton;
        this.fileListLayout = fileListLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.floatingToolbar = floatingToolbar;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.noConnectionLabel = noConnectionLabel;
        this.noConnectionLayout = noConnectionLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFilesBinding bind(@NonNull View root) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // Every successful path returns inside this labeled block, so control reaches the code
        // after it only through a break.
        missingId: {
            id = ResourceIds.btn_main_floating_add;
            FloatingActionButton addButton = ViewBindings.findChildViewById(root, id);
            if (addButton == null) {
                break missingId;
            }

            id = ResourceIds.file_list_layout;
            RelativeLayout fileListLayout = ViewBindings.findChildViewById(root, id);
            if (fileListLayout == null) {
                break missingId;
            }

            // The root is not looked up by ID; it must itself be a CoordinatorLayout or this cast
            // throws ClassCastException.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

            id = ResourceIds.floating_toolbar;
            View floatingToolbar = ViewBindings.findChildViewById(root, id);
            if (floatingToolbar == null) {
                break missingId;
            }
            // The nested bind does its own lookups and can throw for a child missing inside the
            // toolbar.
            FloatingToolbarBinding binding_floatingToolbar = FloatingToolbarBinding.bind(floatingToolbar);

            id = ResourceIds.fragment_files_empty_layout;
            EmptyScreenView emptyView = ViewBindings.findChildViewById(root, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ResourceIds.fragment_files_rv_files;
            FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.lbl_no_connection_my_files;
            TextView noConnectionLabel = ViewBindings.findChildViewById(root, id);
            if (noConnectionLabel == null) {
                break missingId;
            }

            id = ResourceIds.lyt_no_connection_my_files;
            RelativeLayout noConnectionLayout = ViewBindings.findChildViewById(root, id);
            if (noConnectionLayout == null) {
                break missingId;
            }

            id = ResourceIds.progressItems;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.progress_text;
            TextView progressText = ViewBindings.findChildViewById(root, id);
            if (progressText == null) {
                break missingId;
            }

            // The root is passed twice, as root and as coordinatorLayout, so both fields refer to
            // one view.
            return new FragmentFilesBinding((CoordinatorLayout) root, addButton, fileListLayout,
                    coordinatorLayout, binding_floatingToolbar, emptyView, recyclerView,
                    noConnectionLabel, noConnectionLayout, progressBar, progressText);
        }
        // Turns the numeric ID into its resource name so the message says which view the layout
        // lacks.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the call returns the layout's own root
        // rather than the parent, which bind needs; the parent still supplies layout parameters.
        View root = inflater.inflate(LayoutIds3.fragment_files, parent, false);
        if (attachToParent) {
            // parent is marked nullable but must be non-null whenever attachToParent is true, or
            // this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
