package com.vallelia.jio.jiosdk.detector;

import com.firebase.jobdispatcher.JobService;

import unnamed.FirebaseJobParameters;

/**
 * JioNetworkChangeService JobService when network is changed
 */
public class JioNetworkChangeService extends JobService {

    /**
     * Passes the change to both network utilities in turn. Returning false means no work stays
     * running after this call.
     */
    @Override
    public boolean onStartJob(FirebaseJobParameters job) {
        JioNetworkUtil.getInstance().onNetworkChanged(this.getApplicationContext());
        ContactNetworkUtil.getInstance().onNetworkChanged(this.getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(FirebaseJobParameters job) {
        return false;
    }

}
