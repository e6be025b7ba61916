/*
 * Wraps a single string so it can be passed wherever an AlgorithmParameterSpec is expected.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class StringParameterSpec implements AlgorithmParameterSpec {

    public final String value;

    public StringParameterSpec(String bytes) {
        this.value = bytes;
    }

    public String getValue() {
        return value;
    }
}
