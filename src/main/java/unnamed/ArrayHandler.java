/*
 * Callback interface that receives an array of objects to handle.
 */
package unnamed;

public interface ArrayHandler {

	public void handle(Object[] array);

}
