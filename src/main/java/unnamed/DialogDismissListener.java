/*
 * Callback with no arguments, called through onDismiss.
 */
package unnamed;

public interface DialogDismissListener {
	void onDismiss();
}
