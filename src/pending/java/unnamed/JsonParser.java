package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public final class JsonParser {

    @Deprecated
    public JsonParser() {
    }

    @Deprecated
    public qa5 a(String json) throws JsonSyntaxException {
        return parseString(json);
    }

    /**
     * Parses the specified JSON string into a parse tree.
     *
     * @param json The JSON string to parse
     * @return the root of the parsed tree
     * @throws JsonSyntaxException if there is any issue with the JSON document
     */
    public static qa5 parseString(String json) throws JsonSyntaxException {
        return parseReader(new StringReader(json));
    }

    /**
     * Parses the specified reader into a parse tree. The reader is not
     * closed by this method after it finishes parsing the JSON document.
     *
     * @param reader Reader to parse the JSON document from
     * @return the root of the parsed tree
     * @throws JsonSyntaxException if there is any issue with the JSON document
     */
    public static qa5 parseReader(Reader reader) throws JsonIOException, JsonSyntaxException {
        try {
            cb5 jsonReader = new cb5(reader);
            qa5 element = b(jsonReader);
            // Rejects trailing content after the first value, so input like "{} x" fails instead
            // of returning just the first object. The check is skipped when element.f() holds.
            if (!element.f() && jsonReader.O() != ib5.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return element;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Parses leniently from the given reader, restoring its previous lenient setting afterwards.
     */
    public static qa5 b(cb5 reader) throws JsonIOException, JsonSyntaxException {
        // The caller's lenient setting is saved here and restored in finally, so the reader keeps
        // it even when parsing throws.
        boolean lenient = reader.r();
        reader.Z(true);
        try {
            return mv9.a(reader);
        } catch (StackOverflowError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.Z(lenient);
        }
    }
}
