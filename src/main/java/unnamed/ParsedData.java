/*
 * Plain holder for a parse result's value, header, item list and extras, all as public mutable
 * fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParsedData {

	public Object value;
	public ResponseBundle header;
	public ArrayList items;
	public HashMap extras;
}
