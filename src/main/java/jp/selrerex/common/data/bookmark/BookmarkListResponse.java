/*
 * Server response that carries a bookmark list as an untyped List; BookmarkUtils casts each
 * element to BookmarkItem, so lists passed to it must hold only those.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * ブックマークリストレスポンス
 */
public class BookmarkListResponse extends ServerResponse implements Serializable{
  private static final long serialVersionUID = 1L;
  
  private List bookmarklist;
  
  public BookmarkListResponse() {
  }

  public List getBookmarkList() {
    return bookmarklist;
  }
  
  public void setBookmarkList(List bookmarklist) {
    this.bookmarklist = bookmarklist;
  }
  
}
