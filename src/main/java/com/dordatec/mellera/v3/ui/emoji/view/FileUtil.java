/*
 * Reads the app's bundled "emoji" asset as UTF-8 text, one list item per line, for
 * FaceConversionUtil's loader.
 */
package com.dordatec.mellera.v3.ui.emoji.view;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /**
     * Reads the lines of the "emoji" asset; returns null if it cannot be read.
     */
    public static List<String> readEmojiLines(Context context) {
        List<String> content = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open("emoji");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            content = new ArrayList<String>();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure, even partway through, yields null rather than the lines read so
            // far, and the loader treats null as nothing to load.
            content = null;
        }

        return content;
    }
}
