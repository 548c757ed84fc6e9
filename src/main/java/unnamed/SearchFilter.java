package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询过滤器,负责论优先级和高亮匹配的查询过滤
 */
public final class SearchFilter extends BaseSearchFilter {

	/**
	 * 当前查询关键字
	 */
	public CharSequence query;

	/**
	 * 过滤的数据源
	 */
	private AppInfoList source;

	public SearchFilter(AppInfoList source, ActionCallback listener) {
		super();
		this.resultListener = listener;
		this.source = source;
	}
	
	/**
	 * 设置匹配缓存
	 */
	public HashMap matchCache = null;

	/**
	 * 过滤结果回调监听器
	 */
	ActionCallback resultListener = null;
	
	/**
	 * 查询关键字解析出的匹配键
	 */
	public ArrayList matchedItems = null;
	
	/**
	 * 记录搜索字符的位置坐标
	 */
	public int[] matchPositions = null;
	
	/**
	 * 重置函数
	 * @param force_reset_flag
	 * @param check
	 */
	private void resetCache(boolean force_reset_flag, boolean check) {
		if (matchCache != null) {
			matchCache.clear();
			if (force_reset_flag) {
				matchCache = null;
			}
		}

		if (check && matchCache == null) {
			matchCache = new HashMap(5);
		}
	}
	
	/**
	 * 查询
	 */
	@Override
	protected Filter.FilterResults performFiltering(CharSequence cs) {
		if (matchedItems != null) {
			matchedItems.clear();
			matchedItems = null;
		}
		if (matchPositions != null) {
			matchPositions = null;
		}

		/**
		 * 构造需要返回的过滤结果数据
		 */
		Filter.FilterResults fr = new Filter.FilterResults();

		/**
		 * 没有关键字直接返回初始化的过滤结果数据
		 */
		if (cs == null || cs.length() == 0) {
			this.query = null;	
			fr.values = source;
			fr.count = source.map.size();
			// An empty query clears and drops the highlight cache, so matchCache is null until a
			// non-empty query recreates it.
			resetCache(true, false);
		} else {
			
			/**
			 * 重置缓存
			 */
			resetCache(false, true);
			
			/**
			 * 保存查询关键字并转换为匹配索引数组
			 */
			this.query = cs;
			String q = cs.toString();
			
			/**
			 * 判断用户如果是用拼音进行过滤匹配时
			 */
			if (cs.length() > 0) {
				// Only pure ASCII letters go through the pinyin letter parser, and only digits,
				// '*' and '#' go through the keypad parser; any other text leaves matchedItems
				// null and falls back to plain substring matching.
				if (q != null && !"".equals(q) ? q.matches("[a-zA-Z]+") : false) {
					/**
					 * 直接获取加字典后的过滤匹配结构
					 */
					matchedItems = PinyinKeyUtil.toUpperCodes(q);
				} else if (q != null && !"".equals(q) ? q.matches("[0-9*#]+") : false) {
					/**
					 * 直接获取按键数字索引数组并进行过滤
					 */
					matchedItems = PinyinKeyUtil.toKeyPatterns(q);
				}
				/**
				 * 构建查询索引数组
				 */
				matchPositions = PinyinKeyUtil.toCharCodes(q);
			}

			/**
			 * 接下来遍历查找所有字符串并进行判断筛选
			 */
			int notify = 0;
			int recent_user = 0;
			int contact = 0;
			int normal = 0;
			int cnt = source.map.size();
			// Initial capacity is only a guess of half the source size.
			AppInfoList results = new AppInfoList(cnt/2);
			for (int i = 0; i < cnt; ++i) {
				ContactItem ci = (ContactItem) source.getValueAt(i);
				/**
				 * 跳过空条目
				 */
				if (ci == null) {
					continue;
				}
				
				/**
				 * 先按名称直接匹配
				 */
				int index = -1;
				// A direct name hit records the span [index, index + query length) for
				// highlighting, keyed by the contact's hashCode.
				if ((index = ci.name.indexOf(q)) >= 0) {
					/**
					 * 匹配数据正常，直接放置到正常字段里面
					 */
				    matchCache.put(ci.hashCode(), new int[] { index, index + q.length() });
					results.put(ci.spelling, ci);
				} else {
					if (matchedItems != null) {
						/**
						 * 直接按拼音查找，查找到时候返回一个长度为2的数组
						 * data[0] 标记了匹配的类型
						 * data[1] 标记了匹配的位置
						 */
						Object[] data;
						// The four counters are the start positions of the segments after types 0
						// to 3. An insert into one segment moves every later start up by one. For
						// example, after one type-0 hit and one type-2 hit the starts are
						// notify=1, recent_user=1, contact=2, normal=2.
						if ((data = PinyinKeyUtil.matchKeyPatterns(ci.initials, matchedItems, matchPositions)) != null) {
						    /**
						     * 用hashcode做key，确保高亮的准确实现
						     */
							matchCache.put(ci.hashCode(), data[1]);
							
							/**
							 * 按匹配类型插入到对应分段，并移动其后各分段的起点
							 */
							if (data[0].equals(0)) {
								results.insert(0, ci.spelling, ci);
								++notify;++recent_user;++contact;++normal;
							} else if (data[0].equals(1)) {
								results.insert(notify, ci.spelling, ci);
								++recent_user;++contact;++normal;
							} else if (data[0].equals(2)) {
								results.insert(recent_user, ci.spelling, ci);
								++contact;++normal;
							} else if (data[0].equals(3)) {
								results.insert(contact, ci.spelling, ci);
								++normal;
							} else {
								results.insert(normal, ci.spelling, ci);
							}
							
							// A contact that matched by initials must not be added again by the
							// spelling check below.
							continue;
						}
					}
					
					/**
					 * 按小写拼音匹配，并记录到匹配缓存
					 */
					if ((index = ci.spelling.indexOf(q.toLowerCase())) >= 0) {
					    results.put(ci.spelling, ci);
                        matchCache.put(ci.hashCode(), new int[] { index, index + q.length() });
					}
				}
			}
			
			fr.values = results;
			fr.count = results.map.size();
		}

		return fr;
	}

	/**
	 * 过滤结果发布
	 */
	@Override
	protected void publishResults(CharSequence cs, Filter.FilterResults fr) {
		// The listener is only called when values is non-null; an empty query returns source
		// itself.
		super.publishResults(cs, fr);
		
		/**
		 * 判断过滤结果是否为空
		 */
		if (fr.values != null) {
			/**
			 * 发布消息传递数据
			 */
			resultListener.onAction(fr.count, fr.values);
		}
	}
}
