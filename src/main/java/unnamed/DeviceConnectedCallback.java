/*
 * Handles the device's report after selection and always clears initializing. Code 4 goes on to
 * statusListener and leaves the device manager running; any other code stops and drops it, and
 * code 1 then begins the read.
 */
package unnamed;

class DeviceConnectedCallback implements ResultCallback {
    final DeviceInitListener parent;

    DeviceConnectedCallback(DeviceInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int code, String msg) {
        this.parent.panel.initializing = false;
        if (code == 4) {
            if (this.parent.panel.statusListener != null) {
                this.parent.panel.statusListener.onResult(4, msg);
                return;
            }
            return;
        }
        this.parent.panel.deviceManager.stop();
        this.parent.panel.deviceManager = null;
        if (code == 1) {
            this.parent.panel.beginRead();
        }
    }
}
