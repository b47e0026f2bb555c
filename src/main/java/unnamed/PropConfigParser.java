/*
 * Turns a version-list XML reply into AyPropConfig entries and records the appa value in
 * SessionState.
 */
package unnamed;

import com.xj.SGPhone.AYModel.AyPropConfig;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class PropConfigParser {

   /**
    * Returns null if the document cannot be parsed. Returns an empty list if result is not
    * succeed.
    */
   public static List parsePropConfigs(String response) {
      ArrayList rslt = new ArrayList();
      Document xmlDoc = XmlUtils.parseDocument(response);
      if(xmlDoc == null) {
         rslt = null;
      } else {
         Element rootEl = xmlDoc.getRootElement();
         if("succeed".equals(XmlUtils.getChildText(rootEl, "result"))) {
            List vers = XmlUtils.getChildren(rootEl, "version");

              for(int i = 0; i < vers.size(); ++i) {
                  Element config = (Element)vers.get(i);
                  AyPropConfig info = new AyPropConfig();
                  // The tag name of each element becomes the prop type and its text becomes the
                  // version.
                  info.setAY_PROP_TYPE(config.getName());
                  info.setAY_PROP_VERSION(config.getText());
                  rslt.add(info);
              }

            // SessionState is updated only when result is succeed.
            SessionState.setAppa(XmlUtils.getChildText(rootEl, "appa"));
         }
      }

      return rslt;
   }
}
