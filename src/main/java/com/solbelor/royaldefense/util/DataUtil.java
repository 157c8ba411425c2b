/*
 * Downloads a remote file to a local path on a background thread and exposes shared counters that
 * other threads can poll. It also records the server-reported length in a small file in app
 * storage. startDownload resets the counters and starts the thread kept in t. That thread reads in
 * BUFFER_LENGTH chunks until end of stream or until stopDownload clears isRun, while getDataSize
 * and getProgress report its state. An IOException sets isNetWorkError, which nothing here resets.
 * needDownload compares a local copy against a remote size.
 */
package com.solbelor.royaldefense.util;

import android.app.Activity;

import com.solbelor.logger.LoggerFactory;
import com.solbelor.util.FileDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataUtil {
    /**
     * Returns false only when remoteSize is nonzero, the file exists and its length equals
     * remoteSize. A remoteSize of 0 therefore always means a download is needed.
     */
    public static boolean needDownload(String localPath, long remoteSize) {
        boolean need = true;
        File localFile = new File(localPath);
        if (localFile != null) {
            if (remoteSize != 0 && localFile.exists()
                    && localFile.length() == remoteSize) {
                need = false;
            }
        }
        return need;
    }

    /**
     * These are volatile so that polling threads see values written by the download thread.
     */
    private static volatile long dataLength = 0;
    private static volatile long progress = 0;
    public static final int BUFFER_LENGTH = 50 * 1024;
    /**
     * 5 * 60 * 1000 = 300000 ms, used below as the connect timeout. Reads time out after 30 s.
     */
    public static final int CONNECT_TIMEOUT = 5 * 60 * 1000;
    public static volatile boolean isNetWorkError = false;
    public static Thread t = null;
    public static volatile boolean isRun = true;

    public static long getDataSize() {
        return dataLength;
    }

    public static long getProgress() {
        return progress;
    }

    public static void setDataSize(long size) {
        dataLength = size;
    }

    public static void startDownload(final String localPath, final String remoteURL, final boolean overwrite, final Activity _ctx) {
        // The counters are reset before the thread starts, so pollers see zero instead of the
        // previous download's values.
        dataLength = 0;
        progress = 0;
        t = new Thread() {
            @Override
            public void run() {
                isRun = true;
                DataInputStream is = null;
                OutputStream fileOutput = null;
                HttpURLConnection conn = null;
                URL fileurl;
                try {
                    // the websever
                    fileurl = new URL(remoteURL);
                    conn = (HttpURLConnection) fileurl.openConnection();
                    // only wait for 5 minutes
                    conn.setConnectTimeout(CONNECT_TIMEOUT);
                    conn.setReadTimeout(30 * 1000);

                    try {
                        is = new DataInputStream(new BufferedInputStream(
                                conn.getInputStream()));
                    } catch (FileNotFoundException e) {
                        // For an HTTP error response such as 404, getInputStream throws
                        // FileNotFoundException. It is rethrown as a plain IOException, which the
                        // outer catch turns into isNetWorkError.
                        throw new IOException();
                    }
                    // When the server sends no length this is -1. Then -1 is stored, and any
                    // existing local file, whose length cannot be -1, is deleted and downloaded
                    // again.
                    int _lengthOfFile = conn.getContentLength();

                    DataUtil.setDataSize(_lengthOfFile);
                    DataUtil.storeLenth(_lengthOfFile, _ctx);
                    // create it if the path of the remote path not exists
                    File localFile = new File(localPath);
                    DataUtil.ensureDirExists(localFile);
                    if (localFile.exists()) {
                        // With overwrite false and a local length of 1000 matching a content
                        // length of 1000, the method returns early without reading anything and
                        // progress stays 0. The finally block still closes the stream and
                        // disconnects.
                        if (overwrite || localFile.length() != _lengthOfFile) {
                            localFile.delete();
                        } else {
                            return;
                        }
                    }

                    localFile.createNewFile();
                    fileOutput = new FileOutputStream(localFile);
                    // read data from server
                    byte[] filebyte = new byte[BUFFER_LENGTH];
                    int readCount;
                    // The loop ends at end of stream, where read returns -1, or once isRun turns
                    // false after the current chunk. A stopped download leaves a partial file
                    // behind.
                    while (isRun && (readCount = is.read(filebyte, 0, BUFFER_LENGTH)) >= 0) {
                        progress += readCount;
                        fileOutput.write(filebyte, 0, readCount);
                    }
                    // The message is logged at error level under the FileDownloader tag, and it is
                    // also logged after a stop.
                    LoggerFactory.logger.error(FileDownloader.class,
                            "download finish");

                } catch (IOException e) {
                    isNetWorkError = true;
                    e.printStackTrace();
                } finally {

                    // Output, input and connection are released in that order. A failed close only
                    // prints, so the steps after it still run.
                    if (fileOutput != null) {
                        try {
                            fileOutput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Only flags are cleared here. The thread is neither interrupted nor joined, so it exits after
     * its current read returns.
     */
    public static void stopDownload() {
        dataLength = 0;
        progress = 0;
        isRun = false;
    }

    /**
     * Writes the length as decimal text to "lenth" under getStoredPath, and skips the write when
     * the stored value already matches.
     */
    private static void storeLenth(long _lenth, Activity _ctx) {
        String aPath = getStoredPath(_ctx);
        String fileName = aPath + "/" + "lenth";
        long storedLenth = getStoredLenth(_ctx);
        if (storedLenth != _lenth) {
            WriteFile(_lenth + "", fileName);
        }
    }

    /**
     * Replaces any existing content. IO errors are printed and swallowed.
     */
    private static void WriteFile(String data, String path) {
        try {
            FileWriter fw = new FileWriter(path);
            BufferedWriter bw = new BufferedWriter(fw);
            try {
                bw.write(data);
            } finally {
                bw.close();
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the file cannot be read, str stays "0" and 0 is returned. An empty or non-numeric file
     * makes Long.parseLong throw NumberFormatException.
     */
    public static long getStoredLenth(Activity _ctx) {
        String str = "0";
        String aPath = getStoredPath(_ctx);
        String fileName = aPath + "/" + "lenth";
        try {
            str = readFileAsString(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Long.parseLong(str);
    }

    /**
     * A missing file makes the FileReader constructor throw to the caller. Otherwise the file is
     * read in 1024-char chunks and the reader is closed even when a read fails.
     */
    private static String readFileAsString(String filePath) throws IOException {
        StringBuffer fileData = new StringBuffer();
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead = 0;
        try {
            while ((numRead = reader.read(buf)) != -1) {
                fileData.append(String.valueOf(buf, 0, numRead));
            }
        } finally {
            reader.close();
        }
        return fileData.toString();
    }

    private static void ensureDirExists(File localFile) {
        // getAbsoluteFile gives a bare relative name a real parent directory. The result of mkdirs
        // is not checked.
        File parent = localFile.getAbsoluteFile().getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    public static String getStoredPath(Activity _ctx) {
        // This is null when external storage is unavailable, in which case the app's internal
        // files directory is used instead.
        File aExternalStorage = _ctx.getExternalFilesDir(null);
        if (aExternalStorage == null)
            aExternalStorage = _ctx.getFilesDir();
        return aExternalStorage.getAbsolutePath();
    }
}
