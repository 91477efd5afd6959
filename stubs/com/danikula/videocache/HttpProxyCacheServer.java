// Stand-in for AndroidVideoCache (com.danikula:videocache), which no registry serves: a proxy on
// 127.0.0.1 that serves each URL from its cache file, fetching and keeping the file on first use,
// and drops the least recently used files past the size and count limits.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        fileNameGenerator = builder.fileNameGenerator;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        Thread acceptor = new Thread(this::acceptConnections, "VideoCacheProxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * In this stub a cached URL gives its file URI and any other URL gives the local proxy URL;
     * the library first pings its own server and returns the original URL if the ping fails.
     */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/"
                    + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private void acceptConnections() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "VideoCacheProxyClient");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket; InputStream in = client.getInputStream();
                OutputStream out = client.getOutputStream()) {
            String request = readHead(in);
            String[] requestLine = request.split("\r\n", 2)[0].split(" ");
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            Matcher range = RANGE.matcher(request);
            long offset = range.find() ? Long.parseLong(range.group(1)) : 0;
            File file = getCacheFile(url);
            // Here no header is sent until fetch has stored the whole file, and fetch is
            // synchronized, so downloads run one at a time; the library streams bytes to the
            // player while they download.
            if (!file.exists()) {
                fetch(url, file);
            }
            file.setLastModified(System.currentTimeMillis());
            long length = file.length();
            StringBuilder head = new StringBuilder(offset > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n")
                    .append("Accept-Ranges: bytes\r\nContent-Length: ").append(length - offset).append("\r\n");
            if (offset > 0) {
                head.append("Content-Range: bytes ").append(offset).append('-').append(length - 1)
                        .append('/').append(length).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
            if (!"HEAD".equals(requestLine[0])) {
                try (RandomAccessFile data = new RandomAccessFile(file, "r")) {
                    data.seek(offset);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = data.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            android.util.Log.w("HttpProxyCacheServer", "Error processing request", e);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.lastIndexOf("\r\n\r\n") == head.length() - 4) {
                break;
            }
        }
        return head.toString();
    }

    private synchronized void fetch(String url, File file) throws IOException {
        if (file.exists()) {
            return;
        }
        cacheRoot.mkdirs();
        File partial = new File(file.getPath() + ".download");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream source = connection.getInputStream(); OutputStream sink = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = source.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
            }
        } finally {
            connection.disconnect();
        }
        if (!partial.renameTo(file)) {
            throw new IOException("Error renaming " + partial + " to " + file);
        }
        trim();
    }

    private void trim() {
        File[] files = cacheRoot.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            // Both limits apply here; in the library each Builder limit call replaces the other,
            // so only the last one set holds.
            if (i > 0 && (size > maxCacheSize || i >= maxCacheFilesCount)) {
                size -= files[i].length();
                files[i].delete();
            }
        }
    }

    public static final class Builder {

        private File cacheRoot;
        /**
         * The library's default name is the MD5 plus the URL's file extension; here it is the bare
         * MD5, so cached file names differ.
         */
        private FileNameGenerator fileNameGenerator = ProxyCacheUtils::computeMD5;
        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
