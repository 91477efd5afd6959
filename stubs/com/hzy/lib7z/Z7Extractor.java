// Stand-in for lib7z (com.hzy:un7zip), which no registry serves. The real init loads the native
// "un7zip" library through the loader; here extraction is Debian's 7z command (package p7zip-full),
// so there is no library to load and init only finds that command. The app calls nothing else.
package com.hzy.lib7z;

import java.io.File;

public class Z7Extractor {

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    public static void init(LibLoader loader) {
        for (String dir : System.getenv().getOrDefault("PATH", "/usr/bin").split(File.pathSeparator)) {
            File file = new File(dir, "7z");
            if (file.canExecute()) {
                return;
            }
        }
        throw new UnsatisfiedLinkError("7z not found on PATH");
    }
}
