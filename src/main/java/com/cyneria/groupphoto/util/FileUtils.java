/*
 * Blocking helpers that read and write whole files as UTF-8 and copy files. Every write goes
 * through createFile, so missing parent folders are made first. IO errors are printed and turned
 * into null or false, except in createFile, which throws them to its caller.
 */
package com.cyneria.groupphoto.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写、复制
 */
public class FileUtils {

    /**
     * The whole file as UTF-8 text, or null when it is missing or unreadable.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops. If the file shrank since its
            // length was taken, -1 stops the loop and only the bytes actually read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the file's content with the text, creating the file and its folders when missing.
     */
    public static boolean reWriteFile(String path, String content) {
        // false opens in truncate mode, so no old tail remains: a file holding "abcdef" rewritten
        // with "xy" holds just "xy".
        try (OutputStream out = new FileOutputStream(createFile(path), false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the parent folders and an empty file if none exists yet; an existing file is kept.
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare name such as "a.txt", which is then created relative to
        // the working directory.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        return copyFile(new File(sourcePath), new File(destPath));
    }

    public static boolean copyFile(File source, File dest) {
        // The destination is created first and then opened, which truncates any old content; both
        // streams close on every path.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(createFile(dest.getPath()))) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The text after the last dot of the name, e.g. "jpg" for "/a/b.jpg"; "" when there is none.
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        // The slash check keeps dots in folder names out. "/a.b/c" has its dot at 2 and its slash
        // at 4, so it gives "". "photo.tar.gz" has its dot at 9 and no slash, so it gives "gz".
        int slash = fileName.lastIndexOf('/');
        return dot > slash ? fileName.substring(dot + 1) : "";
    }
}
