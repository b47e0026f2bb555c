package unnamed;

import com.xj.SGPhone.AYActivicy.ConsMainActivity;

/**
 * Parses the received data into the database and updates the current
 * consumer; on failure the list gets a null result.
 */
public class ParseDataCallback implements ParseCallback {

    final ConsMainActivity activity;
    private String payload;

    public ParseDataCallback(ConsMainActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onDataParsed(String allData) {
        // Stores the data, then fetches meter data for the currently selected number. A failure in
        // either step reports null when a list callback exists.
        try {
            ConsMainActivity.getConsModel(activity).ParserAllData(allData);
            ConsMainActivity.fetchMeterData(activity, ConsumerStore.getSelectedNo());
        } catch (Exception e) {
            if (ConsMainActivity.getListCallback(activity) != null) {
                ConsMainActivity.getListCallback(activity).onResult(null);
            }
        }
    }
}
