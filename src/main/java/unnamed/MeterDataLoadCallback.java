/*
 * Handles a meter-data reply for one consumer. The reply is parsed, and the list may gain a row
 * built from the local database reading. It is then sorted and passed to the activity's meter data
 * model. Parse failure, a null list or an empty list skips all storage. The consumer number is
 * still reported to the list callback and the progress dialog closed.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsMainActivity;
import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;
import com.xj.SGPhone.AYModel.ConsReadElectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Parses meter data for a consumer. From the 25th of the month on, adds this
 * month's reading from the local database when the list lacks it, then sorts
 * the list by date descending and saves it.
 */
public class MeterDataLoadCallback implements DataExecCallback {

    final ConsMainActivity activity;
    /**
     * Number reported back to the list at the end, whatever the parse outcome.
     */
    private final String consNo;

    public MeterDataLoadCallback(ConsMainActivity activityIn, String consNoIn) {
        this.activity = activityIn;
        this.consNo = consNoIn;
    }

    @Override
    public void onDataReceived(String AllData) {
        MeterDataParser meterDataParser = new MeterDataParser();
        boolean parsed = meterDataParser.parseMeterData(AllData);

        if (parsed) {
            ArrayList<CONS_METER_DATA_info> data = meterDataParser.getMeterDataList();

            if (data != null) {
                if (data.size() != 0) {
                    Calendar calendar = Calendar.getInstance();
                    Date currentTime = calendar.getTime();
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                    // Before the 25th the list is stored exactly as received.
                    if (dayOfMonth >= 25) {
                        String listConsNo = "";
                        boolean isExists = false;
                        // The "25" in the pattern is literal, so any day formats to that month's
                        // 25th, e.g. a June date gives its year followed by 0625; rows are matched
                        // against this THEDATE.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM25");
                        Iterator<CONS_METER_DATA_info> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            CONS_METER_DATA_info item = iterator.next();
                            // listConsNo follows the row just visited, so after a full scan with
                            // no match it holds the last row's CONS_NO, which the database lookup
                            // then uses.
                            listConsNo = item.getCONS_NO();
                            if (sdf.format(currentTime).equals(item.getTHEDATE())) {
                                isExists = true;
                                break;
                            }
                        }

                        if (!isExists) {
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Fetches the stored reading up to the current time, given as
                            // yyyy-MM-dd HH:mm:ss; a null result or one without READ_DATE adds no
                            // row.
                            ConsReadElectric oElectric = ConsMainActivity
                                    .getConsModel(activity).selectConsReadElectricToDate(listConsNo, sdf2.format(currentTime));
                            if (oElectric != null && oElectric.getREAD_DATE() != null
                                    && !"".equals(oElectric.getREAD_DATE())) {
                                CONS_METER_DATA_info info = new CONS_METER_DATA_info();
                                // Reading fields map J to READ1, F to READ2, G to READ3 and P to
                                // READ4, with the overall reading in TOTAL; the row is dated the
                                // 25th so a later check finds it.
                                info.setREAD1(oElectric.getREAD_TXT_J());
                                info.setREAD2(oElectric.getREAD_TXT_F());
                                info.setREAD4(oElectric.getREAD_TXT_P());
                                info.setREAD3(oElectric.getREAD_TXT_G());
                                info.setCONS_NO(listConsNo);
                                info.setTHEDATE(sdf.format(currentTime));
                                info.setTOTAL(oElectric.getREAD_TXT());
                                data.add(info);
                            }
                        }
                    }

                    // Sort descending by date
                    ListSorter s = new ListSorter();
                    try {
                        // A failed sort leaves the list in its current order and storage still
                        // goes ahead.
                        s.sort(data, "getTHEDATE", "desc");
                    } catch (Exception ex) {
                    }

                    // The same list goes to ListDataModelJS first and then to
                    // SaveConsMeterDataModel.
                    ConsMainActivity.getMeterDataModel(activity).ListDataModelJS(data);
                    ConsMainActivity.getMeterDataModel(activity).SaveConsMeterDataModel(data);
                }
            }
        }

        // Report the consumer number back to the list
        ConsMainActivity.getListCallback(activity).onResult(consNo);
        // The dialog is dismissed after the number is reported, on success and failure alike.
        ProgressDialogHolder.dismissProgress();
    }
}
