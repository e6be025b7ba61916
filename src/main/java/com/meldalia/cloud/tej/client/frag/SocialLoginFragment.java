/*
 * A third-party login screen whose two login layouts start startGoogleLogin or startFacebookLogin
 * and then subscribe once to SessionManager's login observable on the io scheduler. loginConsumer
 * takes the result, either storing the session and posting UserLoggedInEvent or showing an error.
 * Layout visibility comes from LoginPrefManager flags at view creation and from FilesHelper change
 * callbacks after that, with isMyJio blocking the show branch. A banner URL from AMPreferences, if
 * set, loads into the WebView, fades in when the page finishes and gives way to a default image on
 * error. onDestroy disposes the subscription, unregisters from the bus and the hook, and clears
 * the WebView.
 */
package com.meldalia.cloud.tej.client.frag;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.common.Util;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;

import java.net.MalformedURLException;
import java.net.URL;

import jio.cloud.drive.R;

import org.json.JSONException;

import unnamed.BaseFragment;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.LoginErrorEvent;
import unnamed.JioSession;
import unnamed.AMPreferences;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import unnamed.SessionManager;
import unnamed.UserLoggedInEvent;
import io.reactivex.schedulers.Schedulers;

public class SocialLoginFragment extends BaseFragment implements FilesHelper.ThirdPartyChangeListener {

  @BindView(R.id.google_login_layout)
  LinearLayout mGoogleLoginLayout;

  @BindView(R.id.facebook_login_layout)
  LinearLayout mFacebookLoginLayout;

  @BindView(R.id.google_login_button)
  View mGoogleLogin;

  @BindView(R.id.facebook_login)
  View mFacebookLogin;

  @BindView(R.id.jio_login)
  LinearLayout mLinearLayout;

  @BindView(R.id.txt_login)
  TextView txt_login;

  @BindView(R.id.webview)
  WebView webview;

  @BindView(R.id.img_default)
  ImageView img_default;

  /**
   * The value comes from the "is_myjio" intent extra and defaults to false. When it is true, the
   * update methods never make a login layout visible.
   */
  private boolean isMyJio;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (!getEventBus().isRegistered(this) && !getEventBus().hasSubscriberForEvent(getClass()))
      getEventBus().register(this);
    super.onCreate(savedInstanceState);
  }

  /**
   * This is null until the first login tap and is replaced only when null or disposed.
   */
  private Disposable subscription;


  @Override
  public void onDestroy() {
    // Disposing stops further deliveries to loginConsumer once the fragment is being destroyed.
    if (subscription != null && !subscription.isDisposed()) subscription.dispose();
    getEventBus().unregister(this);
    SessionManager.getInstance().getFilesHelper().removeThirdPartyHook(this);
    webview.removeAllViews();
    webview.clearCache(true);
    // The WebViewClient callbacks check webview for null, so callbacks arriving after this point
    // leave the views alone.
    webview = null;
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_fb_google_login, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The flag is read before the visibility updates below because they depend on it.
    isMyJio = getActivity().getIntent().getBooleanExtra("is_myjio", false);
    unbinder = ButterKnife.bind(this, view);
    SessionManager.getInstance().getFilesHelper().addThirdPartyChangeHook(this);
    // Both keys default to true, so when a key is absent the matching layout is set to GONE.
    boolean isFacebookLoginHidden = LoginPrefManager.getInstance(getContext()).getBoolean("hideThirdPartyLogin", true);
    boolean isGoogleLoginDisabled = LoginPrefManager.getInstance(getContext()).getBoolean("disableGoogleLogin", true);

    updateFacebookLoginVisibility(isFacebookLoginHidden);
    updateGoogleLoginVisibility(isGoogleLoginDisabled);

    String adbBannerUrl = AMPreferences.getStringOrDefault(getActivity(), "adb_banner_url", "");
    // An empty or missing banner URL, which defaults to "", skips the WebView setup entirely.
    if (!TextUtils.isEmpty(adbBannerUrl)) {
      webview.setWebViewClient(new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
          // On error the banner is swapped for img_default by alpha and visibility. Nothing
          // happens if onDestroy has already nulled webview.
          if (webview != null) {
            webview.setAlpha(0);
            webview.setVisibility(View.INVISIBLE);
            img_default.setAlpha(1);
            img_default.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
          }
        }

        // The banner page itself stays in the WebView; other web links open externally.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          URL entryURL = null;
          try {
            entryURL = new URL(adbBannerUrl);
            URL adbURL = new URL(url);
            if (entryURL != null && url != null && entryURL.getFile().equals(adbURL.getFile())
                    && entryURL.getHost().equals(adbURL.getHost())) {
              return false;
            } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
              Intent webviewActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              view.getContext().startActivity(webviewActivity);

              return true;
            }
          } catch (MalformedURLException e) {
            e.printStackTrace();
          }
          return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          if (webview != null) {
            // The WebView fades to full alpha over 1000 ms, and img_default is removed only when
            // the fade ends.
            webview.animate().alpha(1).setDuration(1000).setListener(new Animator.AnimatorListener() {
              @Override
              public void onAnimationStart(Animator animator) {

              }

              @Override
              public void onAnimationEnd(Animator animator) {
                if (img_default != null) {
                  img_default.setVisibility(View.GONE);
                }
              }

              @Override
              public void onAnimationCancel(Animator animator) {

              }

              @Override
              public void onAnimationRepeat(Animator animator) {

              }
            }).start();
          }
        }
      });
      webview.loadUrl(adbBannerUrl);
    }
    mLinearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The top back-stack entry is popped only while the fragment is still attached to an
        // activity.
        if (getActivity() != null)
          getActivity().getSupportFragmentManager().popBackStack();
      }
    });
  }

  /**
   * The consumer always hides progress first. While the fragment is not visible it returns at
   * once, so that result is dropped and no session is stored.
   */
  private Consumer<JioSession> loginConsumer = new Consumer<JioSession>() {
    @Override
    public void accept(JioSession loginResponse) throws Exception {
      handleLoginResponse(loginResponse);
    }

    public void handleLoginResponse(JioSession loginResponse) throws Exception {
      hideProgress();
      if (!isVisible()) {
        return;
      }
      mGoogleLoginLayout.setClickable(true);
      mFacebookLoginLayout.setClickable(true);

      // Success requires isSuccess, a non-null last response and a non-empty "userId"; getString
      // throws JSONException when the key is missing, which ends in error_unknown.
      if (!loginResponse.isSuccess() || loginResponse.getLastResponse() == null) {
        Util.showMessage(getContext(), getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
        return;
      }
      try {
        String userId = loginResponse.getLastResponse().getString("userId");
        if (!TextUtils.isEmpty(userId)) {
          // The sdk keeps the user id in title and the root folder key in region.
          SessionManager.getInstance().saveUserSession(loginResponse.getUserDetails().title, loginResponse.getUserDetails().region);
          SessionManager.getInstance().onUserLoggedIn();
          getEventBus().post(new UserLoggedInEvent());
          App.setLoggedIn(true);
        } else {
          Util.showMessage(getActivity(), getString(R.string.error_unknown), Snackbar.LENGTH_LONG);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        Util.showMessage(getActivity(), getString(R.string.error_unknown), Snackbar.LENGTH_LONG);
      }
    }
  };


  /**
   * This is called after each tap that starts a login. An error only hides the progress, and the
   * terminated subscription reports disposed, so the next tap subscribes again.
   */
  private void subscribeLoginState() {
    // prevent duplicate subscribe
    if (subscription == null || subscription.isDisposed()) {
      // A new subscription is made only when there is none or the previous stream has ended.
      subscription = SessionManager.getInstance().getLoginObservable()
              .subscribeOn(Schedulers.io())
              .subscribe(loginConsumer, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  handleError(throwable);
                }

                private void handleError(Throwable throwable) throws Exception {
                  hideProgress();
                }
              });
    }
  }

  @SuppressWarnings("unused")
  @Override
  public void onEventMainThread(LoginErrorEvent event) {
    // This event only hides the progress; the login layouts' clickability is not changed here.
    hideProgress();
  }

  @OnClick(R.id.google_login_layout)
  protected void googleLoginLayoutOnClick() {
    // The login is started before the subscription is made.
    startGoogleLogin();
    subscribeLoginState();
  }

  @OnClick(R.id.facebook_login_layout)
  protected void facebookLoginLayout() {
    startFacebookLogin();
    subscribeLoginState();
  }

  @Override
  public void onThirdPartyChange(String key, boolean value) {
    // Keys other than the two matched here are ignored.
    switch (key) {
      case "hideThirdPartyLogin":
        // true means hide facebook
        updateFacebookLoginVisibility(value);
        break;
      case "disableGoogleLogin":
        // true means hide google
        updateGoogleLoginVisibility(value);
        break;
    }
  }

  private void updateFacebookLoginVisibility(boolean value) {
    // true sets the layout to GONE. false sets it to VISIBLE unless isMyJio is set, in which case
    // the current visibility is kept.
    if (value) {
      mFacebookLoginLayout.setVisibility(View.GONE);
    } else if (!isMyJio) {
      // don't show in MyJio
      mFacebookLoginLayout.setVisibility(View.VISIBLE);
    }
  }

  private void updateGoogleLoginVisibility(boolean value) {
    // This follows the same rule as the Facebook layout, applied to the Google layout through the
    // "disableGoogleLogin" key.
    if (value) {
      mGoogleLoginLayout.setVisibility(View.GONE);
    } else if (!isMyJio) {
      // don't show in MyJio
      mGoogleLoginLayout.setVisibility(View.VISIBLE);
    }
  }

}
