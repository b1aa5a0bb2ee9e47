package com.solvavel.ecollectCF.uploadDoc;

import android.content.Context;
import android.view.LayoutInflater;

import com.solvavel.commons.helper.CommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the upload document state that survives between visits of
 * {@link CommonUploadDocActivity}: the document title, the screen to return
 * to, the documents saved per document type, the documents of the current
 * visit and the files queued by the file chooser. Logout clears all of it
 * through {@link #clearAllStaticData()}.
 * 
 *
 */
public class UploadDoc_Helper
{
    /**
     * Largest file accepted as an upload document, in bytes (5 MB).
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;

    /**
     * Canonical class name of the screen the upload screen returns to. It is
     * never null, because the upload screen compares it on every start, so an
     * empty string stands for "no target".
     */
    public static String TARGET_LOCATION = "";

    /**
     * Title of the document type being uploaded; null until a caller sends
     * one.
     */
    public static String DOCUMENT_TITLE = null;

    /**
     * Documents saved per document type between visits.
     */
    public static List<DocumentsType> LIST_OF_DOCUMENT_TYPE = new ArrayList<DocumentsType>();

    /**
     * Documents shown on the upload screen during the current visit.
     */
    public static List<DocumentPojo> UPLOAD_DOCS = new ArrayList<DocumentPojo>();

    /**
     * Files chosen from the phone that wait to be added to {@link #UPLOAD_DOCS}.
     */
    public static List<FilePojo> FILES = new ArrayList<FilePojo>();

    /**
     * Checks that the file is not larger than {@link #MAX_FILE_SIZE}. A larger
     * file is refused with an alert naming the file.
     * 
     * @param context
     * @param inflater
     *            used to build the alert
     * @param file
     *            the file to check
     * @return TRUE if the file size is within the limit else FALSE
     */
    public static boolean checkForFileSize(Context context, LayoutInflater inflater, File file)
    {
        if (file.length() <= MAX_FILE_SIZE)
        {
            return true;
        }
        CommonHelper.showCustomAlert(context, inflater, "Upload Document",
                file.getName() + " is larger than " + (MAX_FILE_SIZE / (1024 * 1024)) + " MB, Please select a smaller file");
        return false;
    }

    /**
     * Clears every list, the document title, the target screen and the
     * document selection of the grid, so nothing from this session reaches the
     * next upload screen.
     */
    public static void clearAllStaticData()
    {
        LIST_OF_DOCUMENT_TYPE.clear();
        UPLOAD_DOCS.clear();
        FILES.clear();
        DOCUMENT_TITLE = null;
        TARGET_LOCATION = "";
        ImageAdapter.selectedDocuments.clear();
        ImageAdapter.flagSelectedDoc = false;
    }
}
