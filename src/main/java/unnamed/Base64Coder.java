/*
 * Base64 coders write into output and count written bytes in outputLength.
 */
package unnamed;

abstract class Base64Coder {

	/** 输出缓冲区 */
	public byte[] output;

	/** 已写入输出缓冲区的字节数 */
	public int outputLength;

}
