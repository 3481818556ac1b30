package de.ixmevex.quartettuikit.license;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.annotation.WorkerThread;
import android.util.Base64;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.license.License;
import de.ixmevex.license.LicenseScanner;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.util.StringUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

public class LicenseViewModel extends DefaultViewModel {
    private static final String LICENSES_FILE_NAME_PREFIX = "licenses-";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TextAlign.LEFT, TextAlign.RIGHT, TextAlign.CENTER, TextAlign.JUSTIFY})
    public @interface TextAlign {
        // Left text alignment
        String LEFT = "left";
        // Right text alignment
        String RIGHT = "right";
        // Center text alignment
        String CENTER = "center";
        // Justify text alignment
        String JUSTIFY = "justify";
    }

    @Nullable
    private List<License> licenseList;
    // url of the file containing HTML to display licenses
    @NonNull
    private final ObservableString licenseUrl = new ObservableString();
    @ColorInt
    private final int fontColor;
    @ColorInt
    private final int backGroundColor;
    @Nullable
    private final String fontFace;
    @Nullable
    private final String fontFaceAssetPath;
    @NonNull
    private final String textAlign;
    @Nullable
    private List<HeaderInfo> headers;
    @NonNull
    private final String licenseFilePath;

    private LicenseViewModel(@NonNull final Context context, @ColorInt final int fontColor, @ColorInt final int backGroundColor, @Nullable final String fontFace, @Nullable final String fontFaceAssetPath, @NonNull final String textAlign, @Nullable List<HeaderInfo> headers) {
        this.fontColor = fontColor;
        this.backGroundColor = backGroundColor;
        this.fontFace = fontFace;
        this.fontFaceAssetPath = fontFaceAssetPath;
        this.textAlign = textAlign;
        this.headers = headers;

        //retrieves the version code of the application
        int version;
        // A failed version lookup falls back to 0, so the file becomes "licenses-0.html" and is
        // reused on every later start until deleted.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e, "failed to get the version, fallback to 0");
            version = 0; // default fallback version code
        }

        // stores the licenses file with the version code of the application to manage updates
        String fileName = LICENSES_FILE_NAME_PREFIX + version;
        // The file name carries the version code, e.g. version 42 gives
        // "<filesDir>/licenses-42.html", so a new app version finds no file and regenerates.
        licenseFilePath = StringUtil.concatStrings(context.getApplicationContext().getFilesDir().getAbsolutePath(), "/", fileName, ".html");

        // When the file exists the URL is set at once; otherwise it stays empty until the
        // background scan writes the file.
        if (!new File(licenseFilePath).exists()) {
            L.d("the right licenses file version not found, generate the new one, %s", licenseFilePath);
            // generate the licences files in background
            // deletes the old licenses file and scans the licenses to generate the file and stores it for later use
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    deleteOldLicenses(context);
                    // onSuccess writes the file and sets the URL from whatever thread the scanner
                    // calls back on; a null list leaves the URL unset.
                    LicenseScanner.scanLicenses(context, new AsyncCallback<List<License>, Exception>() {
                        @Override
                        @SuppressLint("WrongThread")
                        public void onSuccess(@Nullable List<License> licenses) {
                            if (licenses != null) {
                                setLicenses(context.getResources(), licenses);
                            }
                        }

                        @Override
                        public void onError(@NonNull Exception e) {
                            L.e(e, "failed to scan");
                        }
                    });
                }
            }.start();
        } else {
            // use the previously generated file
            L.d("The licenses file already exists, reuse it %s", licenseFilePath);
            licenseUrl.set("file://" + licenseFilePath);
        }
    }

    @WorkerThread
    private void deleteOldLicenses(@NonNull Context context) {
        String path = context.getApplicationContext().getFilesDir().getAbsolutePath();
        File licensesPath = new File(path);
        // Matches every file in the files directory starting with "licenses-", whatever the
        // version.
        String[] oldLicenses = licensesPath.list(new FilenameFilter() {
            @Override
            public boolean accept(@NonNull File dir, @NonNull String name) {
                return name.startsWith(LICENSES_FILE_NAME_PREFIX);
            }
        });
        // list() returns null if the directory cannot be read, which this loop does not guard
        // against.
        for (String oldLicense : oldLicenses) {
            boolean deleted = new File(licensesPath + "/" + oldLicense).delete();
            if (!deleted) {
                L.e("failed to delete old license for unknown reason");
            }
        }
    }

    @WorkerThread
    private void setLicenses(@NonNull final Resources resources, @NonNull final List<License> licenseList) {
        // The list must be stored before writing, since generateHtml reads the field and writes
        // nothing when it is null.
        this.licenseList = licenseList;
        try {
            writeHtmlFile(resources, licenseFilePath);
            // The URL is set even when writeHtmlFile logged that the file already existed, in
            // which case the older file on disk is shown.
            licenseUrl.set("file://" + licenseFilePath);
        } catch (IOException e) {
            L.e(e, "failed to create html file");
        }
    }

    @WorkerThread
    void writeHtmlFile(@NonNull Resources resources, @NonNull String fileName) throws IOException {
        File file = new File(fileName);
        // createNewFile returns false if the file already exists; in that case nothing is written
        // and no exception is thrown.
        boolean fileCreated = file.createNewFile();
        if (fileCreated) {
            try (OutputStream outputStream = new FileOutputStream(file)) {
                generateHtml(resources, outputStream);
                outputStream.flush();
            }
        } else {
            L.e("failed to create licenses file, already existing");
        }
    }

    @WorkerThread
    void generateHtml(@NonNull Resources resources, @NonNull OutputStream outputStream) throws IOException {
        // the HTML file will contain all dependencies organized by:
        // - header section
        // - individual license section
        if (licenseList != null) {
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, Charsets.UTF_8))) {
                writer.write("<html>");
                writer.write("<head>");
                writer.write("<meta charset=\"utf-8\"/>");
                writer.write("<style type =\"text/css\">");
                if (fontFace != null && fontFaceAssetPath != null) {
                    // The @font-face rule is written only when both name and asset path are set; a
                    // name alone still sets font-family below, relying on a font already known to
                    // the WebView.
                    writer.write(String.format(Locale.US, "@font-face { font-family:%s; src: url(\"%s\")}", fontFace, fontFaceAssetPath));
                }
                writer.write("body { ");
                if (fontFace != null) {
                    writer.write(String.format(Locale.US, "font-family: %s; ", fontFace));
                }
                writer.write(String.format(Locale.US, "text-align: %s;", textAlign));
                // font color to html string
                writer.write(String.format(Locale.US, "color: #%06x;", filterAlpha(fontColor)));
                // No semicolon follows the last declaration, which CSS allows just before the
                // closing brace.
                writer.write("font-size:small; padding: 3%; word-break: break-word");
                writer.write("}");
                writer.write("h1 {");
                writer.write(String.format(Locale.US, "color: #%06x;", filterAlpha(fontColor)));
                // All licences titles will have the large size
                writer.write("font-size:large; word-break: break-word");
                writer.write("}");
                writer.write("h2 {");
                writer.write(String.format(Locale.US, "color: #%06x;", filterAlpha(fontColor)));
                // no bold, no spacing
                writer.write("font-size:medium; font-weight:normal; margin-top:0px; word-break: break-word");
                writer.write("}");
                writer.write("img {padding: 10px}");
                writer.write("</style>");
                writer.write("</head>");
                // The background uses the same alpha stripping, so a translucent colour is drawn
                // fully opaque.
                writer.write(String.format(Locale.US, "<body bgcolor=#%06x>", filterAlpha(backGroundColor)));
                if (headers != null) {
                    for (HeaderInfo headerInfo : headers) {
                        if (headerInfo.getTopText() != null) {
                            writer.write("<h2>");
                            // Header and license texts are written as raw HTML without escaping,
                            // so any markup in them is rendered.
                            writer.write(headerInfo.getTopText());
                            writer.write("</h2>");
                        }
                        // Returns null if encoding fails, which would leave the data URL ending in
                        // "null".
                        final String logo = encodeBitmapResourceToBASE64(resources, headerInfo.getLogo());
                        // The image is embedded as a data URL so the page needs no file access for
                        // logos; the bytes are PNG although the MIME type names jpg.
                        writer.write(String.format(Locale.US, "<img src=\"%s\" width=\"%s\"/>", "data:image/jpg;base64," + logo, "80%"));

                        if (headerInfo.getBottomText() != null) {
                            writer.write("<h2>");
                            writer.write(headerInfo.getBottomText());
                            writer.write("</h2>");
                        }
                        writer.write("<hr/>");
                    }
                }
                // Write the licences each in a <h1> + the license text
                for (License license : licenseList) {
                    writer.write("<h1>");
                    String licenseName = license.getName();
                    // A license without a name still gets an empty h1, keeping the spacing of each
                    // entry the same.
                    if (licenseName != null) {
                        writer.write(licenseName);
                    }
                    writer.write("</h1>");
                    // Newlines become line breaks because HTML otherwise collapses them;
                    // getLicenseText is assumed non-null here.
                    writer.write(license.getLicenseText().replaceAll("\\n", "<br/>"));
                    writer.write("<br/>");
                    writer.write("<br/>");
                }
                writer.write("</body>");
                writer.write("</html>");
                // Flushed explicitly before the log line; closing the writer also closes the
                // caller's stream.
                writer.flush();
                L.d("licenses html successfully generated");
            }
        } else {
            L.e("failed to generate licenses html as licenses are not yet initialized");
        }
    }

    private static int filterAlpha(@ColorInt int color) {
        // Keeps the low 24 bits (RGB), e.g. 0x80FF0000 becomes 0xFF0000.
        return color & 0xffffff;
    }

    @Nullable
    private String encodeBitmapResourceToBASE64(@NonNull Resources resources, @DrawableRes int resID) {
        String base64 = null;
        // decodeResource returns null for a resource it cannot decode, such as a vector drawable,
        // in which case null is returned.
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, resID);
        if (bitmap == null) {
            return null;
        }
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            // Base64.DEFAULT inserts line breaks every 76 characters; they end up inside the data
            // URL.
            base64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            L.w(e, "failed to encode image to base64");
        }
        return base64;
    }

    @NonNull
    public ObservableString getUrl() {
        return licenseUrl;
    }

    /**
     * Defaults are black text on white, centred, with no custom font and no headers.
     */
    public static class Builder {

        @ColorInt
        private int fontColor = Color.BLACK;

        @ColorInt
        private int backGroundColor = Color.WHITE;

        @Nullable
        private String fontFaceName = null;

        @Nullable
        private String fontFaceAssetPath = null;

        @TextAlign
        @NonNull
        private String textAlign = TextAlign.CENTER;

        @Nullable
        List<HeaderInfo> headers = null;

        /**
         * Set the font color for the whole document given as ARGB integer.
         * @param fontColor ARGB color integer
         * @return Builder instance
         */
        @NonNull
        public Builder setFontColor(@ColorInt int fontColor) {
            this.fontColor = fontColor;
            return this;
        }

        /**
         * Sets the background color for the document given as ARGB integer.
         * @param backGroundColor ARGB color integer
         * @return Builder instance
         */
        @NonNull
        public Builder setBackGroundColor(@ColorInt int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        /**
         * Sets the font face name which can be used in the document.
         * @param fontFaceName Font face name for css formatting, e.g. "Roboto"
         * @param fontFaceAssetPath Asset path to the font file, e.g. "fonts/Roboto-Regular.ttf"
         * @return Builder instance
         */
        @NonNull
        public Builder setFontFaceFromAssets(@NonNull final String fontFaceName, @NonNull final String fontFaceAssetPath) {
            this.fontFaceName = fontFaceName;
            this.fontFaceAssetPath = fontFaceAssetPath;
            return this;
        }

        /**
         * Sets the text alignment for the whole document.
         * @param textAlign Click on {@link TextAlign} to get a list of possible alignments.
         * @return Builder instance
         */
        public Builder setTextAlign(@TextAlign @NonNull String textAlign) {
            this.textAlign = textAlign;
            return this;
        }

        /**
         * Sets the headers that are presented at the top of the document list, e.g. a logo.
         * @param headers List of headers
         * @return Builder instance
         */
        public Builder setHeaders(@Nullable List<HeaderInfo> headers) {
            // The list is kept by reference, so changing it later changes the headers the view
            // model writes.
            this.headers = headers;
            return this;
        }

        /**
         * Creates the licenses view model. The builders state is copied to the view model.
         * @param context Context for filesystem and resources access.
         * @return LicenseViewModel instance.
         */
        @NonNull
        public LicenseViewModel build(@NonNull final Context context) {
            // A build starts the background scan when the file for this version is missing, so
            // each call may start its own thread.
            return new LicenseViewModel(context, fontColor, backGroundColor, fontFaceName, fontFaceAssetPath, textAlign, headers);
        }
    }

}
