package jp.selrerex.android.ui.top.icontop;

import jp.selrerex.android.ui.FolderImageResolver;
import jp.selrerex.android.ui.util.ServiceImageResources;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.common.data.FolderType;

/**
 * ツリーアイコンに対して各種リソース（フォルダアイコン／展開・縮退アイコン等）の取得メソッドを定義しています。
 */
public class IconTopResourceResolver implements FolderImageResolver{

	final IconTopActivity activity;

	/**
	 * Protected constructor: instances are created from this package or from subclasses.
	 */
	protected IconTopResourceResolver(final IconTopActivity activity){
		this.activity = activity;
	}

	/**
	 * フォルダ種別に合わせたアイコンリソースIDを取得します。<BR>
	 * フォルダが開いている状態のリソースIDを取得します。
	 * @param type フォルダ種別
	 * @return リソースＩＤ
	 */
	@Override
	public int getOpenedFolderImageResouceId(final FolderType type) {
		// Folder, service and extension lookups all delegate to ServiceImageResources. This class
		// adds no mapping of its own.
		return ServiceImageResources
			.getOpenedFolderImageResouceId(type);
	}

	/**
	 * フォルダ種別に合わせたアイコンリソースIDを取得します。<BR>
	 * フォルダが閉じている状態のリソースIDを取得します。
	 * @param type フォルダ種別
	 * @return リソースＩＤ
	 */
	@Override
	public int getClosedFolderImageResouceId(final FolderType type) {
		return ServiceImageResources
			.getClosedFolderImageResouceId(type);
	}

	/**
	 * フォルダ種別に合わせたアイコンリソースIDを取得します。
	 * @param type フォルダ種別
	 * @return リソースＩＤ
	 */
	@Override
	public int getFolderImageResouceId(final FolderType type) {
		return ServiceImageResources
			.getFolderImageResouceId(type);
	}

	/**
	 * サービスに合わせたアイコンリソースIDを取得します。
	 * @param serviceId サービスID
	 * @return リソースＩＤ
	 */
	@Override
	public int getServiceImageResouceId(String serviceId) {
		return ServiceImageResources
			.getServiceImageResouceId(serviceId);
	}

	/**
	 * 「＋」（展開）アイコンのリソースIDを取得します。
	 * @return リソースＩＤ
	 */
	@Override
	public int getTreeExpand() {
		// The toggle listeners set these same drawables directly. Changing the ids returned here
		// does not change those rows.
		return DrawableIds.desktop_tree_expand;
	}

	/**
	 * 「－」（縮退）アイコンのリソースIDを取得します。
	 * @return リソースＩＤ
	 */
	@Override
	public int getTreeCollapse() {
		// The collapse icon is also set directly by the toggle listeners, not read through this
		// method.
		return DrawableIds.desktop_tree_collapse;
	}

	/**
	 * 拡張子に合わせたアイコンのリソースIDを取得します。
	 * @param ext 拡張子
	 * @return リソースＩＤ
	 */
	@Override
	public int getImageResourceIdFromFileExtension(final String ext) {
		return ServiceImageResources
			.getImageResourceIdFromFileExtension(ext);
	}
}
