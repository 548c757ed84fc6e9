package unnamed;

import java.util.ArrayList;

/**
 * A recharge product of the server's product list, as ProductParser fills it.
 */
public final class Product {

	public long id;
	public boolean primary;
	public String icon;
	public String payType;
	public String intro;
	public String content;
	public String money;
	/** Titles and colors come as one string joined with "@|@". */
	public ArrayList<String> titles;
	public ArrayList<String> colors;
	/**
	 * Kept as the single string the server sends; unlike titles and colors, it is not split.
	 */
	public String tags;
	public String hotColor;
	public String infoColor;
	public String url;
	public String payInfo;
}
