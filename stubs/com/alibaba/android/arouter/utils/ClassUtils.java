/*
 * Stands in for ARouter's com.alibaba.android.arouter.utils.ClassUtils (arouter-api 1.5.2), which
 * finds the generated route tables by reading the class names out of the APK's dex files. On a JVM
 * (Robolectric) there is no APK: the classes sit in the class path's directories and jars. javac
 * writes this class over the library's copy in target/classes, so LogisticsCenter.init calls it.
 * Same public surface: getFileNameByPackageName and getSourcePaths.
 */
package com.alibaba.android.arouter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ClassUtils {

    /**
     * The names of all classes (nested ones included, as the dex scan gives them) in the package
     * packageName and below, found in the class path's directories and jars.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        String dir = packageName.replace('.', '/') + "/";
        Set<String> roots = new LinkedHashSet<>(getSourcePaths(context));
        // the class loader may see roots that java.class.path doesn't name
        ClassLoader loader = ClassUtils.class.getClassLoader();
        if (loader != null) {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                String root = rootOf(urls.nextElement(), dir);
                if (root != null) roots.add(root);
            }
        }
        Set<String> classNames = new HashSet<>();
        for (String path : roots) {
            File file = new File(path);
            if (file.isDirectory()) {
                scanDirectory(new File(file, dir), packageName, classNames);
            } else if (file.isFile()) {
                try (JarFile jar = new JarFile(file)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(dir) && name.endsWith(".class")) {
                            classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                } catch (IOException notAJar) {
                    // a class path entry that isn't a zip holds no classes
                }
            }
        }
        return classNames;
    }

    /** The class path's entries (directories and jars), with the Class-Path of jar manifests followed. */
    public static List<String> getSourcePaths(Context context)
            throws PackageManager.NameNotFoundException, IOException {
        Set<String> paths = new LinkedHashSet<>();
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(File.pathSeparator)) {
            if (!entry.isEmpty()) addWithManifestClassPath(new File(entry).getAbsoluteFile(), paths);
        }
        return new ArrayList<>(paths);
    }

    private static void addWithManifestClassPath(File entry, Set<String> paths) {
        if (!paths.add(entry.getPath()) || !entry.isFile()) return;
        // a launcher jar (e.g. surefire's) may name the real class path in its manifest
        try (JarFile jar = new JarFile(entry)) {
            Manifest manifest = jar.getManifest();
            String more = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (more == null) return;
            for (String ref : more.trim().split("\\s+")) {
                if (ref.isEmpty()) continue;
                try {
                    URL url = new URL(entry.toURI().toURL(), ref);
                    if ("file".equals(url.getProtocol())) addWithManifestClassPath(new File(url.toURI()), paths);
                } catch (IOException | URISyntaxException | IllegalArgumentException badRef) {
                    // skip an entry that names no local file
                }
            }
        } catch (IOException notAJar) {
            // not a jar: nothing more to follow
        }
    }

    /** The directory or jar that holds the resource url (the package directory dir). */
    private static String rootOf(URL url, String dir) {
        try {
            if ("file".equals(url.getProtocol())) {
                File root = new File(url.toURI());
                for (int depth = dir.split("/").length; depth > 0 && root != null; depth--) {
                    root = root.getParentFile();
                }
                return root == null ? null : root.getPath();
            }
            if ("jar".equals(url.getProtocol())) {
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection) {
                    URL jarUrl = ((JarURLConnection) connection).getJarFileURL();
                    if ("file".equals(jarUrl.getProtocol())) return new File(jarUrl.toURI()).getPath();
                }
            }
        } catch (IOException | URISyntaxException | IllegalArgumentException unreadable) {
            // a root that can't be read as a file isn't scanned
        }
        return null;
    }

    private static void scanDirectory(File directory, String packageName, Set<String> classNames) {
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }
}
