/*
 * Streams a zip file into destDir one entry at a time; callers loop on extractNext until it
 * returns false, then close it. Each entry name is resolved against destDir and compared in
 * canonical form, so names that use ".." or links pointing elsewhere raise an IOException before
 * anything is written.
 */
package com.welbenix.videoformation.utils.zip;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a resource package (zip) into a folder, one entry per extractNext call. Entries that
 * would land outside the folder are refused.
 */
public class AssetPackageFileExtractor implements Closeable {

    private final ZipInputStream zip;
    private final File destDir;
    private final String destPath;

    public AssetPackageFileExtractor(File zipFile, File destDir) throws IOException {
        // The file stream opened here is owned by zip, and close releases both.
        this.zip = new ZipInputStream(new FileInputStream(zipFile));
        this.destDir = destDir;
        // The trailing separator makes the prefix test exact: with destination /data/pkg, the path
        // /data/pkg2/x does not count as inside.
        this.destPath = destDir.getCanonicalPath() + File.separator;
    }

    /**
     * Unpacks the next entry; false once there is none left.
     */
    public boolean extractNext() throws IOException {
        ZipEntry entry = zip.getNextEntry();
        if (entry == null) {
            return false;
        }
        File target = new File(destDir, entry.getName());
        if (!target.getCanonicalPath().startsWith(destPath)) {
            throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
        }
        if (entry.isDirectory()) {
            target.mkdirs();
            return true;
        }
        // Parent folders are created for file entries because a zip can list files without
        // separate folder entries.
        target.getParentFile().mkdirs();
        // An existing file at target is overwritten.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // zip.read stops at the end of the current entry, so this loop copies exactly one
            // entry.
            while ((len = zip.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        zip.close();
    }
}
