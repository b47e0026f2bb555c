/*
 * Applies a county picked from a list dialog to the area picker. The tapped index selects the
 * entry from the list passed in, so that list must be in the same order as the dialog's items.
 */
package unnamed;

import android.content.DialogInterface;

import com.xj.SGPhone.AYModel.ConsAreaInfo;

import java.util.List;

/**
 * 区县点击事件监听器
 *
 */
class ConsAreaDialogListener implements DialogInterface.OnClickListener {
    final CountyPickerClickListener countyPickerClickListener;
    //地区选择对话框
    private final CityPickerDialog areaPicker;
    //区县列表
    private final List areas;

    ConsAreaDialogListener(CountyPickerClickListener countyPickerClickListener, CityPickerDialog areaPicker, List areas) {
        this.countyPickerClickListener = countyPickerClickListener;
        this.areaPicker = areaPicker;
        this.areas = areas;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The raw List is cast per item; an element that is not a ConsAreaInfo would throw
        // ClassCastException here.
        ConsAreaInfo area = (ConsAreaInfo)areas.get(which);
        areaPicker.setCounty(area);
    }
}
