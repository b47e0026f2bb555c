/*
 * Static helpers and shared state for a payment flow. buildRequestString creates a fresh 24-digit
 * session key, encrypts and signs the content under it, wraps the key with RsaCipher under
 * PayGlobals.publicKey and joins the parts with '|'. parseResponse later decrypts error replies
 * with that same sessionKey, so a request must be built before its answer is parsed. loadConfig
 * must run before the first request, since it fills PayGlobals.publicKey and the other keys from
 * an encrypted config copied from assets into SharedPreferences on first use.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hxcr.umspay.activity.Initialize;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.SecureRandom;

public class PayHelper
{

    public PayHelper()
    {
    }

    /**
     * Loads the nested class packageName + "$" + className, reads the named public field from a
     * fresh instance and parses its string form as an int. For example, rPackageName with "layout"
     * loads rPackageName + "$layout". Returns -1 when any argument is null, and also when loading,
     * instantiation, field access or parsing fails.
     */
    public static int readStaticInt(String packageName, String className, String fieldName)
    {
        if (packageName == null || className == null || fieldName == null)
            return -1;
        Class c = null;
        int i = -1;
        try
        {
            c = Class.forName((new StringBuilder(String.valueOf(packageName))).append("$").append(className).toString());
            // newInstance needs an accessible no-argument constructor.
            i = Integer.parseInt(c.getField(fieldName).get(c.newInstance()).toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return i;
        }
        return i;
    }

    public static HttpRequestTask buildPayRequest(String url, String request)
    {
        // Only mode 0 builds a task, and every other requestMode returns null.
        switch (PayGlobals.requestMode)
        {
        case 0:
            return new HttpRequestTask(null, url, request);
        }
        return null;
    }

    public static String encryptToBase64(String content, byte key[])
    {
        byte encoded[] = content.getBytes();
        try
        {
            encoded = TripleDesCipher.encrypt(encoded, key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Base64Codec.encodeToString(encoded, 0);
    }

    public static String rsaEncryptToBase64(byte key[], byte keydata[])
    {
        byte encrypted[] = null;
        try
        {
            encrypted = RsaCipher.rsaEncrypt(key, Base64Codec.decode(keydata, 0));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        String wrapped = Base64Codec.encodeToString(encrypted, 0);
        // Drops every CR and LF from the encoded text, so the wrapped key stays on one line inside
        // the request.
        String unwrapped = "";
        for (int i = 0; i < wrapped.toCharArray().length; i++)
            if (wrapped.charAt(i) != '\r' && wrapped.charAt(i) != '\n')
                unwrapped = (new StringBuilder(String.valueOf(unwrapped))).append(wrapped.charAt(i)).toString();

        return unwrapped;
    }

    /**
     * Restarts the session countdown: 1,200,000 ms, ticking every 1000 ms. An existing timer is
     * cancelled and replaced by a SessionTimer only while enableTimeout is true; otherwise it
     * stays cancelled but set. With no timer yet, a BackupSessionTimer starts regardless of
     * enableTimeout.
     */
    public static void restartTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            if (enableTimeout)
            {
                timer = new SessionTimer(1200000L, 1000L);
                timer.start();
            }
        } else
        {
            timer = new BackupSessionTimer(1200000L, 1000L);
            timer.start();
        }
    }

    public static void showPayDialog(Context context, View targetView, int animIn, int animOut, boolean isError, EditText editText, Button button, String text, int mainPrompt, int tempPrompt)
    {
        // Only one dialog at a time: while dialog is set, further calls do nothing.
        if (dialog == null)
        {
            dialog = new PayDialog(context, mainPrompt, tempPrompt, true, isError, animOut, targetView, animIn, editText, button, text);
            // The dialog cannot be dismissed by touching outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public static void setRPackage(String packageName)
    {
        // e.g. "a.b" gives "a.b.R", a value readStaticInt can take as packageName.
        rPackageName = (new StringBuilder(String.valueOf(packageName))).append(".R").toString();
    }

    // version | session key wrapped with the public key | encrypted content | signature
    public static String buildRequestString(String content)
    {
        // The key text is kept in PayGlobals and its bytes in sessionKey, which parseResponse
        // later uses to decrypt an error reply.
        PayGlobals.sessionKeyText = generateRandomDigits();
        sessionKey = PayGlobals.sessionKeyText.getBytes();
        // The signature is computed over the plaintext, not over the encrypted text.
        content = (new StringBuilder(String.valueOf(encryptToBase64(content, sessionKey)))).append("|").append(signString(content)).toString();
        String version = "001-1.0.0";
        version = encodeBase64(version);
        String key = PayGlobals.publicKey;
        // Needs PayGlobals.publicKey, which loadConfig sets from the config.
        key = rsaEncryptToBase64(sessionKey, key.getBytes());
        return (new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(version))).append("|").append(key).append("|").toString()))).append(content).toString();
    }

    public static String getPrefString(String name, String key)
    {
        // Mode 0 keeps the preferences private to this app, and a missing key reads as "".
        SharedPreferences pref = PayContext.appContext.getSharedPreferences(name, 0);
        if (pref != null)
            return pref.getString(key, "");
        else
            return null;
    }

    public static void buildResultXml()
    {
        String merchantOrderId = "";
        String merchantOrderAmt = "";
        // Order id and amount stay empty unless AppState.orderInfo exists and carries an order id.
        if (AppState.orderInfo != null && AppState.orderInfo.getMerchantOrderId() != null)
        {
            merchantOrderId = AppState.orderInfo.getMerchantOrderId();
            merchantOrderAmt = AppState.orderInfo.getMerchantOrderAmt();
        }
        // Kept in xmlData for getXmlData until clearXmlData resets it.
        xmlData = (new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay application=\"PayResult.Rsp\" version=\"1.0.0\"><transId>")).append(PayContext.amount).append("</transId>").append("<merchantId>").append(PayContext.orderTime).append("</merchantId>").append("<merchantOrderId>").append(merchantOrderId).append("</merchantOrderId>").append("<merchantOrderAmt>").append(merchantOrderAmt).append("</merchantOrderAmt>").append("<respCode>").append(PayContext.defaultCode).append("</respCode><respDesc>").append(PayContext.successMessage).append("</respDesc></umspay>").toString();
    }

    public static void putPrefString(String name, String key, String value)
    {
        SharedPreferences pref = PayContext.appContext.getSharedPreferences(name, 0);
        // commit writes synchronously before returning.
        if (pref != null)
            pref.edit().putString(key, value).commit();
    }

    public static byte[] decryptBytes(byte encrypted[], byte key[])
    {
        byte decrypted[] = null;
        try
        {
            decrypted = TripleDesCipher.decrypt(encrypted, key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null when TripleDesCipher.decrypt threw.
        return decrypted;
    }

    public static String encodeBase64(String content)
    {
        return Base64Codec.encodeToString(content.getBytes(), 0);
    }

    /**
     * Copies the config asset into the prefsName preferences whenever their "isExist" flag is not
     * "true". It then always reads the content back from preferences, Base64-decodes it, decrypts
     * it with the bytes of secretKey, prefixes an XML declaration and parses it with
     * ResponseXmlHandler. When parsing yields a config, four of its values become
     * PayGlobals.configVersion, publicKey, pinPubKey and passPubKey. Failures are printed.
     */
    public static void loadConfig()
    {
        // copy the bundled config into the preferences on first use
        if (!getPrefString(PayGlobals.prefsName, "isExist").equals("true"))
            try
            {
                InputStream is;
                // An environment of "0" selects the first asset, and any other value, null
                // included, selects the test asset.
                if ("0".equals(Initialize.environment))
                    is = PayContext.appContext.getResources().getAssets().open("umspay_bypay_config.xml");
                else
                    is = PayContext.appContext.getResources().getAssets().open("umspay_bypay_test_config.xml");
                DataInputStream in = new DataInputStream(is);
                // The buffer is sized by available() and filled with a single read call.
                byte buffer[] = new byte[in.available()];
                in.read(buffer);
                in.close();
                is.close();
                String configStr = new String(buffer, "UTF-8");
                putPrefString(PayGlobals.prefsName, "content", configStr);
                // The flag is written only after the content, so a copy that fails earlier is
                // retried on the next call.
                putPrefString(PayGlobals.prefsName, "isExist", "true");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        String configData = getPrefString(PayGlobals.prefsName, "content");
        try
        {
            String result = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
            configData = new String(decryptBytes(Base64Codec.decode(configData, 0), secretKey.getBytes()), "UTF-8");
            configData = (new StringBuilder(String.valueOf(result))).append(configData).toString();
            XmlParser.currentTag = "config_tag";
            PayData.configInfo = ((ResponseXmlHandler) XmlParser.parse(configData, new ResponseXmlHandler())).getConfigInfo();
            if (PayData.configInfo != null)
            {
                PayGlobals.configVersion = PayData.configInfo.getCardNumber();
                PayGlobals.publicKey = PayData.configInfo.getCardHolder();
                PayGlobals.pinPubKey = PayData.configInfo.getBankName();
                PayGlobals.passPubKey = PayData.configInfo.getCardType();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String generateRandomDigits()
    {
        SecureRandom random = new SecureRandom();
        StringBuffer out = new StringBuffer();
        // Each of the 24 characters is one decimal digit drawn from SecureRandom.
        for (int i = 0; i < 24; i++)
            out.append(Math.abs(random.nextInt()) % 10);

        return out.toString();
    }

    /**
     * Hashes the text with Md5Hasher and returns the Base64 of the digest on a single line.
     */
    public static String signString(String signData)
    {
        byte b[] = Md5Hasher.md5(signData);
        return stripNewlines(Base64Codec.encodeToString(b, 0));
    }

    public static String getXmlData()
    {
        return xmlData;
    }

    /**
     * Builds a copy without any CR or LF, with the other characters kept in order.
     */
    public static String stripNewlines(String text)
    {
        String result = "";
        for (int i = 0; i < text.toCharArray().length; i++)
            if (text.charAt(i) != '\r' && text.charAt(i) != '\n')
                result = (new StringBuilder(String.valueOf(result))).append(text.charAt(i)).toString();

        return result;
    }

    public static void clearXmlData()
    {
        xmlData = null;
    }

    // "0|code|content" on success, "1|encrypted message" on failure; returns true on failure
    public static boolean parseResponse(String response)
    {
        // Only responses with exactly three '|'-separated parts are examined, and null or any
        // other count returns false. With "0" first, the third part is Base64-decoded into
        // decryptedContent, the second becomes PayContext.resultCode and the error message is
        // cleared, e.g. "0|00|X" sets resultCode "00" and returns false.
        boolean isError = false;
        if (response != null)
        {
            String segments[] = response.split("\\|");
            if (segments.length == 3)
                if (segments[0].equals("0"))
                    try
                    {
                        decryptedContent = new String(Base64Codec.decode(segments[2], 0), "UTF-8");
                        PayContext.resultCode = segments[1];
                        PayGlobals.errorMessage = null;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                else
                {
                    // Any first part other than "0" returns true. With "1", the second part is
                    // first decrypted with sessionKey into PayGlobals.errorMessage, and if that
                    // decryption throws the method returns false instead.
                    if (segments[0].equals("1"))
                        try
                        {
                            PayGlobals.errorMessage = new String(decryptBytes(Base64Codec.decode(segments[1], 0), sessionKey), "UTF-8");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return isError;
                        }
                    isError = true;
                }
        }
        return isError;
    }

    public static String formatTimestamp(String source)
    {
        // Only 14-character input is reformatted, e.g. "12345678901234" becomes "1234-56-78
        // 90:12:34", and any other length is returned unchanged. A null source throws.
        if (source.length() == 14)
            return (new StringBuilder(String.valueOf(source.substring(0, 4)))).append("-").append(source.substring(4, 6)).append("-").append(source.substring(6, 8)).append(" ").append(source.substring(8, 10)).append(":").append(source.substring(10, 12)).append(":").append(source.substring(12, 14)).toString();
        else
            return source;
    }

    /**
     * Removes each listed substring wherever it occurs, in the order written, and text without
     * them comes back unchanged.
     */
    public static String stripCompanySuffixes(String company)
    {
        company = company.replace("\u4FE1\u7528\u5361\u4E2D\u5FC3", "");
        company = company.replace("\u80A1\u4EFD\u6709\u9650\u516C\u53F8", "");
        company = company.replace("\uFF08\u501F\u8BB0\u5361\uFF09", "");
        company = company.replace("\u6709\u9650\u516C\u53F8", "");
        company = company.replace("\uFF08\u501F\u8BB0\u5361\uFF09", "");
        return company;
    }

    /**
     * Session countdown managed by restartTimer.
     */
    static CountDownTimer timer;
    public static Dialog dialog;
    public static String rPackageName = "com.hxcr.umspay.activity.R";
    public static boolean enableTimeout = true;
    /**
     * Set by buildRequestString and read by parseResponse.
     */
    public static byte sessionKey[];
    /**
     * Decoded success body stored by parseResponse.
     */
    static String decryptedContent;
    public static String xmlData = null;
    /**
     * Its bytes are the key loadConfig uses to decrypt the stored config.
     */
    public static String secretKey = "CONFIG_KEY_PLACEHOLDER";

}
