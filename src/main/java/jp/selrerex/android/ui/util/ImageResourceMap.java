/*
 * Looks up drawable resource ids for application areas and sub-area menu icons in a static table
 * that is filled once when the class loads. Any name that is not in the table resolves to
 * UNKNOWN_IMAGE, which the initializer sets to the closed-folder tree icon. getAreaImage maps
 * three area names to fixed keys. getSubAreaImage first turns a path-like id into a key and then
 * looks it up.
 */
package jp.selrerex.android.ui.util;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.common.util.StringUtils;

public class ImageResourceMap {
	
	/**  画像が見つからない場合のデフォルト画像 */
	public static int UNKNOWN_IMAGE;

	private static Map mResourceMap = new HashMap();
	static {
		//フォルダ、メニューのアイコン画像リソースを事前に定義
		Integer image;
		image = DrawableIds.tree_folderclose;
		UNKNOWN_IMAGE = image;
		mResourceMap.put("16_send", DrawableIds.send);
		mResourceMap.put("18_activities", DrawableIds.activities);
		mResourceMap.put("18_calendar", DrawableIds.calendar);
		mResourceMap.put("18_accts", DrawableIds.accts);
		mResourceMap.put("18_answers", DrawableIds.answer);
		mResourceMap.put("18_cases", DrawableIds.cases);
		mResourceMap.put("18_comps", DrawableIds.comps);
		mResourceMap.put("18_contacts", DrawableIds.contacts);
		mResourceMap.put("18_contracts", DrawableIds.contracts);
		// Several keys share one drawable. Here "18_conts" and "18_contacts" both give contacts,
		// and "ico_16_1038" and "ico_16_4502" reuse the ico16_1070 and ico16_4503 drawables.
		mResourceMap.put("18_conts", DrawableIds.contacts);
		mResourceMap.put("18_invoices", DrawableIds.invoices);
		mResourceMap.put("18_leads", DrawableIds.leads);
		mResourceMap.put("18_lists", DrawableIds.lists);
		mResourceMap.put("18_news", DrawableIds.news);
		mResourceMap.put("18_oppts", DrawableIds.oppts);
		mResourceMap.put("18_orders", DrawableIds.orders);
		mResourceMap.put("18_products", DrawableIds.products);
		mResourceMap.put("18_queues", DrawableIds.queues);
		mResourceMap.put("18_quotes", DrawableIds.quotes);
		mResourceMap.put("18_saleslit", DrawableIds.saleslit);
		mResourceMap.put("18_services", DrawableIds.services);
		mResourceMap.put("ico_16_1", DrawableIds.accts);
		mResourceMap.put("ico_16_1010", DrawableIds.contracts);
		mResourceMap.put("ico_16_1011", DrawableIds.ico16_1011);
		mResourceMap.put("ico_16_1024", DrawableIds.products);
		mResourceMap.put("ico_16_1026", DrawableIds.ico16_1026);
		mResourceMap.put("ico_16_1038", DrawableIds.ico16_1070);
		mResourceMap.put("ico_16_1070", DrawableIds.ico16_1070);
		mResourceMap.put("ico_16_1071", DrawableIds.ico16_1071);
		mResourceMap.put("ico_16_1083", DrawableIds.ico16_1083);
		mResourceMap.put("ico_16_1084", DrawableIds.quotes);
		mResourceMap.put("ico_16_1085", DrawableIds.ico16_1085);
		mResourceMap.put("ico_16_1088", DrawableIds.orders);
		mResourceMap.put("ico_16_1089", DrawableIds.ico16_1089);
		mResourceMap.put("ico_16_1090", DrawableIds.invoices);
		mResourceMap.put("ico_16_1091", DrawableIds.ico16_1091);
		mResourceMap.put("ico_16_112", DrawableIds.cases);
		mResourceMap.put("ico_16_123", DrawableIds.comps);
		mResourceMap.put("ico_16_2", DrawableIds.contacts);
		mResourceMap.put("ico_16_3", DrawableIds.oppts);
		mResourceMap.put("ico_16_4", DrawableIds.oppts);
		mResourceMap.put("ico_16_4200", DrawableIds.activities);
		mResourceMap.put("ico_16_4300", DrawableIds.lists);
		mResourceMap.put("ico_16_4400", DrawableIds.ico16_4400);
		mResourceMap.put("ico_16_4401", DrawableIds.ico16_4401);
		mResourceMap.put("ico_16_4402", DrawableIds.ico16_4402);
		mResourceMap.put("ico_16_4406", DrawableIds.ico16_4406);
		mResourceMap.put("ico_16_4502", DrawableIds.ico16_4503);
		mResourceMap.put("ico_16_4503", DrawableIds.ico16_4503);
		mResourceMap.put("ico_18_126", DrawableIds.query);
		mResourceMap.put("ico_18_history", DrawableIds.history);
		mResourceMap.put("ico_18_minicamps", DrawableIds.minicamps);
		mResourceMap.put("ico_18_servicecal", DrawableIds.servicecal);
		// These three 24x24 keys are the only ones getAreaImage reads.
		mResourceMap.put("sales_24x24", DrawableIds.sales);
		mResourceMap.put("services_24x24", DrawableIds.service);
		mResourceMap.put("workplace_24x24", DrawableIds.workplace);
	}

	private ImageResourceMap() {
		super();
	}

	/**
	 * アプリケーションActivityのアイコンを取得します
	 * @param area アプリエリア文字列(Workplace, SFA, CS) 大文字小文字を区別しません
	 * @return アプリケーションActivityのアイコン。エリア文字列が存在しない場合不明アイコンを返します
	 */
	public static int getAreaImage(String area) {
		Integer image = null;
		// The comparison ignores case, so "sfa" gives the sales icon. A null or unrecognised area
		// leaves image null, which gives UNKNOWN_IMAGE.
		if("Workplace".equalsIgnoreCase(area)) {
			image = (Integer) mResourceMap.get("workplace_24x24");
		} else if("SFA".equalsIgnoreCase(area)) {
			image = (Integer) mResourceMap.get("sales_24x24");
		} else if("CS".equalsIgnoreCase(area)) {
			image = (Integer) mResourceMap.get("services_24x24");
		}
		return (image==null) ? UNKNOWN_IMAGE : image;
	}

	/**
	 * サブエリアメニューのアイコンを取得します
	 * @param id メニューID
	 * @return メニューのアイコン。メニューIDが存在しない場合不明アイコンを返します
	 */
	public static int getSubAreaImage(String id) {
		// Null or empty ids return UNKNOWN_IMAGE straight away.
		int ret = UNKNOWN_IMAGE;
		if (StringUtils.isEmpty(id)) {
			return ret;
		}
		//拡張子を除く
		int point = id.lastIndexOf('.');
		if (point != -1) {
			id = id.substring(0, point);
		}

		//最初のスラッシュ以降を取り出す
		int splitIndex = id.indexOf('/');
		if (splitIndex != -1) {
			id = id.substring(splitIndex + 1);
		}

		Integer image = (Integer) mResourceMap.get(id);
		ret = (image == null) ? UNKNOWN_IMAGE : image;
		return ret;
	}

}
