/*
 * Holds the consumer account list and the selected account in static fields shared by every
 * caller. load takes a column-wise array: index 0 holds account numbers, 1 display names, 3 the
 * value stored as type, and 4 org codes. It builds one map per row, indexes each map by position
 * and by number, and selects the first row. buildConsumerInfos reads the same array to build
 * ReadUserInfo objects with a numeric type and a note. Until load runs, the maps, raw data and
 * list getters return null.
 */
package unnamed;

import com.xj.SGPhone.AYModel.ReadUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsumerStore {
   private static String selectedNo;

   public static String getSelectedNo() {
      return selectedNo;
   }

   public static void setSelectedIndex(int selectedIndex) {
      ConsumerStore.selectedIndex = selectedIndex;
   }

   public static void setSelectedNo(String selectedNo) {
      ConsumerStore.selectedNo = selectedNo;
   }

   public static void setConsumerList(ArrayList l) {
      consumerList = l;
   }

   public static void load(Object[] data) {
      byNo = new HashMap();
      byIndex = new HashMap();
      rawData = data;
      // A null array clears the selected number and index but not selectedType. The list then
      // becomes empty and both maps stay empty.
      if (data == null) {
         setSelectedNo(null);
         setSelectedIndex(-1);
      }
      ArrayList infos = new ArrayList();
      if (getRawData() != null) {
         // Only the number column is checked for content. The loop runs over names, so the other
         // columns read here must be at least as long as names, or the loop throws
         // ArrayIndexOutOfBoundsException.
         if (((String[]) getRawData()[0]) != null
               && ((String[]) getRawData()[0]).length > 0) {
            String names[] = (String[]) getRawData()[1];
            String nos[] = (String[]) getRawData()[0];
            String orgs[] = (String[]) getRawData()[4];
            String addrs[] = (String[]) getRawData()[3];
            for (int i = 0; i < names.length; i++) {
               // The first row always becomes the selection, so only rows whose number equals the
               // first row's number get checked set to true.
               if (i == 0) {
                  setSelectedNo(nos[i]);
                  selectedType = addrs[i];
                  setSelectedIndex(0);
               }
               HashMap item = new HashMap();
               item.put("txt", names[i]);
               item.put("no", nos[i]);
               item.put("org", orgs[i]);
               item.put("addr", addrs[i]);
               if (nos[i].equals(getSelectedNo()))
                  item.put("checked", true);
               else
                  item.put("checked", false);
               byIndex.put(i, item);
               // With duplicate numbers, byNo keeps the last row, while byIndex and the list keep
               // every row.
               byNo.put(nos[i], item);
               infos.add(item);
            }

         }
      }
      setConsumerList(infos);
   }

   /**
    * Defaults to "N" until load selects a first row or setSelectedType changes it.
    */
   private static String selectedType = "N";

   public static String getSelectedType() {
      return selectedType;
   }

   public static void setSelectedType(String s) {
      selectedType = s;
   }

   private static Object rawData[];

   public static Object[] getRawData() {
      return rawData;
   }

   private static int selectedIndex = 0;
   /**
    * Keys are the Integer row positions assigned by load.
    */
   private static HashMap<Object, HashMap<String, Object>> byIndex;

   public static HashMap<Object, HashMap<String, Object>> getByIndex() {
      return byIndex;
   }

   /**
    * Keys are the account number strings from column 0.
    */
   private static HashMap<Object, HashMap<String, Object>> byNo;

   public static HashMap<Object, HashMap<String, Object>> getByNo() {
      return byNo;
   }

   public static ArrayList buildConsumerInfos() {
      ArrayList infos = new ArrayList();
      if (getRawData() != null) {
         if (((String[]) getRawData()[0]) != null
               && ((String[]) getRawData()[0]).length > 0) {
            String names[] = (String[]) getRawData()[1];
            String nos[] = (String[]) getRawData()[0];
            String addrs[] = (String[]) getRawData()[3];
            String orgs[] = (String[]) getRawData()[4];
            for(int i=0;i<names.length;i++){
               ReadUserInfo u = new ReadUserInfo();
               u.CONS_NO = nos[i];
               // The display name must start with the account number plus two more characters,
               // which are cut off. For example, number "123" and name "123- Shop" give "Shop". A
               // shorter name throws StringIndexOutOfBoundsException.
               u.CONS_NAME = names[i].substring(nos[i].length()+2, names[i].length());
               u.CONS_TYPE = addrs[i];
               u.CONS_ORG = orgs[i];
               u.transType="01";
               // A type equal to the account number maps to 10 and keeps transType "01". "C" maps
               // to 11 and switches transType to "00". "N" and "E" map to 12 and 13. Any other
               // type leaves CONS_TYPE_INT unset and the note empty.
               if(u.CONS_NO.equals(u.CONS_TYPE)){
                  u.CONS_TYPE_INT = 10;
                  u.CONS_NO_TXT=u.CONS_NO+"";
                  u.CONS_NOTE="可直接网上购电，购电后可以直接下发电费至用户电表，也可使用手机写卡器写卡。";
               }else{
                  if("C".equals(u.CONS_TYPE)){
                     u.CONS_TYPE_INT = 11;
                  u.CONS_NO_TXT=u.CONS_NO+"";
                  u.CONS_NOTE="可直接通过网上缴费。";
                  u.transType="00";
                  }else if("N".equals(u.CONS_TYPE)){
                     u.CONS_TYPE_INT = 12;
                  u.CONS_NO_TXT=u.CONS_NO+"";
                  u.CONS_NOTE="购电完成后需要写卡。";
                  }else if("E".equals(u.CONS_TYPE)){
                     u.CONS_TYPE_INT = 13;
                  u.CONS_NO_TXT=u.CONS_NO+"";
                  u.CONS_NOTE="购电完成后需要写卡。";
                  }else{
                  u.CONS_NO_TXT=u.CONS_NO;
                  u.CONS_NOTE="";
                  }
               }
               infos.add(u);
            }
         }
      }
      return infos;
   }

   private static ArrayList consumerList;

   public static ArrayList getConsumerList() {
      return consumerList;
   }
}
