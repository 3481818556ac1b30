/*
 * Writes formatted log lines, preceded by an app and device header, into timestamped text files
 * under a directory, doing all file I/O on a low-priority HandlerThread. Each call formats its
 * line on the caller's thread and posts it as a Message to the current LogMessageHandler, whose
 * single looper keeps lines in posting order. The handler opens its file on the first message it
 * handles and flushes after every write. mark swaps in a new handler with a different prefix, so
 * later lines, starting with a fresh header, go to a new file, while messages already posted stay
 * with the old handler.
 */
package de.ixmevex.logger.sink;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.logger.LogSink;
import de.ixmevex.logger.Priority;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogSink implements LogSink {

    /**
     * Substrings looked for in an IOException message to recognise permission errors, which
     * handleMessage drops without a stack trace.
     */
    private static final String PERMISSION_DENIED_MESSAGE_EACCES = "EACCES";

    private static final String PERMISSION_DENIED_MESSAGE = "Permission denied";

    @NonNull
    private final String directory;

    @NonNull
    private final String filePrefix;

    @Nullable
    private final String appRegion;

    @Nullable
    private final String market;

    @NonNull
    private final HandlerThread handlerThread;

    /**
     * Not final because mark replaces it; logMessageInBackground always posts to whichever handler
     * is current.
     */
    @NonNull
    private Handler handler;

    /**
     * Gives the "MM-dd HH:mm:ss" prefix of each line and the time in the header's first line.
     */
    @NonNull
    private final SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);

    public FileLogSink(@NonNull Context context, @NonNull String directory, @NonNull String filePrefix) {
        this(context, directory, filePrefix, (String) null, (String) null);
    }

    public FileLogSink(@NonNull Context context, @NonNull String directory, @NonNull String filePrefix, @Nullable String appRegion) {
        this(context, directory, filePrefix, appRegion, (String) null);
    }

    /**
     * The thread must be started before getLooper, and the handler must exist before logHeader
     * posts, so the header becomes the first content of the first file.
     */
    public FileLogSink(@NonNull Context context, @NonNull String directory, @NonNull String filePrefix, @Nullable String appRegion, @Nullable String market) {
        this.directory = directory;
        this.appRegion = appRegion;
        this.market = market;
        this.filePrefix = filePrefix;

        handlerThread = new HandlerThread("FileLogSink/HandlerThread");
        handlerThread.setPriority(Thread.MIN_PRIORITY);
        handlerThread.start();

        // The handler only records directory and prefix here; the file itself is created when the
        // first header line is handled.
        handler = new LogMessageHandler(handlerThread.getLooper(), directory, filePrefix);
        logHeader(context, appRegion, market);
    }

    @Override
    public void println(@Priority int priority, @NonNull String tag, @NonNull String logMessageWithException) {
        // Yields "<time>: <priority> <tag>  <message>" with two spaces before the message; the
        // newline is added here because FileWriter adds none.
        logMessageInBackground(String.format(Locale.US, "%s: %s %s  %s\n", getTimeStamp(), L.getPriority(priority), tag, logMessageWithException));
    }

    @Override
    public void mark(@NonNull Context context, @Nullable String marker) {
        String markedFileName;
        // With prefix "app" and marker "login", files are named app_login_<yyyyMMdd-HHmmss>.txt; a
        // null marker still starts a new file, since the new handler has no writer yet.
        if (marker != null) {
            markedFileName = filePrefix + "_" + marker;
        } else {
            markedFileName = filePrefix;
        }
        handler = new LogMessageHandler(handlerThread.getLooper(), directory, markedFileName);
        logHeader(context, appRegion, market);
    }

    /**
     * Posts one message per header line; if the package lookup fails, the version shows as "-" and
     * the code as -1.
     */
    private void logHeader(@NonNull Context context, @Nullable String appRegion, @Nullable String market) {
        String versionName = null;
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // ignore
        }

        logMessageInBackground(String.format(Locale.US, "Log %s %s\n", context.getPackageName(), getTimeStamp()));
        logMessageInBackground("------------------------------------------------------------------------------\n");
        logMessageInBackground(String.format(Locale.US, "App:         %s %s (%d)\n", context.getPackageName(), normalizeValue(versionName), versionCode));
        logMessageInBackground(String.format(Locale.US, "App-Region:  %s\n", normalizeValue(appRegion)));
        logMessageInBackground(String.format(Locale.US, "Android:     %s / %d (%s, %s)\n", normalizeValue(Build.VERSION.RELEASE), Build.VERSION.SDK_INT, normalizeValue(Build.VERSION.INCREMENTAL), normalizeValue(Build.VERSION.CODENAME)));
        logMessageInBackground(String.format(Locale.US, "Brand:       %s\n", normalizeValue(Build.BRAND)));
        logMessageInBackground(String.format(Locale.US, "Model:       %s\n", normalizeValue(Build.MODEL)));
        logMessageInBackground(String.format(Locale.US, "Product:     %s\n", normalizeValue(Build.PRODUCT)));
        logMessageInBackground(String.format(Locale.US, "Device:      %s\n", normalizeValue(Build.DEVICE)));
        logMessageInBackground(String.format(Locale.US, "Fingerprint: %s\n", normalizeValue(Build.FINGERPRINT)));
        logMessageInBackground(String.format(Locale.US, "Tags:        %s\n", normalizeValue(Build.TAGS)));
        logMessageInBackground(String.format(Locale.US, "Hardware:    %s\n", normalizeValue(Build.HARDWARE)));
        logMessageInBackground(String.format(Locale.US, "Locale:      %s\n", normalizeValue(Locale.getDefault().toString())));
        logMessageInBackground(String.format(Locale.US, "Market:      %s\n", normalizeValue(market)));
        logMessageInBackground("------------------------------------------------------------------------------\n");
    }

    /**
     * Only null becomes "-"; an empty string is written as it is.
     */
    @NonNull
    private String normalizeValue(@Nullable String value) {
        if (null == value) {
            return "-";
        }
        return value;
    }

    @NonNull
    private String getTimeStamp() {
        return formatter.format(new Date());
    }

    private void logMessageInBackground(@NonNull String logMessage) {
        Message message = handler.obtainMessage();
        message.obj = logMessage;
        handler.sendMessage(message);
    }

    /**
     * Static, so it holds no reference to the sink; each instance owns the writer for exactly one
     * file name prefix.
     */
    private static class LogMessageHandler extends Handler {

        private final String directory;

        private final String filePrefix;

        private FileWriter fileWriter;

        LogMessageHandler(@NonNull Looper looper, @NonNull String directory, @NonNull String filePrefix) {
            super(looper);
            this.directory = directory;
            this.filePrefix = filePrefix;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                // After a failure fileWriter is null again, so the next message retries and,
                // because the name holds the current second, may open a different file.
                if (fileWriter == null) {
                    fileWriter = createFileWriter();
                }

                fileWriter.write((String) msg.obj);
                fileWriter.flush();
            } catch (IOException e) {
                String message = e.getMessage();
                // Permission-denied errors are silenced and other errors print a stack trace; in
                // both cases the message that failed is lost.
                if (message == null || message.isEmpty() ||
                        !(message.contains(PERMISSION_DENIED_MESSAGE_EACCES) || message.contains(PERMISSION_DENIED_MESSAGE))) {
                    e.printStackTrace();
                }
                fileWriter = null;
            }
        }

        private FileWriter createFileWriter() throws IOException {
            // A missing directory is created with mkdirs, and failing to create it surfaces as an
            // IOException handled in handleMessage.
            File logFile = new File(directory, createFileName());

            File logPath = logFile.getParentFile();
            if (!logPath.isDirectory()) {
                if (!logPath.mkdirs()) {
                    throw new IOException("Could not create directory for log files");
                }
            }
            // FileWriter without append truncates, so two files opened in the same second with the
            // same prefix share a name and the later one replaces the earlier.
            return new FileWriter(logFile);
        }

        private String createFileName() {
            String date = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            return String.format(Locale.US, "%s_%s.txt", filePrefix, date);
        }

    }

}
