package unnamed;

public interface LoginCallback2 {

	public void onLoginResult(String result);

}
