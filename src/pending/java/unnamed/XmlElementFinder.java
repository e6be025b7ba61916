/*
 * Runs an XML string through a pull parser and returns the text of the first element whose tag
 * name equals elementName. It returns null when no such element is found, when an argument is
 * null, or when parsing fails. Every exception is caught and logged through Log2.e.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

//Finds the text in an element given an xml document as a string.
public class XmlElementFinder {
    public static String findElementText(String serviceDescription, String elementName) {
        try {
            if (serviceDescription == null) {
                throw new Exception("Invalid serviceDescription");
            }
            if (elementName == null) {
                throw new Exception("Invalid elementName");
            }
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(serviceDescription.getBytes(StandardCharsets.UTF_8)), "UTF-8");
            int eventType = parser.getEventType();
            String tagName = null;
            // tagName tracks only the most recently opened tag and is cleared at any end tag. Text
            // that follows a nested element's closing tag therefore matches nothing. Example:
            // searching "<a><b/>y</a>" for a returns null, because the end of b clears tagName
            // before y is read.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = parser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    if (tagName != null && tagName.equals(elementName)) {
                        return parser.getText();
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    tagName = null;
                }
                eventType = parser.next();
            }
        } catch (Exception exc) {
            Log2.e(exc);
        }
        return null;
    }
}
