/*
 * Callback that receives the DeviceType picked when the selection dialog is confirmed.
 */
package unnamed;

//设备选择 回调

public interface DeviceSelectListener {
    void onDeviceSelected(DeviceType deviceType);
}
