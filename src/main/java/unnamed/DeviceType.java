/*
 * Device choice for DeviceInitListener; DEVICE_TWO applies defaults and starts reading
 * immediately.
 */
package unnamed;

public enum DeviceType {
    DEVICE_ONE,
    DEVICE_TWO
}
