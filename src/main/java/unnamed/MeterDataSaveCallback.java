/*
 * Handles a meter-data reply by parsing it and, when the list is non-empty, passing it to the
 * meter data model's save method. It then stamps the consumer's refresh time through the consumer
 * model. Every outcome ends by returning the consumer number to the list callback and closing the
 * progress dialog.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Saves the parsed meter data without displaying it and records the
 * consumer's update time.
 */
public class MeterDataSaveCallback implements DataExecCallback {

    final ConsMainActivity activity;
    private final String consNo;
    public MeterDataSaveCallback(ConsMainActivity activityIn, String consNoIn) {
        this.activity = activityIn;
        this.consNo = consNoIn;
    }

    @Override
    public void onDataReceived(String AllData) {
        MeterDataParser meterDataParser = new MeterDataParser();
        boolean parsed = meterDataParser.parseMeterData(AllData);
        if (parsed) {
            ArrayList data = meterDataParser.getMeterDataList();

            if (data != null) {
                if (data.size() != 0) {
                    ConsMainActivity.getMeterDataModel(activity).SaveConsMeterDataModel(data);

                    // The refresh time is written only when the model exists and a non-empty list
                    // was just saved, so a failed or empty reply keeps the previous time.
                    if (ConsMainActivity.getConsModel(activity) != null) {
                        String consFreshTime = "";
                        try {
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Local time as yyyy-MM-dd HH:mm:ss; if formatting throws, the empty
                            // string is saved instead.
                            consFreshTime = sdf.format(date);
                        } catch (Exception ex) {
                        }
                        ConsMainActivity.getConsModel(activity).saveConsRealUpdateDate(
                                consNo, consFreshTime);
                    }
                }
            }
        }
        // Reported even when parsing fails or the list is empty.
        ConsMainActivity.getListCallback(activity).onResult(consNo);
        ProgressDialogHolder.dismissProgress();
    }
}
