/*
 * Runs once a binder becomes available. It stores the binder on the owning connection in the form
 * yhb.H0 returns, runs the amb.q and amb.l(false) steps, and then runs every queued Runnable in
 * list order. The list is emptied afterwards, so each queued action runs only once.
 */
package unnamed;

import android.os.IBinder;

import java.util.Iterator;
import java.util.List;

public final class ConnectedBinderTask extends ujb {
    public final IBinder binder;

    public final vlb connection;

    public ConnectedBinderTask(vlb connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void a() {
        amb.m(this.connection.a, yhb.H0(this.binder));
        amb.q(this.connection.a);
        amb.l(this.connection.a, false);
        // The pending actions run only after the binder has been stored above, so they can rely on
        // it being set.
        List<Runnable> onBinderConnected = (List<Runnable>) amb.h(this.connection.a);
        Iterator<Runnable> iterator = onBinderConnected.iterator();
        while (iterator.hasNext()) {
            (iterator.next()).run();
        }
        // Clearing happens after the loop; a Runnable that adds to this same list while it is
        // being iterated would break the iterator.
        amb.h(this.connection.a).clear();
    }
}
