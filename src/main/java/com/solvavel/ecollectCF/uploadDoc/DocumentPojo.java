package com.solvavel.ecollectCF.uploadDoc;

import android.graphics.Bitmap;

/**
 * One document shown on the upload screen: the date of the file (dd-MM-yyyy),
 * the file name and the file path. Two documents are equal when they have the
 * same file path.
 */
public class DocumentPojo
{
    private String date;
    private String fileName;
    private String filePath;

    /**
     * @param thumbnail
     *            not kept: the callers have none (null), and the grid decodes
     *            its own preview from the file
     */
    public DocumentPojo(Bitmap thumbnail, String date, String fileName, String filePath)
    {
        this.date = date;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getDate()
    {
        return date;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getFilePath()
    {
        return filePath;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof DocumentPojo))
        {
            return false;
        }
        String otherPath = ((DocumentPojo) o).filePath;
        return filePath == null ? otherPath == null : filePath.equals(otherPath);
    }

    @Override
    public int hashCode()
    {
        return filePath == null ? 0 : filePath.hashCode();
    }
}
