/*
 * Opens a list dialog of the cities in areaList, passing AreaListAdapter the index of the picker's
 * current city. The chosen row goes to an AreaDialogClickListener that shares the same areaList
 * and picker, so the pick updates both city and county.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;
import com.xj.SGPhone.AYModel.ConsAreaInfo;

public class CityPickerClickListener implements View.OnClickListener
{
    final ConsLogoActivity activity;
    private final CityPickerDialog areaSelection;
    private final AreaList areaList;

    public CityPickerClickListener(ConsLogoActivity activity, CityPickerDialog areaSelection, AreaList areaList)
    {
        this.activity = activity;
        this.areaSelection = areaSelection;
        this.areaList = areaList;
    }

    public void onClick(View v)
    {
        ConsAreaInfo city = areaSelection.getCity();
        // Position of the current city within areaList.cities, found by
        // ConsLogoActivity.areaIndexOf.
        int index = ConsLogoActivity.areaIndexOf(activity, areaList.cities, city);
        (new AlertDialog.Builder(activity)).setAdapter(new AreaListAdapter(areaList.cities, index), new AreaDialogClickListener(this, areaList, areaSelection)).show();
    }
}
