package unnamed;

import android.widget.TextView;

/**
 * Shared state of the payment requests: the reply slot written by HttpRequestTask and polled by
 * the request tasks, the session headers, and the terminal fields sent in every request.
 */
public class AppConfig {
    /**
     * One static slot shared by all requests; a reply written here is visible to every polling
     * task.
     */
    public static String responseText = null;
    public static String sessionId = "";
    public static String cookie = "";
    public static String configFile = "";
    public static String terminalVersion = "";
    public static String terminalModel = "";
    public static String terminalOs = "";
    public static String terminalPhysicalNo = "";
    /**
     * 当前http请求实例，失败时置空
     */
    public static HttpRequestTask pendingRequest = null;
    /**
     * These fields are static and shared by every request until reassigned.
     */
    public static TaskExecutor taskExecutor = null;
    public static TextView statusText = null;
}
