/*
 * Holds descriptive device strings such as name, version, serial, IMEI, device id and hardware
 * details. Every field starts as an empty string, so a getter returns "" rather than null until
 * its setter runs.
 */
package unnamed;

public class InfoBean {
	private String name = "";
	private String version = "";
	private String serial = "";
	private String imei = "";
	private String deviceId = "";
	private String manufacturer = "";
	private String product = "";
	private String board = "";
	private String hardware = "";
	private String bootloader = "";
	
	public String getName() {
		return name;
	}
	
	public void setBootloader(String bootloader) {
		this.bootloader = bootloader;
	}
	
	public String getVersion() {
		return version;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSerial() {
		return serial;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	// falls back to the serial when no device id is set
	public String getDeviceId() {
		// Example: empty deviceId with serial "A1" returns "A1"; after appendDeviceId("X") it
		// returns "X".
		if (deviceId == null || "".equals(deviceId)) {
			return serial;
		}
		return deviceId;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setImei(String brand) {
		this.imei = brand;
	}
	public String getProduct() {
		return product;
	}
	public void setDeviceId(String device) {
		this.deviceId = device;
	}
	public String getBoard() {
		return board;
	}
	/**
	 * Concatenates onto the current id, so on an untouched bean the result is just the argument; a
	 * null argument adds the text "null", as Java string concatenation does.
	 */
	public void appendDeviceId(String device) {
		this.deviceId += device;
	}
	public String getHardware() {
		return hardware;
	}
	public void setManufacturer(String display) {
		this.manufacturer = display;
	}
	public void setProduct(String fingerprint) {
		this.product = fingerprint;
	}
	public void setBoard(String host) {
		this.board = host;
	}
	public void setHardware(String id) {
		this.hardware = id;
	}
	
}
