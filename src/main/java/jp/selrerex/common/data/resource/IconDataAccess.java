package jp.selrerex.common.data.resource;

import jp.selrerex.common.exception.ApplicationException;

/**
 * アイコンデータアクセス
 */
public interface IconDataAccess
{
    /** アクション */
    public static final String ACTION_FILE = "Resource.do";

    /**
     * アイコンデータ取得
     *
     * @param params アイコンリスト要求
     * @return アイコンリソース応答
     * @throws ApplicationException 例外
     */
    public IconResourceResponse getResource(IconListRequest params) throws ApplicationException;
}
