/*
 * Parses server responses into rate items, products and ad-wall settings, and caches remote images
 * in user storage. Both list parsers return null when their JSON array is missing or empty. They
 * also skip entries that are not objects, so a returned list can be shorter than its array.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器产品属性解析类
 * 
 */

public final class ProductParser
{

	/**
	 * 缓存给定的url里面的图片
	 * 
	 * @param url
	 * @return int
	 *         0 没有缓存成功,
	 *         1 已经成功缓存,
	 *         2 已经缓存存在
	 */
	public static int cacheImage(String url)
	{
		int returnValue = 0;
		// The file name without extension is the cache key, so two URLs ending in the same file
		// name share one cached image.
		String name = StoragePaths.getFileNameWithoutExtension(url);
		if (!StringUtil.isEmpty(name))
		{
			// An image already in storage returns 2 without any download.
			if (StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.Image, name, true) != null) returnValue = 2;
			else
			{
				ImageDownloader imageDownloader = new ImageDownloader();
				imageDownloader.url = url;
				Bitmap bmp = imageDownloader.fetchBitmap();
				if (bmp != null && !bmp.isRecycled())
				{
					if (FileUtils.saveBitmap(bmp, StoragePaths.getFileInDir(StorageLocation.USER, FileCategory.Image, name), 8))
					{
						returnValue = 1;
					}
					// The bitmap is recycled whether or not the save succeeded; a failed save
					// leaves the result at 0.
					try
					{

						bmp.recycle();
					}
					catch (Exception ex)
					{
					}
				}
			}
		}
		return returnValue;
	}

	/**
	 * 解析国家费率表列表
	 * 
	 * @param json
	 * @return ArrayList 国家费率表列表
	 */
	public static ArrayList parseRateList(JSONObject json)
	{
		ArrayList list;
		JSONArray array = JsonUtil.getArray(json, "ratelist");
		if (array != null && array.length() > 0)
		{
			JSONObject obj;
			RateItem item;
			int i, length = array.length();
			list = new ArrayList(length);
			for (i = 0; i < length; i++)
			{
				obj = JsonUtil.getJsonObject(array, i);
				if (obj != null)
				{
					item = new RateItem();
					item.zone = JsonUtil.getString(obj, "zone", null);
					item.country = JsonUtil.getString(obj, "country", null);
					item.enCountry = JsonUtil.getString(obj, "encountry", null);
					item.price = JsonUtil.getString(obj, "price", null);
					list.add(item);
				}
			}
		}
		else
		{
			list = null;
		}
		return list;
	}

	/**
	 * 解析商品信息
	 * 
	 * @param json
	 * @param info
	 * @return
	 */
	public static ArrayList parseProducts(JSONObject json, AdwallInfo info)
	{
		ArrayList productList;
		JSONObject loader = JsonUtil.getJsonObject(json, "comminfo");
		// info changes only when comminfo status is 1; otherwise it keeps its previous enabled
		// flag, url and height.
		if (1 == JsonUtil.getInt(loader, "status", 0))
		{
			info.enabled = true;
			info.url = JsonUtil.getString(loader, "url", null);
			info.height = JsonUtil.getInt(loader, "height", 50);
			// A non-positive height or an empty url turns the ad wall off again, so height 0
			// disables it even when a url is present.
			if (info.height <= 0 || StringUtil.isEmpty(info.url)) info.enabled = false;
		}
		// paymark is written to preferences on every call, as -1 when the field is absent.
		Prefs.putInt("app_info", "paymark", JsonUtil.getInt(json, "paymark", -1));
		JSONArray productArray = JsonUtil.getArray(json, "productlist");
		if (productArray != null && productArray.length() > 0)
		{
			JSONObject productInfo;
			Product product;
			int i, length = productArray.length();
			productList = new ArrayList(length);

			for (i = 0; i < length; i++)
			{
				productInfo = JsonUtil.getJsonObject(productArray, i);
				if (productInfo != null)
				{
					product = null;
					long id = JsonUtil.getLong(productInfo, "id");
					// Entries without a positive id are dropped and are not added to the list.
					if (id > 0)
					{
						product = new Product();
						product.id = id;
						product.primary = (1 == JsonUtil.getInt(productInfo, "id", 0));
						product.icon = JsonUtil.getString(productInfo, "ico", null);
						product.payType = JsonUtil.getString(productInfo, "paytype", null);
						product.intro = JsonUtil.getString(productInfo, "intro", null);
						product.content = JsonUtil.getString(productInfo, "content", null);
						product.money = JsonUtil.getString(productInfo, "money", null);
						product.titles = StringUtil.addSeparator(JsonUtil.getString(productInfo, "title", null), "@|@");
						product.colors = StringUtil.addSeparator(JsonUtil.getString(productInfo, "color", null), "@|@");
						product.tags = JsonUtil.getString(productInfo, "tags", null);
						product.hotColor = JsonUtil.getString(productInfo, "hotcolor", null);
						product.infoColor = JsonUtil.getString(productInfo, "infocolor", null);
						product.url = JsonUtil.getString(productInfo, "url", null);
						product.payInfo = JsonUtil.getString(productInfo, "payinfo", null);
					}
					if (product != null) productList.add(product);
				}
			}
		}
		else
		{
			productList = null;
		}
		return productList;
	}
}
