/*
 * Single-method listener that receives an AreaList holding provinces, cities and areas.
 */
package unnamed;

public interface AreaListCallback {

	public void onAreaLoaded(AreaList result);

}
