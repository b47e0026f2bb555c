package unnamed;

public interface CheckCodeCallback2 {

	public void onCheckCodeResult(String result);

}
