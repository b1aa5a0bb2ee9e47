package com.solvavel.ecollectCF.uploadDoc;

/**
 * A file chosen from the phone, queued in {@link UploadDoc_Helper#FILES} until
 * the upload screen adds it to its documents.
 * 
 *
 */
public class FilePojo
{
    private String filePath;

    public FilePojo(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFilePath()
    {
        return filePath;
    }
}
