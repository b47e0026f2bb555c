/*
 * Fetches the area list or submits the chosen area through ConsAccountTask, passing itself as the
 * StringHandler. handle tells which request replied by whether areaCallback is set.
 */
package unnamed;

/**
 * 用户服务区域：获取可选的城市、区县列表，提交用户选择的区域和定位坐标
 */
public class ConsInfoLoader implements StringHandler {
	private AreaListCallback areaCallback;
	private SuccessCallback successCallback;

	public void load(AreaListCallback callback) {
		this.areaCallback = callback;
		new ConsAccountTask().post("getarea", "", this);
	}

	/**
	 * @param areaId
	 *            "cityId-countyId", or the city id alone
	 * @param latLng
	 *            "latitude longitude", or null without a fix
	 */
	public void submit(String areaId, String latLng, SuccessCallback callback) {
		this.successCallback = callback;
		new ConsAccountTask().post("setarea",
				ConsAccountTask.form("areaid", areaId, "location", latLng), this);
	}

	@Override
	public void handle(String reply) {
		// Once load has run, areaCallback stays set, so a later submit on the same loader also has
		// its reply parsed as an area list.
		if (areaCallback != null) {
			AreaList list = null;
			try {
				// A reply that fails to parse reaches the callback as null.
				list = (AreaList) new XmlBeanMapper(AreaList.class, null, false).parseText(reply);
			} catch (Exception e) {
			}
			areaCallback.onAreaLoaded(list);
		} else if ("succeed".equals(new ResultParser().getResultStatus(reply))) {
			successCallback.onSuccess(reply);
		}
	}
}
