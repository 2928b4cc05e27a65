/*
 * Static helpers that decide whether the external PDF rendering service can be used on this device
 * and whether it is installed. Suitability combines an OS version rule with a match between the
 * device architecture and an entry of a supplied service list, and the same match picks the
 * download URL. Installation and version are found by scanning installed applications for one
 * whose process name equals the package of the service interface.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.common.data.Architecture;
import jp.selrerex.common.data.convert.PdfRenderingServiceInfo;

public class PDFRenderingServiceUtil {
    /**
     * Returns the URL of the first list entry whose architecture equals the device's, or null for
     * a null list or no match.
     */
    public static String extractPDFRenderingServiceAppliDownloadUrl(final List<PdfRenderingServiceInfo> pdfRenderingServiceList) {
        if (pdfRenderingServiceList != null) {
            Architecture deviceArchtecture = DeviceInfo.getArchtecture();
            for (PdfRenderingServiceInfo pdfRenderingServiceInfo: pdfRenderingServiceList) {
                if (pdfRenderingServiceInfo.getArchitecture() == deviceArchtecture) {
                    return pdfRenderingServiceInfo.getPDFRenderingServiceAppliDownloadUrl();
                }
            }
        }
        return null;
    }

    /**
     * For the interface in this package this yields jp.co.allatro.android.pdfrenderingservice.
     */
    private static String getPDFRenderingServiceProcessName() {
        // IPDFRenderingServiceのパッケージ名をプロセス名とする
        String iPDFRenderingService = IPDFRenderingService.class.getName();
        return iPDFRenderingService.substring(0, iPDFRenderingService.lastIndexOf('.'));
    }

    /**
     * Reads the versionName of the first installed application running under the service's process
     * name. Returns null when none matches or when its package lookup fails.
     */
    public static String getPDFRenderingServiceVersion(final Application application) {
        PackageManager pm = application.getPackageManager();
        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo: installedApplications) {
            if (appInfo.processName.equals(getPDFRenderingServiceProcessName())) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA);
                    return packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same architecture match as the URL lookup, reporting only whether a matching entry
     * exists.
     */
    private static boolean isAvailableArchitecture(final List<PdfRenderingServiceInfo> pdfRenderingServiceList) {
        if (pdfRenderingServiceList != null) {
            Architecture deviceArchtecture = DeviceInfo.getArchtecture();
            for (PdfRenderingServiceInfo pdfRenderingServiceInfo: pdfRenderingServiceList) {
                if (pdfRenderingServiceInfo.getArchitecture() == deviceArchtecture) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts major version 3 or above, or major 2 with a minor part that does not start with 0 or
     * 1. So "2.2", "3" and "4.0" pass, while "2.1", "2" and "1.6" fail, and a null or non-numeric
     * major fails.
     */
    private static boolean isAvailableOsVersion() {
        boolean availableOsVersion = false;
        String osVersion = DeviceInfo.getOsVersion();
        if (osVersion != null) {
            String[] osVersionArray = osVersion.split("\\.");
            try {
                int majorVersion = Integer.parseInt(osVersionArray[0]);
                if (majorVersion >= 2 && (majorVersion > 2 || (osVersionArray.length >= 2 && !osVersionArray[1].startsWith("0") && !osVersionArray[1].startsWith("1")))) {
                    availableOsVersion = true;
                }
            } catch (NumberFormatException e) {
                // パースに失敗、falseのまま
            }
        }
        return availableOsVersion;
    }

    public static boolean isPDFRenderingServiceAvailable(final List<PdfRenderingServiceInfo> pdfRenderingServiceList) {
        // Both checks must pass; the OS check runs first, and the list is not read when it fails.
        return isAvailableOsVersion() && isAvailableArchitecture(pdfRenderingServiceList);
    }

    /**
     * Returns true as soon as any installed application's process name equals the service's
     * package name.
     */
    public static boolean isPDFRenderingServiceInstalled(final Application application) {
        List<ApplicationInfo> list = application.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo: list) {
            if (appInfo.processName.equals(getPDFRenderingServiceProcessName())) {
                return true;
            }
        }
        return false;
    }
}
