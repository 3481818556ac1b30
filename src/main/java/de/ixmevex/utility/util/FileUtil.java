package de.ixmevex.utility.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helper methods for file operations
 */

public class FileUtil {
    /**
     * Pattern ends in milliseconds, so names made within the same millisecond collide and the
     * later copy overwrites the earlier one.
     */
    static private final String FILE_NAME_DATE_FORMAT = "yyMMdd-HHmmss_SSS";

    @NonNull
    public static String createTimestampFileName(@NonNull String suffix) {
        // Locale.US keeps the digits ASCII whatever the device locale, so names sort and parse the
        // same everywhere.
        String formattedDate = new SimpleDateFormat(FILE_NAME_DATE_FORMAT, Locale.US).format(new Date(
                System.currentTimeMillis()));
        // The suffix is appended after a dot, so pass it without a leading dot, e.g. "log" gives
        // "240101-120000_000.log".
        return String.format("%s.%s", formattedDate, suffix);
    }

    /**
     * Returns the file's name without the file extension, for example for file "name.extension the
     * return value is "name"
     *
     * @param file the file
     * @return the file's name without extension
     */
    @NonNull
    public static String getFileNameWithoutExtension(@NonNull File file) {
        String fileName = file.getName();
        int pos = fileName.lastIndexOf(".");
        // Requiring pos > 0 keeps a leading-dot name such as ".nomedia" whole instead of reducing
        // it to an empty string.
        if (pos > 0) {
            fileName = fileName.substring(0, pos);
        }
        return fileName;
    }


    /**
     * Copy file to another folder.
     *
     * @param sourceFilePath The source file.
     * @param destinationFolderPath The destination folder.
     * @return The target file.
     * @throws IOException
     */
    @NonNull
    public static File copyToFolder(@NonNull String sourceFilePath, @NonNull String destinationFolderPath)
            throws IOException {
        return FileUtil.copyToFolder(new File(sourceFilePath), new File(destinationFolderPath));
    }

    /**
     * Copy file to another folder
     *
     * @param sourceFile The source file
     * @param destinationFolder The destination folder
     * @return The target file.
     * @throws IOException
     */
    public static File copyToFolder(@NonNull File sourceFile, @NonNull File destinationFolder) throws IOException {
        // The target keeps the source's name and an existing file of that name is overwritten; the
        // destination folder must already exist.
        File destFile = new File(destinationFolder, sourceFile.getName());

        FileUtil.copy(sourceFile, destFile);

        return destFile;
    }

    /**
     * Copies the file specified by the source file path to the destination file path
     *
     * @param sourceFilePath The source File
     * @param destinationFilePath The destination Target file
     * @throws IOException Copy fails
     */
    public static void copy(@NonNull String sourceFilePath, @NonNull String destinationFilePath) throws IOException {
        FileUtil.copy(new File(sourceFilePath), new File(destinationFilePath));
    }

    /**
     * Copies the file specified by the source file path to the destination file path
     *
     * @param sourceFile The source File
     * @param destinationFile The destination Target file
     * @throws IOException Copy fails
     */
    public static void copy(@NonNull File sourceFile, @NonNull File destinationFile) throws IOException {
        // The stream opened here is closed by the stream overload below, including when opening
        // the output fails.
        FileUtil.copy(new FileInputStream(sourceFile), destinationFile);
    }

    /**
     * Copies a stream to the the destination file path
     *
     * @param inputStream The InputStream to read from
     * @param destinationFile The destination Target file
     * @throws IOException if something fails
     */
    public static void copy(@NonNull InputStream inputStream, @NonNull File destinationFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(inputStream);
            // FileOutputStream truncates an existing destination file; a missing parent folder
            // makes this throw.
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            FileUtil.copy(in, out);
        } finally {
            // The input is closed before the output, so an exception from in.close() skips
            // out.close() and the buffered tail may never be flushed.
            if (in != null) {
                in.close();
            }
            if (out != null) {
                // Closing the buffered stream flushes its last bytes; without this the file can be
                // cut short.
                out.close();
            }
        }
    }

    /**
     * Copies the bytes from one InputStream to an OutputStream
     *
     * @param in InputStream
     * @param out OutputStream
     * @throws IOException on failed stream
     */
    public static void copy(@NonNull InputStream in, @NonNull OutputStream out) throws IOException {
        // Neither stream is closed or flushed here; the caller owns both.
        byte[] buffer = new byte[1024];
        int len = in.read(buffer);
        // Only -1 ends the loop; a zero-length read just repeats.
        while (len != -1) {
            out.write(buffer, 0, len);
            len = in.read(buffer);
        }
    }

    /**
     * copies a folder with its files and subfolders recursively
     *
     * @param dir source folder
     * @param target target folder
     * @throws IOException if something fails
     */
    public static void copyDirectory(@NonNull File dir, @NonNull File target) throws IOException {
        if (dir.exists()) {
            // The mkdirs result is not checked, so a target that cannot be created shows up as a
            // failure on the first file copy.
            target.mkdirs();
            // listFiles() returns null when dir is not a readable directory, which makes this loop
            // throw a NullPointerException.
            for (File source : dir.listFiles()) {
                File targetFile = new File(target, source.getName());
                if (source.isDirectory()) {
                    FileUtil.copyDirectory(source, targetFile);
                } else {
                    FileUtil.copy(source, targetFile);
                }
            }
        }

    }

    /**
     * deletes a file or files in folders recursively
     *
     * @param file
     */
    public static void delete(@Nullable File file) {
        if (file != null) {
            File[] files = file.listFiles();
            // listFiles() is null for plain files and unreadable folders, so those skip recursion
            // and go straight to delete().
            if (file.isDirectory() && files != null) {
                for (File f : files) {
                    FileUtil.delete(f);
                }
            }
            // Children are removed first because File.delete() cannot remove a non-empty
            // directory; its boolean result is ignored.
            file.delete();
        }
    }

    /**
     * deletes a file or files recursively if the last modification date is before the provided date
     *
     * @param date the date
     * @param file
     */
    public static void deleteFilesLastModifiedBefore(@Nullable File file, @NonNull Date date) {
        if (file != null) {
            // Children are handled first so an old folder is only removed after its contents are
            // checked.
            if (file.isDirectory() && file.listFiles() != null) {
                for (File f : file.listFiles()) {
                    FileUtil.deleteFilesLastModifiedBefore(f, date);
                }
            }
            Date fileLastModified = new Date(file.lastModified());

            // A file modified exactly at date is also deleted, since only strictly newer files are
            // kept.
            if (!fileLastModified.after(date)) {
                // A folder is only removed once empty, so children newer than date are kept.
                file.delete();
            }
        }
    }

    /**
     * deletes a all files in a directory recursively
     *
     * @param dir
     */
    public static void deleteContent(@NonNull File dir) {
        if (dir.isDirectory()) {
            // listFiles() can still return null for an unreadable directory, which would throw
            // here.
            for (File file : dir.listFiles()) {
                FileUtil.delete(file);
            }
        }
    }

    /**
     * Unzips the specified zip file to the specified directory. Overrides existing files.
     *
     * @param zipFile The zip file to decompress
     * @param targetDirectory The directory to decompress to
     * @throws IOException Decompression fails
     */
    public static void unzipBlocking(@NonNull ZipFile zipFile, File targetDirectory) throws IOException {
        // The annotations alone do not stop null, so both arguments are checked explicitly.
        ExceptionUtil.throwExceptionIfNull(zipFile, "zipFile");
        ExceptionUtil.throwExceptionIfNull(targetDirectory, "targetDirectory");

        L.v("Unziping %s to %s", zipFile.getName(), targetDirectory.getAbsolutePath());
        L.v("Target directory exists?: %b ", targetDirectory.exists());
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
            L.v("Creating dir %s ", targetDirectory.getAbsolutePath());
        }
        L.v("Target directory exists?: %b ", targetDirectory.exists());
        L.v("Target directory is directory?: %b ", targetDirectory.isDirectory());

        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        BufferedInputStream bI = null;
        BufferedOutputStream bO = null;

        try {
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                L.v("Found zip-entry: %s, %d bytes", zipEntry.getName(), zipEntry.getSize());

                if (zipEntry.isDirectory()) {
                    // Every entry path is checked to stay inside targetDirectory, so names like
                    // "../x" raise an IOException instead of writing elsewhere.
                    resolveZipEntryFile(targetDirectory, zipEntry.getName()).mkdirs();
                } else {
                    File targetFile = resolveZipEntryFile(targetDirectory, zipEntry.getName());

                    // Only the latest pair of streams is tracked; each pair is closed before the
                    // next entry opens.
                    bI = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    // Entries may appear without a preceding directory entry, so the parent
                    // folders are created per file.
                    targetFile.getParentFile().mkdirs();

                    bO = new BufferedOutputStream(new FileOutputStream(targetFile));
                    FileUtil.copy(bI, bO);

                    // The output is closed first so its buffer is flushed into targetFile.
                    bO.close();
                    bI.close();
                }
            }
        } finally {
            closeStream(bI);
            closeStream(bO);
            // The ZipFile is closed even on failure, so it cannot be reused after this call.
            zipFile.close();
        }

        //Debug ouput
        for (File f : targetDirectory.listFiles()) {
            L.v("Target-Dir contains now: %s, %d bytes ", f.getAbsolutePath(), f.length());
        }
    }

    /**
     * Resolves a zip entry name against the target directory and makes sure the result lies inside it.
     */
    private static File resolveZipEntryFile(@NonNull File targetDirectory, @NonNull String entryName)
            throws IOException {
        File file = new File(targetDirectory, entryName);
        // Canonical paths resolve ".." and symlinks, so the comparison sees the real location.
        String basePath = targetDirectory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/data/out2" passing as being inside
        // "/data/out".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // An entry that resolves to the target directory itself is allowed.
        if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return file;
    }

    /**
     * Close a stream if it is not null.
     */
    private static void closeStream(@Nullable InputStream stream) throws IOException {
        if (stream != null) {
            stream.close();
        }
    }

    private static void closeStream(@Nullable OutputStream stream) throws IOException {
        if (stream != null) {
            stream.close();
        }
    }
}
