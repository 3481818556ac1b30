package de.evrirel.onetouch.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.evrirel.onetouch.R;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

/**
 * Shows PDF documents that the app holds in memory in the user's PDF app.
 */
public final class PDFUtil {

    /** The folder under the cache directory that the app's file provider shares (res/xml/file_paths.xml). */
    private static final String DOCUMENTS_FOLDER = "documents";
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";
    private static final String PDF_MIME_TYPE = "application/pdf";

    private PDFUtil() {
    }

    /**
     * Stores the document in the cache and opens it; without an app for PDFs, shows the given
     * error dialog instead.
     *
     * @throws IOException if the document cannot be stored
     */
    public static void showPdfFile(@NonNull Context context, @NonNull String documentName, @NonNull byte[] data,
                                   @NonNull String noPdfReaderErrorTitle, @NonNull String noPdfReaderErrorMessage) throws IOException {
        File folder = new File(context.getCacheDir(), DOCUMENTS_FOLDER);
        // The isDirectory check comes first because mkdirs also returns false when the folder
        // already exists. Without it, every call after the first would throw.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // A second document with the same name overwrites the earlier file, since FileOutputStream
        // truncates by default.
        File file = new File(folder, documentName + ".pdf");
        FileOutputStream outputStream = new FileOutputStream(file);
        // The stream is closed in finally so the file handle is released even when write throws.
        // The IOException still reaches the caller.
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }

        // The authority must equal the provider declared for the app: the package name plus
        // ".fileprovider". getUriForFile throws IllegalArgumentException for a file outside the
        // shared paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, PDF_MIME_TYPE);
        // The read grant lets the PDF app open the content uri without the file being public.
        // NEW_TASK is needed because context need not be an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Resolving first avoids ActivityNotFoundException and shows the dialog instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            DialogManager.getInstance().showDialog(new AlertDialogViewModel.Builder()
                    .title(noPdfReaderErrorTitle)
                    .message(noPdfReaderErrorMessage)
                    .positiveButtonTitle(context.getString(R.string.general_dismiss_button_title))
                    .build());
        }
    }
}
