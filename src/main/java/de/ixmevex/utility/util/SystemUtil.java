package de.ixmevex.utility.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers for copying, deleting and locating app files and external storage directories.
 */
public class SystemUtil {

    /**
     * Thrown when external storage cannot supply a directory; it is an IOException, so callers
     * catching IOException also catch it.
     */
    public static class ExternalStorageNotAvailableException extends IOException {
        private static final long serialVersionUID = -143512884409914087L;

        public ExternalStorageNotAvailableException() {}

        public ExternalStorageNotAvailableException(@NonNull String string) {
            super(string);
        }

        public ExternalStorageNotAvailableException(@NonNull String string, @NonNull Throwable throwable) {
            super(string, throwable);
        }

        public ExternalStorageNotAvailableException(@NonNull Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Tries to copy all files and or a directory to a given directory (including all files and and sub directories).
     *
     * @param srcFile
     *            Either a directory or a file to copy.
     * @param dstFile
     *            The directory where the files should be copied into.
     * @throws IOException
     *             If any error occur during copying the data.
     */
    public static void copyFiles(@NonNull File srcFile, @NonNull File dstFile) throws IOException {
        // The source must exist and be readable before anything is created at the destination.
        if (!srcFile.exists()) {
            throw new IOException("copyFiles: Can not find source: " + srcFile.getAbsolutePath() + ".");
        } else if (!srcFile.canRead()) {
            throw new IOException("copyFiles: No right to source: " + srcFile.getAbsolutePath() + ".");
        }

        // recursive copy of files
        if (srcFile.isDirectory()) {
            // Only a missing directory is created; an existing one is reused and its files are
            // overwritten one by one.
            if ((!dstFile.exists()) && (!dstFile.mkdirs())) { // create non existing directory
                throw new IOException("copyFiles: Could not create direcotry: " + dstFile.getAbsolutePath() + ".");
            }

            // recursive call of copyFiles on every filesystem object in the directory
            String[] names = srcFile.list();
            // A directory whose listing fails yields a null array here and fails with a
            // NullPointerException, not an IOException.
            for (String name : names) {
                File destinationFile = new File(dstFile, name);
                File sourceFile = new File(srcFile, name);

                copyFiles(sourceFile, destinationFile);
            }
        }
        else {
            // copy single file
            byte buffer[] = new byte[4096];
            FileInputStream in = null;
            FileOutputStream out = null;

            try {
                in = new FileInputStream(srcFile);
                // An existing destination file is truncated; the destination parent directory must
                // already exist.
                out = new FileOutputStream(dstFile);

                int read = 0;
                // read returns -1 only at end of stream; zero-length reads are written and the
                // loop goes on.
                while ((read = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // The wrapped exception keeps the original cause and stack trace so the failure
                // points at the real I/O call.
                IOException exception = new IOException("copyFiles: Unable to copy file: " +
                        srcFile.getAbsolutePath() + "to" + dstFile.getAbsolutePath() + ".");
                exception.initCause(e);
                exception.setStackTrace(e.getStackTrace());
                throw exception;
            }
            finally {
                // If closing the input throws, the output stream is left unclosed and that
                // exception replaces any earlier one.
                if (in != null)
                    in.close();

                if (out != null)
                    out.close();
            }
        }
    }

    /**
     * Tries to delete all files and or a directory (including all files and and sub directories).
     */
    public static boolean deleteFileOrDirectory(@NonNull File fileOrDirectory) {
        // check if file exist
        if (!fileOrDirectory.exists()) {
            // A missing path counts as a failure and returns false.
            L.w("Coudn't find directory or file to delete: '%s'", fileOrDirectory.getAbsolutePath());
            return false;
        }

        // check if file is writable
        if (!fileOrDirectory.canWrite()) {
            // An unwritable path is skipped, so its children are never touched.
            L.e("Coudn't delete file or directory because it wasn't writable: '%s'",
                    fileOrDirectory.getAbsolutePath());
            return false;
        }

        // delete all sub files and directories
        if (fileOrDirectory.isDirectory()) {
            // Child results are ignored; if a child stays, deleting the directory itself fails and
            // false is returned.
            for (File file : fileOrDirectory.listFiles()) {
                deleteFileOrDirectory(file);
            }
        }

        // delete file or directory
        final boolean isDeleted = fileOrDirectory.delete();
        if (isDeleted) {
            L.v("Deleted file: %s", fileOrDirectory.getAbsolutePath());
        }
        else {
            L.w("Failed deleting file: %s", fileOrDirectory.getAbsolutePath());
        }

        return isDeleted;
    }

    /**
     * @param context
     *            The context.
     * @return Return the path where the app data is located.
     */
    @NonNull
    public static File getAppDataDirectory(@NonNull Context context) {
        PackageManager m = context.getPackageManager();
        String s = context.getPackageName();
        try {
            PackageInfo p = m.getPackageInfo(s, 0);
            return new File(p.applicationInfo.dataDir);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this branch is treated as impossible
            // and rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>
     * Gets an absolute path to the external picture directory of the app.
     * </p>
     * 
     * @param context
     *            The {@link Context} of the application.
     * @param subDir
     *            An optional subdirectory to put the directory in.
     *            (Can be <code>null</code>)
     * @return Returns the path as described above.
     * @throws java.io.IOException
     *             If the external storage is not available or mounted.
     */
    public static File getExternalPictureDirectory(@NonNull Context context, @Nullable String subDir)
            throws ExternalStorageNotAvailableException {
        // Null means shared storage is unavailable, which is reported as the exception.
        File picture = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picture == null) {
            throw new ExternalStorageNotAvailableException();
        }

        if (subDir != null) {
            // subDir may hold separators, such as "a/b", and mkdirs then creates each level.
            picture = new File(picture.getPath(), subDir);
        }

        if (!picture.exists() || !picture.isDirectory()) {
            // The mkdirs result is not checked, so the returned directory may still not exist.
            picture.mkdirs();
        }

        return picture;
    }

    /**
     * Check if external storage is mounted.
     * 
     * @return Returns <code>true</code> if external storage is mounted.
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; the read-only mounted state returns false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

}
