package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class ResultParser2
{

    private ArrayList messages;

    public ResultParser2()
    {
    }

    public ArrayList getItems()
    {
        return messages;
    }

    /**
     * Returns true only when the root's result child is "succeed". The list is replaced on every
     * call, so it is empty after a failure.
     */
    public boolean parse(String s)
    {
        boolean flag = false;
        messages = new ArrayList();
        Document document = XmlUtils.parseDocument(s);
        if(document != null)
        {
            Element element = document.getRootElement();
            if("succeed".equals(XmlUtils.getChildText(element, "result")))
            {
                Element element1 = element.element("message");
                if(element1 != null)
                {
                    // Every child of message is taken as text, whatever its tag name.
                    List list = element1.elements();
                    for(int i = 0; i < list.size(); i++)
                    {
                        Element element2 = (Element)list.get(i);
                        String s1 = element2.getText();
                        messages.add(s1);
                    }
                }
                // Success does not require a message element.
                flag = true;
            }
        }
        return flag;
    }
}
