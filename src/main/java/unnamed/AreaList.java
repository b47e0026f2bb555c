package unnamed;

import com.xj.SGPhone.AYModel.ConsAreaInfo;

import java.util.List;

/**
 * The service areas the server offers: provinces, their cities and the cities' counties (areas),
 * each linked to its parent by area_parent_id. Filled by XmlBeanMapper from the area-list reply.
 */
public class AreaList {
	/**
	 * The lists are flat, not nested; join on area_parent_id to build the tree.
	 */
	public List<ConsAreaInfo> provinces;
	public List<ConsAreaInfo> cities;
	public List<ConsAreaInfo> areas;
}
