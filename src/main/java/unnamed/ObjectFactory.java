/*
 * Supplies new objects; CursorMapper asks for one per cursor row.
 */
package unnamed;

public interface ObjectFactory {

	public Object newObject();
}
