/*
 * Parses real-time meter data for one consumer. A non-empty result is saved through the meter data
 * model, and the current time is recorded as the consumer's real-data update date. The consumer's
 * view is then reloaded and the progress dialog closed.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;
import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RealDataCallback implements DataExecCallback {
    final NewSkinMenuMainActivity activity;
    private final String consNo;
    public RealDataCallback(NewSkinMenuMainActivity activity, String consNo ){
        this.activity=activity;
        this.consNo=consNo;
    }

    @Override
    public void onDataReceived(String data) {
        MeterDataParser xmlP = new MeterDataParser();
        boolean parseMeterData = xmlP.parseMeterData(data);
        if (parseMeterData) {

            ArrayList<CONS_METER_DATA_info> meterDataList = xmlP
                    .getMeterDataList();

            if (meterDataList != null && meterDataList.size() != 0) {

                NewSkinMenuMainActivity.getMeterDataModel(activity)
                        .SaveConsMeterDataModel(meterDataList);
                // The update date is saved only when the consumer model exists; otherwise only the
                // readings are kept.
                if (NewSkinMenuMainActivity.getConsModel(activity) != null) {
                    String cUDate = "";
                    try {
                        Date curDate = new Date();
                        SimpleDateFormat sdft = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        // If formatting fails, cUDate stays empty and that empty string is what
                        // gets saved.
                        cUDate = sdft.format(curDate);
                    } catch (Exception e) {
                    }
                    NewSkinMenuMainActivity.getConsModel(activity)
                            .saveConsRealUpdateDate(consNo,
                                    cUDate);
                }
            }
        }
        // Reached after failed parses and empty lists too, so the view and dialog are updated
        // either way.
        NewSkinMenuMainActivity.loadConsData(activity, consNo);
        ProgressDialogHolder.dismissProgress();
    }

}
