package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of beans by the String value of one getter, "asc" or "desc"; a null value sorts
 * as an empty string.
 */
public class ListSorter {

	public void sort(List list, final String getterName, final String order) throws Exception {
		if (list == null || list.size() < 2) {
			return;
		}
		final Method getter = list.get(0).getClass().getMethod(getterName);
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				try {
					Object va = getter.invoke(a);
					Object vb = getter.invoke(b);
					int r = String.valueOf(va == null ? "" : va).compareTo(String.valueOf(vb == null ? "" : vb));
					return "desc".equals(order) ? -r : r;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
