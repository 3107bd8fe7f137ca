package app.storage;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class StorageUtil {

    /**
     * Both paths end in a separator so file names can be appended directly. They are fixed when
     * the class loads.
     */
    public static final String updateDir = Environment.getExternalStorageDirectory() + File.separator + "Update Software" + File.separator;
    public static final String tempDir = updateDir + "temp" + File.separator;

    public static void createDirectories(Context context) {
        StorageUtil storageUtil = new StorageUtil();
        if (storageUtil.isExternalStorageMounted()) {
            File f = new File(updateDir);
            if (!f.exists()) {
                // mkdir makes only the last level, so updateDir must come before tempDir, which
                // lives inside it. Results are not checked.
                f.mkdir();
            }
            File t = new File(tempDir);
            if (!t.exists()) {
                t.mkdir();
            }
        } else {
            // Nothing is created when storage isn't mounted. The user only sees this toast.
            Toast.makeText(context, "ad_no SD Card",Toast.LENGTH_LONG).show();
        }
    }

    public boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable;
        //following line creates a variable and stores the value of
        //Environment.getExternalStorageState() in there, that value is then
        //compared to .equals to see if its the same

        String state = Environment.getExternalStorageState();

        // Only a read-write mount counts. MEDIA_MOUNTED_READ_ONLY and every other state return
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        }

        else {
            mExternalStorageAvailable = false;

        }

        return mExternalStorageAvailable;

    }
}
