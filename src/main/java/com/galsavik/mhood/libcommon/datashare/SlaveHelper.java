/*
 * Handles the SSO owner intent. It reads the sender's VersionModel, persists it and records the
 * sender's package as master. It then compares the sender's major.minor version with this app's
 * library version. If this app is newer, it makes itself master. If this app is older, it adopts
 * the received version, notifies the version listener and re-checks SSO compatibility. If the
 * versions are equal, the sender stays master and nothing else changes.
 */
package com.galsavik.mhood.libcommon.datashare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.libcommon.SsoMasterManager;
import com.galsavik.mhood.libcommon.VersionInformationListener;
import com.galsavik.mhood.libcommon.model.VersionModel;
import com.galsavik.mhood.libcommon.version.SSOVersionManager;
import com.galsavik.mhood.services.api.util.SSOUtils;

public class SlaveHelper extends DataShareHelper {
    public SlaveHelper(Context context, Intent intent) {
        super(context, intent);
    }
    @Override
    public void processIntent() {
    	SsoMasterManager masterManager = SsoMasterManager.getsInstance(mAppContext);
        // The action is checked again, so a helper built on some other intent does nothing.
        if (mIntent != null && CommonConstants.INTENT_ACTION_SSO_OWNER.equals(mIntent.getAction())) {
            if(mIntent.hasExtra(CommonConstants.EXTRA_VERSION_MODEL)) {
                mModel = (VersionModel) mIntent.getParcelableExtra(CommonConstants.EXTRA_VERSION_MODEL);
                mModel.persist(mAppContext);
                if(JSSCommonService.sIsDebug){
                    ((VersionModel) mModel).getPackage();
                    mAppContext.getPackageName();
                }
                // The sender is recorded as master before the comparison, so makeSelfMaster below
                // overrides it when this app is newer.
                masterManager.persistMaster(((VersionModel) mModel).getPackage());

            	// Only major and minor are kept, for example major 2 and minor 5 give "2.5".
            	final String receivedVersion = ((VersionModel)mModel).getMajorNum() + "." + ((VersionModel)mModel).getMinorNum();

            	// Compare library version of self and received version (major first, then minor)
            	String[] selfParts = SSOUtils.getCurrentLibraryVersion(mAppContext).split("\\.");
            	// The dot is escaped because split takes a regex. When the majors are equal, both
            	// strings need a minor part and every part must parse as an integer.
            	String[] receivedParts = receivedVersion.split("\\.");
            	boolean isSelfGreater;
            	// An empty major on either side counts as not newer.
            	if (!TextUtils.isEmpty(selfParts[0]) && !TextUtils.isEmpty(receivedParts[0])) {
            		int selfMajor = Integer.parseInt(selfParts[0]);
            		int receivedMajor = Integer.parseInt(receivedParts[0]);
            		// For example, self "3.1" against received "2.9" is newer on the major, and
            		// self "2.4" against "2.7" is not newer.
            		if (selfMajor > receivedMajor) {
            			isSelfGreater = true;
            		} else if (selfMajor == receivedMajor
            				&& Integer.parseInt(selfParts[1]) > Integer.parseInt(receivedParts[1])) {
            			isSelfGreater = true;
            		} else {
            			isSelfGreater = false;
            		}
            	} else {
            		isSelfGreater = false;
            	}

            	// This app becomes master only when strictly newer.
            	if(isSelfGreater){
            		// Consider self as master
            		SsoMasterManager.getsInstance(mAppContext).makeSelfMaster();
            	} else {
            		// Compare library version of self and received version
            		// if self is older than the received version
                	// Upgrade the library with new version
            		String[] currentParts = SSOUtils.getCurrentLibraryVersion(mAppContext).split("\\.");
            		// This mirrors the check above but for strictly older, so "2.5" against "2.5"
            		// takes neither branch.
            		String[] otherParts = receivedVersion.split("\\.");
            		boolean isSelfLesser;
            		if (!TextUtils.isEmpty(currentParts[0]) && !TextUtils.isEmpty(otherParts[0])) {
            			int currentMajor = Integer.parseInt(currentParts[0]);
            			int otherMajor = Integer.parseInt(otherParts[0]);
            			if (currentMajor < otherMajor) {
            				// For example, self "2.3" against received "2.5" gives equal majors
            				// and 3 < 5, so this app counts as older.
            				isSelfLesser = true;
            			} else if (currentMajor == otherMajor
            					&& Integer.parseInt(currentParts[1]) < Integer.parseInt(otherParts[1])) {
            				isSelfLesser = true;
            			} else {
            				isSelfLesser = false;
            			}
            		} else {
            			isSelfLesser = false;
            		}
                	if(isSelfLesser){
                		// The received version is adopted under the library-version key that
                		// MasterHelper also writes.
                		SSOUtils.saveLibVersion(mAppContext, mAppContext.getString(R.string.commonlib_sso_lib_version), receivedVersion);
                		boolean isDebugEnabled = JSSCommonService.sIsDebug;
                        VersionInformationListener listener = JSSCommonService.getInstance(mAppContext).getVersionListener();
                        // Call version listener to intimate this event
                        if (listener != null) {
                            // The listener is told about the changed version only if one is
                            // registered.
                            listener.onVersionInfoUpdated();
                        }
                		SSOVersionManager ssoVersionManager = new SSOVersionManager();
                        // Do the check for SSO Version Compatibility again
                        boolean isCompatible = ssoVersionManager.isSSOVersionCompatible(mAppContext);
                        mAppContext.getPackageName();
                        ssoVersionManager.getLastSavedSSOVersion(mAppContext);
                        SSOUtils.getCurrentLibraryVersion(mAppContext);
                        if(!isCompatible) {
                            // The incompatibility notification is shown here; MasterHelper removes
                            // it when this app becomes master.
                            SSOUtils.showNotifForVersionIncompatibility(mAppContext);
                        }
                	}
            	}
            }
        }
    }

}
