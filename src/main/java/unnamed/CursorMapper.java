package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

public class CursorMapper {

	private static ObjectFactory factory;

	/**
	 * Maps every row in a cursor object to a single {@code Object} instance,
	 * whose attribute values reflect the object from within the cursor.
	 * 
	 * @param c
	 *            a valid {@code android.database.Cursor} object.
	 * @return {@code ArrayList} with {@code Object}s populated from the cursor.
	 */
	public static ArrayList mapToList(Cursor c) {

		ArrayList resultSet = new ArrayList();

		if (c != null && c.moveToFirst()) {

			String[] columns = c.getColumnNames();

			do {

				Object object = factory.newObject();

				for (int i = 0; i < columns.length; i++) {

					try {
						BeanContentValues.setStringField(object, columns[i],
								c.getString(c.getColumnIndex(columns[i])));
					} catch (Exception e) {
					}

				}

				resultSet.add(object);

			} while (c.moveToNext());
		}

		return resultSet;
	}

	public static void populateObject(Cursor c, Object object) {

		if (c != null && c.moveToFirst()) {

			String[] columns = c.getColumnNames();

			for (int i = 0; i < columns.length; i++) {

				try {
					BeanContentValues.setStringField(object, columns[i],
							c.getString(c.getColumnIndex(columns[i])));
				} catch (Exception e) {
				}

			}
		}
	}

	public static void populateString(Cursor c, String toClass) {

		if (c != null && c.moveToFirst()) {

			String[] columns = c.getColumnNames();

			for (int i = 0; i < columns.length; i++) {

				try {
					BeanContentValues.setStaticStringField(toClass,
							columns[i], c.getString(c
									.getColumnIndex(columns[i])));
				} catch (Exception e) {
				}

			}
		}
	}

	public static void setFactory(ObjectFactory objectFctory) {
		factory = objectFctory;
	}
}
