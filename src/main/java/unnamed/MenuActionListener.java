/*
 * Callback given the index of the chosen menu item.
 */
package unnamed;

public interface MenuActionListener {
	void onMenuItem(int menuIndex);
}
