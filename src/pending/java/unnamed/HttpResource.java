/*
 * A resource whose descriptor starts as "*" and can be replaced by any non-null string;
 * setDescriptor rejects null with IllegalArgumentException.
 */
package unnamed;

public class HttpResource extends BaseResource implements ResourceDescriptor {

    public String descriptor = "*";

    @Override
    public String getDescriptor() {
        return descriptor;
    }

    @Override
    public void setDescriptor(String descriptor) {
        if (descriptor == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.descriptor = descriptor;
    }
}
