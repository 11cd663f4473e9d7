/*
 * Copies an asset file or directory tree into the file system, recursing into directories and
 * skipping any output path that already exists. Errors are printed and not passed on to the
 * caller.
 */
package com.calvimex.openglsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * assets 工具
 */
public class AssetsUtil {
    /**
     * 从assets中读取文件，保存至指定位置
     *
     * @param context context
     * @param inPath  输入路径，assets 内相对路径
     * @param outPath 输出路径，
     */
    public static void copyAssetsToFiles(Context context, String inPath, String outPath) {
        try {
            String[] fileNames = context.getAssets().list(inPath);
            // AssetManager.list returns the children of a directory, so a non-empty array is
            // treated as a directory and anything else as a single file.
            if (fileNames.length > 0) {// 如果是目录
                File file = new File(outPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    String inChild = inPath + "/" + fileName;
                    String outChild = outPath + "/" + fileName;
                    // An existing child is skipped whole: a directory that already exists is not
                    // entered, so files missing inside it are not filled in.
                    if (!new File(outChild).exists()) {
                        copyAssetsToFiles(context, inChild, outChild);
                    }
                }
            } else { // 如果是文件
                File file = new File(outPath);
                if (!file.exists()) {
                    try (InputStream is = context.getAssets().open(inPath);
                         FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        fos.flush();
                    } catch (Exception e) {
                        // A partial copy is removed so that a later call copies it again.
                        file.delete();
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
