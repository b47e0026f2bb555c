/*
 * Parses a push XML reply into a list of message strings. Call parse before getItems, which
 * returns the list from the latest parse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class PushMessageParser
{

    /**
     * Each parse replaces this list, so getItems returns null before the first call and an empty
     * list after a failed parse.
     */
    private ArrayList messages;

    public PushMessageParser()
    {
    }

    public ArrayList getItems()
    {
        return messages;
    }

    public boolean parse(String xml)
    {
        boolean ok = false;
        messages = new ArrayList();
        Document document = XmlUtils.parseDocument(xml);
        if(document != null)
        {
            Element root = document.getRootElement();
            if("succeed".equals(XmlUtils.getChildText(root, "result")))
            {
                // Only the first message element is read, and each of its children adds its text.
                // If there is no message element, parse still succeeds and the list stays empty.
                Element message = root.element("message");
                if(message != null)
                {
                    List list = message.elements();
                    for(int i = 0; i < list.size(); i++)
                    {
                        Element child = (Element)list.get(i);
                        messages.add(child.getText());
                    }
                }
                ok = true;
            }
        }
        return ok;
    }
}
