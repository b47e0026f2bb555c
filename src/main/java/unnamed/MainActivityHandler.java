/*
 * Finishes startup when a message with arg1 12210 arrives. First, unless an update was already
 * started, it compares the server version with the installed one and starts UpdateManager when the
 * server's is newer. Then, with a session key, it saves the session against ANDROID_ID, closes the
 * logo dialog, builds tabs and refreshes the session; without one it redirects to login. A failing
 * version check is caught, so the session step always runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;

import com.xj.SGPhone.AYActivicy.MainActivity;
import com.xj.SGPhone.AYModel.AyUser;

public class MainActivityHandler extends Handler {

    final MainActivity mainActivity;

    public MainActivityHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 12210:
                // 启动运行
                try {
                    // Drops the first character of the version name, so "V1.2" becomes "1.2". A
                    // name without such a prefix loses its first digit instead.
                    String currentVersionName = MainActivity.getVersionName(mainActivity)
                            .substring(
                                    1,
                                    MainActivity.getVersionName(mainActivity).length());
                    // The flag is set only when an update is actually started, so while the client
                    // is current the comparison repeats on each startup message.
                    if (!SessionState.isUpdateChecked()) {
                        if (SessionState.getServerVersion() != null
                                && !SessionState.getServerVersion().equals("")) {
                            // Compares the dotted parts as numbers, so "1.10" is newer than "1.9".
                            if (compareVersions(SessionState.getServerVersion(), currentVersionName) > 0) {
                                // 服务器版本较新，检查更新
                                SessionState.setUpdateChecked(true);
                                UpdateManager updateManager = new UpdateManager(mainActivity);
                                updateManager.checkUpdate();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // 检查session_key并运行
                if (AyUser.getSESSION_KEY() != null
                        && !AyUser.getSESSION_KEY().equals("")) {
                    // session_key不为空
                    // 将当前session保存到本地
                    SessionState.saveSession(
                            Secure.getString(
                                    mainActivity.getContentResolver(),
                                    Secure.ANDROID_ID),
                            AyUser.getUSER_NO());
                    // 关闭启动界面
                    MainActivity.getLogoDialog(mainActivity).dismiss();
                    // 创建Menu按钮，在MenuTab中显示
                    MainActivity.runSetupTabs(mainActivity);
                    // 刷新session_key
                    MainActivity.runRefreshSession(mainActivity);
                } else {
                    // 为空，进入登录界面
                    SessionManager.redirectToLogin();
                    // 关闭启动界面
                    MainActivity.getLogoDialog(mainActivity).dismiss();
                }
                break;
        }
    }

    // 逐段按数字比较版本号，缺少的段按0计
    private static int compareVersions(String a, String b) {
        // split takes a regex, hence the escaped dot; "1.10" gives the parts "1" and "10".
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Trace "1.10" against "1.9": 1-1=0, then 10-9=1, so the result is positive and newer.
            // "1.2" against "1.2.0" pads the missing part with 0 and returns 0. A non-numeric part
            // throws NumberFormatException, which the caller's catch absorbs.
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
