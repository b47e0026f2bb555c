/*
 * Opens a list of the counties under the city chosen in the picker dialog, with the current county
 * preselected. It does nothing when the city has no counties.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;
import com.xj.SGPhone.AYModel.ConsAreaInfo;

import java.util.List;

public class CountyPickerClickListener implements View.OnClickListener
{
    final ConsLogoActivity activity;
    private final CityPickerDialog areaSelection;
    private final AreaList areaList;

    public CountyPickerClickListener(ConsLogoActivity activity, CityPickerDialog areaSelection, AreaList areaList)
    {
        this.activity = activity;
        this.areaSelection = areaSelection;
        this.areaList = areaList;
    }

    public void onClick(View v)
    {
        ConsAreaInfo city = areaSelection.getCity();
        List counties = ConsLogoActivity.childAreasOf(activity, areaList.areas, city);
        if (counties != null && counties.size() > 0)
        {
            ConsAreaInfo county = areaSelection.getCounty();
            // The index marks the current county in AreaListAdapter. The item picked is handled by
            // ConsAreaDialogListener, which receives this listener, the picker and the county
            // list.
            int index = ConsLogoActivity.areaIndexOf(activity, counties, county);
            (new AlertDialog.Builder(activity)).setAdapter(new AreaListAdapter(counties, index), new ConsAreaDialogListener(this, areaSelection, counties)).show();
        }
    }
}
