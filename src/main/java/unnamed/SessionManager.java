package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;
import com.xj.SGPhone.AYModel.AyUser;

import org.dom4j.Document;

/**
 * Session manager for handling session timeout redirects.
 */
public class SessionManager {
    public static Context context;
    /**
     * Stays set after a redirect until clearRedirect is called, so later session checks do nothing
     * until then.
     */
    private static boolean redirecting = false;

    /**
     * Clear the redirecting flag.
     */
    public static void clearRedirect() {
        redirecting = false;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Check if session is old and redirect to login if needed.
     */
    public static void checkSession(String xmlResult) {
        // Unparsable input yields no document and triggers no redirect.
        Document document = XmlUtils.parseDocument(xmlResult);
        if (document != null) {
            String sessionStatus = XmlUtils.getChildText(document.getRootElement(), "result");
            // Only the exact result text "sessionisold" counts as expired.
            if ("sessionisold".equals(sessionStatus)) {
                redirectToLogin();
            }
        }
    }

    /**
     * Set the redirecting flag so that no further redirect is started.
     */
    public static void markRedirecting() {
        redirecting = true;
    }

    /**
     * Clear the session key, start the login activity and broadcast a listener removal.
     * Guarded against re-entrancy to prevent cascading redirects.
     */
    public static void redirectToLogin() {
        // Without a context no activity can be started, and a redirect in progress is not
        // repeated.
        if (context == null || redirecting) {
            return;
        }
        // Set before anything else so a nested call during the redirect returns early.
        redirecting = true;
        // The session key is cleared before login starts.
        AyUser.setSESSION_KEY("");
        Intent intent = new Intent(context, ConsLogoActivity.class);
        ((Activity) context).startActivityForResult(intent, 1002);
        // A failed broadcast is swallowed, since the login screen has already been started.
        try {
            Intent doIntent = new Intent();
            doIntent.setAction("com.xj.SGPhone.AYActivicy");
            doIntent.putExtra("TYPE", "DeleteListene");
            context.sendBroadcast(doIntent);
        } catch (Exception e) {
        }
    }
}
