/*
 * Matches the month in the clicked view's tag against the page's meterDataList and hands the first
 * matching entry to showMeterData.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;

/**
 * Shows the meter data whose month matches the clicked view's tag.
 */
class MonthSelectListener implements View.OnClickListener {
    final MainConsPage page;

    MonthSelectListener(MainConsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            String tag = v.getTag().toString();
            // Drops the tag's last character and parses the rest as the month; a null tag, a tag
            // that is too short or a non-numeric remainder ends the click silently through the
            // outer catch.
            String monthStr = tag.substring(0, tag.length() - 1);
            int month = Integer.valueOf(monthStr).intValue();
            for (Object item : page.meterDataList) {
                try {
                    CONS_METER_DATA_info info = (CONS_METER_DATA_info) item;
                    String dateStr = info.getTHEDATE();
                    // Characters at index 4 and 5 of THEDATE hold the month, so a value whose
                    // fifth and sixth characters are "07" matches month 7; an item that fails to
                    // parse is skipped and the loop moves on.
                    String dataMonth = dateStr.substring(4, 6);
                    if (month == Integer.valueOf(dataMonth).intValue()) {
                        page.showMeterData(info);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }
}
