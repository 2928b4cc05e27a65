/*
 * Maps folder types, attachment states, file names and service URLs to drawable IDs from
 * DrawableIds. Folder lookups share one switch in getFolderImageResouceId: the closed variant
 * delegates to it, and the opened variant overrides only the file manager folder. File-name
 * lookups go through a static extension table built once when the class loads. A miss returns
 * UNKNOWN_IMAGE_RESOURCE_ID (0) for folders and for empty service URLs, and DrawableIds.ext_other
 * for file names.
 */
package jp.selrerex.android.ui.util;

import java.util.Map;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.AttachStatus;
import jp.selrerex.common.util.StringUtils;

/**
 * Utility class for icon resources
 *
 */
public class IconResources {
  /** map between file extension and image resource ID */
  private static Map mFileExtensionMap = new FileExtensionMap();

  /** image resource ID for unknown image */
  public static final int UNKNOWN_IMAGE_RESOURCE_ID = 0;

  /**
   * 閉じているフォルダーにおけるリソースIDを取得する
   */
  @SuppressWarnings("UnnecessaryDefault")
  public static int getClosedFolderImageResouceId(FolderType folderType) {
    // This switch has only a default branch, so every folder type gets the same icon as from
    // getFolderImageResouceId. A null folderType throws NullPointerException from the switch
    // itself.
    switch (folderType) {
      default:
        return getFolderImageResouceId(folderType);
    }
  }

  /**
   * フォルダーにおけるリソースIDを取得する
   */
  @SuppressWarnings("UnnecessaryDefault")
  public static int getFolderImageResouceId(FolderType folderType) {
    // Starts at 0, so a folder type with no case below reaches the empty default and comes back as
    // UNKNOWN_IMAGE_RESOURCE_ID.
    int imageResourceId = UNKNOWN_IMAGE_RESOURCE_ID;
    switch (folderType) {
      case MAIL:
      case PUBLIC:
      case SENT:
      case MENU:
      {
        imageResourceId = DrawableIds.tree_folderclose;
        break;
      }
      case DRAFT:
      case SERVICEDRAFT:
      {
        imageResourceId = DrawableIds.tree_draft;
        break;
      }
      case TRASH:
      {
        imageResourceId = DrawableIds.tree_trash;
        break;
      }
      case CONTACT:
      {
        imageResourceId = DrawableIds.tree_contactcard;
        break;
      }
      case CALENDAR:
      {
        imageResourceId = DrawableIds.tree_schedule;
        break;
      }
      case FILEMANAGER_FOLDER:
      {
        imageResourceId = DrawableIds.tree_filemanager_close;
        break;
      }
      case FILEMANAGER_FAVOLITE_GROUP:
      {
        imageResourceId = DrawableIds.tree_filemanager_favorite;
        break;
      }
      case GALCONTACT:
      {
        imageResourceId = DrawableIds.tree_galcontacts;
        break;
      }
      default:
      {
        // intentionally empty
      }
    }
    return imageResourceId;
  }

  /**
   * 与えられた添付状態に対応するアイコンリソースを返す。
   * @param status 添付ファイルの状態。
   * @param hasAttachFile 添付ファイルを持っているか否か。
   * @return 与えられた添付状態に対応するアイコンリソース。
   */
  @SuppressWarnings("UnnecessaryDefault")
  public static int getImageResourceFromAttachStatus(AttachStatus status, boolean hasAttachFile) {
    int resourceId;
    // DOING and FAILURE get their own icons. PRINTING and SUCCESS set the success icon when
    // hasAttachFile is true. When it is false they fall through to default, which sets the same
    // icon, so (SUCCESS, false) also returns attach_status_success.
    switch (status) {
      case DOING: resourceId = DrawableIds.attach_status_doing; break;
      case FAILURE : resourceId = DrawableIds.attach_status_failure; break;
      case PRINTING:
      case SUCCESS :
        if(hasAttachFile) {
          resourceId = DrawableIds.attach_status_success;
          break;
        }
      default: resourceId = DrawableIds.attach_status_success; break;
    }
    return resourceId;
  }
  /**
   * Uses the same mapping as the overload above, but for the AttachStatus enum in the mail
   * package. The two switches are identical, so the same status gives the same icon whichever enum
   * the caller holds.
   */
  public static int getImageResourceFromAttachStatus(jp.selrerex.common.data.mail.AttachStatus status, boolean hasAttachFile) {
    int resourceId;
    switch (status) {
      case DOING: resourceId = DrawableIds.attach_status_doing; break;
      case FAILURE : resourceId = DrawableIds.attach_status_failure; break;
      case PRINTING:
      case SUCCESS :
        if(hasAttachFile) {
          resourceId = DrawableIds.attach_status_success;
          break;
        }
      default: resourceId = DrawableIds.attach_status_success; break;
    }
    return resourceId;
  }
  /**
   * get image resource ID from file extension of the given file name
   * @param fileName file name
   * @return image resource ID If a file extension of the given file is registered the map between file extension and image resource, the resource ID is returned, else DrawableIds.ext_other is returned
   */
  public static int getImageResourceIdFromFileExtension(String fileName) {
    // This default is kept for null, empty, dotless or unregistered names.
    int resourceId = DrawableIds.ext_other;
    if(!StringUtils.isEmpty(fileName)) {
      // lastIndexOf takes only the final suffix, and the dot is kept because map keys start with
      // one. For example, "Report.Final.PDF" gives ".PDF", which is lowered to ".pdf" and maps to
      // ext_pdf. "archive.tar.gz" gives ".gz", which is not registered, so the result is
      // ext_other.
      int index = fileName.lastIndexOf(".");
      if(index >= 0) {
        String fileExt = fileName.substring(index).toLowerCase();
        Integer value = (Integer)mFileExtensionMap.get(fileExt);
        // A name ending in a dot yields ".", which also misses the map and keeps ext_other.
        resourceId = (value == null) ? resourceId : value;
      }
    }
    return resourceId;
  }

  @SuppressWarnings("UnnecessaryDefault")
  public static int getOpenedFolderImageResouceId(FolderType folderType) {
    // Only the file manager folder has a distinct opened icon; every other type reuses the icon
    // from getFolderImageResouceId.
    switch (folderType) {
      case FILEMANAGER_FOLDER:
        return DrawableIds.tree_filemanager_open;
      default:
        return getFolderImageResouceId(folderType);
    }
  }

  /**
   * サービスにおけるリソースIDを取得する
   */
  public static int getServiceImageResouceId(String url) {
    // A null or empty URL gives 0, while a non-empty unmatched URL falls through to the
    // closed-folder icon at the end, so the two cases stay distinguishable.
    if (StringUtils.isEmpty(url)) {
      return UNKNOWN_IMAGE_RESOURCE_ID;
    }
    // Matching is exact and case-sensitive on the whole string, so "pop.do" or a URL with a path
    // prefix matches nothing and gets tree_folderclose.
    if (url.equals("Preference.do")) {
      return DrawableIds.tree_maintenance;
    } else if (url.equals("New.do")) {
      return DrawableIds.tree_write;
    } else if (url.equals("Draft.do")) {
      return DrawableIds.tree_draft;
    } else if (url.equals("Pop.do")) {
      return DrawableIds.tree_pop;
    } else if (url.equals("Imap.do")) {
      return DrawableIds.tree_pop;   // Popと同じアイコン
    } else if (url.equals("Exchange.do")) {
      return DrawableIds.tree_exchange;
    } else if (url.equals("Notes.do")) {
      return DrawableIds.tree_notes;
    } else if (url.equals("Card.do")) {
      return DrawableIds.tree_businesscard;
    } else if (url.equals("Mss.do")) {
      // Mss.do shares the business card icon with Card.do and Address.do.
      return DrawableIds.tree_businesscard;
    } else if (url.equals("Svgt.do")) {
      return DrawableIds.tree_svg;
    } else if (url.equals("WebBrowser.do")) {
      return DrawableIds.tree_browser;
    } else if (url.equals("Rabbit.do")) {
      return DrawableIds.tree_scheduleservice;
    } else if (url.equals("FileManager.do")) {
      return DrawableIds.tree_filemanager;
    } else if (url.equals("UnifiedCom.do")) {
      return DrawableIds.ciscodial_old;
    } else if (url.equals("Address.do")) {
      return DrawableIds.tree_businesscard;  // Cardと同じアイコンを使う
    }

    return DrawableIds.tree_folderclose;
  }

}
