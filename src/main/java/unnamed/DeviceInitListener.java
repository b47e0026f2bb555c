/*
 * Receives the user's device choice and builds a fresh device manager. DEVICE_TWO applies defaults
 * and starts reading at once; the other choice sets initializing and registers the two device
 * callbacks, which start and finish setup.
 */
package unnamed;

class DeviceInitListener implements DeviceSelectListener {
    final CardReadPanel panel;

    DeviceInitListener(CardReadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDeviceSelected(DeviceType deviceType) {
        this.panel.deviceManager = new ByteWidthCalibrator(this.panel.context);
        if (deviceType == DeviceType.DEVICE_TWO) {
            this.panel.deviceManager.applyDefault();
            this.panel.beginRead();
            return;
        }
        this.panel.initializing = true;
        this.panel.deviceManager.setCallback(new DeviceConnectedCallback(this));
        this.panel.deviceManager.setRecorderListener(new DeviceCloseCallback(this));
    }
}
