package unnamed;

public interface RegisterCallback2 {

	public void onRegisterResult(String result);

}
