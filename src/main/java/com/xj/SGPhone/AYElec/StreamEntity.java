/*
 * Supplies an HTTP request body by writing the string data in the named character encoding; the
 * caller sets both fields before the client writes the entity.
 */
package com.xj.SGPhone.AYElec;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.entity.ContentProducer;

class StreamEntity implements ContentProducer {
	public String encode;
	public String data;
	
	public void writeTo(OutputStream outstream) {
		try {
			// The writer is flushed but not closed, which leaves the stream to the HTTP client. An
			// unknown encoding name or null data throws, and the exception is rethrown unchanged.
			Writer writer = new OutputStreamWriter(outstream, encode);
			writer.write(data);
			writer.flush();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
