package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads of org.json trees that give a default instead of throwing, and the object/JSON text
 * mapping of the app's beans (their public fields).
 */
public final class JsonUtil
{
	/** The object in text; null for null, "" or text that is no JSON object. */
	public static JSONObject parse(String text)
	{
		if (StringUtil.isEmpty(text))
			return null;
		try
		{
			return new JSONObject(text);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** The object held in a text file; null when the file is missing or holds no JSON object. */
	public static JSONObject readText(String fileName)
	{
		return parse(FileUtils.readText(fileName));
	}

	/** The value as text; the default when json is null or the key is missing or null. */
	public static String getString(JSONObject json, String key, String defaultValue)
	{
		if (json == null || json.isNull(key))
			return defaultValue;
		return json.optString(key, defaultValue);
	}

	/** The value as int (a number in text counts); the default when missing or of another type. */
	public static int getInt(JSONObject json, String key, int defaultValue)
	{
		return json == null ? defaultValue : json.optInt(key, defaultValue);
	}

	/** The value as long; 0 when missing or of another type. */
	public static long getLong(JSONObject json, String key)
	{
		return json == null ? 0L : json.optLong(key, 0L);
	}

	/** The object under key; null when missing or not an object. */
	public static JSONObject getJsonObject(JSONObject json, String key)
	{
		return json == null ? null : json.optJSONObject(key);
	}

	/** The object at index; null when out of range or not an object. */
	public static JSONObject getJsonObject(JSONArray array, int index)
	{
		return array == null ? null : array.optJSONObject(index);
	}

	/** The array under key; null when missing or not an array. */
	public static JSONArray getArray(JSONObject json, String key)
	{
		return json == null ? null : json.optJSONArray(key);
	}

	/** The value at index, of any type; null when out of range or JSON null. */
	public static Object getItem(JSONArray array, int index)
	{
		Object item = array == null ? null : array.opt(index);
		return item == JSONObject.NULL ? null : item;
	}

	/**
	 * The object of class clazz bound from JSON text through TypeHandlerRegistry (a bean from its
	 * public fields or setters); null for null, "" or text that can't be bound.
	 */
	public static Object fromJson(String json, Class<?> clazz)
	{
		if (StringUtil.isEmpty(json))
			return null;
		try
		{
			TypeHandlerRegistry registry = TypeHandlerRegistry.getInstance();
			return registry.getSerializer(clazz).deserialize(registry, toTree(new JSONTokener(json).nextValue()), clazz);
		}
		catch (Exception e)
		{
			Logger.logException(e);
			return null;
		}
	}

	/** org.json's tree as Map, List, String, Number, Boolean and null. */
	private static Object toTree(Object node)
	{
		if (node instanceof JSONObject)
		{
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = ((JSONObject)node).keys(); keys.hasNext();)
			{
				String key = keys.next();
				map.put(key, toTree(((JSONObject)node).opt(key)));
			}
			return map;
		}
		if (node instanceof JSONArray)
		{
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < ((JSONArray)node).length(); i++)
				list.add(toTree(((JSONArray)node).opt(i)));
			return list;
		}
		return node == JSONObject.NULL ? null : node;
	}

	/** JSON text of a bean's public fields (null fields left out); null when it can't be written. */
	public static String toJson(Object bean)
	{
		try
		{
			return String.valueOf(toJsonValue(bean));
		}
		catch (Exception e)
		{
			Logger.logException(e);
			return null;
		}
	}

	private static Object toJsonValue(Object value) throws Exception
	{
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean)
			return value == null ? JSONObject.NULL : value;
		if (value instanceof Character || value instanceof Enum)
			return value.toString();
		if (value instanceof Collection)
		{
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>)value)
				array.put(toJsonValue(item));
			return array;
		}
		if (value.getClass().isArray())
		{
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(value); i++)
				array.put(toJsonValue(Array.get(value, i)));
			return array;
		}
		JSONObject json = new JSONObject();
		if (value instanceof Map)
		{
			for (Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet())
				json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
			return json;
		}
		for (Field field : value.getClass().getFields())
		{
			if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null)
				json.put(field.getName(), toJsonValue(field.get(value)));
		}
		return json;
	}
}
