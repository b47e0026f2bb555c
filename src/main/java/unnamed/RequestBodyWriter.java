/*
 * Streams a request body string into the HTTP entity's output stream in the set charset;
 * HttpRequestTask fills body and charset before wrapping it in an EntityTemplate, and I/O errors
 * escape unchecked.
 */
package unnamed;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.entity.ContentProducer;

class RequestBodyWriter implements ContentProducer {
public String body;
public String charset;
final HttpRequestTask owner;

RequestBodyWriter(HttpRequestTask owner) {
this.owner = owner;
}

public void writeTo(OutputStream outstream) {
try {
Writer writer = new OutputStreamWriter(outstream, charset);

writer.write(body);
// Flushing pushes buffered characters out while the stream itself stays open.
writer.flush();

} catch (Throwable e) {
throw rethrow(e);
}
}

// Rethrows any throwable unchecked.
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
throw (T) thrown;
}
}
