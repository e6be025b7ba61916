package unnamed;

/**
 * A single callback delivers both the input and its result together.
 */
public interface ResultListener {
    void onResult(ba9 input, iga result);
}
