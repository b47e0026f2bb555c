/*
 * Handles the consumer list reloaded at startup for MainActivity. After a successful parse and
 * save, it records "0" under "consupdate", reloads ConsumerStore from the model and broadcasts a
 * refresh. It then either builds the tabs and refreshes the session or, with no session key, opens
 * ConsLogoActivity for result 1002, and finally closes the logo dialog. A null parse or a failed
 * save runs none of this.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;
import com.xj.SGPhone.AYActivicy.MainActivity;
import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.util.ArrayList;

public class MainActivityRefreshCallback implements ConsDataListener {

    final MainActivity mainActivity;

    public MainActivityRefreshCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConsDataLoaded(String consData) {
        ArrayList newCons = new LoginParser().parseConsList(consData);
        if (newCons != null) {
            boolean rs = (new ConsLogoModel(mainActivity))
                    .saveUSER_CONS_RELAData(newCons);
            if (rs) {
                // 数据更新成功
                try {
                    SharedPreferences ssnPref = mainActivity.getSharedPreferences(
                            "aysgphoneupdatecons", Context.MODE_PRIVATE);
                    Editor ssnEditor = ssnPref.edit();
                    // Success is recorded here as "0", whereas ConsRelaCallback records it as an
                    // empty string.
                    ssnEditor.putString("consupdate", "0");
                    ssnEditor.commit();
                } catch (Exception e) {
                }
                // With a null model ConsumerStore keeps its old contents, but the broadcast below
                // is still sent.
                if (MainActivity.getConsModel(mainActivity) != null)
                    ConsumerStore.load(MainActivity.getConsModel(mainActivity)
                            .getConsNoNameObject());
                // 发送广播通知数据更新
                Intent intent = new Intent();
                // Sent before the login branch, so receivers are told about new data whichever
                // branch follows.
                intent.setAction("com.xj.SGPhone.AYActivicy");
                intent.putExtra("TYPE", "RefreshListene");
                mainActivity.sendBroadcast(intent);
                // 执行登录
                if (AyUser.getSESSION_KEY() != null
                        && !AyUser.getSESSION_KEY().equals("")) {
                    // 创建Menu按钮，在MenuTab中显示
                    MainActivity.runSetupTabs(mainActivity);
                    // 清除同步日期并刷新session_key
                    try {
                        // Uses the static MainActivity.instance rather than the mainActivity
                        // field; if that instance is null, the catch absorbs the failure and
                        // "date" is not cleared.
                        SharedPreferences ssnPref = MainActivity.instance
                                .getSharedPreferences("aysgphone", Context.MODE_PRIVATE);
                        Editor ssnEditor = ssnPref.edit();
                        // Clears the last push-sync day that AlarmReceiverHandler stores under
                        // this same key and preferences file.
                        ssnEditor.putString("date", "");
                        ssnEditor.commit();
                    } catch (Exception e) {
                    }
                    MainActivity.runRefreshSession(mainActivity);
                } else {
                    // 登录为空或无效 -->
                    // 重定向
                    Intent loginIntent = new Intent(
                            mainActivity,
                            ConsLogoActivity.class);
                    // 1002 is the request code handed back to MainActivity's onActivityResult when
                    // the login screen returns.
                    mainActivity.startActivityForResult(loginIntent, 1002);
                }
                // 关闭启动界面
                MainActivity.getLogoDialog(mainActivity).dismiss();
            }
        }
    }
}
