/*
 * Submits the area chosen in the city picker together with the current location fix, then lets
 * FinishResultCallback close the login activity. The area id is the city id, extended with the
 * county id when a county is chosen.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;
import com.xj.SGPhone.AYModel.ConsAreaInfo;

/**
 * 区域提交按钮点击事件监听器
 *
 */
public class AreaSubmitClickListener implements View.OnClickListener {
    /**
     * Package-visible so FinishResultCallback can reach the activity to close it.
     */
    final ConsLogoActivity activity;
    //地区选择对话框
    private final CityPickerDialog areaHelper;

    public AreaSubmitClickListener(ConsLogoActivity activity, CityPickerDialog areaHelper) {
        this.activity = activity;
        this.areaHelper = areaHelper;
    }

    @Override
    public void onClick(View view) {
        ConsAreaInfo city = areaHelper.getCity();
        ConsAreaInfo county = areaHelper.getCounty();
        // The city is dereferenced with no null check, so a city must be chosen before this button
        // can be tapped.
        String areaId = city.area_id;
        //如果选择了区县，则附加区县的id
        if (county != null) {
            // For example city id C and county id K give "C-K"; with no county only "C" is sent.
            areaId = areaId + "-" + county.area_id;
        }
        //获取定位坐标
        String mLocation = null;
        if (ConsLogoActivity.getLocation(activity) != null) {
            // Sends latitude and longitude separated by one space, or null when no location fix
            // has been stored yet.
            mLocation = ConsLogoActivity.getLocation(activity).getLatitude() + " " + ConsLogoActivity.getLocation(activity).getLongitude();
        }
        //提交用户区域信息
        ConsInfoLoader reader = new ConsInfoLoader();
        reader.submit(areaId, mLocation, new FinishResultCallback(this));
    }
}
