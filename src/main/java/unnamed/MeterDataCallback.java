/*
 * Parses meter readings for one consumer. From the 25th of the month on, if the parsed list has no
 * entry for this month's 25th, it appends the stored reading as that entry. The list is then
 * sorted by THEDATE descending, passed to ListDataModelJS and saved. Finally the consumer's view
 * is reloaded and the progress dialog closed, whether or not parsing succeeded.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;
import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;
import com.xj.SGPhone.AYModel.ConsReadElectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MeterDataCallback implements DataExecCallback {
    final NewSkinMenuMainActivity activity;
    private final String consNo;
    public MeterDataCallback(NewSkinMenuMainActivity activity,String consNo ){
        this.activity=activity;
        this.consNo=consNo;
    }

    @Override
    public void onDataReceived(String data) {
        MeterDataParser parser = new MeterDataParser();
        boolean parseMeterData = parser.parseMeterData(data);
        if (parseMeterData) {

            ArrayList<CONS_METER_DATA_info> meterDataList = parser
                    .getMeterDataList();

            if (meterDataList != null && meterDataList.size() != 0) {

                /********* 补充当日读数至数据列表 ***********/
                Calendar cal = Calendar.getInstance();
                Date curDate = cal.getTime();
                int curDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                // The pattern puts a literal 25 after yyyyMM, so on every day from the 25th on the
                // target THEDATE is this month's 25th.
                if (curDayOfMonth >= 25) {
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyyMM25");
                    boolean flag = false;
                    String tmpConsNo = "";
                    // tmpConsNo ends as the consumer number of the last item visited, which is the
                    // list's last item when no match is found; that number is used for the lookup
                    // below.
                    for (CONS_METER_DATA_info meterinfo : meterDataList) {
                        tmpConsNo = meterinfo.getCONS_NO();
                        if (sdf.format(curDate).equals(meterinfo.getTHEDATE())) {
                            flag = true;
                            break;
                        }
                    }

                    if (!flag) {
                        SimpleDateFormat sdf2 = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        // The lookup passes the current time as yyyy-MM-dd HH:mm:ss; its result is
                        // added only when READ_DATE is non-empty.
                        ConsReadElectric cre = NewSkinMenuMainActivity.getConsModel(activity)
                                .selectConsReadElectricToDate(tmpConsNo,
                                        sdf2.format(curDate));
                        if (cre != null && cre.getREAD_DATE() != null
                                && !"".equals(cre.getREAD_DATE())) {
                            // J maps to READ1, F to READ2, G to READ3 and P to READ4, and the new
                            // entry is dated the 25th rather than today.
                            CONS_METER_DATA_info newInfo = new CONS_METER_DATA_info();
                            newInfo.setREAD1(cre.getREAD_TXT_J());
                            newInfo.setREAD2(cre.getREAD_TXT_F());
                            newInfo.setREAD4(cre.getREAD_TXT_P());
                            newInfo.setREAD3(cre.getREAD_TXT_G());
                            newInfo.setCONS_NO(tmpConsNo);
                            newInfo.setTHEDATE(sdf.format(curDate));
                            newInfo.setTOTAL(cre.getREAD_TXT());
                            meterDataList.add(newInfo);
                        }
                    }
                }
                ListSorter sort = new ListSorter();
                try {
                    // Sort failures are swallowed, leaving the list in its current order.
                    sort.sort(meterDataList, "getTHEDATE", "desc");
                } catch (Exception e) {
                }

                NewSkinMenuMainActivity.getMeterDataModel(activity)
                        .ListDataModelJS(meterDataList);

                NewSkinMenuMainActivity.getMeterDataModel(activity)
                        .SaveConsMeterDataModel(meterDataList);


            }
        }

        // Also runs when parsing fails or the list is empty, so the view reloads and the dialog
        // closes in those cases too.
        NewSkinMenuMainActivity.loadConsData(activity, consNo);
        ProgressDialogHolder.dismissProgress();
    }


}
