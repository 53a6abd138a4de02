/*
 * Static helpers for copying, moving and deleting files and directory trees, and for reading and
 * writing whole text files. copyFile and moveFile copy a file's full contents through file
 * channels into a directory, under the same name. moveDirectory builds on copyDirectory and
 * deleteDir, which both recurse depth-first. getStringFromFile reads through
 * convertStreamToString, and writeToFile overwrites a file with a string, logging failures instead
 * of throwing.
 */
package com.bralenex.slovari.controllers.extensions.MyFileOperations;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class MyFileOperations {

    public static void copyFile(String sourceFilePath, String destinationDirPath) throws IOException {
        File fileIn = new File(sourceFilePath);
        File folderOut = new File(destinationDirPath);
        File fileOut = new File(folderOut, fileIn.getName());
        // A file already in that directory is left as it is, not deleted before it is read.
        if (fileOut.getCanonicalFile().equals(fileIn.getCanonicalFile())) return;
        // Any existing target is removed first so the copy replaces it. The channel transfer then
        // writes the whole source size starting from offset zero.
        if (fileOut.exists()) fileOut.delete();
        FileChannel outChannel = null;
        FileChannel inChannel = null;
        try {
            outChannel = new FileOutputStream(fileOut).getChannel();
            inChannel = new FileInputStream(fileIn).getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);

            inChannel.close();
        } finally {
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }
    }

    public static void moveFile(String sourceFilePath, String destinationDirPath) throws IOException {

        File fileIn = new File(sourceFilePath);
        File folderOut = new File(destinationDirPath);
        File fileOut = new File(folderOut, fileIn.getName());
        // A file already in that directory is left as it is, not deleted before it is read.
        if (fileOut.getCanonicalFile().equals(fileIn.getCanonicalFile())) return;
        if (fileOut.exists()) fileOut.delete();
        FileChannel outChannel = null;
        FileChannel inChannel = null;
        try {
            outChannel = new FileOutputStream(fileOut).getChannel();
            inChannel = new FileInputStream(fileIn).getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);

            inChannel.close();
            // The source is removed only after the transfer returns without an exception, so a
            // copy that throws leaves the source in place.
            fileIn.delete();
        }finally {
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }

    }
    public static void moveDirectory(String sourceFilePath, String destinationDirPath) throws IOException {

        File fileIn = new File(sourceFilePath);
        File folderOut = new File(destinationDirPath);
        File fileOut = new File(folderOut, fileIn.getName());
        // File.delete removes only a file or an empty directory here. copyDirectory receives
        // folderOut, so the source's children land directly in destinationDirPath. The source tree
        // is then deleted and the outcome is printed to standard output.
        if (fileOut.exists()) fileOut.delete();

        copyDirectory(fileIn, folderOut);
        if (deleteDir(fileIn)) {
            System.out.println("file Deleted :" + sourceFilePath);
        } else {
            System.out.println("file not Deleted :" + sourceFilePath);
        }
    }


    public static void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        // Directories are created as needed and walked child by child. A file is copied only after
        // its parent directory exists. Failure to create any directory throws IOException.
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                if (!targetLocation.mkdirs()){
                    throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
                }

            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {
            File parent = targetLocation.getParentFile(); // create parent dir
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create dir " + parent.getAbsolutePath());
            }

            // try-with-resources closes both streams even when the copy throws, and data moves in
            // 1024-byte chunks.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    public static boolean deleteDir(File dir) {
        // Children are deleted depth-first so each directory is empty before its own delete. The
        // first failure returns false at once and leaves the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Reads line by line with the platform default charset and appends LF after each line. As a
     * result, CRLF becomes LF, non-empty input always ends with a newline, and an empty stream
     * gives an empty string.
     */
    public static String convertStreamToString(java.io.InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        //Make sure you close all streams.
        try (FileInputStream fin = new FileInputStream(fl)) {
            return convertStreamToString(fin);
        }
    }


    /**
     * Creates or truncates the file at path. An IOException is only logged, so callers get no sign
     * of failure.
     */
    public static void writeToFile(String data,String path,Context context) {
        try (FileWriter fw = new FileWriter(new File(path))) {
            fw.write(data);
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

}
