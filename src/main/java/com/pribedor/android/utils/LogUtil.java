/*
 * Sends debug and info messages to the Android log and keeps a comma-separated history of image
 * loads in a file in the app's files directory. setup must run before any file method, because
 * they all go through the static instance it creates. logLoadImage assembles an eleven-column row,
 * log passes it to a new low-priority thread, and writeLog, under the class lock, trims the file
 * past MAX_SIZE and then appends. makeLogFile copies the history, newest first under CSV_HEADER,
 * into a CSV and passes it to FileUtils.zip.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.util.Log;

import com.annimon.stream.Stream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class LogUtil {

    /**
     * d logs only when this is true, so with the value declared here it does nothing; i logs
     * regardless.
     */
    private static final boolean ENABLED = false;

    private static final String TAG = "TrustedInside";
    private static LogUtil sInstance;

    /**
     * A row is written only with exactly this many values, one per CSV_HEADER column.
     */
    private static final byte COUNT_COLUMNS = 11;
    private static final long SECONDS_IN_WEEK = 604800L;
    /**
     * 1000 * 1024 = 1,024,000 bytes; a file longer than this loses its oldest 100 lines before the
     * next append.
     */
    private static final long MAX_SIZE = 1000 * 1024;
    private static final String CSV_HEADER = "Timestamp,Request,Request Processing Time (in ms),Sent Bytes,Response Status Code,Received Bytes," +
            "App Version,Call Type/Image size,Launched,Active,Inactive" + '\n';

    private Context ctx;
    private File logDir;

    /**
     * Context.openFileOutput, used for every write below, resolves names inside getFilesDir(), the
     * same directory kept here, so a bare file name finds the right file.
     */
    private LogUtil(Context ctx) {
        this.ctx = ctx;
        File logDirectory = ctx.getFilesDir();
        if (!logDirectory.exists()) {
            logDirectory.mkdir();
        }
        this.logDir = logDirectory;
    }

    public static void d(Class clss, String msg) {
        if (ENABLED) {
            String tag = String.format("%s%s", TAG, clss.getName());
            if (msg == null) {
                Log.d(tag, "Empty message");
            } else {
                Log.d(tag, "" + msg);
            }
        }
    }

    public static void i(Class clss, String msg) {
        String tag = String.format("%s%s", TAG, clss.getName());
        if (msg == null) {
            Log.i(tag, "Empty message");
        } else {
            Log.i(tag, "" + msg);
        }
    }

    public static void setup(Context context) {
        LogUtil.sInstance = new LogUtil(context);
    }

    public static void log(final String... items) {
        new Thread() {
            {
                setPriority(Thread.MIN_PRIORITY);
            }

            @Override
            public void run() {
                writeLog(Arrays.asList(items));
            }
        }.start();
    }

    /**
     * Static synchronized, so trimming and appending from separate logging threads run one at a
     * time; sInstance must already exist.
     */
    private static synchronized void writeLog(List<String> items) {
        File logFile = sInstance.provideLogFile();
        if (logFile != null) {
            trimFileIfNeeded(logFile);
            composeAndWriteLog(items, logFile);
        }
    }

    private static void composeAndWriteLog(List<String> items, File logFile) {
        if (items.size() == COUNT_COLUMNS) {
            StringBuilder logBuilder = new StringBuilder();
            for (String item : items) {
                logBuilder.append(item).append(",");
            }
            // Drops the trailing comma: items a through k give a,b,...,k and a newline.
            logBuilder.setLength(logBuilder.length() - 1);
            logBuilder.append('\n');
            String logItem = logBuilder.toString();
            writeAtLine(logItem, logFile);
        }
    }

    private static void trimFileIfNeeded(File logFile) {
        if (logFile.length() > MAX_SIZE) {
            String currentLine;
            try {
                // Surviving lines go to log_temp.txt in the same directory, which is then renamed
                // over the log; 1,500 lines leave 1,400.
                File tempLogFile = new File(sInstance.logDir, "log_temp.txt");
                BufferedReader reader = new BufferedReader(new FileReader(logFile));
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(sInstance.ctx.openFileOutput("log_temp.txt",
                        Context.MODE_APPEND)));

                // drop the oldest 100 lines
                int countSkippedLines = 0;
                while ((currentLine = reader.readLine()) != null) {
                    if (countSkippedLines < 100) {
                        countSkippedLines++;
                    } else {
                        writer.write(currentLine + System.getProperty("line.separator"));
                    }
                }

                writer.close();
                reader.close();
                tempLogFile.renameTo(logFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static synchronized void writeAtLine(String value, File logFile) {
        BufferedWriter writer = null;
        try {
            // MODE_APPEND creates the file if absent and writes at its end.
            writer = new BufferedWriter(new OutputStreamWriter(sInstance.ctx.openFileOutput(logFile.getName(),
                    Context.MODE_APPEND)));
            writer.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private File provideLogFile() {
        // The history is always ti_log_history.dat; if createNewFile throws, the exception is
        // printed and the File is still returned.
        File currentLogFile = new File(sInstance.logDir, "ti_log_history" + ".dat");
        if (!currentLogFile.exists()) {
            try {
                currentLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return currentLogFile;
    }

    public static final File currentLog() {
        return sInstance.provideLogFile();
    }

    public static void logLoadImage(String url, String errorMsg, long spentTime, long resSize, int imageWidth, int imageHeight) {
        //ignore logging no.png
        String noImageHeader = "no.png";
        // URLs containing no.png, the substitute ImageLoaderHelper loads for an empty URL, produce
        // no row.
        if (!url.contains(noImageHeader)) {
            Log.d("OkHttp", "<-- Image url: " + url);
            String time = TextUtils.getTimeStamp();
            String request = url;
            // With an error, time is 0, the status column holds the message and received bytes is
            // its byte length; otherwise they hold the elapsed time, 200 and resSize.
            String time2 = errorMsg != null ? "0" : String.valueOf(spentTime);
            String sentBytes = "0";
            String responseCode = errorMsg != null ? errorMsg : "200";
            String receivedBytes = String.valueOf(errorMsg != null ? errorMsg.getBytes().length : resSize);
            String appVersion = String.valueOf(92);
            // A 640 by 480 image gives 640x480.
            String callType = String.format(Locale.US, "%dx%d", imageWidth, imageHeight);
            String launched = "true";
            // Both columns stay empty when Foreground.get() returns null.
            String active = Foreground.get() != null ? String.valueOf(Foreground.get().isForeground()) : "";
            String inactive = Foreground.get() != null ? String.valueOf(Foreground.get().isBackground()) : "";
            log(time, request, time2, sentBytes, responseCode, receivedBytes, appVersion,
                    callType, launched, active, inactive);
        }
    }

    public static File makeLogFile(String formattedDate) {

        // A 24-hour window in epoch seconds: at 1,000,000 it runs from 913,600, naming the files
        // formattedDate_913600_1000000.csv and .zip.
        long startDate = System.currentTimeMillis() / 1000 - 24 * 3600;
        long endDate = (System.currentTimeMillis()) / 1000;
        String logNameFormat = "%s_%d_%d.%s";

        String csvLogName = String.format(Locale.US, logNameFormat, formattedDate, startDate, endDate, "csv");
        String zipLogName = String.format(Locale.US, logNameFormat, formattedDate, startDate, endDate, "zip");
        File csvLog = new File(sInstance.logDir, csvLogName);
        File zipLog = new File(sInstance.logDir, zipLogName);
        // Deleted first so the appending write starts empty, and again in finally so only the zip
        // stays behind.
        csvLog.delete();

        try {
            String currentLine;

            BufferedReader reader = new BufferedReader(new FileReader(sInstance.provideLogFile()));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(sInstance.ctx.openFileOutput(csvLogName,
                    Context.MODE_APPEND)));

            LinkedList<String> linkedList = new LinkedList<>();

            // newest entries first
            while ((currentLine = reader.readLine()) != null) {
                // addFirst reverses the file order, so the latest row, appended last, comes first
                // after the header.
                linkedList.addFirst(currentLine.trim() + System.getProperty("line.separator"));
            }

            reader.close();
            writer.write(CSV_HEADER);
            Stream.of(linkedList).forEach(x -> {
                try {
                    writer.write(x);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            writer.close();
            // Creates the zip file empty, or truncates it, before FileUtils.zip is given the CSV
            // and this file.
            FileOutputStream fOut = sInstance.ctx.openFileOutput(zipLog.getName(), Context.MODE_PRIVATE);
            fOut.close();

            FileUtils.zip(csvLog, zipLog);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            csvLog.delete();
        }

        // Returned even when an exception was caught above.
        return zipLog;
    }

    /**
     * Copies file to newFile with a channel transfer, then deletes file; the channels are closed
     * in finally.
     */
    private static void moveFile(File file, File newFile) throws IOException {
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            outputChannel = new FileOutputStream(newFile).getChannel();
            inputChannel = new FileInputStream(file).getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
            file.delete();
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }

}
