/*
 * Reads the remaining fields of a JSON object the caller has already opened and builds a
 * ShapeGroup from them. nm becomes the name and hd the hidden flag. it is an array parsed item by
 * item with ContentModelParser, with null results dropped. Unknown keys are skipped, and absent
 * ones leave name null and hidden false.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser {

  public static JsonReader.Options OPTIONS =
      JsonReader.Options.of("nm", "hd", "it");

  public static ShapeGroup parseShapeGroup(
      JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    List<ContentModel> items = new ArrayList<>();
    boolean hidden = false;

    while (reader.hasNext()) {
      // selectName returns the index of the matching OPTIONS entry, so the case numbers follow the
      // OPTIONS order.
      switch (reader.selectName(OPTIONS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          hidden = reader.nextBoolean();
          break;
        case 2:
          reader.beginArray();
          while (reader.hasNext()) {
            ContentModel item = ContentModelParser.parse(reader, composition);
            if (item != null) {
              items.add(item);
            }
          }
          reader.endArray();
          break;
        default:
          reader.skipValue();
      }
    }

    return new ShapeGroup(name, items, hidden);
  }
}
