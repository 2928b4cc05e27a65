/*
 * Request for the bookmark calls: a session id through ServerRequest plus public, directly
 * assigned fields for the provider, the target item, the destination id and whether to place the
 * item first.
 */
package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.data.ServerRequest;

/**
 * ブックマーク管理の問い合わせリクエストフィールドを定義する。
 */
public class BookmarkRequest extends ServerRequest {
  
  /** プロバイダＮｏ */
  public int providerNo;
  
  /** ブックマークアイテム */
  public BookmarkItem bookmarkItem;
  
  /** アイテムID */
  public int toIdKey;
  
  /** フォルダ内の先頭にする指定 */
  public boolean toFirst;
  
  /**
   * コンストラクタ
   * @param sessionid セッションID
   */
  public BookmarkRequest(String sessionid) {
    super(sessionid);
  }

}
