/*
 * Lists the top-level class names directly in one package by asking a class loader for every
 * resource at the package's path. Folder URLs are listed on disk and jar URLs by walking all of
 * the jar's entries. Both paths feed addClassName, which filters the names and adds them to one
 * shared set, so a class found in two places appears once.
 */
package com.zenretec.api.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 扫描包下的类名
 */
public class ClassUtils {

    /**
     * Names of the top-level classes directly in the package, as the app's class loader finds them
     * in its class folders and jars.
     */
    public static Set<String> getClassNames(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        // Without a context, the loader that loaded this utility is used instead.
        ClassLoader loader = context != null ? context.getClassLoader() : ClassUtils.class.getClassLoader();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = loader.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // URLs of any protocol other than file or jar add nothing to the result.
            if ("file".equals(url.getProtocol())) {
                // The URL path is percent-decoded first so folders with spaces or non-ASCII
                // characters resolve; listFiles gives null when the path is not a readable
                // directory, and that URL is then skipped.
                File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    addClassName(classNames, packageName, file.getName());
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only entries exactly one level under the package: for path a/b,
                    // a/b/C.class passes, while a/b/c/D.class fails because another slash follows
                    // the prefix.
                    if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                        addClassName(classNames, packageName, name.substring(path.length() + 1));
                    }
                }
            }
        }
        return classNames;
    }

    private static void addClassName(Set<String> classNames, String packageName, String fileName) {
        // Skips files that are not classes and any name containing $, such as C$1.class, so nested
        // and anonymous classes are left out; C.class becomes packageName.C.
        if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
            classNames.add(packageName + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
