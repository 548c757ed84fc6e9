/*
 * Loads the country list from a JSON asset into a shared, lazily filled cache, maps code strings
 * to flag drawables, and stores the user's chosen country number and name in preferences.
 * getCountry calls loadCountries when the cache is empty. loadCountries reads the asset and hands
 * the text to parseCountries, which builds CountryEntry objects keyed by code and sorts the keys
 * with CountryComparator. clearCache empties the cache so the next getCountry reloads it. The flag
 * table is built on the first getFlagResId call that needs it and is then reused.
 */
package unnamed;

import android.content.res.AssetManager;

import com.pelvibex.call.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataManager
{
	/**
	 * Shared cache keyed by code. It starts as an empty list, and loadCountries only ever replaces
	 * it with a non-null list.
	 */
	static AppInfoList countries = new AppInfoList(215);

	/**
	 * Stays null until the first getFlagResId call for a code other than "cust_input" builds it.
	 */
	static HashMap flagByCode = null;

	/**
	 * Returns the flag drawable for an exact code string, falling back to cust_input. Lookup
	 * matches whole strings only: "1264" gives R.drawable.ai, while an unlisted "1999" gets
	 * cust_input rather than the "1" flag.
	 */
	public static int getFlagResId(String code)
	{
		// This default covers "cust_input", null (containsKey(null) is false because no null key
		// is stored), and any code missing from the table.
		int resId = R.drawable.cust_input;
		if (!"cust_input".equals(code))
		{
			if (flagByCode == null)
			{
				// Several codes share R.drawable.zz, so there are fewer distinct drawables than
				// keys.
				flagByCode = new HashMap(211);
				// "0" maps explicitly to the same drawable as the default.
				flagByCode.put("0", R.drawable.cust_input);
				flagByCode.put("86", R.drawable.cn);	//中国
				flagByCode.put("81", R.drawable.jp);	//日本
				flagByCode.put("82", R.drawable.kr);	//韩国
				flagByCode.put("91", R.drawable.in);	//印度
				flagByCode.put("886", R.drawable.tw);	//台湾	
				flagByCode.put("852", R.drawable.hk);	//香港	
				flagByCode.put("853", R.drawable.mo);	//澳门
				flagByCode.put("65", R.drawable.sg);	//新加坡	
				flagByCode.put("60", R.drawable.my);	//马来西亚	
				flagByCode.put("66", R.drawable.th);	//泰国	
				flagByCode.put("63", R.drawable.ph);	//菲律宾

				flagByCode.put("93", R.drawable.af);	//阿富汗	
				flagByCode.put("973", R.drawable.bh);	//巴林	
				flagByCode.put("880", R.drawable.bd);	//孟加拉国	
				flagByCode.put("975", R.drawable.bt);	//不丹	
				flagByCode.put("673", R.drawable.bn);	//文莱	
				flagByCode.put("95", R.drawable.mm);	//缅甸	
				flagByCode.put("357", R.drawable.cy);	//塞浦路斯	
				flagByCode.put("62", R.drawable.id);	//印尼	
				flagByCode.put("98", R.drawable.ir);	//伊朗	
				flagByCode.put("964", R.drawable.iq);	//伊拉克	
				flagByCode.put("972", R.drawable.il);	//以色列	
				flagByCode.put("962", R.drawable.jo);	//约旦	
				flagByCode.put("855", R.drawable.kh);	//柬埔寨	
				flagByCode.put("965", R.drawable.kw);	//科威特	
				flagByCode.put("996", R.drawable.kg);	//吉尔吉斯斯坦	
				flagByCode.put("856", R.drawable.la);	//老挝	
				flagByCode.put("961", R.drawable.lb);	//黎巴嫩	
				flagByCode.put("218", R.drawable.ly);	//利比亚	
				flagByCode.put("960", R.drawable.mv);	//马尔代夫	
				flagByCode.put("976", R.drawable.mn);	//蒙古	
				flagByCode.put("977", R.drawable.zz);	//尼泊尔	
				flagByCode.put("850", R.drawable.kp);	//朝鲜	
				flagByCode.put("968", R.drawable.om);	//阿曼	
				flagByCode.put("92", R.drawable.pk);	//巴基斯坦	
				flagByCode.put("970", R.drawable.ps);	//巴勒斯坦	
				flagByCode.put("974", R.drawable.qa);	//卡塔尔	
				flagByCode.put("966", R.drawable.sa);	//沙特阿拉伯	
				flagByCode.put("94", R.drawable.lk);	//斯里兰卡	
				flagByCode.put("963", R.drawable.sy);	//叙利亚	
				flagByCode.put("90", R.drawable.tr);	//土耳其	
				flagByCode.put("971", R.drawable.ae);	//阿联酋	
				flagByCode.put("998", R.drawable.uz);	//乌兹别克斯坦	
				flagByCode.put("84", R.drawable.vn);	//越南	
				flagByCode.put("967", R.drawable.ye);	//也门

				flagByCode.put("7", R.drawable.ru);	//俄罗斯	
				flagByCode.put("44", R.drawable.gb);	//英国	
				flagByCode.put("33", R.drawable.fr);	//法国	
				flagByCode.put("49", R.drawable.de);	//德国	
				flagByCode.put("39", R.drawable.it);	//意大利	
				flagByCode.put("34", R.drawable.es);	//西班牙	
				flagByCode.put("31", R.drawable.nl);	//荷兰	
				flagByCode.put("355", R.drawable.al);	//阿尔巴尼亚	
				flagByCode.put("376", R.drawable.ad);	//安道尔共国	
				flagByCode.put("374", R.drawable.am);	//亚美尼亚	
				flagByCode.put("43", R.drawable.at);	//奥地利	
				flagByCode.put("994", R.drawable.az);	//阿塞拜疆	
				flagByCode.put("375", R.drawable.by);	//白俄罗斯	
				flagByCode.put("32", R.drawable.be);	//比利时	
				flagByCode.put("387", R.drawable.ba);	//波斯尼亚和黑塞哥维那	
				flagByCode.put("359", R.drawable.bg);	//保加利亚	
				flagByCode.put("385", R.drawable.hr);	//克罗地亚	
				flagByCode.put("420", R.drawable.cz);	//捷克	
				flagByCode.put("45", R.drawable.dk);	//丹麦	
				flagByCode.put("372", R.drawable.ee);	//爱沙尼亚	
				flagByCode.put("298", R.drawable.fo);	//法罗群岛	
				flagByCode.put("358", R.drawable.fi);	//芬兰	
				flagByCode.put("995", R.drawable.ge);	//格鲁吉亚	
				flagByCode.put("350", R.drawable.gi);	//直布罗陀	
				flagByCode.put("30", R.drawable.gr);	//希腊	
				flagByCode.put("299", R.drawable.gl);	//格陵兰	
				flagByCode.put("36", R.drawable.hu);	//匈牙利	
				flagByCode.put("354", R.drawable.is);	//冰岛	
				flagByCode.put("353", R.drawable.ie);	//爱尔兰	
				flagByCode.put("327", R.drawable.kz);	//哈萨克斯坦	
				flagByCode.put("371", R.drawable.lv);	//拉脱维亚	
				flagByCode.put("423", R.drawable.li);	//列支敦士登	
				flagByCode.put("370", R.drawable.lt);	//立陶宛	
				flagByCode.put("352", R.drawable.lu);	//卢森堡	
				flagByCode.put("389", R.drawable.mk);	//马其顿	
				flagByCode.put("356", R.drawable.mt);	//马耳他	
				flagByCode.put("373", R.drawable.md);	//摩尔多瓦	
				flagByCode.put("377", R.drawable.mc);	//摩纳哥	
				flagByCode.put("382", R.drawable.me);	//黑山	
				flagByCode.put("47", R.drawable.no);	//挪威	
				flagByCode.put("48", R.drawable.pl);	//波兰	
				flagByCode.put("351", R.drawable.pt);	//葡萄牙	
				flagByCode.put("40", R.drawable.ro);	//罗马尼亚	
				flagByCode.put("378", R.drawable.sm);	//圣马力诺	
				flagByCode.put("421", R.drawable.sk);	//斯洛伐克	
				flagByCode.put("386", R.drawable.si);	//斯洛文尼亚	
				flagByCode.put("46", R.drawable.se);	//瑞典	
				flagByCode.put("41", R.drawable.ch);	//瑞士	
				flagByCode.put("992", R.drawable.tj);	//塔吉克斯坦	
				flagByCode.put("993", R.drawable.tm);	//土库曼斯坦	
				flagByCode.put("380", R.drawable.ua);	//乌克兰	
				flagByCode.put("381", R.drawable.rs);	//塞尔维亚

				// Keys are matched whole, so "1" here does not shadow the four-digit codes below
				// that start with 1.
				flagByCode.put("1", R.drawable.caus);	//美加
				flagByCode.put("1264", R.drawable.ai);	//安圭拉	
				flagByCode.put("1242", R.drawable.bs);	//巴哈马	
				flagByCode.put("1246", R.drawable.bb);	//巴巴多斯	
				flagByCode.put("1441", R.drawable.bm);	//百慕大群岛	
				flagByCode.put("1345", R.drawable.ky);	//开曼群岛	
				flagByCode.put("1767", R.drawable.do_);	//多米尼克	
				flagByCode.put("1473", R.drawable.gd);	//格林纳达	
				flagByCode.put("1876", R.drawable.jm);	//牙买加	
				flagByCode.put("1670", R.drawable.mp);	//北马里亚纳群岛	
				flagByCode.put("1664", R.drawable.ms);	//蒙特塞拉特	
				flagByCode.put("1787", R.drawable.pr);	//波多黎各	
				flagByCode.put("1784", R.drawable.vc);	//圣文森特和格林纳丁斯	
				flagByCode.put("1758", R.drawable.lc);	//圣露西亚

				flagByCode.put("20", R.drawable.eg);	//埃及	
				flagByCode.put("27", R.drawable.za);	//南非	
				flagByCode.put("213", R.drawable.dz);	//阿尔及利亚	
				flagByCode.put("244", R.drawable.ao);	//安哥拉	
				flagByCode.put("247", R.drawable.zz);	//阿森松	zz
				flagByCode.put("229", R.drawable.bj);	//贝宁	
				flagByCode.put("267", R.drawable.bw);	//博茨瓦纳	
				flagByCode.put("226", R.drawable.bf);	//布基纳法索	
				flagByCode.put("257", R.drawable.bi);	//布隆迪	
				flagByCode.put("237", R.drawable.cm);	//喀麦隆	
				flagByCode.put("238", R.drawable.cv);	//佛德角	
				flagByCode.put("236", R.drawable.cf);	//中非	
				flagByCode.put("235", R.drawable.td);	//乍得	
				flagByCode.put("269", R.drawable.km);	//科摩罗	
				flagByCode.put("242", R.drawable.cg);	//刚果（布）	
				flagByCode.put("246", R.drawable.zz);	//迪亚哥加西亚	zz
				flagByCode.put("253", R.drawable.dj);	//吉布提	
				flagByCode.put("240", R.drawable.gq);	//赤道几内亚	
				flagByCode.put("291", R.drawable.er);	//厄立特里亚	
				flagByCode.put("251", R.drawable.et);	//埃塞俄比亚	
				flagByCode.put("241", R.drawable.ga);	//加蓬	
				flagByCode.put("220", R.drawable.gm);	//冈比亚	
				flagByCode.put("233", R.drawable.gh);	//加纳	
				flagByCode.put("224", R.drawable.gn);	//几内亚	
				flagByCode.put("245", R.drawable.gw);	//几内亚比绍	
				flagByCode.put("225", R.drawable.ci);	//象牙海岸	
				flagByCode.put("254", R.drawable.ke);	//肯尼亚	
				flagByCode.put("266", R.drawable.ls);	//莱索托	
				flagByCode.put("231", R.drawable.lr);	//利比里亚	
				flagByCode.put("261", R.drawable.mg);	//马达加斯加	
				flagByCode.put("265", R.drawable.mw);	//马拉维	
				flagByCode.put("223", R.drawable.ml);	//马里	
				flagByCode.put("222", R.drawable.mr);	//毛里坦尼亚	
				flagByCode.put("230", R.drawable.mu);	//毛里求斯	
				flagByCode.put("212", R.drawable.ma);	//摩洛哥	
				flagByCode.put("258", R.drawable.mz);	//莫桑比克	
				flagByCode.put("264", R.drawable.na);	//纳米比亚	
				flagByCode.put("227", R.drawable.ne);	//尼日尔	
				flagByCode.put("234", R.drawable.ng);	//尼日利亚	
				flagByCode.put("262", R.drawable.re);	//留尼旺	
				flagByCode.put("250", R.drawable.rw);	//卢旺达	
				flagByCode.put("221", R.drawable.sn);	//塞内加尔	
				flagByCode.put("255", R.drawable.tz);	//坦桑尼亚	
				flagByCode.put("228", R.drawable.tg);	//多哥	
				flagByCode.put("216", R.drawable.tn);	//突尼斯	
				flagByCode.put("248", R.drawable.sc);	//塞舌尔	
				flagByCode.put("232", R.drawable.sl);	//塞拉利昂	
				flagByCode.put("252", R.drawable.so);	//索马里	
				flagByCode.put("290", R.drawable.sh);	//圣赫勒拿	
				flagByCode.put("249", R.drawable.sd);	//苏丹	
				flagByCode.put("268", R.drawable.sz);	//斯威士兰	
				flagByCode.put("256", R.drawable.ug);	//乌干达	
				flagByCode.put("243", R.drawable.cd);	//扎伊尔	
				flagByCode.put("260", R.drawable.zm);	//赞比亚	
				flagByCode.put("263", R.drawable.zw);	//津巴布韦

				flagByCode.put("61", R.drawable.au);	//澳大利亚	
				flagByCode.put("64", R.drawable.nz);	//新西兰	
				flagByCode.put("682", R.drawable.ck);	//库克群岛	
				flagByCode.put("670", R.drawable.tl);	//东帝汶	
				flagByCode.put("679", R.drawable.fj);	//斐济	
				flagByCode.put("1671", R.drawable.gu);	//关岛	
				flagByCode.put("686", R.drawable.ki);	//基里巴斯	
				flagByCode.put("692", R.drawable.mh);	//马绍尔群岛	
				flagByCode.put("691", R.drawable.fm);	//密克罗尼西亚联邦	
				flagByCode.put("674", R.drawable.nr);	//瑙鲁	
				flagByCode.put("687", R.drawable.nc);	//新喀里多尼亚	
				flagByCode.put("683", R.drawable.nu);	//纽埃	
				flagByCode.put("680", R.drawable.pw);	//帕劳	
				flagByCode.put("1684", R.drawable.zz);	//美属萨摩亚	zz
				flagByCode.put("685", R.drawable.as);	//萨摩亚	
				flagByCode.put("677", R.drawable.sb);	//所罗门群岛	
				flagByCode.put("690", R.drawable.tk);	//托克劳	
				flagByCode.put("676", R.drawable.to);	//汤加	
				flagByCode.put("688", R.drawable.tv);	//图瓦卢	
				flagByCode.put("678", R.drawable.vu);	//瓦努阿图	

				flagByCode.put("55", R.drawable.br);	//巴西	
				flagByCode.put("54", R.drawable.ar);	//阿根廷	
				flagByCode.put("52", R.drawable.mx);	//墨西哥	
				flagByCode.put("57", R.drawable.co);	//哥伦比亚	
				flagByCode.put("56", R.drawable.cl);	//智利	
				flagByCode.put("297", R.drawable.aw);	//阿鲁巴	
				flagByCode.put("501", R.drawable.bz);	//伯利兹	
				flagByCode.put("591", R.drawable.bo);	//玻利维亚	
				flagByCode.put("506", R.drawable.cr);	//哥斯达黎加	
				flagByCode.put("53", R.drawable.cu);	//古巴	
				flagByCode.put("593", R.drawable.ec);	//厄瓜多尔	
				flagByCode.put("503", R.drawable.sv);	//萨尔瓦多	
				flagByCode.put("590", R.drawable.zz);	//瓜德罗普	zz
				flagByCode.put("502", R.drawable.gt);	//危地马拉	
				flagByCode.put("592", R.drawable.gy);	//圭亚那	
				flagByCode.put("509", R.drawable.ht);	//海地	
				flagByCode.put("504", R.drawable.hn);	//洪都拉斯	
				flagByCode.put("596", R.drawable.mq);	//马提尼克	
				flagByCode.put("505", R.drawable.ni);	//尼加拉瓜	
				flagByCode.put("507", R.drawable.pa);	//巴拿马	
				flagByCode.put("595", R.drawable.py);	//巴拉圭	
				flagByCode.put("51", R.drawable.pe);	//秘鲁	
				flagByCode.put("597", R.drawable.sr);	//苏里南	
				flagByCode.put("598", R.drawable.uy);	//乌拉圭	
				flagByCode.put("58", R.drawable.ve);	//委内瑞拉	
				flagByCode.put("6721", R.drawable.zz);	//南极洲	zz
			}

			// The stored value is an autoboxed Integer, hence the cast and intValue. A missing key
			// leaves resId at cust_input.
			if (flagByCode.containsKey(code))
				resId = ((Integer)flagByCode.get(code)).intValue();
		}
		return resId;
	}

	public static String getUsCountryNum()
	{
		// Reads the number written by saveUsCountry; an empty value falls back to "86".
		String str = Prefs.getString("app_info", "us_counry_num", "");

		// The null branch after isEmpty is only reached if StringUtil.isEmpty reports false for
		// null.
		if (StringUtil.isEmpty(str))
			str = "86";
		else if (str == null)
			str = "";
		return str;
	}

	/**
	 * Writes the number and the name under the same "app_info" group. The two getters read them
	 * back and default each one separately when it is empty.
	 */
	public static void saveUsCountry(String countryNum, String countryName)
	{
		Prefs.putString("app_info", "us_counry_num", countryNum);
		Prefs.putString("app_info", "us_counry_name", countryName);
	}

	/**
	 * Falls back to the string resource counry_default_curryName when nothing is saved. getString
	 * returns "" if that resource cannot be read.
	 */
	public static String getUsCountryName()
	{
		String str = Prefs.getString("app_info", "us_counry_name", "");
		if (StringUtil.isEmpty(str))
			str = ResourceUtils.getString(R.string.counry_default_curryName);
		return str;
	}

	/**
	 * Returns the cached entry for a code, loading the asset first whenever the cache is empty,
	 * for example on first use or after clearCache.
	 */
	public static CountryEntry getCountry(String countryCode)
	{
		if (countries == null || countries.map.size() <= 0)
			loadCountries();
		return (CountryEntry)countries.get(countryCode);
	}

	/**
	 * Reads the asset only while the cache is empty, then returns the cache. If the read fails,
	 * the existing empty cache stays in place, so the next getCountry call tries again.
	 */
	public static AppInfoList loadCountries()
	{
		// Because the size is checked inside the lock, a caller that waited here sees the list
		// already filled by the first caller and skips the asset read.
		synchronized(countries)
		{
			if (countries.map.size() <= 0)
			{
				AppInfoList list = null;
				AssetManager assets = AppContext.context.getAssets();
				InputStream inputStream = null;
				try
				{
					// Opens the configured country file from the app's assets and decodes it with
					// AppContext.charsetName.
					inputStream = assets.open(StoragePaths.getFilePath(StorageLocation.AppAssetFile, AppConfig.getCountryFile()));
					String countriesJson = FileUtils.readStream(inputStream, AppContext.charsetName);
					if (countriesJson != null)
						list = parseCountries(countriesJson);
				}
				catch (Exception e)
				{
					// Any failure, including a missing asset, is only logged, and list stays null.
					Logger.logException(e);
				}
				finally
				{
					if (inputStream != null)
					{
						try
						{
							// A failure to close is ignored; by this point the text has been read
							// or the read has already failed.
							inputStream.close();
						}
						catch (IOException iOException)
						{
						}
					}
				}
				// Only a non-null result replaces the cache.
				if (list != null)
				{
					countries = list;
				}
			}
			return countries;
		}
	}

	/**
	 * Builds a list from a JSON array of objects with name, code, flag and an optional hidden
	 * field, with the keys sorted by initial. If the top-level JSON is malformed, it returns a new
	 * AppInfoList(1) with nothing put into it.
	 */
	private static AppInfoList parseCountries(String countriesJson)
	{
		AppInfoList list = null;
		try
		{
			JSONArray jSONArray = null;
			try
			{
				// A parse error is swallowed and leaves jSONArray null, which leads straight to
				// the fallback list below.
				jSONArray = new JSONArray(countriesJson);
			}
			catch (JSONException jSONException)
			{
			}
			if (jSONArray != null)
			{
				NameFormatter formatter = new NameFormatter();
				// Capacity equals the element count; skipped elements leave it larger than the
				// number of entries actually stored.
				list = new AppInfoList(jSONArray.length());
				for (int i = 0; i < jSONArray.length(); i++)
				{
					try
					{
						// name, code and flag are required. getJSONObject or getString throws for
						// a non-object element or a missing field, and the catch below logs it and
						// skips only that element.
						JSONObject jSONObject = jSONArray.getJSONObject(i);

						CountryEntry country = new CountryEntry();
						country.selected = false;

						country.name = jSONObject.getString("name");
						country.code = jSONObject.getString("code");

						country.flag = jSONObject.getString("flag");

						// The first letter of the spelling becomes the index initial. For example,
						// a spelling of "japan" is uppercased to "JAPAN" and gives 'J', while a
						// null or empty spelling keeps '#'.
						String str = NameFormatter.getSpelling(country.name);
						country.initial = '#';
						if (str != null && str.length() > 0)
						{
							str = str.toUpperCase();
							try
							{
								country.initial = str.charAt(0);
								if (country.initial >= 'a' && country.initial <= 'z')
									country.initial = (char)('A' + (country.initial - 'a'));
								// Anything outside A–Z after uppercasing, such as a digit or a
								// non-Latin letter, falls back to '#', which CountryComparator
								// orders last.
								if (country.initial > 'Z' || country.initial < 'A')
									country.initial = '#';
							}
							catch (Exception initialException)
							{
								country.initial = '#';
							}
						}

						try
						{
							// Only the exact string "1" hides an entry; "0", "true" or a missing
							// key leave it visible.
							if (jSONObject.has("hidden"))
								country.hidden = ("1".equals(jSONObject.getString("hidden")));
							else
								country.hidden = false;
						}
						catch (Exception hiddenException)
						{
							country.hidden = false;
						}

						// Keyed by code, the same key that getCountry and CountryComparator look
						// up.
						list.put(country.code, country);
					}
					catch (Exception exception1)
					{
						Logger.logException(exception1);
					}
				}
			}
		}
		catch (Exception exception)
		{
		}

		// A null list means the top-level array could not be parsed; the fallback keeps callers
		// from ever receiving null.
		if (list == null)
		{
			list = new AppInfoList(1);
		}
		else
		{
			CountryComparator comparator = new CountryComparator(list);
			// Only the key order is sorted, and by initial alone. Collections.sort is stable, so
			// entries that share an initial keep their order from the JSON file.
			Collections.sort(list.keys, comparator);
		}
		return list;
	}

	/**
	 * Clears the cache under its lock so the next getCountry reloads from the asset; any exception
	 * from clearing is swallowed.
	 */
	public static void clearCache()
	{
		try
		{
			synchronized(countries)
			{
				countries.clear();
			}
		}
		catch (Exception e)
		{
		}
	}

}
