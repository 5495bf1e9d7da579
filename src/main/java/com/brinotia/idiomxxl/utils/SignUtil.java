/*
 * Checks that the running app has the expected package name and is signed with the expected
 * certificate. checkMySignIsOk reads the first signing certificate through PackageManager,
 * getSignMd5Str hashes it with encryptionMD5 into hex, and the result is compared against myMD5.
 * checkAppSign wraps this check and, on a mismatch, shows a system-level dialog whose buttons both
 * end the process; the confirm button first opens the app's store page. getAPKSignatures reads the
 * first signature of an APK file on disk, rather than of the installed package, by reflection on
 * the platform's hidden PackageParser. Lookup and hashing failures are printed and give null or an
 * empty string, and an empty string can never equal myMD5.
 */
package com.brinotia.idiomxxl.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;
import android.util.Log;

import com.brinotia.base.util.MarketUtils;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.interfaces.DialogBtnOnClickListener;
import com.brinotia.idiomxxl.view.AlertDialogUtil;
import com.brinotia.idiomxxl.view.helper.DialogMessage;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {
    /**
     * Expected digest of the signing certificate, written as 32 hex digits. It is compared
     * ignoring case, so the lowercase output of encryptionMD5 still matches.
     */
    public static final String myMD5 = "DD3D733B679753F5C714DA50772076D5";

    /**
     * The result is returned at once. The dialog is only a side effect and does not block, so a
     * caller receives false while the dialog is still on screen.
     */
    public static boolean checkAppSign(final Context context) {
        boolean checkMySignIsOk = SignUtil.checkMySignIsOk(context);
        if (!checkMySignIsOk) {
            // The button names are empty strings. In AlertDialogUtil this keeps both buttons
            // visible with the labels from their layout rather than hiding them.
            AlertDialogUtil.DialogContent dialogContent = new AlertDialogUtil.DialogContent(context.getResources().getString(R.string.errror_appsign), "", "", false, new DialogBtnOnClickListener() {
                @Override
                public void onSubmit(DialogMessage message) {
                    if (message != null && message.dialogInterface != null) {
                        message.dialogInterface.dismiss();
                    }
                    // Opens the store listing for the expected package before the process exits.
                    MarketUtils.showAppStore(context, "com.brinotia.idiomxxl");
                    // System.exit ends the whole process, so no other app code runs after either
                    // button.
                    System.exit(0);
                }

                @Override
                public void onCancel(DialogMessage message) {
                    if (message != null && message.dialogInterface != null) {
                        message.dialogInterface.dismiss();
                    }
                    System.exit(0);
                }
            });
            // The system alert window type lets the dialog appear from a Context that is not an
            // Activity. isShowNow shows it immediately.
            dialogContent.isSystemDialog = true;
            dialogContent.isShowNow = true;
            AlertDialogUtil.showMyAlertDialog(context, dialogContent);
        }
        return checkMySignIsOk;
    }

    /**
     * 检查自己的签名是否正确的
     *
     * @param context
     * @return
     */
    public static boolean checkMySignIsOk(Context context) {
        boolean isOk = false;
        // 获取包名是否 第三方替换，获取md5信息，得到是否匹配。
        String packageName = context.getPackageName();
        // Any other package name, for example a repackaged copy, returns false without reading any
        // signature.
        if (packageName.equals("com.brinotia.idiomxxl")) {
            String signStr = getSignMd5Str(context, context.getPackageName());
            // equalsIgnoreCase is needed because the computed digest is lowercase while myMD5 is
            // uppercase.
            isOk = signStr.equalsIgnoreCase(myMD5);
            Log.d("SignUtil", "getSignMd5Str isOk=" + isOk);
            return isOk;
        }
        return isOk;
    }

    public static String getSignMd5Str(Context context, String packageName) {
        // Stays "" when no signature is found, and "" never equals myMD5.
        String signStr = "";
        Signature sign = getAppSingInfo(context, packageName);
        if (sign != null) {
            signStr = encryptionMD5(sign.toByteArray());
        }
        Log.d("SignUtil", "getSignMd5Str signStr=" + signStr);
        return signStr;
    }

    public static Signature getAppSingInfo(Context context, String packageName) {
        Signature[] arrayOfSignature = null;
        try {
            PackageManager localPackageManager = context.getPackageManager();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(packageName, flags);
            arrayOfSignature = localPackageInfo.signatures;
            // Only the first signature is used. A missing package or an empty array throws; the
            // exception is caught below and null is returned.
            return arrayOfSignature[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptionMD5(byte[] paramArrayOfByte) {
        // Each digest byte becomes exactly two lowercase hex digits, so the 16-byte MD5 result
        // gives a 32-character string.
        StringBuffer strBuffer = new StringBuffer();
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            localMessageDigest.update(paramArrayOfByte);
            byte[] md5Byte = localMessageDigest.digest();
            for (int i = 0; i < md5Byte.length; i++) {
                // 0xFF & widens the signed byte into the range 0..255, so byte -1 gives "ff"
                // rather than "ffffffff". Values below 16 give a single digit and get a leading
                // zero: 0x0A gives "a", which becomes "0a".
                if ((Integer.toHexString(0xFF & md5Byte[i]).length() == 1)) {
                    strBuffer.append("0").append(Integer.toHexString(0xFF & md5Byte[i]));
                } else {
                    strBuffer.append(Integer.toHexString(0xFF & md5Byte[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the buffer stays empty and "" is returned.
            e.printStackTrace();
        }
        return strBuffer.toString();
    }

    public static Signature getAPKSignatures(String paramString) {
        try {
            // Reflection chain: build a PackageParser for the path, call parsePackage(File,
            // String, DisplayMetrics, int) to get a package object, call collectCertificates on it
            // to fill mSignatures, then read that field. Each step needs hidden members with
            // exactly these signatures; if any is missing, the exception is caught at the end and
            // null is returned.
            Class<?> clz = Class.forName("android.content.pm.PackageParser");
            Object locala = clz.getConstructor(String.class).newInstance(
                    paramString);
            // Default display metrics only serve to fill parsePackage's DisplayMetrics parameter.
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplayMetrics.setToDefaults();
            File apkFile = new File(paramString);
            Class<?>[] partypes = new Class[4];
            partypes[0] = File.class;
            partypes[1] = String.class;
            partypes[2] = DisplayMetrics.class;
            partypes[3] = int.class;
            Method paserApkMethod = clz.getDeclaredMethod("parsePackage",
                    partypes);
            Object[] arrayOfObject = new Object[4];
            arrayOfObject[0] = apkFile;
            arrayOfObject[1] = paramString;
            arrayOfObject[2] = localDisplayMetrics;
            arrayOfObject[3] = PackageManager.GET_SIGNATURES;
            Object parsePackage = paserApkMethod.invoke(locala, arrayOfObject);
            Class<?>[] arrayOfClass = new Class[2];
            arrayOfClass[0] = parsePackage.getClass();
            arrayOfClass[1] = int.class;
            Method collectCertificatesMethod = clz
                    .getDeclaredMethod("collectCertificates", arrayOfClass);
            Object[] arrayOfObject1 = new Object[2];
            arrayOfObject1[0] = parsePackage;
            arrayOfObject1[1] = PackageManager.GET_SIGNATURES;
            collectCertificatesMethod.invoke(locala, arrayOfObject1);
            Field mSignaturesField = parsePackage.getClass().getDeclaredField(
                    "mSignatures");
            Signature[] arrayOfSignature = (Signature[]) mSignaturesField
                    .get(parsePackage);
            // Writes the first signature's character form to standard output before returning it.
            System.out.println("SingInfo------showUninstallAPKSignatures--------" + arrayOfSignature[0].toCharsString());
            return arrayOfSignature[0];
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

}
