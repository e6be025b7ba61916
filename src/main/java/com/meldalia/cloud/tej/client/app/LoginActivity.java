/*
 * Hosts the sign-in, sign-up and forgot-password screens in one fragment slot and reacts to login
 * results posted on an EventBus. onCreate registers with the bus, reads the intent extras and
 * shows sign-in as the base screen. Sign-up and forgot-password are pushed onto the back stack, so
 * Back pops them; on other screens Back finishes with a result code. A LoginSuccessEvent starts a
 * file fetch and then either finishes or routes on to the welcome or main screen. A
 * LoginErrorEvent shows a snackbar and resets the current fragment's controls.
 */
package com.meldalia.cloud.tej.client.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;
import com.vallelia.jio.jiosdk.util.FileFilterTypeList;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.frag.ForgotPasswordFragment;
import com.meldalia.cloud.tej.client.frag.MainSignInFragment;
import com.meldalia.cloud.tej.client.frag.SignUpFragment;
import com.meldalia.cloud.tej.client.frag.SigninFragment;
import com.meldalia.cloud.tej.client.frag.SocialLoginFragment;
import com.meldalia.cloud.tej.client.model.SharedFileInfo;
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar;
import com.meldalia.cloud.tej.common.Util;

import java.net.UnknownHostException;
import java.util.HashMap;

import jio.cloud.drive.R;

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import de.greenrobot.event.EventBus;
import unnamed.LoginErrorEvent;
import unnamed.LoginSuccessEvent;
import unnamed.SessionManager;

public class LoginActivity extends AppCompatActivity {

    /**
     * Holds the fragment last put in the slot. After a back-stack pop it is null rather than the
     * fragment shown again, so a later Back finishes the activity.
     */
    private Fragment currentFragment;
    /**
     * When permissions are missing, this flag decides whether AppStartActivity is relaunched
     * before this screen finishes.
     */
    private boolean isFromManageAccount = false;
    private boolean paused;
    /**
     * Holds the files handed over by the starting intent, keyed by Uri. When the map is non-empty,
     * a successful login only finishes instead of routing on, and onDestroy empties it.
     */
    private HashMap<Uri,SharedFileInfo> sharedFileInfos;

    private BroadcastReceiver dummyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Handler localHandler = new Handler();
            localHandler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 1000L);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Registers only when the bus has no subscriber for this class as an event type. onDestroy
        // makes the matching unregister call.
        if(!EventBus.getDefault().hasSubscriberForEvent(getClass())) {
            EventBus.getDefault().register(this);
        }


        // The flag is false when the extra is absent.
        isFromManageAccount = getIntent().getBooleanExtra("is_from_manage_account_screen",false);

        // The cast checks only that the extra is a HashMap. A ClassCastException is caught, and
        // both that case and a missing extra leave sharedFileInfos null, so login routes on
        // normally.
        try {
            sharedFileInfos =  (HashMap<Uri,SharedFileInfo>)getIntent().getSerializableExtra("sharedFileInfo");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        paused = false;
        // Sign-in is added without a back-stack entry, so it is the screen Back returns to from
        // sign-up or forgot-password.
        showSignIn();
    }

    @Override
    public void onBackPressed() {
        // Sign-up, forgot-password and social-login pop one back-stack entry. Any other state,
        // including null after a pop, sets result 4013 and finishes before the default back
        // handling.
        if(currentFragment instanceof SignUpFragment ||
                currentFragment instanceof ForgotPasswordFragment ||
                currentFragment instanceof SocialLoginFragment) {
            clearBackStack();
        } else {
            setResult(4013);
            finish();
            super.onBackPressed();
        }
    }

    public void clearBackStack() {
        // popBackStack only schedules the pop, and currentFragment is then set to null rather than
        // to the restored fragment.
        getSupportFragmentManager().popBackStack();
        currentFragment = null;
    }

    public void showSignIn() {
        currentFragment = new SigninFragment();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_placeholder, currentFragment)
                .commit();
    }

    public void showSignUp(String email) {
        // The email prefills the sign-up form, and the back-stack entry lets Back return to
        // sign-in.
        currentFragment = new SignUpFragment().setPrefillEmail(email);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_placeholder, currentFragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    public void showForgotPassword(String email) {
        // The email prefills the forgot-password form, and the back-stack entry lets Back return
        // to sign-in.
        currentFragment = new ForgotPasswordFragment().setEmail(email);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_placeholder, currentFragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * EventBus calls this on the main thread for each LoginSuccessEvent while the activity is
     * registered.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // The fetch starts only when the session has a user, using the current time and the
        // all-MIME-type filter. The routing below runs whether or not it starts.
        if(SessionManager.getInstance().getCurrentUser()!=null){
            SessionManager.getInstance().getFileManager().fetchFiles(SessionManager.getInstance().getCurrentUser(),System.currentTimeMillis(), FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_ALL);
        }

        // If shared files came with the intent, the activity finishes without calling
        // routeAfterLogin.
        if(sharedFileInfos!=null && sharedFileInfos.size() >0) {
            finish();
        } else {
            routeAfterLogin();
        }
    }

   private boolean handleShareActivityLogin() {

       // An intent with the share-activity login action gets RESULT_OK and finishes, and
       // routeAfterLogin then returns without starting anything.
       if(getIntent() != null && "login_user_from_share_activity".equals(getIntent().getAction())) {
           setResult(RESULT_OK);
           finish();
           return true;
       }

    return false;
   }

    private void routeAfterLogin(){
        if(handleShareActivityLogin()){
            return;
        }
        // A user who has not agreed to the network preference (default false) goes to
        // WelcomeActivity, and any other user goes to MainActivity. Both intents carry this
        // intent's data Uri.
        if (!LoginPrefManager.getInstance(App
                .getAppContext()).getBoolean("is_network_preference_agreed", false)) {
            Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
            welcomeIntent.setData(getIntent().getData());
            welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(welcomeIntent);
        } else {
            Intent mainIntent = new Intent(new Intent(this, MainActivity.class));
            mainIntent.setData(getIntent().getData());
            // With data present, only CLEAR_TOP is set. Without data, NEW_TASK with CLEAR_TASK
            // starts MainActivity in a fresh task and drops the activities under it.
            if(getIntent().getData()!=null){
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }else {
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(mainIntent);
        }

        // Both branches finish, so the login screen does not stay on the back stack.
        finish();
    }

    /**
     * EventBus calls this on the main thread for each LoginErrorEvent.
     */
    public void onEventMainThread(LoginErrorEvent event) {
        String msg;
        // A missing error, unknown host, a NullPointerException cause or no network all show the
        // generic no-connectivity text. Otherwise the error's own message is used.
        if (event.getError()==null || event.getError().getCause() instanceof UnknownHostException || event.getError().getCause() instanceof NullPointerException || !Util.isNetworkAvailable(this)) {
            msg = getString(R.string.no_connectivity);
        } else {
            msg = event.getError().getDisplayMessage();
        }
        CustomSnackBar.make(getWindow().getDecorView().findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
        // Only the sign-in and sign-up fragments are reset. With a null or other fragment, only
        // the snackbar appears.
        if(currentFragment != null) {
            if(currentFragment instanceof SigninFragment) {
                ((SigninFragment)currentFragment).enableLoginControls();
            } else if(currentFragment instanceof  SignUpFragment) {
                ((SignUpFragment)currentFragment).hideProgress();
            }
        }

    }



    @Override
    protected void onDestroy() {
        if(sharedFileInfos != null) {
            sharedFileInfos.clear();
        }
        // Matches the register call made in onCreate.
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(dummyReceiver);
        } catch (IllegalArgumentException ignored) {
            // the receiver is not registered
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes 1232 and 1234 need no handling here
        if(requestCode != 1232 && requestCode != 1234){
            // For request codes 7892 and 4012, a result other than RESULT_OK finishes the
            // activity. Every code, including the skipped ones, still reaches
            // super.onActivityResult.
            if (requestCode == 7892) {
                if(resultCode != RESULT_OK) {
                    finish();
                }
            } else if (requestCode == 4012 && resultCode != RESULT_OK) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission check runs only from API 23, where runtime permissions exist; older
        // versions skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(finishIfPermissionsMissing()) {
                return;
            }
        }
    }

    // Leaves this screen when the app's permissions are missing, returning true in that case.
    private boolean finishIfPermissionsMissing() {
        if(!App.arePermissionsGranted()) {
            // When the screen was opened from manage-account, AppStartActivity is started in a
            // new, cleared task carrying the same extra before this activity finishes.
            if(isFromManageAccount){
                Intent startAppIntent  = new Intent(this, AppStartActivity.class);
                startAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startAppIntent.putExtra("is_from_manage_account_screen",true);
                startActivity(startAppIntent);
            }
            finish();
            return true;
        }
        return false;
    }
}
