/*
 * Exposes the user's two verification flags and user id to React Native as the module
 * "VerifyEmailPhoneCard", either on request through a promise or pushed as
 * "verificationStatusUpdated" events. The constructor registers a lifecycle listener, a
 * notification hook and a user profile hook. Email notifications and user data refreshes start a
 * quota load, and its callback emits an event only when the active or prepaid flag differs from
 * the cached copy. On resume the module emits when the user id differs from the stored one.
 * fetchUserData sets mUser, which savePreviousVerifiedState then copies into the cached fields, so
 * these calls must run in that order.
 */
package com.meldalia.cloud.tej.reactNativeModules;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.client.gcm.INotification;
import com.meldalia.cloud.tej.sdk.SdkWrapper;
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper;
import com.meldalia.cloud.tej.sdk.helper.UserHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import com.meldalia.cloud.tej.amiko.util.Utils;
import com.meldalia.cloud.tej.client.React.ArrayComponent.JsonConversion;

import unnamed.ReactDataUtil;

public class RCTVerifyEmailPhoneCard extends ReactContextBaseJavaModule implements LifecycleEventListener
{
    public static final String TAG = "RCTVerifyEmailPhoneCard";
    public ReactApplicationContext mContext;
    public JioUser mUser = null;
    /**
     * Cached copy of mUser.active from the last savePreviousVerifiedState, compared by
     * isValueSame.
     */
    public boolean isMobileNoVerified = false;
    /**
     * Cached copy of mUser.prepaid from the last savePreviousVerifiedState.
     */
    public boolean isEmailVerified = false;
    private NotificationsHelper.NotificationHook mNotificationHook;
    /**
     * Holds the last saved mUser.userId. It starts as the text "null", so the first resume with
     * any other non-null user id emits an event.
     */
    public String mOldProfilePicPath = "null";

    public RCTVerifyEmailPhoneCard(ReactApplicationContext reactContext)
    {
        super(reactContext);
        this.mContext = reactContext;
        // Without this registration the onHost callbacks never run, so neither the resume check
        // nor hook removal would happen.
        getReactApplicationContext().addLifecycleEventListener(this);

        attachNotificationHook();
        SdkWrapper.getInstance().getUserHelper().setUserHook(mUserProfileHook);
    }

    @Override
    public String getName()
    {

        return "VerifyEmailPhoneCard";
    }

    private void attachNotificationHook()
    {
        // Each call builds a new hook object and replaces the field, so onHostDestroy removes only
        // the hook attached most recently.
        mNotificationHook = new NotificationsHelper.EmptyNotificationHook(NotificationsHelper.NotificationScreen.EDIT_PROFILE_FROM_HOME)
        {

            @Override
            public void onNotificationAdded2(INotification notification, int priority)
            {
                // cases fall through down to mobileVerifiedConfirm
                switch (notification.getAccessType())
                {
                    case emailVerified:
                        Logger.log(TAG, "RCTEmailPhone emailVerified ");
                    // Only the two email cases reach initData; the mobile cases only log.
                    case emailVerifiedConfirm:
                        Logger.log(TAG, "RCTEmailPhone emailVerifiedConfirm ");
                        initData();
                    case mobileVerified:
                        Logger.log(TAG, "RCTEmailPhone mobileVerified ");
                    case mobileVerifiedConfirm:
                        Logger.log(TAG, "RCTEmailPhone mobileVerifiedConfirm ");
                }
            }

            @Override
            public boolean isActive()
            {
                return true;
            }
        };
        SdkWrapper.getInstance().getNotificationHelper().setNotificationHook(mNotificationHook);
    }

    private UserHelper.UserProfileHook mUserProfileHook = new UserHelper.UserProfileHookAdapter()
    {
        @Override
        public void onFault(JioTejException e)
        {
        }

        @Override
        public void onUserProfileUpdated2()
        {
            Logger.log(TAG, "RCTEmailVerify onUserProfileUpdated");
        }

        public void onUserLoaded()
        {
        }

        @Override
        public void onEmailLinkGenerated2()
        {
            Logger.log(TAG, "RCTEmailVerify onEmailVerificationLinkGenerated");
        }

        // A user data refresh takes the same path as an email notification: reload quota, then
        // compare and emit.
        public void onUserDataRefresh()
        {
            initData();
        }
    };

    private void sendUserDataUpdateEvent()
    {
        // This local shadows the field; fetchUserData copies it into the field before
        // savePreviousVerifiedState reads it.
        JioUser mUser = JioDriveAPI.getUserInformation(getCurrentActivity());

        if (mUser == null) return;
        // Example: cached isMobileNoVerified false and the user's active now true makes
        // isValueSame false, so the event fires and the cache is updated.
        if (!isValueSame(mUser))
        {
            WritableMap userData = fetchUserData(mUser);
            if (userData != null)
            {
                Utils.emitEvent("verificationStatusUpdated", userData);
            }
            // This runs even when conversion yields no map, so an unsent change is still recorded
            // as seen.
            savePreviousVerifiedState();
        }
    }

    private void sendUserDataUpdateProfileEvent()
    {
        JioUser mUser = JioDriveAPI.getUserInformation(getCurrentActivity());
        if (mUser == null) return;

        if (mUser.userId != null)
        {
            // Triggers only on a change of user id, not on changes to the verification flags.
            if (!mOldProfilePicPath.equals(mUser.userId))
            {
                WritableMap userData = fetchUserData(mUser);
                if (userData != null)
                {
                    Utils.emitEvent("verificationStatusUpdated", userData);
                }
                savePreviousVerifiedState();
            }
        }
    }

    public WritableMap fetchUserData(JioUser mUser)
    {
        WritableMap map = null;
        if (mUser == null) return null;
        // Stores the user even when conversion below fails, so later saves use this user.
        this.mUser = mUser;
        JSONObject eventObject = JsonConversion.INSTANCE.convertUserVerficationToJson(mUser);
        if (eventObject != null)
        {
            try
            {
                map = ReactDataUtil.toWritableMap(eventObject);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return map;
    }

    @ReactMethod
    public void fetchUserVerificationStatus(Promise promise)
    {
        if (mContext != null)
        {
            JioUser mUser = JioDriveAPI.getUserInformation(mContext);
            WritableMap userData = fetchUserData(mUser);
            if (userData != null)
            {
                promise.resolve(userData);
            }
            else
            {
                promise.reject(TAG, "User verification data unavailable");
            }
            // Caches the state just reported, so later events fire only for changes made after
            // this request.
            savePreviousVerifiedState();
        }
    }

    public boolean isValueSame(JioUser mCurrentUser)
    {
        // Returns false on the first mismatching flag; mCurrentUser must not be null.
        if (isMobileNoVerified != mCurrentUser.active) return false;
        if (isEmailVerified != mCurrentUser.prepaid) return false;
        return true;
    }

    @Override
    public void onHostResume()
    {
        Logger.log(TAG, "RCTEmailVerify onHostResume");
        // Re-registers the notification hook on each resume with a fresh object.
        attachNotificationHook();

        sendUserDataUpdateProfileEvent();
    }

    @Override
    public void onHostPause()
    {
        Logger.log(TAG, "RCTEmailVerify onHostPause");
    }

    @Override
    public void onHostDestroy()
    {
        Logger.log(TAG, "RCTEmailVerify onHostDestroy");
        SdkWrapper.getInstance().getUserHelper().removeHook(mUserProfileHook);
        SdkWrapper.getInstance().getNotificationHelper().removeHook(mNotificationHook);
    }

    public void savePreviousVerifiedState()
    {
        if (mUser != null)
        {
            // Does nothing while mUser is null, meaning fetchUserData has not yet been given a
            // user.
            isEmailVerified = mUser.prepaid;
            isMobileNoVerified = mUser.active;
            if (mUser.userId != null)
            {
                mOldProfilePicPath = mUser.userId;
            }
        }
    }

    private void initData()
    {
        // The quota result itself is unused; loading it only triggers the comparison, and a fault
        // emits nothing.
        JioDriveAPI.getUserQuota(mContext, new JioUser.QuotaCallback()
        {
            @Override
            public void onQuotaLoaded(JioUser.Quota quota)
            {
                sendUserDataUpdateEvent();
            }

            @Override
            public void onFault(JioTejException e)
            {
            }
        });
    }
}
