/*
 * Abstract base for turning Message objects into bytes and back, with an isValid check and a
 * listener that setListener refuses to replace once a non-null one is set.
 */
package unnamed;

public abstract class PayloadCodec {

    public MessageHandler listener;

    public abstract boolean isValid(Message msg);

    public abstract byte[] encode(Message msg);

    public abstract Message decode(byte[] encoded);


    public synchronized void setListener(MessageHandler newListener) {
        if (listener != null)
            throw new IllegalStateException("already set");

        listener = newListener;
    }


}
