/*
 * Turns remote http(s) video addresses into addresses a player can open on the device. If a
 * complete copy exists, the address is the cached file itself; otherwise it is a loopback HTTP
 * server that relays the request. getProxyUrl starts the server the first time it is needed. An
 * acceptor thread hands each connection to its own worker, which reads the request line and Range
 * header and then serve picks copyFromFile or copyFromOrigin. Files are named by the MD5 hex of
 * the full URL, so getProxyUrl, isCached and serve all agree on one path per address. A download
 * goes to a ".download" file that is renamed only when its byte count matches the announced
 * length, or when no length was announced.
 */
package com.example.common.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * The app's video cache (MyApplication.getProxy): players are given a 127.0.0.1 address of this
 * small HTTP server instead of the video's own; the server fetches the video, passes it on and
 * keeps a copy under the cache folder, so a video watched once plays from the phone afterwards
 * (getProxyUrl then hands back the cached file itself).
 */
public class VideoCacheServer {
    private static final String TAG = "VideoCacheServer";

    /**
     * Every cached video and every in-progress download sits directly in this folder.
     */
    private final File cacheDir;
    /**
     * Null until ensureStarted first runs; after that it is the one listening socket, and its port
     * goes into every proxy address.
     */
    private ServerSocket serverSocket;

    public VideoCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    /**
     * The address a player should open for this video: the cached file when the whole video is
     * kept, else the local server's address for it. Anything not http(s) is returned unchanged.
     */
    public String getProxyUrl(String url) {
        // Non-web addresses such as local files, content URIs or null have nothing to fetch, so
        // they pass through.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = cacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        try {
            ensureStarted();
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            // If the socket can't be opened, the player streams straight from the origin.
            Log.e(TAG, "proxy not available", e);
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    /**
     * Maps a URL to 32 lowercase hex characters of its MD5, two digits per byte (byte 0x0a gives
     * "0a"); the hashCode name is used only if MD5 or UTF-8 is unavailable.
     */
    private File cacheFile(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return new File(cacheDir, sb.toString());
        } catch (Exception e) {
            return new File(cacheDir, String.valueOf(url.hashCode()));
        }
    }

    /**
     * Synchronized so two simultaneous getProxyUrl calls can't open two server sockets.
     */
    private synchronized void ensureStarted() throws IOException {
        if (serverSocket != null) {
            return;
        }
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            // The loop ends when accept throws, which is what happens once the socket is closed.
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    // Each connection gets its own daemon thread, so a long transfer doesn't block
                    // the next request, such as a seek asking for a new range.
                    Thread worker = new Thread(() -> serve(socket), TAG + "-client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, TAG);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            String range = null;
            String line;
            // Headers are read up to the blank line that ends them; only Range is kept, matched
            // case-insensitively.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            // The request line is "GET /<encoded url> HTTP/1.1", so parts[1] is the path.
            String[] parts = requestLine.split(" ");
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = s.getOutputStream();
            // Checked again here because a download may have completed since getProxyUrl handed
            // out the proxy address.
            File cached = cacheFile(url);
            if (cached.exists()) {
                copyFromFile(cached, range, out);
            } else {
                copyFromOrigin(url, range, cached, out);
            }
            out.flush();
        } catch (Exception e) {
            // Any failure, including the player closing the connection mid-stream, ends only this
            // request; try-with-resources still closes the socket.
            Log.w(TAG, "serving failed", e);
        }
    }

    private void copyFromFile(File file, String range, OutputStream out) throws IOException {
        long length = file.length();
        long start = 0;
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of "bytes=start-end" is used, and the rest of the file is sent from
            // there. Example: bytes=1000- on a 5000-byte file gives 206, Content-Length 4000 and
            // Content-Range bytes 1000-4999/5000.
            String from = range.substring(6).split("-")[0];
            if (!from.isEmpty()) start = Math.min(Long.parseLong(from), length);
        }
        // A range starting at 0 is answered as a plain 200 with no Content-Range.
        String status = start > 0 ? "HTTP/1.1 206 Partial Content" : "HTTP/1.1 200 OK";
        StringBuilder head = new StringBuilder(status).append("\r\n")
                .append("Content-Type: video/mp4\r\n")
                .append("Accept-Ranges: bytes\r\n")
                .append("Content-Length: ").append(length - start).append("\r\n");
        if (start > 0) {
            head.append("Content-Range: bytes ").append(start).append('-').append(length - 1)
                    .append('/').append(length).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes("UTF-8"));
        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "r")) {
            raf.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = raf.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private void copyFromOrigin(String url, String range, File cached, OutputStream out) throws IOException {
        // The player's Range header is forwarded unchanged, and the origin's status, type, length
        // and Content-Range are echoed back, so the player sees the answer it would get directly.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        int code = connection.getResponseCode();
        String type = connection.getContentType();
        long length = connection.getContentLengthLong();
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ')
                .append(connection.getResponseMessage()).append("\r\n")
                .append("Content-Type: ").append(type == null ? "video/mp4" : type).append("\r\n")
                .append("Accept-Ranges: bytes\r\n");
        // A negative length means the origin sent none, so no Content-Length goes out and the body
        // ends when the socket closes.
        if (length >= 0) head.append("Content-Length: ").append(length).append("\r\n");
        String contentRange = connection.getHeaderField("Content-Range");
        if (contentRange != null) head.append("Content-Range: ").append(contentRange).append("\r\n");
        out.write(head.append("\r\n").toString().getBytes("UTF-8"));
        // Only a whole answer (200) is kept; partial answers are passed on without caching.
        boolean keep = code == 200;
        File temp = new File(cached.getPath() + ".download");
        // Error statuses carry their body on the error stream; getInputStream would throw for
        // them.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        try (InputStream input = in;
             OutputStream file = keep ? new FileOutputStream(temp) : null) {
            byte[] buffer = new byte[8192];
            int n;
            long total = 0;
            while (input != null && (n = input.read(buffer)) != -1) {
                // Each chunk is written to the file before the player, so the copy never trails
                // what was sent.
                if (file != null) file.write(buffer, 0, n);
                total += n;
                out.write(buffer, 0, n);
            }
            if (file != null) {
                file.close();
                // With a known length the count must match, e.g. 1048576 announced and 1048576
                // read; if the player disconnects early, the exception from out.write skips the
                // rename.
                if (length < 0 || total == length) {
                    temp.renameTo(cached);
                }
            }
        } finally {
            // Runs on every path: after a rename the temp name no longer exists, otherwise the
            // partial download is removed.
            temp.delete();
            connection.disconnect();
        }
    }
}
