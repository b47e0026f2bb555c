/*
 * Single-method listener whose onChanged carries no data, only the notice.
 */
package unnamed;

public interface Callback {

	public void onChanged();

}
