package unnamed;

public interface PasswordCallback2 {

	public void onResult(String result);

}
