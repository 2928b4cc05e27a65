package jp.selrerex.android.ui.util;

import java.util.HashMap;

import jp.selrerex.android.resources.DrawableIds;

/**
 * map object in which key is a file extension and value is an image resource ID
 *
 */
final class FileExtensionMap extends HashMap {

  /** serial UID */
  private static final long serialVersionUID = 1L;

  /**
   * Initializing Map Object
   */
  FileExtensionMap() {
    // extensions for Microsoft Office Files
    this.put(".doc", DrawableIds.ext_doc);
    // Keys are lower case with a leading dot, because the lookup lowercases the suffix from the
    // last dot. A key with capitals or no dot would never match. Old and new Office formats share
    // one icon.
    this.put(".docx", DrawableIds.ext_doc);
    this.put(".xls", DrawableIds.ext_xls);
    this.put(".xlsx", DrawableIds.ext_xls);
    this.put(".ppt", DrawableIds.ext_ppt);
    this.put(".pptx", DrawableIds.ext_ppt);

    // extension for PDF
    this.put(".pdf", DrawableIds.ext_pdf);

    // extensions for image
    this.put(".jpg", DrawableIds.ext_image);
    this.put(".jpeg", DrawableIds.ext_image);
    this.put(".gif", DrawableIds.ext_image);
    this.put(".png", DrawableIds.ext_image);
    this.put(".tif", DrawableIds.ext_image);
    this.put(".tiff", DrawableIds.ext_image);
    this.put(".bmp", DrawableIds.ext_image);

    // extension for text
    this.put(".txt", DrawableIds.ext_txt);

    // extensions for DocuWorks
    this.put(".xdw", DrawableIds.ext_docuworks);
    this.put(".xbd", DrawableIds.ext_docuworks);

    // extension for compressed file
    this.put(".zip", DrawableIds.ext_zip);

    // extension for log file
    this.put(".log", DrawableIds.ext_txt);

    // extension for CSV
    this.put(".csv", DrawableIds.ext_csv);

    // extension for XML
    this.put(".xml", DrawableIds.ext_xml);

    // extension for Adobe Illustrator
    this.put(".ai", DrawableIds.ext_ai);

    // extension for Adobe Photoshop
    this.put(".psd", DrawableIds.ext_ps);

    // extension for DXF Data
    this.put(".dxf", DrawableIds.ext_dxf);

    // extension for VISIO Data
    this.put(".vsd", DrawableIds.ext_vsd);
  }
}
