package unnamed;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs a SAX handler over a reply. currentTag tells ResponseXmlHandler which reply it reads.
 */
public class XmlParser {
    /**
     * One value for the whole process. Set it before each parse so ResponseXmlHandler reads the
     * reply it expects.
     */
    public static String currentTag = "";

    /**
     * Returns the handler, filled as far as the text could be read.
     */
    public static Object parse(String xml, DefaultHandler handler) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // ResponseXmlHandler matches on the local name, which only a namespace-aware parser
            // gives.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handler;
    }
}
