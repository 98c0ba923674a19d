/*
 * Holds the slide-puzzle payload Gson builds from the server: two Base64 strings holding zipped
 * images, the piece's coordinates in data, a type value and encryptData. getImage and getAddon
 * decode their strings on each call through decodeZippedImage and return null when decoding fails,
 * so callers must handle a null Bitmap. bytesToFile is a separate static helper that writes bytes
 * to a path.
 */
package com.belbevik.core.view.verificode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SlideCodeBean {
    private String addon;
    private String image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    private DataBean data;
    private String encryptData;


    public Bitmap getImage() {
        try {
            // 图片数据为Base64编码的zip包，在内存中解压
            return decodeZippedImage(image);

        } catch (Exception e) {
            Log.e("111",e.getMessage());
        }
        // Reached when decoding throws; the caller receives null.
        return null;
    }

    /**
     * Decodes the Base64 text to bytes, reads the zip entries in memory and returns the first
     * non-directory entry decoded as a Bitmap, which BitmapFactory leaves null if the entry is not
     * a decodable image. Directory entries are skipped, and a zip with no file entry throws
     * IOException. The finally block closes the stream even when the method returns from inside
     * the loop.
     */
    private static Bitmap decodeZippedImage(String base64) throws IOException {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bytes));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    return BitmapFactory.decodeStream(zis);
                }
            }
        } finally {
            zis.close();
        }
        throw new IOException("empty zip");
    }

    /**
     * Creates any missing parent directories, then writes source through a buffered stream.
     * Exceptions are printed, not thrown, so a returned File does not prove the write succeeded.
     */
    public static File bytesToFile(String path, byte[] source) {
        File file = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            file = new File(path);
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(source);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
        return file;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Unlike getImage, this logs nothing on a decode failure and simply yields null.
     */
    public Bitmap getAddon() {
        try {
            return decodeZippedImage(addon);

        } catch (Exception e) {
        }
        return null;
    }

    public void setAddon(String addon) {
        this.addon = addon;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public static class DataBean {
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
