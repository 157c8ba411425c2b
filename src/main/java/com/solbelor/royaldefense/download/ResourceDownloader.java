/*
 * Downloads a file over HTTP on a background thread and exposes its progress through static
 * volatile fields that other threads can poll. download zeroes the counters and starts the thread.
 * The thread records the server's content length in memory and in preferences, decides whether to
 * keep or replace an existing file, then copies the body in 50 KB chunks and adds each chunk to
 * downloadedLength. reset clears downloading, which ends the copy loop. An IOException during the
 * transfer sets hasError instead of reaching the caller.
 */
package com.solbelor.royaldefense.download;

import android.app.Activity;

import com.solbelor.bannerad.util.PrefsHelper;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.util.FileDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceDownloader
{
    public static Thread downloadThread;
    /**
     * Holds the content length the server reported. It stays 0 until the connection answers and is
     * -1 when the server sends no length.
     */
    private static volatile long  totalLength    = 0;
    private static volatile long  downloadedLength = 0;
    /**
     * Becomes true when the transfer throws an IOException; reset does not change it.
     */
    public static volatile boolean  hasError = false;
    public static volatile boolean downloading = true;
    public static long getTotalLength()
    {
        return totalLength;
    }
    public static long getDownloadedLength()
    {
        return downloadedLength;
    }
    public static void setTotalLength(long totalLength)
    {
        ResourceDownloader.totalLength = totalLength;
    }

    public static void download(final String destFilePath,
            final String addr, final boolean isOverWrite,final Activity activity)
    {
        // Zeroed before the thread starts, so pollers never see figures from an earlier download.
        totalLength = 0;
        downloadedLength = 0;
        downloadThread = new Thread()
        {
            @Override
            public void run()
            {
                // Set inside the thread, so a reset called before this thread runs is undone here.
                downloading = true;
                HttpURLConnection urlConnection = null;
                DataInputStream in = null;
                OutputStream out = null;

                try
                {
                    URL url = new URL(addr);
                    urlConnection = (HttpURLConnection) url.openConnection();

                    // Five minutes to connect. A transfer that stalls for 30 s fails the read,
                    // which sets hasError.
                    urlConnection.setConnectTimeout(5 * 60000);
                    urlConnection.setReadTimeout(30 * 1000);

                    try
                    {
                        in = new DataInputStream(
                                new BufferedInputStream(urlConnection.getInputStream()));
                    }
                    catch (FileNotFoundException e)
                    {
                        // HttpURLConnection reports error responses such as 404 as
                        // FileNotFoundException. It is rethrown as a plain IOException, which the
                        // outer catch turns into hasError.
                        throw new IOException();
                    }

                    final int totalSize = urlConnection.getContentLength();

                    setTotalLength(totalSize);
                    saveTotalLength(totalSize,activity);
                    final File destFile = new File(destFilePath);

                    ensureParentDir(destFile);

                    if (destFile.exists())
                    {

                        // Example: with isOverWrite false, an existing 1000-byte file and a
                        // content length of 1000 are kept, and the thread returns without
                        // downloading. A 900-byte file, or any file when the length is -1, is
                        // deleted and fetched again.
                        if (isOverWrite
                                || (!isOverWrite && destFile.length() != totalSize))
                        {
                            destFile.delete();
                        }
                        else
                        {
                            return;
                        }
                    }
                    destFile.createNewFile();
                    out = new FileOutputStream(destFile);

                    final byte[] b = new byte[50 * 1024];
                    int size;
                    // Checked once per chunk, so a reset takes effect only after the current read
                    // returns, which can take up to the 30 s read timeout.
                    while (downloading)
                    {
                        size = in.read(b, 0, b.length);
                        if (size < 0)
                        {
                            break;
                        }
                        else
                        {
                            downloadedLength += size;
                            out.write(b, 0, size);
                        }
                    }
                    LoggerFactory.logger.info(FileDownloader.class, "download finish");
                }
                catch (IOException e)
                {
                    hasError = true;
                	e.printStackTrace();
                }
                finally
                {
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    if (in != null)
                    {
                        try
                        {
                            in.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    if (urlConnection != null)
                    {
                        urlConnection.disconnect();
                    }
                }
            };
        };
        
        downloadThread.start();
    }
    
    /**
     * Stops a running download after its current read and zeroes the progress figures; the partial
     * file stays on disk.
     */
    public static void reset()
    {
        totalLength = 0;
        downloadedLength = 0;
        downloading =false;
    }
    
    private static void saveTotalLength(long length,Activity activity)
    {
    	PrefsHelper.putInt(activity.getApplicationContext(), "sotreddatalength", (int)length);
    }
    
    public static long getSavedLength(Activity activity)
    {
    	String length = "0";
        String path = getCacheDirPath(activity);
        String pathLen = path +"/lenth";
    	try
    	{
			length = readFile(pathLen);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
    	// The file must hold a bare decimal number, because Long.parseLong throws
    	// NumberFormatException on anything else, including a trailing newline.
    	long real = Long.parseLong(length);
    	// A value of 0 means the file gave no usable value, so the int that saveTotalLength wrote
    	// to preferences is returned instead, with a default of 0.
    	if(real==0)
    		return PrefsHelper.getInt(activity.getApplicationContext(), "sotreddatalength", 0);
    	else
    	  return real;
    }
    
    private static String readFile(String fileName) throws IOException
    {
        FileReader fr;
        BufferedReader br;
        char[] readBuffer = new char[1024];
        int length;
        StringBuffer sb = new StringBuffer();
        fr = new FileReader(fileName);
        br = new BufferedReader(fr);
        try
        {
            while ((length = br.read(readBuffer)) != -1)
            {
                sb.append(String.valueOf(readBuffer, 0, length));
            }
        }
        finally
        {
            br.close();
        }
        return sb.toString();
    }
    
    private static void ensureParentDir(File f)
    {
        final File parent = f.getAbsoluteFile().getParentFile();
        if (!parent.exists())
        {
            parent.mkdirs();
        }
    }
    
    /**
     * Uses app-specific external storage. It falls back to internal file storage when
     * getExternalFilesDir returns null, as it does when shared storage is unavailable.
     */
    public static String getCacheDirPath(Activity activity)
    {
        File external = activity.getExternalFilesDir(null);
        if (external == null)
            external = activity.getFilesDir();
        return external.getAbsolutePath();
    }
}
