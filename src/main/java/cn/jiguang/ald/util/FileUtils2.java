/*
 * Reads text streams into lists of trimmed, non-blank lines, and packs files or whole directory
 * trees into one zip archive. zipFiles opens a single ZipOutputStream and hands each given file to
 * addToZip. addToZip recurses into directories, building each entry name by joining the parent
 * name and the child with File.separator, and copies regular files in 1 MiB chunks. Directories
 * get no entries of their own, so an empty directory leaves nothing in the archive. A four-entry
 * string table, filled at class load, supplies the charset names and the log tag.
 */
package cn.jiguang.ald.util;

import cn.jiguang.ald.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils2
{
  private static final String[] strings;
  
  // Decodes the obfuscated string table.
  static
  {
    // Filled in order 0 to 3: the default case writes slot 0, and states 0, 1 and 2 write slots 1,
    // 2 and 3, the last of which publishes the table.
    String[] decoded = new String[4];
    String encoded = "";
    int state = -1;
    int index = 0;
    decode: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int pending;
      if (length <= 1)
      {
        pos = 0;
        pending = 1;
      }
      else
      {
        pos = 0;
        pending = 0;
      }
      while (true)
      {
        if (pending != 0)
        {
          int keyIndex = pos;
          while (true)
          {
            char ch = chars[pos];
            int key;
            // Same five-key cycle: position 3 gives 3 % 5 = 3 and key 80.
            switch (keyIndex % 5)
            {
            case 0:
              key = 43;
              break;
            case 1:
              key = 19;
              break;
            case 2:
              key = 93;
              break;
            case 3:
              key = 80;
              break;
            default:
              key = 96;
              break;
            }
            chars[pos] = (char)(ch ^ key);
            keyIndex++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          pos = keyIndex;
          pending = 0;
          continue;
        }
        if (length <= pos)
        {
          String value = new String(chars).intern();
          switch (state)
          {
          case 0:
            decoded[index] = value;
            encoded = "";
            index = 2;
            state = 1;
            break;
          case 1:
            decoded[index] = value;
            index = 3;
            encoded = "";
            state = 2;
            break;
          case 2:
            decoded[index] = value;
            strings = decoded;
            break decode;
          default:
            decoded[index] = value;
            encoded = "";
            state = 0;
            index = 1;
            break;
          }
          break;
        }
        pending = 1;
      }
    }
  }
  
  /**
   * Never returns null; if reading fails, it returns the lines gathered so far. Input "  a  \n\n
   * b" becomes ["a", "b"]. The caller's stream is closed through the reader.
   */
  public static ArrayList<String> readLines(InputStream inputStream)
  {
    ArrayList<String> lines = new ArrayList<String>();
    InputStreamReader reader = null;
    try
    {
      // The charset name comes from slot 3, and an unsupported name lands in the catch and gives
      // an empty list.
      reader = new InputStreamReader(inputStream, strings[3]);
      BufferedReader bufferedReader = new BufferedReader(reader, 2048);
      while (true)
      {
        String line = bufferedReader.readLine();
        if (line == null) {
          break;
        }
        String trimmed = line.trim();
        if (!"".equals(trimmed)) {
          lines.add(trimmed);
        }
      }
      bufferedReader.close();
    }
    catch (Exception e)
    {
      Logger.error(strings[2], e.getMessage());
    }
    finally
    {
      if (reader != null) {
        try
        {
          reader.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return lines;
  }
  
  /**
   * FileOutputStream truncates any existing zipFile. Each given file becomes a top-level name, so
   * a directory "logs" holding "a.txt" yields the entry logs + separator + "a.txt".
   */
  public static void zipFiles(Collection<File> files, File zipFile)
    throws IOException
  {
    ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1048576));
    Iterator<File> iterator = files.iterator();
    while (iterator.hasNext()) {
      addToZip(iterator.next(), zipOutputStream, "");
    }
    zipOutputStream.close();
  }
  
  private static void addToZip(File file, ZipOutputStream zipOutputStream, String dir) throws IOException {
    // At the top level dir is empty, so only the file name is used, and a dir made only of
    // whitespace also gets no separator.
    String dir2 = (dir + (dir.trim().length() == 0 ? "" : File.separator)) + file.getName();
    // The name is encoded with the charset in slot 1 and decoded with the one in slot 0 before it
    // becomes the entry name.
    String entryName = new String(dir2.getBytes(strings[1]), strings[0]);
    if (file.isDirectory()) {
      // listFiles returns null on an I/O error, and such a directory is skipped without notice.
      File[] listFiles = file.listFiles();
      if (listFiles != null) {
        for (File child : listFiles) {
          addToZip(child, zipOutputStream, entryName);
        }
      }
      return;
    }
    byte[] buffer = new byte[1048576];
    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 1048576);
    // The entry is opened only after the file stream opens, so an unreadable file throws before
    // any entry is written.
    zipOutputStream.putNextEntry(new ZipEntry(entryName));
    while (true) {
      int bytesRead = bis.read(buffer);
      if (bytesRead == -1) {
        break;
      }
      zipOutputStream.write(buffer, 0, bytesRead);
    }
    bis.close();
    zipOutputStream.flush();
    // Each entry is closed before the next putNextEntry call, which the zip stream needs.
    zipOutputStream.closeEntry();
  }
}
