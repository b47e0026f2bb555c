package unnamed;

/**
 * The session of this device: the device id and user number saved at sign-in or start, the
 * server's app version (appa, from the content versions) and whether the update check ran.
 */
public class SessionState {
	private static String deviceId = "";
	private static String userNo = "";
	private static String appa = "";
	private static boolean updateChecked = false;

	public static void saveSession(String deviceId, String userNo) {
		// Nulls become "", so getDeviceUserKey never contains the text "null".
		SessionState.deviceId = deviceId == null ? "" : deviceId;
		SessionState.userNo = userNo == null ? "" : userNo;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	/** The device and user together, which the push key is signed from. */
	public static String getDeviceUserKey() {
		// Device "d1" and user "u2" give "d1u2"; there is no separator between them.
		return deviceId + userNo;
	}

	/**
	 * Unlike saveSession, this stores a null as it is, so getServerVersion can return null.
	 */
	public static void setAppa(String appa) {
		SessionState.appa = appa;
	}

	public static String getServerVersion() {
		return appa;
	}

	public static boolean isUpdateChecked() {
		return updateChecked;
	}

	public static void setUpdateChecked(boolean updateChecked) {
		SessionState.updateChecked = updateChecked;
	}
}
