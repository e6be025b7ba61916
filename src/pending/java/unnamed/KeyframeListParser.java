/*
 * Reads a keyframe list from a reader and returns it with each entry linked to its successor.
 * parseKeyframes walks the object's names, parses entries only under the name matched by
 * NAME_OPTIONS, hands each entry to rd5.c and finally passes the collected list to linkKeyframes.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeListParser {
    /**
     * Index 0 of these options is the only name parseKeyframes acts on; every other name falls to
     * the default case.
     */
    public static bb5.a_2 NAME_OPTIONS = bb5.a_2.a("k");

    public static <T> List<pd5<T>> parseKeyframes(
            bb5 reader, final LottieComposition composition,
            final float scale, qxa<T> valueParser,
            boolean multiDimensional) throws IOException {
        List<pd5<T>> keyframes = new ArrayList<>();

        // A string here ends parsing at once: the message is reported to the composition and an
        // empty list is returned, without linking.
        if (reader.v() == bb5.b.STRING) {
            composition.a("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.d();
        while (reader.k()) {
            switch (reader.x(NAME_OPTIONS)) {
                case 0:
                    if (reader.v() == bb5.b.BEGIN_ARRAY) {
                        reader.c();
                        // An array whose first value is a number is parsed as one entry with false
                        // as the fifth argument; otherwise each array element becomes its own
                        // entry, parsed with true.
                        if (reader.v() == bb5.b.NUMBER) {
                            keyframes.add(rd5.c(reader, composition, scale, valueParser, false, multiDimensional));
                        } else {
                            while (reader.k()) {
                                keyframes.add(rd5.c(reader, composition, scale, valueParser, true, multiDimensional));
                            }
                        }
                        reader.g();
                    } else {
                        keyframes.add(rd5.c(reader, composition, scale, valueParser, false, multiDimensional));
                    }
                    break;
                default:
                    reader.z();
            }
        }
        reader.j();

        linkKeyframes(keyframes);
        return keyframes;
    }

    /**
     * Links each entry to the following one and drops an incomplete last entry
     * when more than one entry exists.
     */
    public static <T> void linkKeyframes(List<? extends pd5<T>> keyframes) {
        int size = keyframes.size();
        // For entries A, B and C this sets A.h from B.g and B.h from C.g, and fills c from the
        // successor's b only while c is still null.
        for (int i = 0; i < size - 1; i++) {
            pd5<T> keyframe = keyframes.get(i);
            pd5<T> nextKeyframe = keyframes.get(i + 1);
            keyframe.h = nextKeyframe.g;

            if (keyframe.c == null && nextKeyframe.b != null) {
                keyframe.c = nextKeyframe.b;

                if (keyframe instanceof xm7) {
                    ((xm7) keyframe).i();
                }
            }
        }

        pd5<T> lastKeyframe = keyframes.get(size - 1);
        if ((lastKeyframe.b == null || lastKeyframe.c == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
