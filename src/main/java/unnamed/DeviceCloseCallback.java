/*
 * Starts the panel's device manager, but only while the panel is still initializing; clearing the
 * flag first makes later calls do nothing. The code and message are ignored.
 */
package unnamed;

class DeviceCloseCallback implements ResultCallback {
    final DeviceInitListener parent;

    DeviceCloseCallback(DeviceInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int code, String msg) {
        if (this.parent.panel.initializing) {
            this.parent.panel.initializing = false;
            if (this.parent.panel.deviceManager != null) {
                this.parent.panel.deviceManager.start();
            }
        }
    }
}
