package de.ixmevex.logger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Static logger. Callers capture the call site and thread synchronously, then formatting and sink
 * output run on a single background thread, one entry at a time.
 */
public class L {
    /**
     * The tag is "file:line (thread)", cut to this many characters.
     */
    static private final int MAXIMUM_TAG_LENGTH = 85;

    /**
     * Has one worker and an unbounded queue, so entries reach the sinks in the order they were
     * submitted.
     */
    @NonNull
    static ExecutorService logService = new PrintOnExceptionThreadPoolExecutor();

    /**
     * Copy-on-write allows sinks to be iterated on the log thread while setup adds more sinks.
     */
    @NonNull
    private static final List<LogSink> sinks = new CopyOnWriteArrayList<>();

    /**
     * Adds to the sinks already registered. Calling setup twice with the same sinks makes them
     * receive every line twice.
     */
    public static void setup(@NonNull List<LogSink> logSinks) {
        sinks.addAll(logSinks);

        v("Log setup completed (%d sinks: %s)", sinks.size(), sinks.toString());
    }

    public static void mark(@NonNull final Context context) {
        mark(context, null);
    }

    /**
     * Marks the current log for further use
     *
     * @param message A message which describes the current position in the log. Recommended message would be the current state of the application.
     */

    public static void mark(@NonNull final Context context, @Nullable final String message) {
        // Runs on the log thread, after any earlier log entries that are still queued.
        logService.submit(new Runnable() {
            @Override
            public void run() {
                for (LogSink sink : sinks) {
                    sink.mark(context, message);
                }
            }
        });
    }

    public static void v(@Nullable final String message, @Nullable final Object... args) {
        println(Log.VERBOSE, null, message, args);
    }

    public static void v(@Nullable final Throwable exception, @Nullable final String message, @Nullable final Object... args) {
        println(Log.VERBOSE, exception, message, args);
    }

    public static void d(@Nullable final String message, @Nullable final Object... args) {
        println(Log.DEBUG, null, message, args);
    }

    public static void d(final Throwable exception, @Nullable final String message, @Nullable final Object... args) {
        println(Log.DEBUG, exception, message, args);
    }

    public static void i(@Nullable final String message, @Nullable final Object... args) {
        println(Log.INFO, null, message, args);
    }

    public static void i(@Nullable final Throwable exception, @Nullable final String message, @Nullable final Object... args) {
        println(Log.INFO, exception, message, args);
    }

    public static void w(@Nullable final String message, @Nullable final Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void w(@Nullable final Throwable exception, @Nullable final String message, @Nullable final Object... args) {
        println(Log.WARN, exception, message, args);
    }

    /**
     * Logs a given exception with priority Log#ERROR
     *
     * @param context        the current context
     * @param messageId      the messageID from the stringresource
     * @param messageDetails (optional) an array of detailed information.
     *                       Any occurred exception should be provided as the first exception inside of the messageDetails array.
     *                       Otherwise the exception will be ignored and will not be logged.
     * @deprecated use {@link #e(String, Object...)}
     */
    @Deprecated
    public static void e(@NonNull final Context context,
                         @StringRes final int messageId,
                         @Nullable final Object... messageDetails) {
        final String message = context.getString(messageId);
        e(message, messageDetails);
    }

    /**
     * Logs a given exception with priority Log#ERROR
     *
     * @param message        the message which describes which action caused the exception
     * @param messageDetails an array of detailed information. Any occurred exception should be provided as the first exception inside of the messageDetails array. Otherwise the exception will be ignored and will not be logged.
     */
    public static void e(@Nullable final String message,
                         @Nullable final Object... messageDetails) {

        /*
         * Extract exception from messageDetails
         */
        final Throwable exception;
        // The first Throwable found is removed and logged as the exception. The remaining format
        // arguments move up to fill its slot.
        if (messageDetails != null) {
            final Object[] remainingMessageDetails = new Object[messageDetails.length];
            int remainingCount = 0;
            Throwable e = null;
            for (int i = 0; i < messageDetails.length; i++) {
                if (messageDetails[i] instanceof Throwable && e == null) {
                    //only store the first exception in the array.
                    e = (Throwable) messageDetails[i];
                } else {
                    remainingMessageDetails[remainingCount++] = messageDetails[i];
                }
            }
            exception = e;

            // The array is trimmed to the remaining arguments. For example, with (ex, "a"), the
            // format receives {"a"}.
            println(Log.ERROR, exception, message, Arrays.copyOf(remainingMessageDetails, remainingCount));
        } else {
            //messageDetails is null. no exception can be found inside the array.
            println(Log.ERROR, null, message);
        }
    }

    public static void e(@Nullable final Throwable exception, @Nullable final String message, @Nullable final Object... args) {
        println(Log.ERROR, exception, message, args);
    }

    @NonNull
    public static String getPriority(@Priority int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return "?";
        }
    }

    /**
     * creates a synthetic stacktrace to find out who called println
     *
     * @return file name and line of caller
     */
    @NonNull
    private static LogInformation getFileInformation() {
        // Frame depth: [0] is this method, [1] is println, [2] is the public L method, and [3] is
        // its caller. Any wrapper that calls the public methods shifts this by one frame.
        // e(String, ...) calls println directly, so the depth still holds for it.
        final StackTraceElement[] stacktrace = (new Throwable()).getStackTrace();
        // If stack frames are stripped, the trace can be shorter, and indexing into it would fail.
        if (stacktrace.length < 4) {
            throw new IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }

        // getFileName can return null when debug info is missing. The tag then shows "null".
        final String fileName = stacktrace[3].getFileName();
        final int lineNumber = stacktrace[3].getLineNumber();
        final String threadName = Thread.currentThread().getName();

        return new LogInformation(fileName, lineNumber, threadName);
    }

    @NonNull
    private static String createTag(@NonNull final LogInformation logInformation) {
        String tag = String.format(Locale.US, "%s:%d (%s)",
                logInformation.fileName, logInformation.lineNumber, logInformation.threadName);
        if (tag.length() > MAXIMUM_TAG_LENGTH) {
            tag = tag.substring(0, MAXIMUM_TAG_LENGTH);
        }
        return tag;
    }

    /**
     * Must be called directly from a public L method so that the frame depth in getFileInformation
     * holds.
     */
    private synchronized static void println(@Priority final int priority, @Nullable final Throwable throwable, @Nullable final String message, @Nullable final Object... args) {
        final LogInformation logInformation = getFileInformation();
        logService.submit(new LogMessageRunnable(logInformation, priority, throwable, message, args));
    }

    /**
     * to log without performing the task on an additional thread.
     * Can be used for debugging or for logging the exception thrown by the PrintOnExceptionThreadPool
     */
    static void printToSinks(
            @NonNull final String tag,
            @Priority final int priority,
            @Nullable final Throwable throwable,
            @Nullable final String format,
            @Nullable final Object[] args) {

        // With no sinks registered, the entry is dropped without formatting it.
        if (sinks.size() > 0) {
            String logMessage = "";

            // Without args, the format text is used as is, so a stray '%' in it is harmless. A
            // null format with no args appears as "null".
            if (format != null && args != null && args.length > 0) {
                try {
                    logMessage = String.format(Locale.US, format, args);
                } catch (IllegalFormatException e) {
                    // This goes through the normal async path, so the warning arrives after this
                    // message.
                    w(e, "printToSinks(): Unable to format string " + format + " with " + Arrays.asList(args));
                    // On a format error, the raw format text is logged instead of dropping the
                    // message.
                    logMessage += format;
                }
            } else {
                logMessage += format;
            }

            if (throwable != null) {
                logMessage += "\nMessage: " + throwable.getLocalizedMessage();
                logMessage += "\nStacktrace: " + Log.getStackTraceString(throwable);
            }

            for (LogSink sink : sinks) {
                sink.println(priority, tag, logMessage);
            }
        }
    }

    /**
     * Values are captured on the calling thread, because the stack and thread name are different
     * once the log thread runs.
     */
    private static class LogInformation {
        @NonNull
        private final String fileName;
        private final int lineNumber;
        @NonNull
        private final String threadName;

        private LogInformation(@NonNull String fileName,
                               int lineNumber, @NonNull String threadName) {
            this.fileName = fileName;
            this.lineNumber = lineNumber;
            this.threadName = threadName;
        }

        @Override
        public String toString() {
            return "LogInformation{" +
                    "fileName='" + fileName + '\'' +
                    ", lineNumber=" + lineNumber +
                    ", threadName='" + threadName + '\'' +
                    '}';
        }
    }

    private static class LogMessageRunnable implements Runnable {
        @NonNull
        private final LogInformation logInformation;
        @Priority
        private final int priority;
        @Nullable
        private final Throwable throwable;
        @Nullable
        private final String message;
        @Nullable
        private final Object[] args;

        private LogMessageRunnable(@NonNull LogInformation logInformation,
                                   @Priority int priority,
                                   @Nullable Throwable throwable,
                                   @Nullable String message,
                                   @Nullable Object[] args) {
            this.logInformation = logInformation;
            this.priority = priority;
            this.throwable = throwable;
            this.message = message;
            this.args = args;
        }

        @Override
        public void run() {
            printToSinks(createTag(logInformation), priority, throwable, message, args);
        }

        @Override
        public String toString() {
            return "LogMessageRunnable{" +
                    "logInformation=" + logInformation +
                    ", priority=" + priority +
                    ", throwable=" + throwable +
                    ", message='" + message + '\'' +
                    ", args=" + Arrays.toString(args) +
                    '}';
        }
    }
}
