/*
 * Callback interface that receives a single string value.
 */
package unnamed;

public interface StringHandler {
	
	public void handle(String value);

}
