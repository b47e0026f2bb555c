package unnamed;

/**
 * Clears the static state the app keeps while it runs, when the main screen is destroyed.
 */
public class ResourceCleaner {

	public static void cleanup() {
		ConsumerStore.load(null);
		// After the main screen goes, isUpdateChecked reports false again.
		SessionState.setUpdateChecked(false);
	}
}
