// Stand-in for com.alibaba.idst.nui.CommonUtils of the Alibaba NUI speech SDK (not served on Maven Central): the
// engine's workspace folder. There are no model assets to copy, so copyAssetsData only makes the folder.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
