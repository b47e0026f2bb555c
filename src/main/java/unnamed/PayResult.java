/*
 * Holds a response code and message; XmlRequestTask treats code "0000" as success and shows the
 * message otherwise.
 */
package unnamed;

public class PayResult {

	private String code; // 状态码 0000:成功其他都是失败

	private String message; // 业务处理结果描述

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
}
