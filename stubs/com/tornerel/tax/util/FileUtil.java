// Stand-in for the Tornerel SDK's FileUtil (an ad service, not rebuilt here): writes and reads a text file.
package com.tornerel.tax.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    public static void writeFile(String content, File dir, String name, boolean append) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(dir, name), append);
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /** The file's text, or null when it cannot be read (e.g. a directory). */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                return StreamUtil.readText(in, StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
