/*
 * Holds a single private, zero-length byte array constant.
 */
package unnamed;

public class EmptyBytes {

	private static final byte[] EMPTY = {};

}
