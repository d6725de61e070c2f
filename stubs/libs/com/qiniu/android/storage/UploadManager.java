// Stand-in for the QiNiu Android upload SDK (its served 7.x lacks Configuration.Builder.concurrentTaskCount): only the members this app calls.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Uploads a file. The cloud cannot be reached, so put() copies the file to
 * getStoreDir()/&lt;key&gt; and, on the main thread, reports progress per copied chunk and then
 * answers the completion handler with an OK ResponseInfo and {"key": key, "hash": hash}, where
 * hash is the SHA-1 of the file bytes in hex. A file that cannot be read or copied is answered
 * with a failed ResponseInfo (statusCode -1, the error message) and a null response.
 */
public final class UploadManager {

    private static final int CHUNK = 1024 * 1024;

    private final Configuration config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** Where uploaded files are kept, one file per upload key. */
    public static File getStoreDir() {
        return new File(System.getProperty("java.io.tmpdir"), "qiniu-uploads");
    }

    /**
     * Unlike the QiNiu SDK, whose put returns at once and uploads in the background, this stub
     * reads, copies and hashes the whole file on the calling thread before put returns, and it
     * ignores the token, the Configuration and the cancellation signal.
     */
    public void put(File file, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        final UpProgressHandler progressHandler = options == null ? null : options.progressHandler;
        File target = new File(getStoreDir(), key);
        ResponseInfo info;
        JSONObject response;
        try {
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            long total = file.length();
            long done = 0;
            byte[] buffer = new byte[CHUNK];
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sha1.update(buffer, 0, n);
                    done += n;
                    postProgress(progressHandler, key, total == 0 ? 1.0 : (double) done / total);
                }
            }
            if (done == 0) {
                postProgress(progressHandler, key, 1.0);
            }
            response = new JSONObject().put("key", key).put("hash", toHex(sha1.digest()));
            info = new ResponseInfo(200, null, null, null);
        } catch (IOException | NoSuchAlgorithmException | JSONException e) {
            response = null;
            info = new ResponseInfo(-1, null, null, e.toString());
        }
        final ResponseInfo finalInfo = info;
        final JSONObject finalResponse = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, finalInfo, finalResponse);
            }
        });
    }

    private void postProgress(final UpProgressHandler handler, final String key, final double percent) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.progress(key, percent);
            }
        });
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
