/*
 * Packs files and folders into zip archives and unpacks, lists or reads entries from them with
 * java.util.zip streams. zipFile walks a file or folder through the recursive addToZip, naming
 * entries relative to the source's parent folder. unzipFile and unzipToDir stream entries in
 * archive order and pass each name through resolveEntry, which keeps output inside the destination
 * folder. extractToDirectory renames the archive with a "tmp" suffix and hands it to
 * extractAssetPackage, which drives an AssetPackageFileExtractor and deletes the renamed archive
 * afterwards.
 */
package com.welbenix.videoformation.utils;

import android.util.Log;

import com.aliyun.common.utils.FileUtils;
import com.welbenix.videoformation.utils.zip.AssetPackageFileExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Log tag used by unzipToDir; unzipFile logs under the same text given literally, and
     * extractAssetPackage uses its own tag.
     */
    public static final String TAG = "ZIP";

    public ZipUtils() {
    }

    /**
     * Entries are read in archive order. Each entry is written under destPath by its own name
     * (kept inside destPath, as in unzipToDir); zipFilePath holds the current entry's name.
     */
    public static void unzipFile(String filePath, String destPath, String zipFilePath) throws Exception {
        // The stream is closed in the finally block below even when an entry fails the
        // resolveEntry check.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(filePath));
        ZipEntry zipEntry;
        try {

        while((zipEntry = inZip.getNextEntry()) != null) {
            zipFilePath = zipEntry.getName();
            if(zipEntry.isDirectory()){
                    // A directory entry's name ends with "/", so the last character is removed:
                    // "img/" becomes "img".
                    zipFilePath = zipFilePath.substring(0, zipFilePath.length() - 1);
                    File folder = resolveEntry(destPath, zipFilePath);
                    folder.mkdirs();
            } else
            {
                Log.e("ZIP",destPath + File.separator + zipFilePath);
                File file = resolveEntry(destPath, zipFilePath);
                // An existing file is kept and then truncated by the FileOutputStream below; a
                // missing one gets its parent folders first, since the archive need not hold its
                // directory entries.
                if (!file.exists()) {
                    Log.e("ZIP","Create the file:" + destPath + File.separator + zipFilePath);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                try {
                // 读取（字节）字节到缓冲区
                int len;
                // inZip.read returns -1 at the end of the current entry, not of the archive, so
                // this loop copies exactly one entry.
                byte[] buffer = new byte[1024];
                // 从ZipInputStream中读取字节
                while((len = inZip.read(buffer)) != -1) {
                    // 把缓冲区的字节写入到FileOutputStream
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                    out.close();
                }
            }
        }
        } finally {
            inZip.close();
        }
    }

    /**
     * 压缩文件/文件夹
     * @param srcFilePath 要压缩的文件/文件夹
     * @param zipFilePath 解压完成的zip路径
     * @throws Exception
     */
    public static void zipFile(String srcFilePath, String zipFilePath)
            throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
                zipFilePath));
        try {

        File file = new File(srcFilePath);
        // Entries are named relative to the source's parent, so srcFilePath "/sdcard/res" holding
        // a.png gives entry "res/a.png", and a single file "/sdcard/a.txt" gives "a.txt".
        addToZip(file.getParent() + File.separator, file.getName() , out);

        // finish writes the archive's central directory; the close in the finally block also
        // releases the file when addToZip throws.
        out.finish();
        } finally {
            out.close();
        }
    }

    /**
     * Adds parentPath + filePath to out under the name filePath, recursing into folders;
     * parentPath must end with a separator because the two are joined without one.
     */
    private static void addToZip(String parentPath, String filePath,
                                 ZipOutputStream out) throws Exception {
        if (out == null){
            return;
        }
        File file = new File(parentPath + filePath);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            try {
            out.putNextEntry(zipEntry);

            int len;
            byte[] buffer = new byte[4096];

            // Copies in 4096-byte chunks until end of file; closeEntry then ends this entry before
            // the next putNextEntry.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            out.closeEntry();
            } finally {
                inputStream.close();
            }
        } else {
            // File.list returns null when the path is not a listable folder, such as a path that
            // does not exist, so that case is raised as IOException.
            String fileList[] = file.list();
            if (fileList == null) {
                throw new IOException("Cannot list " + file.getPath());
            }
            // 如果文件夹为空，则只需在ZIP文件中写入一个目录进入点
            if (fileList.length <= 0) {
                // The trailing separator marks the entry as a directory, so unzipping recreates
                // the empty folder.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                out.putNextEntry(zipEntry);
                out.closeEntry();
            }
            // 如果文件夹不为空，则递归调用addToZip，传入文件夹里面的文件
            for (int i = 0; i < fileList.length; i++) {
                // Each child name is appended to filePath, so nesting lengthens the entry name,
                // e.g. "res/sub/b.png"; the order is whatever File.list returns.
                addToZip(parentPath, filePath + File.separator + fileList[i], out);
            }
        }
    }

    /**
     * 根据zip的名称，获取zip里某个文件的流
     * @param zipFilePath zip的名称
     * @param zipEntryName zip里某个文件的路径
     * @return InputStream 输入流
     * @throws Exception
     */
    public static InputStream getEntryStream(String zipFilePath, String zipEntryName) throws Exception {
        // The ZipFile is closed when the returned stream is closed, because the stream reads from it.
        final ZipFile zipFile = new ZipFile(zipFilePath);
        // getEntry matches the exact stored name, such as "dir/a.png"; folder entries keep their
        // trailing "/".
        ZipEntry zipEntry = zipFile.getEntry(zipEntryName);

        InputStream inputStream = new FilterInputStream(zipFile.getInputStream(zipEntry)) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };
        return inputStream;
    }

    /**
     * 获取zip里所有文件相对路径
     * @param zipFilePath zip的名称
     * @param includeDir 列表是否包含目录
     * @param includeFile 列表是否包含文件
     * @return List 所有文件的相对路径（包括文件夹）
     * @throws Exception
     */
    public static List<File> listZipFiles(String zipFilePath, boolean includeDir, boolean includeFile) throws Exception {
        // Names are taken as stored, so each returned File is a relative path not tied to any
        // folder on disk.
        List<File> fileList = new ArrayList<>();

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry zipEntry;
        String szName = "";

        // Only entry headers are used; getNextEntry skips the unread data of the previous entry.
        while((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if(zipEntry.isDirectory()){
                // 获取目录的名称
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(szName);
                if(includeDir){
                    fileList.add(folder);
                }
            } else {
                // 获取文件的名称
                File file = new File(szName);
                if(includeFile){
                    fileList.add(file);
                }
            }
        }

        inZip.close();

        return fileList;
    }

    /**
     * 解压文件到指定目录
     * @param zipFilePath 压缩文件
     * @param destPath 目的文件夹
     * @throws Exception
     */
    public static void unzipToDir(String zipFilePath, String destPath) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry zipEntry;
        String szName = "";

        try {
        while((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            // 如果是文件夹
            if(zipEntry.isDirectory()){
                // 获取目录的名称
                szName = szName.substring(0, szName.length() - 1);
                // 创建一个目录
                File folder = resolveEntry(destPath, szName);
                Log.i(TAG, "unZipDir: "+destPath + File.separator + szName);
                folder.mkdirs();
            } else {
                // Unlike unzipFile, the file is always passed to createNewFile, which does nothing
                // when it already exists; the stream below then overwrites it.
                File file = resolveEntry(destPath, szName);
                // All parent folders of the file are created here. For "a/b/c.png" dest/a/b is
                // made, so earlier directory entries are not needed.
                File folder = file.getParentFile();
                if (!folder.exists()){
                    folder.mkdirs();
                }
                // 否则，创建一个文件
                Log.i(TAG, "unZipFolder: "+destPath + File.separator + szName);
                // 重新创建一个新文件, 这里用了一个新方法createNewFile()
                file.createNewFile();
                // 获取文件的输出流
                FileOutputStream fos = new FileOutputStream(file);
                try {
                // 读取（字节）字节到缓冲区
                int len;
                byte[] buffer = new byte[1024];
                // 从ZipInputStream中读取字节
                while((len = inZip.read(buffer)) != -1)
                {
                    // 把缓冲区的字节写入到FileOutputStream
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                } finally {
                    // 关闭字节输出流
                    fos.close();
                }
            }
        }
        } finally {
            inZip.close();
        }
    }


    /**
     * Builds destPath/entryName and rejects it unless its canonical path is destPath itself or
     * lies below it: with destPath "/data/out", entry "../x" resolves to "/data/x" and throws.
     */
    private static File resolveEntry(String destPath, String entryName) throws IOException {
        File file = new File(destPath + File.separator + entryName);
        String base = new File(destPath + File.separator).getCanonicalPath();
        // Canonical paths drop a trailing separator except at the root, so one is added back
        // unless present; without it "/data/out2" would pass the check for "/data/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String path = file.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return file;
    }

    public static void extractToDirectory(String zipPath, String dirPath) throws Exception {
        // After a successful rename ("a.zip" to "a.ziptmp") the archive no longer exists at
        // zipPath, and extractAssetPackage deletes the renamed file either way.
        final File dstDir = new File(zipPath);
        final File tmpFile = new File(zipPath + "tmp");
        dstDir.renameTo(tmpFile);


        final File destDir = new File(dirPath);
        if (!destDir.exists())
            destDir.mkdirs();

        // A null result means extraction failed; that path has already deleted the renamed archive
        // and destDir.
        if (extractAssetPackage(destDir, tmpFile) == null)
            throw new IOException("Failed to extract " + zipPath);

    }

    /**
     * Calls extractNext until it returns false, then deletes tmpFile and returns destDir. Any
     * exception deletes tmpFile and the whole destDir and yields null; the extractor is closed in
     * both cases, with close errors only printed.
     */
    public static File extractAssetPackage(File destDir, File tmpFile) {
        // A null archive gives null without touching destDir.
        if (tmpFile == null) return null;
        AssetPackageFileExtractor extractor = null;
        try {
            extractor = new AssetPackageFileExtractor(tmpFile, destDir);
            while (extractor.extractNext()) {
                // Do nothing - extractor does all work.
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("process", "AssetPackageFileExtractor error" + e.getMessage());
            tmpFile.delete();
            FileUtils.deleteDirectory(destDir);
            return null;
        } finally {
            if (extractor != null) {
                try {
                    extractor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        tmpFile.delete();
        return destDir;
    }
}
