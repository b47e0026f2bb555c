package unnamed;

public interface DataExecCallback {

	public void mIBIBDataExecute(String data);

}
