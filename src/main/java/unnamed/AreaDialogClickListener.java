/*
 * Handles a pick in the city list dialog. The tapped city becomes the picker's city, and the first
 * child area that ConsLogoActivity.childAreasOf finds for it in areaList.areas becomes the county,
 * so the county always follows the new city.
 */
package unnamed;

import android.content.DialogInterface;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;
import com.xj.SGPhone.AYModel.ConsAreaInfo;

import java.util.List;

class AreaDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Supplies the activity that childAreasOf needs.
     */
    final CityPickerClickListener parent;
    private final AreaList areaList;
    private final CityPickerDialog areaSelection;

    AreaDialogClickListener(CityPickerClickListener parent, AreaList areaList, CityPickerDialog areaSelection)
    {
        this.parent = parent;
        this.areaList = areaList;
        this.areaSelection = areaSelection;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // which is the tapped row's position, in the same order as areaList.cities, the list the
        // dialog was built from.
        ConsAreaInfo city = areaList.cities.get(which);
        areaSelection.setCity(city);
        List counties = ConsLogoActivity.childAreasOf(parent.activity, areaList.areas, city);
        areaSelection.setCounty((ConsAreaInfo)counties.get(0));
    }
}
