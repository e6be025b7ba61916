/*
 * Runs the welcome-back screen. Once the view exists, it binds the views, stores a preference flag
 * saying the screen was shown and starts five balloon animations. On start, if the network is
 * available, it fills in the user's first name, allocated space, used space and a quota bar
 * coloured by the percentage used; otherwise it shows a no-connectivity toast. A connectivity
 * listener is registered in onResume and removed in onPause, and it warns when a connection is
 * lost. The lets-go button forwards to the hosting activity through the callback set in onAttach.
 */
package com.meldalia.cloud.tej.client.frag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.CircularProgressButton;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.animation.BalloonView;
import com.meldalia.cloud.tej.client.app.WelcomeActivity;
import com.meldalia.cloud.tej.common.Util;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;

import java.text.DecimalFormat;
import java.util.Random;

import jio.cloud.drive.R;

import unnamed.BaseLoginFragment;
import unnamed.PreferenceHelper;
import unnamed.SessionManager;
import unnamed.WelcomeCallback;

public class WelcomeBackFragment extends BaseLoginFragment {
    /**
     * A new instance is made on each onResume, and onPause unregisters that same instance.
     */
    protected FilesHelper.ConnectivityListener connectivityListener;

    @BindView(R.id.ballon1)
    BalloonView mBalloonView;

    @BindView(R.id.ballon2)
    BalloonView mBalloonView2;

    @BindView(R.id.ballon3)
    BalloonView mBalloonView3;

    @BindView(R.id.ballon4)
    BalloonView mBalloonView4;

    @BindView(R.id.ballon5)
    BalloonView mBalloonView5;

    @BindView(R.id.lets_go_button)
    CircularProgressButton mLetsGoButton;

    @BindView(R.id.storage_space_progress)
    ProgressBar mQuotaProgressBar;

    @BindView(R.id.space_consumed_text)
    TextView mStorageConsumedText;

    @BindView(R.id.space_used_text)
    TextView mStorageConsumedTotalText;

    @BindView(R.id.tv_user_name_new)
    TextView mUserNameWelcomeBack;
    /**
     * The last connectivity state reported to the listener. It starts false, so a disconnect
     * reported before any connect brings no toast.
     */
    private boolean connected;
    /**
     * Set in onAttach from the host context; the lets-go click relies on it.
     */
    private WelcomeCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a WelcomeActivity; any other context makes this cast throw
        // ClassCastException.
        this.callback = (WelcomeActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before startBalloonAnimation, which reads the balloon fields set here.
        this.unbinder = ButterKnife.bind(this, view);
        // Written every time the view is created, not only the first time.
        PreferenceHelper.getInstance(App.getInstance()).putBoolean("is_welcome_back_shown", true);
        startBalloonAnimation();
    }

    private void loadUserInfo() {
        // If no user information is available, nothing is updated and the views keep their layout
        // defaults.
        JioUser userInformation = JioDriveAPI.getUserInformation(getContext());
        if (userInformation != null) {
            this.mUserNameWelcomeBack.setText(userInformation.getFirstName());
            this.mStorageConsumedTotalText.setText(formatStorageSize(userInformation.getAllocatedSpace()));
            this.mQuotaProgressBar.setMax(100);
            // The information is fetched again with the activity as context, and the usage figures
            // depend on this second result being non-null.
            JioUser userInformation2 = JioDriveAPI.getUserInformation(getActivity());
            if (userInformation2 != null) {
                // sizes in GiB (1024^3 bytes)
                double used = userInformation2.getUsedSpace() / 1.073741824E9d;
                double total = userInformation2.getAllocatedSpace() / 1.073741824E9d;
                int percentage = 0;
                // Guards the division when nothing is allocated, leaving 0%. Example: 3 GiB used
                // of 10 GiB gives 30.
                if (total > 0.0d) {
                    // The int cast truncates, so 9.99 GiB of 10 GiB gives 99, not 100.
                    percentage = (int) ((100.0d * used) / total);
                }
                this.mStorageConsumedText.setText(formatStorageSize(userInformation2.getUsedSpace()));
                updateQuotaBar(percentage);
            }
        }
    }

    private void startBalloonAnimation() {
        this.mBalloonView.setVisibility(0);
        this.mBalloonView2.setVisibility(0);
        this.mBalloonView3.setVisibility(0);
        this.mBalloonView4.setVisibility(0);
        this.mBalloonView5.setVisibility(0);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Each balloon first moves to the bottom edge (Y equals the screen height) and then floats
        // up by the negative screen height.
        final int screenHeight = displaymetrics.heightPixels;
        this.mBalloonView.setY(screenHeight);
        this.mBalloonView2.setY(screenHeight);
        this.mBalloonView3.setY(screenHeight);
        this.mBalloonView4.setY(screenHeight);
        this.mBalloonView5.setY(screenHeight);
        // -nextInt(201) + 100 yields a value from -100 to 100; nextInt(101) below yields 0 to 100,
        // and nextInt(201) + 100 yields 100 to 300.
        this.mBalloonView4.floatUp(-screenHeight, -new Random().nextInt(201) + 100, 3000, 12);
        this.mBalloonView2.floatUp(-screenHeight, -new Random().nextInt(201) + 100, 2000, 12);
        // The starts are staggered: balloons 4 and 2 at once, balloons 1 and 5 after 500 ms, and
        // balloon 3 after 1000 ms, each posted to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WelcomeBackFragment.this.mBalloonView.floatUp(-screenHeight, new Random().nextInt(101), 3000, 15);
                WelcomeBackFragment.this.mBalloonView5.floatUp(-screenHeight, new Random().nextInt(201) + 100, 2000, -15);
            }
        }, 500L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WelcomeBackFragment.this.mBalloonView3.floatUp(-screenHeight, -new Random().nextInt(201) + 100, 3000, -15);
            }
        }, 1000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_back, container, false);
    }

    /**
     * Nothing to set up here; views are bound in onViewCreated and filled in onStart.
     */
    @Override
    protected void initViews() {
    }

    @OnClick({R.id.lets_go_button})
    public void onclickLetsGoButton(View v) {
        this.callback.onLetsGoClicked();
    }

    private void updateQuotaBar(int progress) {
        // The current drawable's bounds are saved so any replacement drawable below is given the
        // same drawn area.
        Rect quota = this.mQuotaProgressBar.getProgressDrawable().getBounds();
        Resources res = getResources();
        // Colour bands: more than 50 and up to 90 gives orange, more than 90 gives red, and
        // anything else gives the default. Example: 75 gives orange, 95 gives red and 30 gives the
        // default.
        if (this.mQuotaProgressBar.getProgressDrawable() != res.getDrawable(R.drawable.jio_progress_horizontal_orange) && progress > 50 && progress <= 90) {
            this.mQuotaProgressBar.setProgressDrawable(res.getDrawable(R.drawable.jio_progress_horizontal_orange));
            this.mQuotaProgressBar.getProgressDrawable().setBounds(quota);
        } else if (this.mQuotaProgressBar.getProgressDrawable() != res.getDrawable(R.drawable.jio_progress_horizontal_red) && progress > 90) {
            this.mQuotaProgressBar.setProgressDrawable(res.getDrawable(R.drawable.jio_progress_horizontal_red));
            this.mQuotaProgressBar.getProgressDrawable().setBounds(quota);
        } else if (this.mQuotaProgressBar.getProgressDrawable() != res.getDrawable(R.drawable.jio_progress_horizontal_default)) {
            this.mQuotaProgressBar.setProgressDrawable(res.getDrawable(R.drawable.jio_progress_horizontal_default));
            this.mQuotaProgressBar.getProgressDrawable().setBounds(quota);
        }
        this.mQuotaProgressBar.setProgress(progress);
    }

    /**
     * Converts a byte count to a readable string in powers of 1024, with at most one decimal and
     * thousands grouping; zero or negative sizes give "0 KB".
     */
    private String formatStorageSize(long size) {
        String hrSize;
        if (size <= 0) {
            hrSize = "0 KB";
        } else {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            // The unit index is floor(log base 1024 of size). Example: 1,572,864 bytes gives 2.06,
            // so the index is 2 and 1,572,864 / 1024^2 = 1.5 prints "1.5 MB". 1023 bytes gives
            // index 0 and prints "1,023 B".
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
            DecimalFormat decimalformat = new DecimalFormat("#,##0.#");
            hrSize = decimalformat.format(size / Math.pow(1024.0d, digitGroups)) + " " + units[digitGroups];
        }
        return hrSize;
    }

    private void registerConnectivityListener() {
        this.connectivityListener = new FilesHelper.ConnectivityListener() {
            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onConnectivityChanged(boolean isConnected) {
                // only warn when a previously available connection is lost
                if (!isConnected) {
                    if (WelcomeBackFragment.this.connected) {
                        Util.showToast(WelcomeBackFragment.this.getActivity(), WelcomeBackFragment.this.getResources().getString(R.string.no_connectivity), 0);
                    }
                    WelcomeBackFragment.this.connected = false;
                    return;
                }
                WelcomeBackFragment.this.connected = true;
            }
        };
        // Registered with the session's files helper, and onPause removes it from the same helper.
        SessionManager.getInstance().getFilesHelper().registerListener(this.connectivityListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // User info loads only if the network is up at start. The connectivity listener only
        // tracks the flag and does not reload the info when the connection returns.
        if (Util.isNetworkAvailable(getContext())) {
            loadUserInfo();
        } else {
            Util.showToast(getActivity(), getResources().getString(R.string.no_connectivity), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the listener is active only while the fragment
        // is resumed.
        registerConnectivityListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionManager.getInstance().getFilesHelper().unregisterListener(this.connectivityListener);
    }
}
