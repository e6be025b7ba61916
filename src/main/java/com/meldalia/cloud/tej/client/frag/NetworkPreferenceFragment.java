/*
 * Shows the network-preference step of the welcome flow: the user's name, a terms line with two
 * tappable links, and two options, Wi-Fi and cellular or Wi-Fi only, with a check mark on the
 * chosen one. When the view is created, the saved backup network setting picks the starting
 * option. A tap updates networkPreference and the check marks, then an AsyncTask writes the value
 * through SharedSettingManager off the main thread and afterwards passes networkPreference to the
 * host's callback. The host must be a WelcomeActivity, which is used as the
 * NetworkPreferenceCallback from onAttach on.
 */
package com.meldalia.cloud.tej.client.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import android.os.AsyncTask;
import androidx.core.graphics.drawable.DrawableCompat;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.TejWebViewActivity;
import com.meldalia.cloud.tej.client.app.WelcomeActivity;
import com.meldalia.cloud.tej.common.BackupUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import jio.cloud.drive.R;

import unnamed.FragmentNetworkPreferenceBinding;
import unnamed.NetworkPreferenceCallback;

public class NetworkPreferenceFragment extends BaseFragment {
    private FragmentNetworkPreferenceBinding binding;
    private NetworkPreferenceCallback callback;
    /**
     * Holds the chosen preference value. It is -1 until initViews selects one of the two options,
     * and after that it holds one of the two DriveConstants values.
     */
    private int networkPreference = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be a WelcomeActivity; any other host throws
        // ClassCastException at attach time.
        callback = (WelcomeActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNetworkPreferenceBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void setToolbarTitle() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the click listeners are set, so the starting selection comes from
        // the stored setting and does not trigger a write.
        initViews();
        showUserName();

        binding.wifiAndCellularOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWifiAndCellular();
                // The selection is applied before the task starts, so networkPreference already
                // holds the new value when it is passed to execute.
                new InsertSettingAsyncTask(getActivity()).execute(networkPreference);
            }
        });

        binding.wifiOnlyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWifiOnly();
                new InsertSettingAsyncTask(getActivity()).execute(networkPreference);
            }
        });
    }

    private void tintCheckIcon(ImageView iconView) {
        // Both check icons get the same call-to-action tint, so only their visibility shows which
        // option is chosen.
        Drawable drawable= ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_svg);
        DrawableCompat.setTint(drawable,getActivity().getResources().getColor(R.color.paletteCall2Action));
        iconView.setImageDrawable(drawable);
    }

    private void setupTermsText() {
        String tec = getString(R.string.terms_of_service);
        String priv = getString(R.string.privacy_policy);
        // The format string embeds both link labels. The indexOf calls below rely on each label
        // appearing in the result; otherwise they return -1 and setSpan throws.
        String txt = getString(R.string.network_preference_terms_of_service_desc, tec, priv);
        SpannableString spannableString = new SpannableString(txt);

        // Each ClickableSpan opens TejWebViewActivity with an item code and a title; the two spans
        // differ only in those extras.
        ClickableSpan clickableSpanTnc = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webVIewContent = new Intent(App.getAppContext(), TejWebViewActivity.class);
                webVIewContent.putExtra("item_code", 100);
                webVIewContent.putExtra("item_title", getString(R.string.terms_of_service));
                startActivity(webVIewContent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span's own underline is turned off here, and a separate UnderlineSpan is
                // added over the same range below.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanPriv = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webVIewContent = new Intent(App.getAppContext(), TejWebViewActivity.class);
                webVIewContent.putExtra("item_code", 101);
                webVIewContent.putExtra("item_title", getString(R.string.privacy_policy));
                startActivity(webVIewContent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // indexOf finds the first occurrence, so if a label also appears earlier in the text, its
        // spans land there.
        int startTncIdx = txt.indexOf(tec);
        int startPrivIdx = txt.indexOf(priv);

        spannableString.setSpan(clickableSpanTnc, startTncIdx, startTncIdx + tec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPriv, startPrivIdx, startPrivIdx + priv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan termsUL = new UnderlineSpan();
        spannableString.setSpan(termsUL, startTncIdx, startTncIdx + tec.length(), 0);

        ForegroundColorSpan termsFgc = new ForegroundColorSpan(getResources().getColor(R.color.paletteCall2Action));
        spannableString.setSpan(termsFgc, startTncIdx, startTncIdx + tec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan privUL = new UnderlineSpan();
        spannableString.setSpan(privUL, startPrivIdx, startPrivIdx + priv.length(), 0);

        ForegroundColorSpan privGcs = new ForegroundColorSpan(getResources().getColor(R.color.paletteCall2Action));
        spannableString.setSpan(privGcs, startPrivIdx, startPrivIdx + priv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.termsText.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // are drawn but do nothing.
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * chosen WifiandCell
     */
    void selectWifiAndCellular() {
        // Sets the field first and then swaps which check mark is visible. INVISIBLE keeps the
        // hidden icon's space, so the rows do not shift.
        networkPreference = DriveConstants.NetworkPreference.WIFI_AND_CELLULAR.networkPreference;
        binding.wifiAndCellularCheck.setVisibility(View.VISIBLE);
        binding.wifiOnlyCheck.setVisibility(View.INVISIBLE);
    }

    /**
     * chosen WifiOnly
     */
    void selectWifiOnly() {
        networkPreference = DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference;
        binding.wifiAndCellularCheck.setVisibility(View.INVISIBLE);
        binding.wifiOnlyCheck.setVisibility(View.VISIBLE);
    }


    /**
     * shows first name and last name in UI
     */
    private void showUserName() {
        JioUser mUser = JioUtils.fetchUserDetails(App.getAppContext());
        String name = "";

        // String concatenation renders a null first or last name as the text null.
        name = mUser.firstName + " " + mUser.lastName;

        binding.userNameText.setText(name);
        binding.userSubtitleView.setVisibility(View.GONE);
    }

    private void initViews() {
        setupTermsText();
        ConcurrentHashMap<DriveConstants.SettingKey, Object> settingsHashMap = BackupUtil.getCurrentSetting(App.getAppContext());
        // A null settings map or a missing key falls back to 0, and the cast unboxes the stored
        // Integer. The result is compared against the WIFI_ONLY value like any stored value, and
        // anything else selects Wi-Fi and cellular.
        int autobackupNetwork = settingsHashMap != null && settingsHashMap.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) != null ? (int) settingsHashMap.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) : 0;

        tintCheckIcon(binding.wifiAndCellularCheck);
        tintCheckIcon(binding.wifiOnlyCheck);
        if (autobackupNetwork == DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference)
            selectWifiOnly();
        else
            selectWifiAndCellular();
    }

    /**
     * Async task that writes the setting value and then reports the chosen preference
     */
    public class InsertSettingAsyncTask extends AsyncTask<Integer, Void, Void> {
        /**
         * Holds the Activity weakly so the pending task does not keep it alive; onPostExecute
         * checks it before calling back.
         */
        private WeakReference<Activity> insertSettingAsyncTaskWeakRefrence;

        public InsertSettingAsyncTask(Activity networkPreferenceFragment) {
            insertSettingAsyncTaskWeakRefrence = new WeakReference<Activity>(networkPreferenceFragment);
        }

        @Override
        public Void doInBackground(Integer... params) {
            // params[0] is the preference value captured at execute time; the write runs on the
            // background thread.
            SharedSettingManager.getInstance().insertDefaultSettingInAllPackages(App.getAppContext(), params[0]);
            return null;
        }

        /**
         * Runs on the main thread after the write. If the activity is gone, it returns without
         * calling back. Otherwise it passes the fragment's networkPreference as it stands now,
         * which equals the written value unless the other option was tapped before this task
         * finished.
         */
        @Override
        public void onPostExecute(Void param) {
            /*To check If the activity is null*/
            if (insertSettingAsyncTaskWeakRefrence == null || insertSettingAsyncTaskWeakRefrence.get() == null) {
                return;
            }
            if (null != callback) {
                callback.onNetworkPreferenceChanged(networkPreference);
            }
        }
    }
}
