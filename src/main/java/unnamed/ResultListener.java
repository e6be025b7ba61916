package unnamed;

/**
 * Told once the work it waits for has finished.
 */
public interface ResultListener {
    void onResult();
}
