/*
 * Static helpers for files on device storage. They build app directories, copy and write files,
 * zip and unzip archives, list and delete files, and measure bitmap memory. The directory getters
 * all go through getDir, which uses the DemoApp folder on external storage when it is mounted and
 * the internal cache otherwise. getDir creates the directory and returns its path ending in a
 * separator, or null. Most methods catch their exceptions and report failure as false or null; the
 * zip methods and copyAssestToSD let IOException reach the caller.
 */
package com.example.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.example.common.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * Name of the folder created at the root of shared external storage; getDir puts each
     * subfolder under it.
     */
    public static final String ROOT_DIR = "DemoApp";
    /**
     * 语音文件
     */
    private static final String VOICE_DIR = "voice";
    private static final String LOG_DIR = "log";
    public static final String PREFS_USERNAME = "prefs_username";
    public static final String PREFS_PASSWORD = "prefs_password";
    public static final String PREFS_TOKEN = "prefs_token";
    public static final String LC_SET = "lc_set";
    public static final String LC_INFO = "lc_info";
    private static final String IMAGE_DIR = "image";
    private static final String DOWNLOAD_DIR = "download";
    private static final String BACKUP_DIR = "backup";
    private static final String DATA_DIR = "data";
    /**
     * 1024 * 1024 = 1,048,576 bytes; it sizes both the buffered streams and the read buffer used
     * when zipping.
     */
    private static final int BUFF_SIZE = 1024 * 1024;// 1M Byte

    /**
     * getExternalCacheDir returns null when external storage is unavailable, so the internal cache
     * directory is the fallback.
     */
    public static File getParentFile(Context context) {
        File saveCacheFile = context.getExternalCacheDir();
        if (saveCacheFile == null)
            saveCacheFile = context.getCacheDir();
        return saveCacheFile;
    }

    /**
     * sdcard是否可用
     *
     * @return
     */
    public static boolean isSDCardAvailable() {
        // True only for MEDIA_MOUNTED, so storage mounted read-only counts as unavailable.
        String sdcardInfo = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(sdcardInfo);
    }

    /**
     * 获取录音文件夹
     *
     * @return
     */
    public static String getRecordDir() {
        return getDir(VOICE_DIR);
    }

    /**
     * 获取下载文件夹
     *
     * @return
     */
    public static String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }
    /**
     * 课程下载目录
     *
     * @return
     */
    public static String getCourseDownLoadDir() {
        return getDir("courseDownLoad");
    }
    /**
     * 试卷答案目录
     *
     * @return
     */
    public static String getPaperAnswerDir() {
        return getDir("paperAnswer");
    }
    /**
     * 获取日志文件夹
     *
     * @return
     */
    public static String getLogDir() {
        return getDir(LOG_DIR);
    }

    /**
     * 获取备份目录
     *
     * @return
     */
    public static String getBackupDir() {
        return getDir(BACKUP_DIR);
    }

    /**
     * 获取数据的存放目录
     *
     * @return
     */
    public static String getDataDir() {
        return getDir(DATA_DIR);
    }

    /**
     * 获取图像文件夹
     *
     * @return
     */
    public static String getImageDir() {
        return getDir(IMAGE_DIR);
    }
    /**
     * 获取文件夹
     *
     * @return
     */
    public static String getDir(String path) {
        // Example: getDir("voice") gives "<external root>/DemoApp/voice/" when storage is mounted,
        // or "<cache dir>/voice/" when it is not. It returns null when the directory cannot be
        // created.
        StringBuilder sb = new StringBuilder();
        if (isSDCardAvailable()) {
            sb.append(getRootFilePath(ROOT_DIR));
        } else {
            sb.append(getCachePath());
        }
        sb.append(path).append(File.separator);
        String filePath = sb.toString();
        if (FileUtils.createDirs(filePath)) {
            return filePath;
        }
        return null;
    }

    /**
     * 获取sd卡状态
     *
     * @return boolean
     */
    public static boolean checkExternalStorageState() {
        // Same test as isSDCardAvailable.
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查文件是否存在
     *
     * @param fileName 文件名
     * @return
     */
    public static boolean checkFile(String fileName) {
        // Returns false whenever external storage is not mounted, even if the path points into
        // internal storage and the file exists.
        if (!FileUtils.checkExternalStorageState()) {
            return false;
        }
        try {
            File f = new File(fileName);
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 获取存储卡的根目录
     *
     * @param filename
     * @return
     */
    public static String getRootFilePath(String filename) {
        // Result always ends with a separator, which lets getDir append a subfolder name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filename + File.separator;
    }

    /**
     * 创建图片文件
     *
     * @return
     */
    public static File getImageFile() {
        // The name comes from the current time in milliseconds. The directory path already ends in
        // a separator, and File collapses the doubled separator. If createNewFile fails, the error
        // is only printed and the File is still returned.
        File file = new File(getImageDir()
                + File.separator + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 获取数据存储路径
     *
     * @return
     */
    public static String getCachePath() {
        // Gets the internal cache from the Context that UIUtils provides; the returned path ends
        // with a separator.
        File cacheDir = UIUtils.getContext().getCacheDir();
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath() + File.separator;
        }
        return null;
    }

    /**
     * 创建多级目录
     *
     * @param pathName
     * @return
     */
    public static boolean createDirs(String pathName) {
        // If the path exists as a regular file, mkdirs fails and this returns false.
        File f = new File(pathName);
        if (f.exists() && f.isDirectory()) {
            return true;
        } else {
            return f.mkdirs();
        }
    }

    /**
     * 拷贝文件
     *
     * @param src     源文件
     * @param dst     目标文件
     * @param isMove  拷贝后是否删除源文件
     * @return
     */
    public static boolean copyFile(String src, String dst, boolean isMove) {
        // Converts the paths and delegates to the File overload, which has the same result rules.
        File srcFile = new File(src);
        File dstFile = new File(dst);
        return copyFile(srcFile,dstFile,isMove);
    }

    /**
     * Copies an asset into the given path in 1 KB chunks, using the assets of
     * MyApplication.context. Any IOException reaches the caller.
     */
    public static void copyAssestToSD(String file,String fileName) throws IOException {
        OutputStream out=new FileOutputStream(file);
        InputStream in=MyApplication.context.getAssets().open(fileName);
        byte[] buffer=new byte[1024];
        int read=in.read(buffer);
        while(read>0){
            out.write(buffer,0,read);
            read = in.read(buffer);
        }
        out.flush();
        in.close();
        out.close();
    }
    /**
     * 拷贝文件
     *
     * @param src     源文件
     * @param dst     目标文件
     * @param isMove  拷贝后是否删除源文件
     * @return
     */
    public static boolean copyFile(File src, File dst, boolean isMove) {
        // Returns false without copying when src is missing or is not a regular file, for example
        // a directory.
        try {
            if (src.exists() && src.isFile()) {
                if (dst.exists()) {
                    dst.delete();
                    dst.createNewFile();
                }
                InputStream is = new FileInputStream(src);
                OutputStream os = new FileOutputStream(dst);
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                    os.flush();
                }

                is.close();
                os.close();
                // The source is deleted only after a full copy with both streams closed. The
                // result of delete is ignored, so a failed delete still returns true.
                if (isMove) {
                    src.delete();
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
            return false;
        }
    }

    /**
     * 判断是否可写
     *
     * @param fileName 文件名
     * @return
     */
    public static boolean isWriteable(String fileName) {
        // False for an empty name, a missing file or a file without write permission.
        try {
            if (StringUtils.isEmpty(fileName)) {
                return false;
            }
            File f = new File(fileName);
            if (f.exists()) {
                if (f.canWrite()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
            return false;
        }
        return false;
    }

    /**
     * 修改文件权限
     *
     * @param absolutePath
     *            文件路径
     * @param mode
     *            权限级别
     */
    public static void chmod(String absolutePath, String mode) {
        try {
            // The mode is passed straight to chmod, for example "755". exec starts the process
            // without waiting, so the mode may not have changed yet when this returns.
            String command = "chmod " + mode + " " + absolutePath;
            Runtime.getRuntime().exec(command);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * 写文件数据到存储设备中
     *
     * @param is            字节流
     * @param fileName      文件名
     * @param isOverwritten 是否覆盖
     */
    public static boolean writeFile(InputStream is, String fileName,
                                    boolean isOverwritten) {
        // With isOverwritten false and an existing file, or with a null stream, nothing is written
        // and the result is false. The caller's stream is closed in finally whatever the outcome.
        boolean isSucceed = false;
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            if (isOverwritten && file.exists()) {
                file.delete();
            }
            if (!file.exists() && is != null) {
                // 确保存储目录是存在的
                new File(file.getParent()).mkdirs();
                byte[] buff = new byte[10 * 1024];
                int st = 0;
                fos = new FileOutputStream(file);
                while ((st = is.read(buff)) != -1) {
                    fos.write(buff, 0, st);
                }
                isSucceed = true;
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        } finally {
            IOUtils.close(fos);
            IOUtils.close(is);
        }
        return isSucceed;
    }

    /**
     * 写文件
     *
     * @param buff     数据缓冲
     * @param dstPath  目标路径
     * @param isAppend 是否追加
     * @return
     */
    public static boolean writeFile(byte[] buff, String dstPath,
                                    boolean isAppend) {
        // When isAppend is false, the file is deleted and recreated, so the seek below lands at 0
        // and the buffer replaces the old content. Example: appending 4 bytes to a 10-byte file
        // writes bytes 10 to 13, leaving 14 bytes.
        boolean isSucceed = false;
        File file = new File(dstPath);
        RandomAccessFile raf = null;
        try {
            if (file.exists()) {
                if (!isAppend) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            if (file.canWrite()) {
                raf = new RandomAccessFile(file, "rw");
                // 设定写文件偏移量
                raf.seek(raf.length());
                // 写文件
                raf.write(buff);
                isSucceed = true;
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        } finally {
            IOUtils.close(raf);
        }
        return isSucceed;
    }

    /**
     * 写文件
     *
     * @param str      待写内容
     * @param dstPath  目标路径
     * @param isAppend 是否追加
     * @return
     */
    public static boolean writeFile(String str, String dstPath, boolean isAppend) {
        boolean isSucceed = false;

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] buff = str.getBytes();
        isSucceed = writeFile(buff, dstPath, isAppend);

        return isSucceed;
    }

    /**
     * @param src          源文件
     * @param dst          目标文件
     * @param isMove       拷贝成功后是否删除源文件
     * @return boolean     是否拷贝成功
     */
    public static boolean copy(String src, String dst, boolean isMove) {
        // Unlike copyFile, this does not check that src is a regular file, and it closes both
        // streams in finally. FileOutputStream truncates an existing dst.
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return false;
        }

        File dstFile = new File(dst);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(dstFile);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = fis.read(buff)) != -1) {
                fos.write(buff, 0, len);
                fos.flush();
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
            return false;
        } finally {
            IOUtils.close(fis);

            IOUtils.close(fos);
        }
        // Reached only when the copy loop finished without an exception, so the source is deleted
        // only after a full copy.
        if (isMove) {
            srcFile.delete();
        }
        return true;
    }
    // 解压缩功能：将zip包中的文件解压到mPath
    public static boolean zipToFile(String fz, String mPath){
        // Extracts every file entry under mPath. Directory entries are skipped, because each
        // file's parent directories are created as it is written.
        ZipInputStream Zin = null;//输入源zip路径
        BufferedInputStream Bin = null ;
        FileOutputStream fout = null ;
        BufferedOutputStream Bout = null ;
        try {
            Zin = new ZipInputStream(new FileInputStream(fz));
            Bin = new BufferedInputStream(Zin);
            ZipEntry entry;
            try {
                while ((entry = Zin.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    File file = new File(mPath, entry.getName());
                    if (!file.exists()) {
                        new File(file.getParent()).mkdirs();
                    }
                    fout = new FileOutputStream(file);
                    Bout = new BufferedOutputStream(fout);
                    int b;
                    // Reads one byte at a time until -1, which marks the end of the current entry,
                    // so each output file holds exactly one entry.
                    while ((b = Bin.read()) != -1) {
                        Bout.write(b);
                    }
                    Bout.close();
                    fout.close();
                }
                // Success is logged at error level through LogUtils.e.
                LogUtils.e("解压成功");
                Bin.close();
                Zin.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //保存日志txt文件
    public static void fstream(String filename,String info){
        // Appends info to filename, creating the file's parent directory first if it is missing.
        String state = Environment.getExternalStorageState();
        if (state == null) {
            return;
        }
        try {
            File file = new File(filename);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                if (!dir.exists()) {
                    dir.mkdirs();
                    //creates the file
                    file.createNewFile();
                }
            }
            // Opening in append mode also creates the file when it does not exist; the text is
            // encoded with the default charset.
            FileOutputStream fos = new FileOutputStream(file, true);// true表示追加到文件
            fos.write(info.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩文件列表中到.zip文件中
     *
     * @param srcfile
     *            源文件列表
     * @param zipfile
     *            压缩后的文件
     * @throws IOException
     *             当压缩过程出错时抛出
     */
    public static void zipFiles(Collection<File> srcfile, File zipfile) throws IOException {
        // Each item in the collection is placed at the archive root under its own name;
        // directories are added recursively.
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipfile), BUFF_SIZE));
        for (File file : srcfile) {
            zipFile(file, zipout, "");
        }
        zipout.close();
    }
    /**
     * 压缩文件
     *
     * @param srcfile
     *            源文件
     * @param zipfile
     *            压缩后的文件
     */
    public static void zipFile(File srcfile, File zipfile) throws IOException {
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipfile), BUFF_SIZE));
        // A single file becomes one root entry; a directory is stored under its own name as a
        // prefix.
        zipFile(srcfile, zipout, "");
        zipout.close();

    }
    /**
     * 判断是文件还是目录，如果是文件则将文件添加到压缩包中，如果是目录则将目录下的文件添加到压缩包中
     *
     * @param file
     *            源文件
     * @param zos
     *            zip输出流
     * @param dir
     *            压缩路径
     */
    private static void zipFile(File file, ZipOutputStream zos, String dir)
            throws FileNotFoundException, IOException {
        /**
         * 压缩包内文件名：dir为空时为file.getName()，
         * 否则为dir + File.separator + file.getName()
         */
        String entryName = dir + (dir.trim().length() == 0 ? "" : File.separator)
                + file.getName();
        // Example: with dir "" and a.txt the entry is "a.txt"; with dir "logs" it is "logs/a.txt".
        // Directories get no entry of their own, so empty directories are not stored.
        if (!file.isDirectory()) {
            int count = -1;

            byte[] buff = new byte[BUFF_SIZE];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
                    file), BUFF_SIZE);
            ZipEntry zipEntry = new ZipEntry(entryName);
            zos.putNextEntry(zipEntry);
            while ((count = bis.read(buff)) != -1) {
                zos.write(buff, 0, count);
            }
            bis.close();
            zos.flush();
            zos.closeEntry();
        } else {
            /**
             * 遍历目录内的文件
             */
            File[] children = file.listFiles();
            // listFiles returns null when the path cannot be listed, so the directory must be
            // readable.
            for (File child : children) {
                zipFile(child, zos, entryName);
            }
        }
    }
    /**
     * 删除存储设备上的文件
     *
     * @param fileName
     */
    public static void deleteFile(String fileName) {
        // The result of delete is ignored, so this gives no sign of failure.
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 返回目录下的文件列表
     *
     * @param dirName  目录名
     * @param filter   基于文件名的过滤器
     * @return
     */
    public static String[] listFiles(String dirName, FilenameFilter filter) {
        // Returns null when storage is not mounted. It also returns null when the directory is
        // missing; in that case it creates the directory first, so a second call lists it.
        if (!FileUtils.checkExternalStorageState()) {
            return null;
        }
        String[] fileList = null;
        File dir = new File(dirName);
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        fileList = dir.list(filter);
        return fileList;
    }

    /**
     * 获取Bitmap占用内存
     *
     * @param bitmap
     */
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= 19) {
            // Prefers getAllocationByteCount, which on API 19 and later includes reused memory
            // larger than the current image. Older versions use getByteCount, and before API 12
            // rowBytes times height. Example: a 100×100 ARGB_8888 bitmap has 400 row bytes, giving
            // 40,000 bytes.
            return bitmap.getAllocationByteCount();
        }

        //API 12
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }

        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
