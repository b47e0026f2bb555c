/*
 * Helpers over dom4j that parse an XML string into a Document and step to a named child, its text,
 * or its child elements. They return "" or null instead of throwing, so a null result from
 * getChild can be passed on to getChildText.
 */
package unnamed;

import java.io.StringReader;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class XmlUtils {

	/**
	 * Retrieves the value of an element inside a dom4j element object, or an empty string if anything goes wrong.
	 * @param parent
	 * @param elementName
	 * @return
	 */
	public static String getChildText(Element parent, String elementName) {

		String s = "";

		if (parent == null) {
			return s;
		}

		// element returns the first child with this name; if there is none, the result stays "".
		Element el = parent.element(elementName);

		if (el != null) {
			s = el.getText();
		}

		return s;

	}

	public static Document parseDocument(String xml) {

		Document doc = null;

		try {
			StringReader stringReader = new StringReader(xml);
			InputSource source = new InputSource(stringReader);
			SAXReader reader = new SAXReader();
			// Do not resolve external entities
			try {
				// If setting either feature fails, the error is ignored and parsing still goes
				// ahead.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			// Any read or parse error leaves doc null.
			doc = reader.read(source);

		} catch (Exception e) {
		}

		return doc;

	}

	public static Element getChild(Element parent, String name) {

		Element child = null;

		if (parent != null) {

			Element e = parent.element(name);

			if (e != null) {
				child = e;
			}

		}

		return child;

	}

	public static List getChildren(Element parent, String name) {

		List children = null;

		if (parent != null) {

			Element e = parent.element(name);

			if (e != null) {
				// Returns the elements inside the named child, not the parent's children that
				// carry that name. The result is null when the parent or that child is missing.
				children = e.elements();
			}

		}

		return children;

	}

}
