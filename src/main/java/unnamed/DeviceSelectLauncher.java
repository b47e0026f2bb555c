/*
 * Builds a DeviceSelectDialog with the stored context and shows it. The caller's listener is
 * wrapped so that the confirmed DeviceType reaches it.
 */
package unnamed;

import android.content.Context;

//注意：
//调用方法 需要在主线程内调用
public class DeviceSelectLauncher {
    Context context;

    public DeviceSelectLauncher(Context context) {
        this.context = context;
    }


    public void show(final DeviceSelectListener listener) {

        DeviceSelectDialog deviceSelectDialog = new DeviceSelectDialog(context, new ForwardingDeviceListener(this, listener));
        deviceSelectDialog.show();
    }

}
