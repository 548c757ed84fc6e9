/*
 * Data for one listed audio file; the text fields start empty, path starts null and the numbers
 * start at zero.
 */
package unnamed;

public final class AudioItem {

	public long id, durationMs, size;
	public int playCount;
	public String title, fileName, path;
	
	public AudioItem() {
		id = 0;
		fileName = "";
		durationMs = 0;
		title = "";
		path = null;
		size = 0;
	}
}
