/*
 * Pairs a request path with a tag, both fixed at construction; callback and fallback stay mutable
 * and start null.
 */
package unnamed;

public class RequestHolder {

	public final PropertyPath request;
	public final String tag;
	public FieldDeserializer callback;
	public PropertyPath fallback;
	
	public RequestHolder(PropertyPath request, String tag) {
		this.request = request;
		this.tag = tag;
	}
}
