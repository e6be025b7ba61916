/*
 * Runs authentication background work on the IntentService worker thread: a forced logout, a
 * token-based re-authentication attempt, and cancelling of pending retries. startLogoutService
 * sends an intent straight to this service, while setJTokenRetryService sets a wake-up alarm that
 * later delivers RETRY_JTOKEN_ACTION here. The retry delay grows with each scheduling call and is
 * kept in the "retry_time_prefs" preferences under "jTokenRetryTime". cancelJTokenRetryService
 * resets that value to 0, so the next schedule starts again at 2 minutes. Scheduling and
 * cancelling must build the same PendingIntent, or the cancel will not match the alarm.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.common.JioException;

import java.util.Calendar;

import unnamed.ErrorLogger;

/**
 * Handles logout and jToken retry actions.
 */
public class SSOActionService extends IntentService {

    /**
     * These action strings are also the switch labels in onHandleIntent; an intent with any other
     * action is ignored there.
     */
    public static final String LOGOUT_ACTION = "com.galsavik.mhood.internal.LOGOUT";
    public static final String RETRY_JTOKEN_ACTION = "com.galsavik.mhood.internal.RETRY_JTOKEN";
    public static final String CANCEL_JTOKEN_RETRY_SERVICE_ACTION = "com.galsavik.mhood.internal.CANCEL_RETRY_JTOKEN";

    public static void startLogoutService(Context context) {
        Intent intent = new Intent(context, SSOActionService.class);
        intent.setAction(LOGOUT_ACTION);
        context.startService(intent);
    }

    public static void setJTokenRetryService(Context context) {

        // The stored value is the delay used last time, and the next delay is chosen from it: -1
        // or 0 gives 2, 2 gives 30, and 30 or 360 gives 360. Any other stored value leaves minutes
        // at -1, which is saved and puts the alarm one minute in the past; the following call then
        // reads -1 and starts again at 2.
        int minutes = -1; //total minutes for next retry
        Calendar calendar = Calendar.getInstance();
        SharedPreferences sharedPreferences = context.getSharedPreferences("retry_time_prefs", Context.MODE_PRIVATE);
        int pastRetryTime = sharedPreferences.getInt("jTokenRetryTime", -1);
        switch (pastRetryTime) {
            case -1:
            case 0: //first time set alarm for 2 minutes
                minutes = 2;
                break;
            case 2: //Second time set alarm for 30 minutes
                minutes = 30;
                break;
            case 30:
            case 360: //third time and beyond set alarm for 6 hours(360 minutes)
                minutes = 360;
                break;
            default:
                break;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("retry_time_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt("jTokenRetryTime", minutes);
        // commit writes synchronously, so the new delay is stored before the alarm is set.
        editor.commit();

        calendar.add(Calendar.MINUTE, minutes);
        Intent intent = new Intent(context, SSOActionService.class);
        intent.setAction(RETRY_JTOKEN_ACTION);
        // Request code 123456 and the RETRY_JTOKEN_ACTION intent must match those in
        // cancelJTokenRetryService, because AlarmManager.cancel finds the alarm by an equal
        // PendingIntent. Setting an alarm for the same PendingIntent replaces the earlier one
        // rather than adding a second.
        PendingIntent pendingIntent = PendingIntent.getService(context, 123456, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

    }

    public static void cancelJTokenRetryService(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SSOActionService.class);
        intent.setAction(RETRY_JTOKEN_ACTION);
        PendingIntent pendingIntent = PendingIntent.getService(context, 123456,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);

        SharedPreferences.Editor editor = context.getSharedPreferences("retry_time_prefs", Context.MODE_PRIVATE).edit();
        // 0 maps to a 2-minute delay on the next setJTokenRetryService call.
        editor.putInt("jTokenRetryTime", 0); //default value
        editor.commit();
    }

    public SSOActionService() {
        super("LogoutService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        switch (action) {
            case LOGOUT_ACTION:
                AuthenticationProvider authenticationProvider =
                        new AuthenticationProvider(this);
                // A failure is only logged; it is not rethrown, rescheduled or reported back.
                try {
                    authenticationProvider.forceLogout();
                } catch (Exception e) {
                    ErrorLogger.logError(this.getClass(), "", e);
                }
                break;

            case RETRY_JTOKEN_ACTION:
                Context actionContext = getApplicationContext();
                AuthenticationProvider authProvider =
                        new AuthenticationProvider(this);
                try {
                    // When the ZLA mode check passes but the SIM check fails, retries are stopped
                    // and the delay is reset instead of authenticating; with the mode off,
                    // authentication always runs.
                    if(ZLAUtils.isZLAModeEnabled(actionContext)) {
                        if(ZLAUtils.isSameSIMForZLA(actionContext)) {
                            authProvider.performTokenBasedAuth();
                        }else {
                            cancelJTokenRetryService(actionContext);
                        }
                    }else {
                        authProvider.performTokenBasedAuth();
                    }

                } catch (Exception e) {
                    ErrorLogger.logError(this.getClass(), "", e);
                }
                break;
            case CANCEL_JTOKEN_RETRY_SERVICE_ACTION:
                cancelJTokenRetryService(getApplicationContext());
                break;
            default:
                break;
        }
    }
}
