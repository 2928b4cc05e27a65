/*
 * Static helpers that treat a flat List of BookmarkItem as a tree, linked from parentIdKey to
 * idKey, with idKey 0 as a root and BookmarkGroup separating the trees. Each lookup scans the
 * whole list and returns the first match. getFolderList builds the destination folder list for an
 * edit or move. It finds the personal root, measures the height of the excluded item's subtree
 * with getMaxLength and getChildLength, then walks the folders with getFolderChildren, writing
 * depth into the items it returns.
 */
package jp.selrerex.common.data.bookmark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ブックマークユーティリティクラス
 * 
 * 操作系を定義する
 */
public class BookmarkUtils {
  
  /**
   * 指定アイテム以下の階層の深さを取得する。
   * 
   * @param items すべての階層のブックマークアイテムリスト
   * @param item 指定アイテム
   * @return 自分自身を含む指定アイテム以下の階層の深さ（フォルダで無い場合には１を返す）
   */
  private static int getChildLength(List items, BookmarkItem item) {
    
    int length = 1;
    // Height counting the item itself: a non-folder or an empty folder is 1, and a folder is one
    // more than its tallest child. Example: folder A holding folder B holding bookmark C gives
    // C=1, B=2, A=3.
    if (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
      length = 0;
      for (Iterator it = items.iterator(); it.hasNext();) {
        BookmarkItem bi = (BookmarkItem) it.next();
        if (bi.parentIdKey == item.idKey) {
          int tmp = getChildLength(items, bi);
          if (tmp > length) {
            length = tmp;
          }
        }
      }
      length++;
    }
    return length;
  }

  /**
   * 指定の親フォルダ直下のすべてのブックマークアイテムを取得する。
   * 
   * @param items すべての階層のブックマークアイテムリスト
   * @param parent 親フォルダアイテム（空の場合は親ＩＤキーが-1のアイテム）
   * @return 親フォルダ直下のすべてのブックマークアイテムリスト
   */
  public static List getChildren(List items, BookmarkItem parent) {
    // A null parent selects top-level items whose parentIdKey is -1, from any group; a parent
    // limits matches to its own group unless that group is NONE.
    int parentIdKey = -1;  // 親を持たないとするＩＤキー
    BookmarkGroup group = BookmarkGroup.NONE;
    boolean hasGroup = false;
    if (parent != null) {
      parentIdKey = parent.idKey;
      group = parent.group;
    }
    hasGroup = (group != BookmarkGroup.NONE);

    List result = new ArrayList();
    for (Iterator it = items.iterator(); it.hasNext();) {
      BookmarkItem bi = (BookmarkItem) it.next();
      if (hasGroup && (bi.group != group)) {
        continue;
      }
      if (bi.parentIdKey == parentIdKey) {
        result.add(bi);
      }
    }
    return result;
  }

  /**
   * 親フォルダ直下の全てのフォルダを取得する。
   * 
   * @param items すべてのブックマークアイテムリスト
   * @param result 格納先
   * @param parent 親フォルダアイテム
   * @param exclude 除外アイテム（変更対象・移動行為の場合の自分自身）
   * @param depthOffset 深さのオフセット
   * @param depthMax 深さの最大
   */
  private static void getFolderChildren(List items, List result, 
                 BookmarkItem parent, BookmarkItem exclude, int depthOffset, int depthMax) {
    
    int parentIdKey = 0;  // 親を持たないとするＩＤキー
    if (parent != null) {
      parentIdKey = parent.idKey;
    }
    
    for (Iterator it = items.iterator(); it.hasNext();) {
      BookmarkItem bi = (BookmarkItem) it.next();
      // The excluded item is skipped before recursion, so its whole subtree is left out as well,
      // and a folder is never offered as a destination inside itself.
      if (exclude != null) {
        if (bi.idKey == exclude.idKey) {
          continue;
        }
      }
      if (!bi.editable) {
        continue;
      }
      // 親が異なったら対象外
      if (bi.parentIdKey != parentIdKey) {
        continue;
      }
      // グループが異なったら対象外
      if (!(bi.group == parent.group)) {
        continue;
      }
      // フォルダでないなら対象外
      if (bi.type != BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
        continue;
      }
      // 階層の深さを設定する
      if (parent != null) {
        // depth is written into the shared item objects; below the personal root (depth -1) the
        // first folder level gets 0 and the next gets 1.
        bi.depth = parent.depth + 1;
      } else {
        bi.depth = 1;
      }
      // break ends the scan of this level, so siblings listed after the first folder that is too
      // deep are skipped too. Example: with depthOffset 2 and depthMax 3, a level-0 folder gives 2
      // and is added, while a level-1 folder gives 3 and stops the scan of its level.
      if ((bi.depth + depthOffset) >= depthMax) {
        break;
      }
      result.add(bi);
      
      // さらに奥の階層を再帰的に取得
      getFolderChildren(items, result, bi, exclude, depthOffset, depthMax);
    }
  }

  /**
   * 個人ブックマークのROOTとその配下のフォルダのListを取得する。
   * 
   * @param items すべてのブックマークアイテムリスト
   * @param exclude 除外アイテム
   * @param depthMax 深さの最大
   * @return ＲＯＯＴを含むフォルダパスリスト
   */
  public static List getFolderList(List items, BookmarkItem exclude, 
                                                     int depthMax) {
  
    List result = new ArrayList();
    BookmarkItem personalRootItem = getPersonalRoot(items);
    if (personalRootItem != null) {
      // ROOTは階層-1とする
      personalRootItem.depth = -1;
    }
    result.add(personalRootItem);
    
    // The offset is the height of the item being moved, so only folders where that item would
    // still fit under depthMax are listed.
    int depthOffset = getMaxLength(items, exclude);
    getFolderChildren(items, result, personalRootItem, exclude, depthOffset, depthMax);

    return result;
  }

  /**
   * 指定アイテム以下の階層の深さを取得する。
   * 
   * @param items すべてのブックマークアイテムリスト
   * @param item 指定アイテム
   * @return 自分自身を含む指定アイテム以下の階層の深さ（フォルダで無い場合には１を返す）
   */
  private static int getMaxLength(List items, BookmarkItem item) {
    
    int length = 1;
    // An empty folder's height of 1 is raised to 2, so a folder always counts as at least two
    // levels; a null or non-folder item counts as 1.
    if ((item != null) && (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER)) {
      length = getChildLength(items, item);
      if (length == 1) {
        length++;
      }
    }
    return length;
  }

  /**
   * 指定のアイテムのParentのアイテムを取得する。
   * 
   * @param items すべてのブックマークアイテムリスト
   * @param item 指定アイテム（nullの場合はＩＤキー0のアイテム）
   * @return 指定アイテムのParentアイテム（無い場合にはnull）
   */
  public static BookmarkItem getParentItem(List items, BookmarkItem item) {
    BookmarkGroup group = BookmarkGroup.NONE;
    int parentIdKey = 0;  // 先頭を持たないとするＩＤキー
    boolean hasGroup = false;
    // With a null item the search is for idKey 0 in any group; otherwise it is for the item's
    // parentIdKey within the item's group, unless that group is NONE.
    if (item != null) {
      parentIdKey = item.getParentIdKey();
      group = item.group;
    }
    hasGroup = (group != BookmarkGroup.NONE);
    
    for (Iterator it = items.iterator(); it.hasNext();) {
      BookmarkItem bi = (BookmarkItem) it.next();
      if (hasGroup && (bi.group != group)) {
        continue;
      }
      if (bi.idKey == parentIdKey) {
        return bi;
      }
    }
    return null;
  }

  /**
   * 個人ブックマーク用のROOTアイテムを取得する
   *
   * @param items すべてのブックマークアイテムリスト
   * @return 個人ブックマーク用のROOTアイテム（無い場合null）
   */
  public static BookmarkItem getPersonalRoot(List items) {
   
    BookmarkGroup group = BookmarkGroup.PERSONAL;
    for (Iterator it = items.iterator(); it.hasNext();) {
      BookmarkItem bi = (BookmarkItem) it.next();
      if (bi.idKey != 0) {
        continue;
      }
      if (bi.group == group) {
        return bi;
      }
    }
    return null;
  }

  /**
   * 指定のＩＤのアイテムを取得する。
   * 
   * @param items すべてのブックマークアイテムリスト
   * @param idKey ＩＤキー
   * @return 該当のアイテム（無い場合null）
   */
  public static BookmarkItem getItem(List items, int idKey) {

    // Group is ignored, so if the same idKey appears in two groups the first in list order is
    // returned.
    for (Iterator it = items.iterator(); it.hasNext();) {
      BookmarkItem bi = (BookmarkItem) it.next();

      if (bi.idKey == idKey) {
        return bi;
      }
    }
    return null;
  }

  /**
   * ＩＤキーが0のアイテム（ROOT）が存在するかを取得する。
   * 
   * @param items すべてのブックマークアイテムリスト
   * @return true=存在する
   */
  public static boolean hasBookmarks(List items) {

    for (Iterator it = items.iterator(); it.hasNext();) {
      BookmarkItem bi = (BookmarkItem) it.next();

      // Any group's root counts here; hasPersonalBookmark below checks the PERSONAL group only.
      if (bi.idKey == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * 個人ブックマーク用のROOTアイテムが存在するかを取得する。
   * 
   * @param items すべてのブックマークアイテムリスト
   * @return true=存在する
   */
  public static boolean hasPersonalBookmark(List items) { 

    BookmarkGroup group = BookmarkGroup.PERSONAL;
    for (Iterator it = items.iterator(); it.hasNext();) {
      BookmarkItem bi = (BookmarkItem) it.next();
      if ((bi.group == group) && (bi.idKey == 0)) {
        return true;
      }
    }
    return false;
  }

}
