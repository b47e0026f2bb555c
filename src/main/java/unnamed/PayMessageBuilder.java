/*
 * Builds three request messages from an InfoBean and keeps them, together with values cut from the
 * bean, in public static fields. loadPayInfo clears the fields except lastTag. It stops early when
 * the bean is null, its product is empty or its name is too short. Otherwise it fills message50,
 * message51, message52, the meter and consumer numbers, status and allZero. Messages 50 and 51 get
 * a zero-padded decimal length prefix. Message 52 has none and carries a millisecond timestamp.
 */
package unnamed;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PayMessageBuilder {
   public static String message50 = "";
   public static String message51 = "";
   public static String message52 = "";
   public static String meterNo = "";
   public static String consNo = "";
   public static long status = -1;
   public static boolean allZero = false;
   public static boolean cancelled = false;
   public static String lastError = "";
   public static String lastTag = "";
   public static String lastInfo = "";

   /**
    * Reads the hex string as a count of hundredths. For example, "1F4" is 500, which gives "5.00".
    * Input that fails to parse, including values above 7FFFFFFF, leaves the amount at 0 and gives
    * "0.00".
    */
   public static String formatAmount(String hexStr) {
      double amount = 0.0;
      try {
         int val = Integer.parseInt(hexStr, 16);
         amount = val / 100.0;
      } catch (Exception e) {
         // ignore
      }
      String result = hexStr;
      try {
         DecimalFormat df = new DecimalFormat("0.00");
         result = df.format(amount);
      } catch (Exception e) {
         // ignore
      }
      return result;
   }

   private static String buildMessage51(String appName, String appVersion, String serialNo, String deviceName, String hexStr) {
      // The five fixed values are passed first, followed by the five caller values, to fill the
      // numbered slots.
      String body = InputValidator.format(
         "|51|{0}{1}|{2}|{3}|{4}|{5}|{6}|{7}|{8}|{9}|",
         "E114", "6540103", "E114", "00000001", "103",
         appName, appVersion, serialNo, deviceName, hexStr);
      int len = body.length();
      String lenStr = String.valueOf(len);
      StringBuilder sb = new StringBuilder(lenStr);
      sb.append(body);
      // The prefix is the body length in decimal, left-padded with zeros to ten digits. For
      // example, a 123-character body gets the prefix "0000000123".
      int padding = 10 - String.valueOf(len).length();
      for (int i = 0; i < padding; i++) {
         sb.insert(0, "0");
      }
      return sb.toString();
   }

   private static String buildMessage50(String meterNo, String appName, String appVersion, String serialNo, String deviceName, String appVer, String keyType, String hexStr, String info) {
      String sb = InputValidator.format(
         "|50|{0}{1}|{2}|{3}|{4}|{5}|{6}|{7}|{8}|{9}|{10}|{11}|0000000000|{12}|0000000000|{13}|",
         "E114", "6540103", "E114", "00000001", "103",
         meterNo, appName, appVersion, serialNo, deviceName, appVer, keyType, hexStr, info);
      int len = sb.length();
      String lenStr = String.valueOf(len);
      StringBuilder result = new StringBuilder(lenStr);
      result.append(sb);
      int padding = 10 - String.valueOf(len).length();
      for (int i = 0; i < padding; i++) {
         result.insert(0, "0");
      }
      return result.toString();
   }

   public static void loadPayInfo(InfoBean info) {
      message50 = "";
      message51 = "";
      message52 = "";
      meterNo = "";
      consNo = "";
      status = -1;
      allZero = false;
      cancelled = false;
      lastError = "";
      lastInfo = "";

      // Messages stay empty and status stays -1 when there is no product.
      if (info == null || TextUtils.isEmpty(info.getProduct())) return;

      // The name must be longer than 84 characters. The meter number is taken from characters 74
      // to 83, and the consumer number from characters 62 to 71.
      meterNo = extractMeterNo(info.getName());
      if (meterNo == null) {
         allZero = false;
         return;
      }

      consNo = extractConsNo(info.getName());
      message50 = buildMessage50(meterNo, info.getProduct(), info.getManufacturer(),
         info.getBoard(), info.getName(), info.getVersion(), info.getSerial(),
         info.getDeviceId(), info.getHardware());
      message51 = buildMessage51(info.getName(), info.getVersion(), info.getSerial(),
         info.getDeviceId(), info.getHardware());
      message52 = buildMessage52(meterNo, info.getProduct(), info.getManufacturer(),
         info.getBoard(), info.getName(), info.getVersion(), info.getSerial(),
         info.getDeviceId(), info.getHardware());

      // Hardware must be at least 62 characters, and characters 54 to 62 must be valid hex, or
      // this throws. The eight digits are read unsigned, so "FFFFFFFF" is 4294967295.
      status = Long.parseLong(info.getHardware().substring(54, 62), 16);

      // allZero is true only when the hardware string consists entirely of '0' characters.
      String hardware = info.getHardware().replace("0", "");
      allZero = hardware == null || "".equals(hardware);
   }

   public static String extractMeterNo(String username) {
      try {
         // Yields exactly ten characters. Names of 84 characters or fewer give null.
         if (username != null && username.length() > 84) {
            return username.substring(74, 84);
         }
      } catch (Exception e) {
         // ignore
      }
      return null;
   }

   private static String buildMessage52(String meterNo, String appName, String appVersion, String serialNo, String deviceName, String appVer, String keyType, String hexStr, String info) {
      Date date = new Date();
      // Formats the time with the device's default time zone, giving 17 digits down to the
      // millisecond.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
      String timestamp = sdf.format(date);
      String result = InputValidator.format(
         "|52|{0}|{1}|{2}|{3}|{4}|{5}|{6}|{7}|{8}|{9}|{10}|{11}|{12}|{13}|{14}|{15}|{16}|",
         "E1146540103", "E114", "00000001", timestamp, "103",
         meterNo, appName, appVersion, serialNo, "{je}", deviceName, appVer, keyType,
         "0000000000", hexStr, "0000000000", info);
      return result;
   }

   public static boolean isValid(InfoBean info) {
      // Requires seven fields to be non-null and non-empty, and the serial to be at least 30
      // characters long. The hardware value is not checked here.
      if (info != null
            && info.getName() != null && !"".equals(info.getName())
            && info.getBoard() != null && !"".equals(info.getBoard())
            && info.getProduct() != null && !"".equals(info.getProduct())
            && info.getSerial() != null && !"".equals(info.getSerial())
            && info.getDeviceId() != null && !"".equals(info.getDeviceId())
            && info.getVersion() != null && !"".equals(info.getVersion())
            && info.getManufacturer() != null && !"".equals(info.getManufacturer())
            && info.getSerial().length() >= 30) {
         return true;
      }
      return false;
   }

   public static String extractConsNo(String username) {
      try {
         if (username != null && username.length() > 84) {
            // Same length rule as extractMeterNo, but returns characters 62 to 71.
            return username.substring(62, 72);
         }
      } catch (Exception e) {
         // ignore
      }
      return null;
   }
}
