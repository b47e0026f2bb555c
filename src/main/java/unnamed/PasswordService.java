/*
 * Each request runs on a new ConsAccountTask, which passes the reply to the given callback through
 * its matching interface branch.
 */
package unnamed;

/**
 * 密码服务：找回密码（服务器将密码发送到手机）和修改登录密码
 */
public class PasswordService {

	public void sendPassword(String certNo, String phone, PasswordCallback callback) {
		// A null certNo or phone is left out of the form.
		new ConsAccountTask().post("sendpassword",
				ConsAccountTask.form("certno", certNo, "phone", phone), callback);
	}

	public void changePassword(String oldPassword, String newPassword, PasswordChangeCallback callback) {
		new ConsAccountTask().post("updatepassword",
				ConsAccountTask.form("oldpassword", oldPassword, "newpassword", newPassword), callback);
	}
}
