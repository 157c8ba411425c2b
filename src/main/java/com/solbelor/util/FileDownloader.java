/*
 * Downloads a URL to a file on the calling thread and passes any IOException to the caller. It
 * keeps an existing file when overwriting is off and its size already matches the content length.
 * Otherwise it recreates the file and copies the body in 5 KB chunks.
 */
package com.solbelor.util;

import com.solbelor.logger.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader
{
    public static void downloadFile(String addr, String destFilePath,
            boolean isOverWrite) throws IOException
    {
        HttpURLConnection urlConnection = null;
        DataInputStream in = null;
        OutputStream out = null;

        LoggerFactory.logger.info(FileDownloader.class,
                "download start");

        try
        {

            URL url = new URL(addr);
            urlConnection = (HttpURLConnection) url.openConnection();

            // 5 s to connect, and a read that waits 5 s for data fails.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);

            try
            {
                in = new DataInputStream(new BufferedInputStream(
                        urlConnection.getInputStream()));
            }
            catch (FileNotFoundException e)
            {
                // HttpURLConnection reports error responses such as 404 as FileNotFoundException,
                // which is rethrown here as a bare IOException without the original message.
                throw new IOException();
            }

            final int totalSize = urlConnection.getContentLength();

            final File destFile = new File(destFilePath);

            ensureParentDir(destFile);

            if (destFile.exists())
            {

                if (isOverWrite
                        || (!isOverWrite && destFile.length() != totalSize))
                {
                    destFile.delete();
                }
                else
                {
                    // Example: an existing 2048-byte file and a Content-Length of 2048 return here
                    // with no download; the finally block still closes the stream and the
                    // connection.
                    return;
                }
            }
            destFile.createNewFile();
            out = new FileOutputStream(destFile);

            final byte[] b = new byte[5 * 1024];
            int size;
            // Loops until read returns -1 at the end of the stream. A stall longer than the 5 s
            // read timeout throws instead and leaves a partial file.
            while ((size = in.read(b, 0, b.length)) >= 0)
            {
                out.write(b, 0, size);
            }
            LoggerFactory.logger.info(FileDownloader.class,
                    "download finish");

        }
        finally
        {
            if (out != null)
            {
                out.close();
            }
            if (in != null)
            {
                in.close();
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }
    }
    
    /**
     * Creates any missing parent directories so that createNewFile works for a new path.
     */
    private static void ensureParentDir(File f)
    {
        final File parent = f.getAbsoluteFile().getParentFile();
        if (!parent.exists())
        {
            parent.mkdirs();
        }
    }
    
    

}
