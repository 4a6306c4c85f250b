/*
 * Shared constants: the site's base URL and a thumbnail pattern built from it, the
 * external-storage folder for saved images, HTML fragments that wrap body markup, and a helper
 * that returns a File in that folder, creating the folder when it is absent.
 */
package tv.torbetor.co.atfield.api;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class Const {

    public final static String BASE_URL = "http://www.picsite.example/";

    /**
     * Filled with String.format, so "abc" gives BASE_URL +
     * "wp-content/uploads/thumbnail/abc_200.jpg".
     */
    public final static String THUMBNAIL_PATTERN = BASE_URL + "wp-content/uploads/thumbnail/%s_200.jpg";
    public final static String SPLASH_FILE = "splash.jpg";
    /**
     * Evaluated once, when the class loads.
     */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/ATField/";
    public static final String HTML_START = "<html>" +
            "   <head>" +
            "   </head>" +
            "   <body>";
    public static final String HTML_END = "   </body>" +
            "</html>";

    /**
     * The File is returned whether or not mkdirs creates the folder. Null comes back only when
     * creating it throws, after a toast has been shown.
     */
    public static File getFile(Context context, String filename) {
        File dir = new File(SAVE_PATH);
        File file = null;
        if (dir.exists()) {
            file = new File(SAVE_PATH + filename);
        } else {
            try {
                dir.mkdirs();
                file = new File(SAVE_PATH + filename);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "出错啦! 再试试呗", Toast.LENGTH_SHORT).show();
            }
        }
        return file;
    }
}
