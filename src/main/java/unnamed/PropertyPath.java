/*
 * Links path segments into a chain and renders it as a JSONPath-style string. The root prints "$",
 * Integer segments "[n]" and others ".name", so root, "items", 2 gives "$.items[2]".
 */
package unnamed;

public class PropertyPath {

  public final PropertyPath parent;
  private final Object segment;
  public Object value;

  public PropertyPath(PropertyPath parent, Object value, Object segment) {
    this.parent = parent;
    this.value = value;
    this.segment = segment;
  }

  public final String toPath() {
    if (parent == null) return "$";
    if(segment instanceof Integer) {
    	return parent.toPath() + "[" + segment + "]";
    } else
    	return parent.toPath() + "." + segment;
  }

  @Override
  public String toString() {
    return toPath();
  }
}
