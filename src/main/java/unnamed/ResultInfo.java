/*
 * Mutable holder for a code, a message and an extra string filled through setters; only code and
 * message can be read back.
 */
package unnamed;

public class ResultInfo {
	private String code;
	private String message;
	private String extra;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
