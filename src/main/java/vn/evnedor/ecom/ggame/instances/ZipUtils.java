/*
 * Extracts a zip file into a folder entry by entry, creating folders for directory entries and
 * copying files through a 1024-byte buffer. It returns true only when every entry was read without
 * an IOException; on failure it prints the trace and returns false, leaving files already written
 * in place.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Read once when the class loads, as is obbDir, which is built from it.
     */
    public static File externalDir = Environment.getExternalStorageDirectory();
    public static File obbDir = new File (externalDir.getAbsolutePath() + "/Android/obb/");

    /**
     * Joins destination to entry names by plain concatenation, so destination must end with a
     * separator: "out/" with "a.txt" gives "out/a.txt". A file entry whose folder has not been
     * created yet makes FileOutputStream throw, and the call returns false.
     */
    public static boolean unzip(String zipFile, String destination) {

        boolean status = false;
        ZipInputStream zis = null;
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];
            while ((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();

                // skip entries that would step out of the destination folder
                if (("/" + fileName.replace('\\', '/') + "/").contains("/../")) {
                    continue;
                }

                if (ze.isDirectory()) {
                    File fmd = new File(destination + fileName);
                    fmd.mkdirs();
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(destination + fileName);

                try {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
                zis.closeEntry();
            }
            status = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return status;
    }


}
