/*
 * Exports the contact groups in CallRecordStore's record map as a JSON array string. Each group
 * becomes an object with its trimmed name and a phone array of t, n and p entries. Null groups and
 * groups with no numbers are left out.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机通讯录管理行为封装类
 * <p>
 * 
 */
public final class ContactExporter
{
	/**
	 * 手机通讯录统一导出
	 * 
	 * @return String
	 */
	public static String exportContacts()
	{
		try
		{
			JSONArray arr = new JSONArray();
			Set set = CallRecordStore.getInstance().recordMap.map.entrySet();
			Iterator it = set.iterator();
			while (it != null && it.hasNext())
			{
				Map.Entry me = (Map.Entry) it.next();
				ContactGroup group = (ContactGroup) me.getValue();
				int phoneCount = (group == null ? 0 : group.getNumberCount());
				if (phoneCount > 0)
				{
					// A failure while building one group, such as a null name, drops only that
					// group. An error outside this block makes the method return null.
					try
					{
						JSONObject data = new JSONObject();
						data.put("name", group.name.trim());
						JSONArray phones = new JSONArray();
						for (int i = 0; i < phoneCount; i++)
						{
							JSONObject phoneObj = new JSONObject();

							// 每个号码写入 t、n、p 三项
							phoneObj.put("t", ((PhoneNumber) group.numbers.get(i)).type);
							phoneObj.put("n", ((PhoneNumber) group.numbers.get(i)).number);
							phoneObj.put("p", ((PhoneNumber) group.numbers.get(i)).label);
							phones.put(phoneObj);
						}
						data.put("phone", phones);
						arr.put(data);
					}
					catch (Exception ex2)
					{
					}
				}
			}
			return arr.toString();
		}
		catch (Exception ex)
		{
		}
		return null;
	}
}
