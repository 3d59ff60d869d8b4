/*
 * ImageView that shows a picture from a local file, optionally downloading it from a URL into that
 * file first. loadNetworkImage copies the URL's bytes to imgPath in a background task. Then, on
 * the UI thread, it calls loadNativeImage, which reads the whole file into memory and decodes it
 * with BitmapFactory. The static helpers return null for a missing or empty file, or for data that
 * fails to decode or runs out of memory. In that case the view keeps its current image.
 */
package com.normenex.nantong.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.normenex.nantong.tools.NormenexAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MyImageView extends ImageView {
    private Context mContext;
    
    public MyImageView(Context context) {
        super(context);
        mContext = context;
    }
    
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    /**
     * Download errors are only logged. onPostExecute still runs and displays whatever the file
     * holds after the attempt, if it decodes.
     */
    public void loadNetworkImage(String imgUrl, String imgPath) {
        new NormenexAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                File imgFile = new File(imgPath);
                try (InputStream in = new URL(imgUrl).openStream()) {
                    // Creates any missing parent folders so FileOutputStream can create the file
                    // at imgPath.
                    imgFile.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(imgFile)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        // Copies in 8192-byte chunks until read returns -1 at end of stream,
                        // writing only the count bytes actually read each time.
                        while ((count = in.read(buffer)) != -1)
                            out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            
            @Override
            protected void onPostExecute(Object result) {
                // Runs on the UI thread once the download step ends, which is where setImageBitmap
                // may be called.
                loadNativeImage(imgPath);
            }
        }.execute();
    }
    
    public void loadNativeImage(String imgPath) {
        byte[] bytes = getDataFromFile(imgPath);
        Bitmap bitmap = bytesToBitmap(bytes);
        if (bitmap != null)
            setImageBitmap(bitmap);
    }
    
    public static Bitmap bytesToBitmap(byte[] bitmapBytes) {
        Bitmap bitmap = null;
        // Null or zero-length input skips decoding and returns null.
        if (bitmapBytes != null && bitmapBytes.length != 0) {
            try {
                bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError it requests a collection, logs the error and returns null
                // instead of letting the error propagate.
                System.gc();
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }
    
    public static byte[] getDataFromFile(String fileLocation) {
        byte[] bs = null;
        File getFile = new File(fileLocation);
        byte[] data = null;
        
        int length;
        try (FileInputStream fileIps = new FileInputStream(getFile)) {
            // The file's long length is cast to int to size one array that a single read fills.
            length = (int) getFile.length();
            
            // A zero-length file leaves bs null, the same result as a missing file.
            if (fileIps != null && length != 0) {
                data = new byte[length];
                fileIps.read(data);
                bs = data;
            }
            
        } catch (FileNotFoundException e) {
            // A missing file yields null, which bytesToBitmap treats as no image.
            bs = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bs;
        
    }
}
