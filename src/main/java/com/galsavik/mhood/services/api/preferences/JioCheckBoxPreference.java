/*
 * Checkbox preference whose look and click behaviour can be switched off separately from its real
 * enabled state. setEnabledAppearance stores a flag and asks for a rebind. onBindView then greys
 * out the whole row's view tree, and onClick reads the same flag to decide whether the checked
 * state toggles or only the click listener fires.
 */
package com.galsavik.mhood.services.api.preferences;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class JioCheckBoxPreference extends CheckBoxPreference {
    /**
     * Combined with isEnabled() when binding, so false greys the row even while the preference
     * itself stays enabled.
     */
    protected boolean mEnabledAppearance = true;

    public JioCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JioCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JioCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        enableView(view, isEnabled() && mEnabledAppearance);
    }

    /**
     * Recurses through every descendant, so the labels and the checkbox widget all take the same
     * state, not just the row container.
     */
    protected void enableView(View view, boolean enable) {
        view.setEnabled(enable);

        if (view instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) view;
            for (int i = 0, count = vg.getChildCount(); i < count; i++) {
                enableView(vg.getChildAt(i), enable);
            }
        }
    }

    public void setEnabledAppearance(boolean enabled) {
        this.mEnabledAppearance = enabled;
        // notifyChanged makes the preference list rebind this row, which reruns onBindView with
        // the new flag.
        notifyChanged();
    }

    @Override
    protected void onClick() {
        // When the appearance is off, the checked value is neither toggled nor persisted, but the
        // registered click listener is still called directly.
        if (mEnabledAppearance) {
            super.onClick();
        } else {
            Preference.OnPreferenceClickListener listener = getOnPreferenceClickListener();
            if (listener != null) {
                listener.onPreferenceClick(this);
            }
        }
    }
}
