/*
 * Runs a primary ar8 request beside a secondary one held in errorRequest and answers the dr8
 * coordination questions for both. isRunning, h and g report only the primary, while j and e are
 * true if either request reports true. Each permission check combines a rule about which child is
 * asking with the answer of an optional parent, to which this object passes itself. r must be
 * called before any other method, because the others dereference both request fields.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Coordinates a primary {@link ar8} request together with a secondary one.
 */
public class PairedRequestCoordinator implements dr8, ar8 {
    @Nullable
    public final dr8 parentCoordinator;
    public ar8 primaryRequest;
    public ar8 errorRequest;
    public boolean running;

    @VisibleForTesting
    public PairedRequestCoordinator() {
        this(null);
    }

    public PairedRequestCoordinator(@Nullable dr8 parentCoordinator) {
        this.parentCoordinator = parentCoordinator;
    }

    public void r(ar8 primary, ar8 error) {
        this.primaryRequest = primary;
        this.errorRequest = error;
    }

    /**
     * Both requests must already be set by r, and the secondary is started before the primary.
     */
    @Override
    public void m() {
        running = true;
        // Start the secondary request only if the primary is not complete and the secondary is not running.
        if (!primaryRequest.j() && !errorRequest.isRunning()) {
            errorRequest.m();
        }
        // Only start the primary request if it's not already running.
        if (running && !primaryRequest.isRunning()) {
            primaryRequest.m();
        }
    }

    @Override
    public void c() {
        primaryRequest.c();
        errorRequest.c();
    }

    @Override
    public void clear() {
        running = false;
        // Clear both requests.
        errorRequest.clear();
        primaryRequest.clear();
    }

    @Override
    public boolean isRunning() {
        return primaryRequest.isRunning();
    }

    @Override
    public boolean h() {
        return primaryRequest.h();
    }

    @Override
    public boolean g() {
        return primaryRequest.g();
    }

    /**
     * Compares the pairs with each child's own f and treats two null fields as equal. An object of
     * any other type never matches.
     */
    @Override
    public boolean f(ar8 o) {
        if (!(o instanceof PairedRequestCoordinator)) {
            return false;
        }
        PairedRequestCoordinator other = (PairedRequestCoordinator) o;
        return (primaryRequest == null
                ? other.primaryRequest == null : primaryRequest.f(other.primaryRequest))
                && (errorRequest == null
                ? other.errorRequest == null : errorRequest.f(other.errorRequest));
    }

    /**
     * Only the primary's notice is passed up, and the parent receives this coordinator rather than
     * the child.
     */
    @Override
    public void i(ar8 request) {
        if (!request.equals(primaryRequest)) {
            return;
        }

        if (parentCoordinator != null) {
            parentCoordinator.i(this);
        }
    }

    @Override
    public boolean j() {
        return primaryRequest.j() || errorRequest.j();
    }

    /**
     * A notice from any request other than the secondary is reported upward as this coordinator. A
     * notice from the secondary itself is ignored.
     */
    @Override
    public void l(ar8 request) {
        if (!request.equals(errorRequest)) {
            if (parentCoordinator != null) {
                parentCoordinator.l(this);
            }
            // Clear the secondary request unless it has completed.
            if (!errorRequest.j()) {
                errorRequest.clear();
            }
            return;
        }
    }

    @Override
    public boolean e() {
        return primaryRequest.e() || errorRequest.e();
    }

    @Override
    public boolean d(ar8 request) {
        return parentCanSetImage() && request.equals(primaryRequest);
    }

    @Override
    public boolean a() {
        return parentIsAnyResourceSet() || e();
    }

    /**
     * Grants the primary, or any request while the primary's e is false. The parent must also
     * grant it.
     */
    @Override
    public boolean b(ar8 request) {
        return parentCanNotifyCleanup() && (request.equals(primaryRequest) || !primaryRequest.e());
    }

    /**
     * Only the primary may report, and only while the parent's a and both children's e are all
     * false.
     */
    @Override
    public boolean k(ar8 request) {
        return parentCanNotifyStatusChanged() && request.equals(primaryRequest) && !a();
    }

    /**
     * With no parent these helpers grant permission, so d(primary) is true and d(errorRequest) is
     * false. parentIsAnyResourceSet instead reports false when there is no parent.
     */
    private boolean parentCanSetImage() {
        return parentCoordinator == null || parentCoordinator.d(this);
    }

    private boolean parentCanNotifyStatusChanged() {
        return parentCoordinator == null || parentCoordinator.k(this);
    }

    private boolean parentCanNotifyCleanup() {
        return parentCoordinator == null || parentCoordinator.b(this);
    }

    private boolean parentIsAnyResourceSet() {
        return parentCoordinator != null && parentCoordinator.a();
    }
}
