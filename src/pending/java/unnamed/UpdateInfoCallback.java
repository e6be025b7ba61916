/*
 * Callback with two entry points, one for request info and one for complete update. Both ignore
 * the Bundle and call owner.a.u with the same TaskCompletionSource. Each then logs the name of the
 * callback that fired, so the two differ only in the logged text.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public class UpdateInfoCallback extends fib {
    public final zkb owner;

    public final pjb logger;

    public final TaskCompletionSource taskCompletionSource;

    public UpdateInfoCallback(zkb owner, pjb logger, TaskCompletionSource taskCompletionSource) {
        this.owner = owner;
        this.logger = logger;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public void b(Bundle bundle) throws RemoteException {
        this.owner.a.u(this.taskCompletionSource);
        this.logger.d("onRequestInfo");
    }

    @Override
    public void zzb(Bundle bundle) throws RemoteException {
        this.owner.a.u(this.taskCompletionSource);
        this.logger.d("onCompleteUpdate");
    }
}
