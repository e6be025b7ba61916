/*
 * Wraps the view tree of the am_restore_account_list layout in an object whose final fields give
 * typed access to its thirteen parts. inflate builds the tree and hands its root to bind, which
 * looks up each required child by resource id and passes them all to the constructor; bind can
 * also be used alone on a tree that already exists. Any missing child makes bind throw instead of
 * returning, so a binding that is returned has every field set.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import androidx.viewbinding.ViewBindings;

public final class AmRestoreAccountListBinding implements ViewBinding {
    /**
     * Filled from the view with id ResourceIds.appbar. Field names here do not always match the
     * ids they come from; bind shows the mapping.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearLayout backupMainFragLinearLayout;
    @NonNull
    public final LinearLayout contactAccountListLayout;
    @NonNull
    public final EmptyScreenView contactBackupOffLayout;
    @NonNull
    public final ScrollView contactBackupOnLayout;
    @NonNull
    public final RadioGroup contactLlAccountList;
    @NonNull
    public final JioCustomButton contactRestoreBtn;
    /**
     * Filled from id ResourceIds.header.
     */
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * Not a View but a second binding, built by SettingsHeaderBinding.bind over the view with id
     * layout_settings_header.
     */
    @NonNull
    public final SettingsHeaderBinding layoutSettingsHeader;
    @NonNull
    public final RelativeLayout mainContainerLayout;
    @NonNull
    public final TextView moreText;
    /**
     * The view handed to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView restoreAccListHeader;

    /**
     * Only stores its arguments. The lookups and null checks happen in bind, so calling this
     * directly skips them.
     */
    public AmRestoreAccountListBinding(@NonNull RelativeLayout rootView2, @NonNull AppBarLayout appBarLayout2, @NonNull LinearLayout backupMainFragLinearLayout2, @NonNull LinearLayout contactAccountListLayout2, @NonNull EmptyScreenView contactBackupOffLayout2, @NonNull ScrollView contactBackupOnLayout2, @NonNull RadioGroup contactLlAccountList2, @NonNull JioCustomButton contactRestoreBtn2, @NonNull LinearLayout headerLayout2, @NonNull SettingsHeaderBinding layoutSettingsHeader2, @NonNull RelativeLayout mainContainerLayout2, @NonNull TextView moreText2, @NonNull TextView restoreAccListHeader2) {
        this.rootView = rootView2;
        this.appBarLayout = appBarLayout2;
        this.backupMainFragLinearLayout = backupMainFragLinearLayout2;
        this.contactAccountListLayout = contactAccountListLayout2;
        this.contactBackupOffLayout = contactBackupOffLayout2;
        this.contactBackupOnLayout = contactBackupOnLayout2;
        this.contactLlAccountList = contactLlAccountList2;
        this.contactRestoreBtn = contactRestoreBtn2;
        this.headerLayout = headerLayout2;
        this.layoutSettingsHeader = layoutSettingsHeader2;
        this.mainContainerLayout = mainContainerLayout2;
        this.moreText = moreText2;
        this.restoreAccListHeader = restoreAccListHeader2;
    }

    @NonNull
    public static AmRestoreAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflates with attachToRoot false, so root only supplies layout parameters and the
        // tree is not added yet. The addView below attaches it only when asked, and root must then
        // be non-null or root.addView throws.
        View root2 = inflater.inflate(LayoutIds3.am_restore_account_list, root, false);
        if (attachToRoot) {
            root.addView(root2);
        }
        // The freshly inflated tree goes through the same lookups as any other, so a layout
        // missing an id fails here too.
        return bind(root2);
    }

    /**
     * Looks up appbar, backup_main_frag_linear_layout, contact_account_list_layout,
     * contact_backup_off_layout, contact_backup_on_layout, contact_ll_account_list,
     * contact_restore_btn, header, layout_settings_header, main_container_layout, more_text and
     * restore_acc_list_header in that order. Each found view is cast to its field's type, so a
     * view of another class under that id throws ClassCastException.
     */
    @NonNull
    public static AmRestoreAccountListBinding bind(@NonNull View rootView2) {
        // i always holds the id being looked up, so when a lookup returns null and control falls
        // out of the nested ifs, i names the missing view. Example: if appbar and
        // backup_main_frag_linear_layout are found but contact_account_list_layout is not, i is
        // ResourceIds.contact_account_list_layout when the throw runs.
        int i = ResourceIds.appbar;
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView2, i);
        if (appbar != null) {
            i = ResourceIds.backup_main_frag_linear_layout;
            LinearLayout backup_main_frag_linear_layout = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
            if (backup_main_frag_linear_layout != null) {
                i = ResourceIds.contact_account_list_layout;
                LinearLayout contact_account_list_layout = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
                if (contact_account_list_layout != null) {
                    i = ResourceIds.contact_backup_off_layout;
                    EmptyScreenView contact_backup_off_layout = (EmptyScreenView) ViewBindings.findChildViewById(rootView2, i);
                    if (contact_backup_off_layout != null) {
                        i = ResourceIds.contact_backup_on_layout;
                        ScrollView contact_backup_on_layout = (ScrollView) ViewBindings.findChildViewById(rootView2, i);
                        if (contact_backup_on_layout != null) {
                            i = ResourceIds.contact_ll_account_list;
                            RadioGroup contact_ll_account_list = (RadioGroup) ViewBindings.findChildViewById(rootView2, i);
                            if (contact_ll_account_list != null) {
                                i = ResourceIds.contact_restore_btn;
                                JioCustomButton contact_restore_btn = (JioCustomButton) ViewBindings.findChildViewById(rootView2, i);
                                if (contact_restore_btn != null) {
                                    i = ResourceIds.header;
                                    LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
                                    if (header != null) {
                                        i = ResourceIds.layout_settings_header;
                                        // Kept as a plain View because it is wrapped by
                                        // SettingsHeaderBinding.bind instead of being stored
                                        // directly.
                                        View layout_settings_header = ViewBindings.findChildViewById(rootView2, i);
                                        if (layout_settings_header != null) {
                                            SettingsHeaderBinding bind = SettingsHeaderBinding.bind(layout_settings_header);
                                            i = ResourceIds.main_container_layout;
                                            RelativeLayout main_container_layout = (RelativeLayout) ViewBindings.findChildViewById(rootView2, i);
                                            if (main_container_layout != null) {
                                                i = ResourceIds.more_text;
                                                TextView more_text = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                if (more_text != null) {
                                                    i = ResourceIds.restore_acc_list_header;
                                                    TextView restore_acc_list_header = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                    if (restore_acc_list_header != null) {
                                                        // Reached only when all twelve lookups succeed;
                                                        // rootView2 must itself be a RelativeLayout or this
                                                        // cast throws.
                                                        return new AmRestoreAccountListBinding((RelativeLayout) rootView2, appbar, backup_main_frag_linear_layout, contact_account_list_layout, contact_backup_off_layout, contact_backup_on_layout, contact_ll_account_list, contact_restore_btn, header, bind, main_container_layout, more_text, restore_acc_list_header);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the resource name of the first id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }

    /**
     * Returns the same RelativeLayout that was passed to bind.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
