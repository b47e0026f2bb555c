/*
 * Wraps a caller's DeviceSelectListener and relays each selected DeviceType to it unchanged. It
 * also keeps a reference to the launcher that created it.
 */
package unnamed;

class ForwardingDeviceListener implements DeviceSelectListener {

    final DeviceSelectLauncher owner;

    private final DeviceSelectListener listener;

    ForwardingDeviceListener(DeviceSelectLauncher wrapped, DeviceSelectListener listener) {
        this.owner = wrapped;
        this.listener = listener;
    }

    @Override
    public void onDeviceSelected(DeviceType deviceType) {
        listener.onDeviceSelected(deviceType);
    }

}
