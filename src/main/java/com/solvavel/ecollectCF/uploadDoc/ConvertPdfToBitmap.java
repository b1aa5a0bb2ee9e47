/*
 * Moves the pending entries of UploadDoc_Helper.FILES into UPLOAD_DOCS as dated DocumentPojo
 * entries, skipping missing paths, non-files, size-check failures and entries UPLOAD_DOCS already
 * contains, then empties FILES. It runs on the caller's thread and does no bitmap conversion.
 */
package com.solvavel.ecollectCF.uploadDoc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class adds the pending files of {@link UploadDoc_Helper#FILES} to the
 * uploaded documents list after validating them.
 * 
 *
 */
public class ConvertPdfToBitmap
{
    private Context context;

    private LayoutInflater inflator;
    private final static String TAG = "convert Pdf to Bitmap";

    public ConvertPdfToBitmap(Context context, LayoutInflater inflator)
    {
        this.context = context;
        this.inflator = inflator;
    }

    public void doInBackground()
    {
        try
        {
            if (UploadDoc_Helper.FILES.size() > 0)
            {
                for (FilePojo filePojo : UploadDoc_Helper.FILES)
                {
                    File temp = new File(filePojo.getFilePath());
                    if (temp.exists() && temp.isFile() && UploadDoc_Helper.checkForFileSize(context, inflator, temp))
                    {
                        DocumentPojo docs = new DocumentPojo(null,
                                new SimpleDateFormat("dd-MM-yyyy").format(new Date(temp.lastModified())), temp.getName(), temp.getPath());
                        // Duplicates are judged by DocumentPojo's equals.
                        if (!UploadDoc_Helper.UPLOAD_DOCS.contains(docs))
                            UploadDoc_Helper.UPLOAD_DOCS.add(docs);
                    }
                }

            } else
            {
                Log.e(TAG, "Error occured, No file found to convert into pdf preview");
            }

            // Rejected files are dropped with the rest; if an exception is thrown earlier, FILES
            // is not cleared.
            UploadDoc_Helper.FILES.clear();
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, " Error while Converting the document");
        }
    }

}
