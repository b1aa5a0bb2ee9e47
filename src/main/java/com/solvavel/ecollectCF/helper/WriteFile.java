/*
 * Writes text and logcat output to files for debugging. appendLog creates or resets a named file
 * in the DCIM folder before writing a line. writeLogCat dumps the current logcat buffer to a file,
 * and the remaining methods write to fixed paths. Each method prints the stack trace of an
 * IOException instead of rethrowing it.
 */
package com.solvavel.ecollectCF.helper;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class WriteFile {
    /**
     * Overwrites the file at a fixed drive-letter path with the bytes of data in the platform
     * default charset. The stream is closed in finally even when the write fails.
     */
    public static void writeUsingOutputStream(String data) {
        try {
            String filePath = "D" + ":" + File.separator + "Users" + File.separator + "user" + File.separator + "Desktop" + File.separator+"Log.txt";

            FileOutputStream fos = new FileOutputStream(new File(filePath));
            try {
                byte[] bytes = data.getBytes();
                fos.write(bytes, 0, bytes.length);
            } finally {
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void appendLog(String text, String datalog)
    {
        // An existing file is deleted and an absent one is created empty. The append-mode
        // FileWriter then recreates the file after a delete, so each call leaves only its own
        // text. Calling it with "a" and then "b" leaves just "b" followed by a newline.
        File logDir = new File("/sdcard/DCIM/" + datalog);
        if (!logDir.exists()) {
            try {
                logDir.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            logDir.delete();
        }

        try{
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logDir, true));
            try {
                buf.append(text);
                buf.newLine();
            } finally {
                buf.close();
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the file with data plus the system line separator, repeated noOfLines times. A
     * value of 0 leaves an empty file and 3 writes three lines. Closing the BufferedWriter flushes
     * it before the FileWriter is closed.
     */
    private static void writeUsingBufferedWriter(String data, int noOfLines) {
        File file = new File("/Users/devuser/BufferedWriter.txt");
        FileWriter fr = null;
        BufferedWriter br = null;
        String dataWithNewLine=data+System.getProperty("line.separator");
        try{
            fr = new FileWriter(file);
            br = new BufferedWriter(fr);
            for(int i = 0; i<noOfLines; i++){
                br.write(dataWithNewLine);
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            try {
                br.close();
                fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Replaces the fixed file's contents with data in one write.
     */
    private static void writeUsingFileWriter(String data) {
        File file = new File("/Users/devuser/FileWriter.txt");
        FileWriter fr = null;
        try {
            fr = new FileWriter(file);
            fr.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


     /**
      * Runs "logcat -d", which dumps the current buffer and exits, and reads it line by line. Each
      * line is followed by two newlines, putting a blank line between entries. The reader is
      * closed and the process destroyed in finally, even if reading fails.
      */
     public static void writeLogCat() {
        try{
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            StringBuilder log=new StringBuilder();
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    log.append(line);
                    log.append("\n");
                    log.append("\n");
                }
            } finally {
                bufferedReader.close();
                process.destroy();
            }
            String log1=new String(log.toString());

            Environment.getExternalStorageDirectory();
            // mkdirs creates a directory with this name ending in ".txt", and Logcat.txt is
            // written inside it, replacing any earlier contents.
            File myDir = new File("/sdcard/DCIM/" + "LogCFFile.txt");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            String fname = "Logcat.txt";
            File file = new File (myDir, fname);
            FileOutputStream out = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out);
            try {
                outputStreamWriter.write(log1);
                outputStreamWriter.write("\n");
                outputStreamWriter.flush();
            } finally {
                outputStreamWriter.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
