package com.solvavel.ecollectCF.uploadDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents saved for one document type, kept in
 * {@link UploadDoc_Helper#LIST_OF_DOCUMENT_TYPE} between visits of the upload
 * screen.
 * 
 *
 */
public class DocumentsType
{
    private String identificationId;
    private List<DocumentPojo> listOfFiles = new ArrayList<DocumentPojo>();

    public String getIdentificationId()
    {
        return identificationId;
    }

    public void setIdentificationId(String identificationId)
    {
        this.identificationId = identificationId;
    }

    public List<DocumentPojo> getListOfFiles()
    {
        return listOfFiles;
    }

    public void setListOfFiles(List<DocumentPojo> listOfFiles)
    {
        this.listOfFiles = listOfFiles;
    }
}
