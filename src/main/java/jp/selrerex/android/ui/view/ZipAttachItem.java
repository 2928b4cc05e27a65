/*
 * Presents one entry of a zip attachment as an attachment row of its own. It keeps the parent
 * attachment's file number and the archive entry. refresh copies the entry's size and conversion
 * flag into the inherited fields, derives a file number from the two, and decodes the entry name
 * again with the chosen charset.
 */
package jp.selrerex.android.ui.view;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.MailAttachInfo;
import jp.selrerex.common.data.mail.ZipArchiveEntry;

public class ZipAttachItem extends AttachInfo {

  /**
   * serialVersionUID.
   */
  @SuppressWarnings("unused")
  static private final long serialVersionUID = 1L;
  
  /**
   * ダミー変換文字セット。
   */
  static private final String ISO_8859_1 = "ISO-8859-1";

  private int parentFileNo;

  /**
   * 濁音記号を抽出するパターン。
   */
  static private final String DAKUON = "[\u3099\u309a\u309b\u309c]";
  
  /**
   * 添付情報に関連する解凍Entry
   */
  private ZipArchiveEntry zipEntry;

  public ZipAttachItem(MailAttachInfo parent, ZipArchiveEntry entry) {
    setParentFileNo(Integer.valueOf(parent.getFileNo()));
    setZipEntry(entry);
  }

  public int getParentFileNo() {
    return parentFileNo;
  }

  public ZipArchiveEntry getZipEntry() {
    return zipEntry;
  }
  
  /**
   * 解凍Entryを更新する。
   * @param charset ファイル名の文字セット
   */
  public void refresh(String charset) {
    super.setAttachStatus(AttachStatus.NONE);
    // The file number is the entry index times 10000 plus the parent's number; for example, entry
    // 3 of attachment 12 gives 30012.
    super.setFileNo(
      (zipEntry.getIndex() * 10000) + getParentFileNo());
    super.setSize((int)zipEntry.getSize());
    super.setConvert(zipEntry.isConvert());
    try {

      // Encoding to ISO-8859-1 maps each char up to U+00FF to a single byte, giving back raw bytes
      // that are then decoded in the requested charset.
      byte[] byte_string = zipEntry.getName().getBytes(ISO_8859_1);
      String tmp_name = new String(byte_string, charset);

      // Only for UTF-8 are the marks matched by DAKUON replaced with a question mark.
      if ( "UTF-8".equals(charset) )
        tmp_name = tmp_name.replaceAll( DAKUON, "?" );

      super.setFilename(tmp_name);
    }
    catch (UnsupportedEncodingException uee) {
      // If the charset name is not supported, a warning is logged and the entry name is kept
      // unchanged.
      Log.w("ZipAttachItem", uee);
      super.setFilename(zipEntry.getName());
    }
  }

  public void setParentFileNo(int parentFileNo) {
    this.parentFileNo = parentFileNo;
  }
  
  public void setZipEntry(ZipArchiveEntry zipEntry) {
    this.zipEntry = zipEntry;
  }

}
