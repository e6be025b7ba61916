/*
 * Play Core callback for an install request. It finishes the pending task with an InstallException
 * when the state bundle reports a non-zero error code, and otherwise with update info built from
 * the manager, the bundle and the module name.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

public final class InstallRequestCallback extends UpdateInfoCallback {

    public final AppUpdateService manager;
    public final String moduleName;

    public InstallRequestCallback(AppUpdateService manager, TaskCompletionSource taskSource, String moduleName) {
        super(manager, new PlayCoreLogger("OnRequestInstallCallback"), taskSource);
        this.manager = manager;
        this.moduleName = moduleName;
    }

    @Override
    public final void onRequestInstall(Bundle state) throws RemoteException {
        // The base class handles the callback first, and only then is the task completed.
        super.onRequestInstall(state);
        // A code of zero means success; any other value becomes the InstallException's error code.
        if (AppUpdateService.getErrorCode(state) != 0) {
            taskSource.trySetException(
                    new InstallException(
                            AppUpdateService.getErrorCode(state)));
            return;
        }
        // trySetResult leaves an already-completed task as it is instead of throwing.
        taskSource.trySetResult(
                AppUpdateService.createUpdateInfo(manager, state, moduleName));
    }
}
