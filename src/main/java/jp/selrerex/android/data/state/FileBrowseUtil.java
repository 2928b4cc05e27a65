/*
 * Decides, from the AttachConfigResponse held by SelrerexApplication, whether an attached file can
 * be shown, whether a PDF can be opened directly, and which conversion method to prefer for an
 * extension. Public methods that take the application fetch its configuration and pass it to
 * private overloads that take the configuration itself. isBrowseable also caches each answer in a
 * static map keyed by login session and extension, and drops every cached answer when the session
 * changes. PDF direct viewing and PDF conversion both need PDFRenderingServiceUtil to report the
 * service available. confirmPDFRenderingServiceApplicationDownload shows a dialog whose Yes
 * answer, through DownloadConfirmListener, opens the service's download URL.
 */
package jp.selrerex.android.data.state;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.mail.AttachConfigResponse;
import jp.selrerex.common.util.StringUtils;

public class FileBrowseUtil {
    
    /**
     * ログインセッションごとに、拡張子別のファイル表示可否を保持します。
     */
    private static Map browseableMap;

    /**
     * PDF表示ライセンスダウンロードの確認ダイアログを表示します。
     * @param activity
     */
    public static void confirmPDFRenderingServiceApplicationDownload(ActivityContext activity) {
    	final String title = activity.getString(StringIds2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title);
    	String message;
    	// Only the message depends on isMcfgwMode(); the title is the same either way.
    	if (((SelrerexApplication) activity.getApplication()).isMcfgwMode()) {
    		message = activity.getString(StringIds2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw);
    	} else {
    		message = activity.getString(StringIds2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message);
    	}
		// Only a Yes answer leads to startPDFRenderingServiceApplicationDownload; No is ignored.
		activity.showYesNoDialog(title, message, new DownloadConfirmListener(activity));
    }

    /**
     * ファイル名から拡張子を抽出します。
     * @param fileName ファイル名
     * @return 拡張子
     */
    public static String extractExtension(String fileName) {
        // Null and dot-less names both give an empty extension, which the is*FileExtension methods
        // treat as no match.
        if (fileName == null) {
            return "";
        }
        
        if (!fileName.contains(".")) {
            return "";
        }
        
        // Takes the text after the last dot and keeps its case: "report.v2.PDF" gives "PDF",
        // ".zip" gives "zip", and "archive." gives an empty string.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        return extension;
    }
    
    /**
     * 指定したファイル変換方式がリスト中に含まれていれば返します。含まれていなければnullを返します。
     * @param availableConvertMethods リスト
     * @param target ファイル変換方式
     * @return ファイル変換方式の情報
     */
    private static ConvertMethodInfo extractFileConvertMethod(List availableConvertMethods, ConvertMethod target) {
        // Linear search that returns the first element whose getMethod() is the target, compared
        // with ==; a null list throws NullPointerException here.
        Iterator it = availableConvertMethods.iterator();    
        while (it.hasNext()) {
            ConvertMethodInfo each = (ConvertMethodInfo) it.next();
            if (each.getMethod() == target) {
                return each;
            }
        }
        return null;
    }
    
    /**
     * 選択されている拡張子に基づき、優先すべきファイル変換方式を返します。
     * @param extension 拡張子
     * @param directBrowsePrimary 直接参照を優先するかどうか
     * @param availableConvertMethods 利用可能なファイル変換方式のリスト
     * @return ファイル変換情報
     */
    public static ConvertMethodInfo extractPrimaryFileConvertMethod(String extension, boolean directBrowsePrimary, List availableConvertMethods) {
        // A null result means no conversion, either because a PDF is to be opened directly or
        // because none of the preferred methods is in the list.
        ConvertMethodInfo method = null;
        
        if (isPdfFileExtension(extension)) {
            // For a PDF with direct browsing preferred, the list is not consulted at all.
            if (directBrowsePrimary) {
                // 変換無し
                method = null;
            } else {
                // JPEG変換→JPEG不可能ならsvgt変換の順で取得する。
                method = extractFileConvertMethod(availableConvertMethods, ConvertMethod.JPEG);
                if (method == null) {
                    method = extractFileConvertMethod(availableConvertMethods, ConvertMethod.SVGT);
                }
            }
        } else if (isOfficeFileExtension(extension)) {
            // PDF変換→JPEG変換→svgt変換の順で取得する。
            method = extractFileConvertMethod(availableConvertMethods, ConvertMethod.PDF);
            // Priority comes from this order, not from the list order. For example, "xlsx" with a
            // list holding SVGT then JPEG has no PDF entry, so JPEG is returned even though SVGT
            // comes first.
            if (method == null) {
                method = extractFileConvertMethod(availableConvertMethods, ConvertMethod.JPEG);
            }
            if (method == null) {
                method = extractFileConvertMethod(availableConvertMethods, ConvertMethod.SVGT);
            }
        } else {
            // JPEG変換→svgt変換の順で取得する。
            method = extractFileConvertMethod(availableConvertMethods, ConvertMethod.JPEG);
            // Every other extension, zip included, never gets PDF conversion from this method,
            // even when the list contains it.
            if (method == null) {
                method = extractFileConvertMethod(availableConvertMethods, ConvertMethod.SVGT);
            }
        }
        return method ;
    }

    /**
     * {@link SelrerexApplication}が保持する{@link AttachConfigResponse}を取得します。
     * @param app
     * @return
     */
	private static AttachConfigResponse getAttachConfig(SelrerexApplication app) {
        // Callers treat a null result as configuration not yet available; isMultiBrowseAvailable
        // and the private isBrowseable both check for it.
        return app.getAttachConfigResponse();
    }

    /**
     * 指定した拡張子のファイルに対して適用可能なファイル変換方式を返します。
     * <p>
     * メール添付設定は {@link SelrerexApplication} から取得します。
     * </p>
     * @param extension
     * @param app
     * @return
     */
    public static List getAvailableFileConvertMethods(String extension, SelrerexApplication app) {
        // Reads the application's configuration at each call, so nothing is cached here, unlike
        // isBrowseable.
        return getAvailableFileConvertMethods(extension, getAttachConfig(app));
    }

    /**
     * 指定したメール添付設定で、指定した拡張子のファイルに対して適用可能なファイル変換方式を返します。
     * <p>
     * PDF変換はPDFRenderingServiceが利用可能な場合のみ含めます。
     * </p>
     * <p>
     * - 拡張子が空、設定が取得できていない、変換方式が未設定、またはファイル変換禁止の場合：空のListを返します。
     * - 指定されたファイルの拡張子が変換対象外の場合：空のListを返します。
     * - 変換可能な方式が存在する場合：変換可能な方式のList（{@link ConvertMethodInfo}のList）を返します。
     * </p>
     * @param extension
     * @param config
     * @return
     */
    private static List getAvailableFileConvertMethods(String extension, AttachConfigResponse config) {
        // A new list is built on every call, so callers may modify it; an empty list means no
        // method applies.
        List convertMethods = new ArrayList();
        
        if (StringUtils.isEmpty(extension)) {
            return convertMethods;
        }
        
        // Also guards against a null config and a null method list before either is dereferenced
        // below, so it has to run before the prohibit check.
        if (!isMultiBrowseAvailable(config)) {
            return convertMethods;
        }
        
        if (config.isProhibitFileConvert()) {
            return convertMethods;
        }
        
        // PDFRenderingServiceアプリインストール可否。
        boolean canUsePDFRenderingService = PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(config.getPDFRenderingServiceAppliSupportedArchitectures());
        
        // PDF変換はPDFRenderingServiceアプリが利用可能な場合のみ対象とする。直接参照有効/無効は判断しない。
        List available = config.getAvailableFileConvertMethods();
        for (Iterator i = available.iterator(); i.hasNext();) {
            ConvertMethodInfo methodInfo = (ConvertMethodInfo) i.next();
            // A method without a target extension list can never match, so it is skipped before
            // its list is iterated.
            if (methodInfo.getTargetExtensions() == null) {
                continue;
            }
            
            // Only PDF conversion depends on the service; every other method is kept whether or
            // not the service is available.
            if ((methodInfo.getMethod() == ConvertMethod.PDF) && !canUsePDFRenderingService) {
                continue;
            }
            
            // 指定したメソッドで扱えるファイルの拡張子に指定したファイルの拡張子が含まれる場合
            List targetExtensions = methodInfo.getTargetExtensions();
            for (Iterator j = targetExtensions.iterator(); j.hasNext();) {
                String targetExtension = (String) j.next();
                // Compared case-insensitively, so an extension "PDF" matches a target "pdf". The
                // result keeps the configured method order.
                if (extension.equalsIgnoreCase(targetExtension)) {
                    convertMethods.add(methodInfo);
                }
            }
        }
        
        return convertMethods;
    }

    /**
     * 指定した拡張子のファイルが、{@link SelrerexApplication}の設定として、ファイル表示可能かどうかを判定します。
     * <p>
     * - ログインセッションまたは拡張子が空の場合はfalseです。
     * - 判定結果はログインセッションごとに保持し、セッションが変わると破棄します。
     * </p>
     * @param extension
     * @param app
     * @param attachPdfMobile
     * @return
     */
    public static boolean isBrowseable(String extension, SelrerexApplication app, boolean attachPdfMobile) {
        boolean result = false;
        String ls = app.getLoginSession();
        // An empty session or extension returns false before the cache is touched, so nothing is
        // stored for either.
        if (StringUtils.isEmpty(ls) || StringUtils.isEmpty(extension)) {
            return false;
        }
        
        // ログインしたtokenが変更された場合は、MapをClear
        if (browseableMap == null) {
            // First call ever: create the cache with an empty entry for this session, then fall
            // through to compute the answer.
            browseableMap = new HashMap();
            browseableMap.put(ls, new HashMap());
        } else {
            if (browseableMap.containsKey(ls)) {
                if (((Map) browseableMap.get(ls)).containsKey(extension)) {
                    // On a hit, the stored answer is returned without reading the configuration
                    // again.
                    return (Boolean) ((Map) browseableMap.get(ls)).get(extension);
                }
            } else {
                // A different session discards every answer cached for the previous one before
                // starting its own entry.
                browseableMap.clear();
                browseableMap.put(ls, new HashMap());
            }
        }
        
        // Both true and false answers are stored. HashMap keys are exact, so a call for "pdf" in
        // session A computes and stores a result, a later call for "PDF" in A is a separate key
        // and is computed again, and any call in session B clears A's entries.
        result = isBrowseable(extension, getAttachConfig(app), attachPdfMobile);
        ((Map) browseableMap.get(ls)).put(extension, result);
        return result;
    }
    
    /**
     * 指定した拡張子のファイルが、指定したファイル参照設定で、ファイル表示可能かどうかを判定します。
     * <p>
     * - 設定が取得できていない場合、および複数参照が利用できず添付変換が許可されたzip以外のファイルの場合は、attachPdfMobileを返します。
     * </p>
     * @param extension
     * @param config
     * @param attachPdfMobile
     * @return
     */
    private static boolean isBrowseable(String extension, AttachConfigResponse config, boolean attachPdfMobile) {
        if (config == null) {
            return attachPdfMobile;
        }
        
        // ファイル変換が禁止されている場合は表示しない。
        if (config.isProhibitFileConvert()){
            return false;
        }
        
        // 指定のタイプのファイルを直接表示できる場合、直接表示する。
        if (isDirectBrowseAvailable(extension, config)) {
            return true;
        }
        
        // With a method list present, the answer comes from the list and the zip rules alone;
        // attachPdfMobile is not used on this path.
        if (isMultiBrowseAvailable(config)) {
            boolean isAvailablePDFRenderingService = PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(config.getPDFRenderingServiceAppliSupportedArchitectures());
            // A zip is judged on the whole configured method list, not only on methods whose
            // targets include "zip".
            if (isZipFileExtension(extension)) {
                // zipファイルを展開しない場合はfalse
                if (!config.isAttachZipExpand()) {
                    return false;
                }
                
                // 直接参照可能かつPDFRenderingServiceインストール済み→true
                if (config.isAttachDirect() && isAvailablePDFRenderingService) {
                    return true;
                }
                
                // 複数のファイル変換方式が選べるケース→true
                if (config.getAvailableFileConvertMethods().size() > 1) {
                    return true;
                }
                
                // 利用可能なファイル参照方式が1つだけの場合
                if (config.getAvailableFileConvertMethods().size() == 1) {
                    ConvertMethodInfo info = (ConvertMethodInfo) config.getAvailableFileConvertMethods().get(0);
                    if (info.getMethod() != ConvertMethod.PDF) {
                        // PDF以外の変換方式が唯一の参照方式→true
                        return true;
                    } else {
                        // PDF変換でPDFRenderingServiceインストール済み→true
                        if (isAvailablePDFRenderingService) {
                            return true;
                        }
                    }
                }
                // An empty method list also ends here with false.
                return false;
            }
            
            // そのファイルのために使用可能なファイル参照方式が存在する場合→true
            List availableFileConvertMethods = getAvailableFileConvertMethods(extension, config);
            if (availableFileConvertMethods.size() > 0) {
                return true;
            }
            
            return false;
        }
        
        // 添付ファイル変換をしない場合
        if (!config.isAttachConvert()) {
            return false;
        }
        
        // zipファイルはzip展開の可否に従う
        if (isZipFileExtension(extension)) {
            return config.isAttachZipExpand();
        }
        
        return attachPdfMobile;
    }
    
    /**
     * 選択されている拡張子について、ファイルを直接参照できるかどうかを判定します。
     * <p>このメソッドは、 {@link SelrerexApplication}から{@link AttachConfigResponse}を取得して判定します。</p>
     * @param extension
     * @param app
     * @return
     */
    public static boolean isDirectBrowseAvailable(String extension, SelrerexApplication app) {
        return isDirectBrowseAvailable(extension, getAttachConfig(app));
    }
    
    /**
     * 指定したファイル参照設定および選択されている拡張子について、ファイルを直接参照できるかどうかを判定します。
     * <p>
     * 拡張子がPDFで、ファイル変換が禁止されておらず、直接参照が許可され、
     * PDFRenderingServiceアプリが使用可能な場合にtrueを返します。
     * </p>
     * @param extension
     * @param config
     * @return
     */
    private static boolean isDirectBrowseAvailable(String extension, AttachConfigResponse config) {
        if (StringUtils.isEmpty(extension)) {
            return false;
        }
        
        // Returns false for a null config or a null method list, so direct viewing also needs a
        // configured list, though the list itself is never examined.
        if (!isMultiBrowseAvailable(config)) {
            return false;
        }
        
        // 1. ファイル変換が無効の場合、直接参照できません。
        if (config.isProhibitFileConvert()) {
            return false;
        }
        
        // 2. ファイル参照設定が直接参照を許可していない場合、直接参照しない。
        if (!config.isAttachDirect()) {
            return false;
        }
        
        // 3. pdf以外の場合、直接参照しない。
        if (!isPdfFileExtension(extension)) {
            return false;
        }
        
        // 4. PDFRenderingServiceアプリがインストールされていない場合、直接参照しません。
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(config.getPDFRenderingServiceAppliSupportedArchitectures())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * True only for a PDF extension when direct browsing is available: ("pdf", true, list) gives
     * true, while ("docx", true, list) and ("pdf", false, list) give false.
     */
    public static boolean isDirectBrowsePrimary(String extension, boolean directBrowseAvailable, List availableConvertMethods) {
        return directBrowseAvailable && isPdfFileExtension(extension);
    }
    
    /**
     * 指定したファイル参照設定においてファイル変換方式の一覧が利用可能かどうかを返します。
     * <p>
     * このメソッドは、 {@link SelrerexApplication} から {@link AttachConfigResponse} を取得して判定します。
     * </p>
     * @param app
     * @return
     */
    public static boolean isMultiBrowseAvailable(SelrerexApplication app) {
        return isMultiBrowseAvailable(getAttachConfig(app));
    }
    
    /**
     * 指定したファイル参照設定においてファイル変換方式の一覧が利用可能かどうかを返します。
     * @param config
     * @return
     */
    private static boolean isMultiBrowseAvailable(AttachConfigResponse config) {
        
        // 設定情報が取得できていなければ使用不可
        if (config == null) {
            return false;
        }
        
        // 変換方式の一覧が設定されていればtrue、nullの場合はfalseを返す。
        if (config.getAvailableFileConvertMethods() != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 指定した拡張子が「Officeファイル」のものかどうかを判断します。
     * @param extension
     * @return
     */
    public static boolean isOfficeFileExtension(String extension) {
        if (StringUtils.isEmpty(extension)) {
            return false;
        }
        // Only these six extensions count; for example "docm" does not, so it takes the JPEG/SVGT
        // branch in extractPrimaryFileConvertMethod.
        return extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")
          || extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")
          || extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx");
    }
    
    /**
     * 指定したファイル名が「Officeファイル」のものかどうかを判断します。
     * @param fileName 指定されたファイル名
     * @return
     */
    public static boolean isOfficeFileName(String fileName) {
        // The case kept by extractExtension is ignored here, so "Plan.DOCX" counts as an Office
        // file.
        String extension = extractExtension(fileName);
        return isOfficeFileExtension(extension);
    }
    
    /**
     * 指定した拡張子が「PDFファイル」のものかどうかを判断します。
     * @param extension
     * @return
     */
    public static boolean isPdfFileExtension(String extension) {
        if (StringUtils.isEmpty(extension)) {
            return false;
        }
        return extension.equalsIgnoreCase("pdf");
    }
    
    /**
     * 指定したファイル名は「PDFファイル」のものかどうかを判断します。
     * @param fileName 指定されたファイル名
     * @return
     */
    public static boolean isPdfFileName(String fileName) {
        // A name without a dot gives an empty extension and therefore false.
        String extension = extractExtension(fileName);
        return isPdfFileExtension(extension);
    }
    
    /**
     * 指定した拡張子が「zipファイル」のものかどうかを判断します。
     * @param extension
     * @return
     */
    public static boolean isZipFileExtension(String extension) {
        if (StringUtils.isEmpty(extension)) {
            return false;
        }
        return extension.equalsIgnoreCase("zip");
    }
    
    /**
     * 指定したファイル名は「zipファイル」のものかどうかを判断します。
     * @param fileName 指定されたファイル名
     * @return
     */
    public static boolean isZipFileName(String fileName) {
        // Only the last extension counts: "data.zip.pdf" is a PDF, not a zip.
        String extension = extractExtension(fileName);
        return isZipFileExtension(extension);
    }
    
    /**
     * 設定から得たダウンロードURLを開き、PDFRenderingServiceアプリのダウンロードを開始します。
     * @param activity
     */
    static void startPDFRenderingServiceApplicationDownload(ActivityContext activity) {
    	AttachConfigResponse config = getAttachConfig((SelrerexApplication) activity.getApplication());
    	// Without a configuration, or when no URL comes back, the method returns without doing
    	// anything.
    	if (config != null) {
    		String url = PDFRenderingServiceUtil.extractPDFRenderingServiceAppliDownloadUrl(config.getPDFRenderingServiceAppliSupportedArchitectures());
    		if (!StringUtils.isEmpty(url)) {
    			// ACTION_VIEW lets the system choose an app to handle the URL; startActivity
    			// throws ActivityNotFoundException if no app can.
    			Intent intent = new Intent(Intent.ACTION_VIEW);
    			intent.setData(Uri.parse(url));
    			activity.startActivity(intent);
    		}
    	}
    }
}
