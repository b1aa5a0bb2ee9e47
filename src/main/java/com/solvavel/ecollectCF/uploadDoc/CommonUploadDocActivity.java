/*
 * Shows and manages the documents collected for one document title, keeping them in the static
 * lists of UploadDoc_Helper so they survive trips to the camera and file-chooser activities, which
 * finish this one. onCreate reads the intent extras, picks the registration or normal layout from
 * TARGET_LOCATION, binds views and listeners, adds files saved earlier for the title to
 * UPLOAD_DOCS, and shows UPLOAD_DOCS in a grid through ImageAdapter. Deleting works on
 * ImageAdapter's static selection, and the delete button's alpha marks selection mode. Going back
 * stores UPLOAD_DOCS under the title and returns to TARGET_LOCATION with the single document's
 * path, or an empty path when there is none.
 */
package com.solvavel.ecollectCF.uploadDoc;

import ai.api.ui.AIButton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.activity.RegistrationActivity;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomTextView;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class do all the action performed by the saved Document and all the
 * Document uploaded from Phone. It also contain the normal structure activity.
 * 
 *
 */
public class CommonUploadDocActivity extends Activity
{

    /**
     * Each microphone click creates a new manager, which then opens the voice listener dialog.
     */
    private SpeechInteractionManager voiceInteractionManager;
    private AIButton aiButton;
    /**
     * deleteDocumentButton is also handed to ImageAdapter, and its click handler reads its alpha:
     * below 1 means not in selection mode.
     */
    private Button backButton, cameraButton, dashboardButton, deleteDocumentButton, fileManagerButton;
    private ToggleButton logOut;
    private ImageView myBankLogo;
    private GridView gridViewForDocuments;
    private Context context;
    private GAmanager gAmanager;
    private LinearLayout parentLayout;
    private CustomTextView documentTitle;
    /**
     * Set only from the "targetActivity" extra and copied to UploadDoc_Helper.TARGET_LOCATION; the
     * rest of the class reads the static copy.
     */
    private String targetActivity;
    private LinearLayout uploadFileFromPhoneLayout;
    /**
     * Extra key whose value becomes UploadDoc_Helper.DOCUMENT_TITLE, the id under which this
     * screen's files are stored in LIST_OF_DOCUMENT_TYPE.
     */
    public static String DOCUMENT_TITLE_KEY = "DOCUMENT_TITLE";

    private String TAG_FEATURE = "Upload Document";
    /**
     * Stays null until loadDocumentsInView finds at least one document, which is why most callers
     * check it before clearing the selection.
     */
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run before setContentView, because the layout choice reads TARGET_LOCATION, which
        // processbundle may set from the extras.
        processbundle(getIntent().getExtras());
        if (UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
        {
            setContentView(R.layout.upload_doc_registration_layout);
        } else
        {
            setContentView(R.layout.upload_doc_layout);
        }
        setGAscreen();
        // Binds the view fields that every later step uses, so it must come before the listener,
        // image and grid steps.
        getAllUiComponents();
        loadLogoutForNonRegistrationPages();
        loadMyBankLogoForRegistrtion();
        setActions();
        setControlBarImages();
        // Runs before loadDocumentsInView so the files saved for this title are already in
        // UPLOAD_DOCS when the grid is built; a file passed in the "filePath" extra was added
        // earlier, so it comes first.
        loadUploadedDataToView();
        loadDocumentsInView();
        setActions();
        // The title is static, so after the camera or file chooser recreates this screen without
        // the extra, the earlier title is still shown.
        if (UploadDoc_Helper.DOCUMENT_TITLE != null)
        {
            documentTitle.setText(UploadDoc_Helper.DOCUMENT_TITLE);
        }
    }

    void setGAscreen()
    {
        gAmanager = new GAmanager();
        gAmanager.setTracker(getApplication(), this);
        gAmanager.setScreen("UPLOAD_DOCUMENT");
    }

    /**
     * Only the registration layout has the mybanklogreg view; the other layout's logo is bound in
     * loadLogoutForNonRegistrationPages.
     */
    private void loadMyBankLogoForRegistrtion()
    {
        if (UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
        {
            myBankLogo = (ImageView) findViewById(R.id.mybanklogreg);
            myBankLogo.setOnTouchListener(new OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Down dims the logo to 0.6, and up restores it and opens MYBANK_URL only when
                    // online, otherwise showing an alert; cancel only restores. Returning true for
                    // down keeps the up and cancel events coming to this listener.
                    switch (event.getAction())
                    {
                    case MotionEvent.ACTION_DOWN:

                        myBankLogo.setAlpha((float) 0.6);
                        return true;
                    case MotionEvent.ACTION_UP:

                        myBankLogo.setAlpha((float) 1.0);
                        if (CommonHelper.isOnline(getApplicationContext()))
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);
                        } else
                        {
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "",
                                    "Need internet connection to complete this action.");
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha((float) 1.0);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Appends the files of every stored entry whose id equals DOCUMENT_TITLE, ignoring case, and
     * then removes the last matching entry; saveDataForDocumentType puts an updated entry back on
     * the way out. Example: title "PAN" and a stored entry "pan" with 2 files adds those 2 files
     * to UPLOAD_DOCS and drops the entry.
     */
    private void loadUploadedDataToView()
    {
        DocumentsType dt = new DocumentsType();
        if (UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE.size() > 0)
        {
            for (DocumentsType type : UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE)
            {
                if (UploadDoc_Helper.DOCUMENT_TITLE != null && type.getIdentificationId().equalsIgnoreCase(UploadDoc_Helper.DOCUMENT_TITLE))
                {
                    UploadDoc_Helper.UPLOAD_DOCS.addAll(type.getListOfFiles());
                    dt = type;
                }
            }
        }
        UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE.remove(dt);
    }

    /**
     * Process the _Bundle and load the Document Title and the targetactivity
     * Name
     * 
     * @param _Bundle
     */
    private void processbundle(Bundle _Bundle)
    {
        // With no extras, the title and target stay as they were, but the pending FILES below are
        // still processed.
        if (_Bundle != null)
        {
            if (_Bundle.containsKey(DOCUMENT_TITLE_KEY))
            {
                UploadDoc_Helper.DOCUMENT_TITLE = _Bundle.getString(DOCUMENT_TITLE_KEY);
            }
            if (_Bundle.containsKey("targetActivity"))
            {
                targetActivity = _Bundle.getString("targetActivity");
                UploadDoc_Helper.TARGET_LOCATION = targetActivity;
            }
            if (_Bundle.containsKey("filePath"))
            {
                getFileNAddToTheList(_Bundle.getString("filePath"));
                // Removing the extra means a later read of this intent, such as a recreation, does
                // not add the same file again.
                getIntent().removeExtra("filePath");
            }
        }
        // Pending picks from the file chooser are moved into UPLOAD_DOCS here; doInBackground is a
        // plain call, so this runs on the UI thread.
        if (UploadDoc_Helper.FILES.size() > 0)
        {
            new ConvertPdfToBitmap(context, getLayoutInflater()).doInBackground();
        }
    }

    /*********************************************
     * <p></p>
     * 
     * @discription This method added to do some changes, when user makes some
     *              interaction with the device like the inactivity timer
     *              restart.</br>
     *              <h3>In case of Registration we do not implement Ecollect inactivitytimer. </br>
     *              For the rest of the <tt>activities</tt> we make our inactivityTimer Cancel. </br>
     *              when any of the user make any interaction with the device or click any visible button. </br></h3>
     * 
     ********************************************/
    @Override
    public void onUserInteraction()
    {
        // Outside registration, any touch cancels the shared COUNTER_CLASS timer, and onResume and
        // onPause start it again.
        if (!UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
            EcollectHelper.COUNTER_CLASS.cancel();
    }

    public void onResume()
    {
        super.onResume();
        if (!UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
            EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
        {

        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Outside registration the timer is started again on pause, so it keeps counting once the
        // screen is left.
        if (!UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
            EcollectHelper.COUNTER_CLASS.start();
    }

    /**
     * This method validate the File and get the file addressed from the file
     * path. Add the file to the uploaded documents list. </p> If all
     * validation pass then it load the file to the view
     * <p>
     * If any of the check fails then it show the corresponding message as alert
     * dialog to the user with an Custom View and Set Custom theme to it.
     * </p>
     * 
     * @param filePath
     */
    private void getFileNAddToTheList(String filePath)
    {
        // A file is accepted only if the path is an existing regular file that passes
        // UploadDoc_Helper.checkForFileSize; its entry holds the last-modified date as dd-MM-yyyy,
        // the file name and the path.
        File tempFile = new File(filePath);
        if (tempFile.exists() && tempFile.isFile() && UploadDoc_Helper.checkForFileSize(context, getLayoutInflater(), tempFile))
        {
            UploadDoc_Helper.UPLOAD_DOCS.add(new DocumentPojo(null,
                    new SimpleDateFormat("dd-MM-yyyy").format(new Date(tempFile.lastModified())), tempFile.getName(), tempFile.getPath()));
        } else
        {
            // The same message is shown whichever check failed, whether the file is missing, not a
            // file, or fails the size check.
            CommonHelper.showCustomAlert(context, getLayoutInflater(), TAG_FEATURE,
                    "Pdf file is corrupted, Please Try again to capture the document");
        }
    }

    /**
     * casting and assign all the Ui Component to the id's and do the visibility
     * of the components.
     */
    private void getAllUiComponents()
    {
        // Both layouts are bound with the same ids, so each layout needs every one of these views
        // or later calls on the fields will fail.
        uploadFileFromPhoneLayout = (LinearLayout) findViewById(R.id.upload_file_from_phone);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);
        backButton = (Button) findViewById(R.id.backbutton);
        cameraButton = (Button) findViewById(R.id.savebtn);
        dashboardButton = (Button) findViewById(R.id.homebutton);
        deleteDocumentButton = (Button) findViewById(R.id.resetbtn);
        // Starts dimmed, meaning no selection mode, until ImageAdapter changes it.
        deleteDocumentButton.setAlpha((float) 0.5);
        fileManagerButton = (Button) findViewById(R.id.nextbtn);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        documentTitle = (CustomTextView) findViewById(R.id.uploadDocTextView);
        if (UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
        {
            // Dimmed because in registration the dashboard click handler does nothing.
            dashboardButton.setAlpha((float) 0.5);
        }
    }

    /**
     * This method load the images to the corresponding UIComponent
     */
    private void setControlBarImages()
    {
        cameraButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.camera_shutter_default));
        deleteDocumentButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete));
        fileManagerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.folder));
    }

    /**
     * This method sets all the actions of the UI components.
     */
    private void setActions()
    {
        // Same action as fileManagerButton: it clears any selection and moves to the file chooser,
        // leaving UPLOAD_DOCS untouched so the documents are still there when the screen is
        // rebuilt.
        uploadFileFromPhoneLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (imageAdapter != null)
                    imageAdapter.updateToDelete(null);
                finish();
                startActivity(new Intent(CommonUploadDocActivity.this, MainActivityFileChooser.class));
            }
        });
        aiButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                voiceInteractionManager = new SpeechInteractionManager(CommonUploadDocActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });
        backButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backToPreviousActivity();
            }
        });
        cameraButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if (CommonHelper.isDeviceSupportCamera(getApplicationContext()))
                    {
                        try
                        {
                            if (imageAdapter != null)
                                imageAdapter.updateToDelete(null);

                            // The camera activity is loaded by class name and is given this class
                            // as targetActivity; a missing class is only logged, and the screen
                            // stays open.
                            Intent intent = new Intent(getApplicationContext(), Class.forName("com.solvavel.crop.activity.DSTakePictureActivity"));
                            intent.putExtra("targetActivity", CommonUploadDocActivity.class.getCanonicalName());
                            intent.putExtra("logout", new CommonHelper());
                            if (UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
                            {
                                // statusBarType is 2 inside registration and 1 otherwise.
                                intent.putExtra("statusBarType", 2);
                            } else
                            {
                                intent.putExtra("statusBarType", 1);
                            }
                            startActivity(intent);
                            // This screen finishes, and UPLOAD_DOCS survives because it is static.
                            finish();
                        } catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    } else
                    {
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE,
                                CommonECollectConstants.CAMERA_NOT_SUPPORTED);
                    }
                } catch (Exception e)
                {
                    Log.e("Error", "While Capturing Image");
                    e.printStackTrace();
                }
            }
        });
        dashboardButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Outside registration only: after confirmation, the user goes to HomeActivity in
                // a cleared task, and cleanUpBeforeLeave empties UPLOAD_DOCS without first saving
                // it into LIST_OF_DOCUMENT_TYPE.
                if (!UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommonUploadDocActivity.this, R.style.DialogTheme);
                    builder.setMessage("All Data will be discarded ?").setCancelable(false)
                            .setNegativeButton("No", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.cancel();
                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    Intent intent = new Intent(CommonUploadDocActivity.this, HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    cleanUpBeforeLeave(intent);
                                }
                            });
                    AlertDialog dialog = builder.create();
                    // The transparent background and no-title feature let the dialog's own style
                    // show; requestWindowFeature has to come before show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                }
            }
        });
        deleteDocumentButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Three cases: dimmed button means not in selection mode, so a long-press hint is
                // shown; an empty selection gives a second hint; otherwise a confirmation dialog
                // opens.
                if (deleteDocumentButton.getAlpha() < 1)
                {
                    CommonHelper.showCustomAlert(CommonUploadDocActivity.this, getLayoutInflater(), TAG_FEATURE,
                            "Long Press on the document to select");
                } else if (ImageAdapter.selectedDocuments.size() <= 0)
                {
                    CommonHelper.showCustomAlert(CommonUploadDocActivity.this, getLayoutInflater(), TAG_FEATURE,
                            "Select document to delete or Press mobile back button to come out of delete mode");
                } else if (ImageAdapter.selectedDocuments.size() > 0)
                {
                    AlertDialog.Builder builder = CommonHelper.defaultDialog(getLayoutInflater().getContext(), "Are you sure you want to delete ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // The static selection is checked again when Yes is pressed, since it
                            // can change while the dialog is open. The files are deleted from disk
                            // and from UPLOAD_DOCS, and the same list is then passed to the
                            // adapter.
                            if (ImageAdapter.flagSelectedDoc && ImageAdapter.selectedDocuments.size() > 0)
                            {
                                deleteFiles(ImageAdapter.selectedDocuments);
                                imageAdapter.updateToDelete(ImageAdapter.selectedDocuments);
                                // Once the last document is gone, the grid is replaced by the
                                // upload_doc_default view.
                                if (UploadDoc_Helper.UPLOAD_DOCS.size() <= 0)
                                {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View v = inflater.inflate(R.layout.upload_doc_default, (ViewGroup) findViewById(R.layout.upload_doc_layout));
                                    v.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    parentLayout.removeAllViews();
                                    parentLayout.addView(v);
                                }
                                deleteDocumentButton.setAlpha((float) 0.5);
                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                }
            }
        });

        fileManagerButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (imageAdapter != null)
                    imageAdapter.updateToDelete(null);
                finish();
                startActivity(new Intent(CommonUploadDocActivity.this, MainActivityFileChooser.class));
            }
        });
    }

    /**
     * This method delete the files from (File Path)
     * 
     * @param listfd
     *            of Documents from the Upload Document
     * @return TRUE if file deleted else FALSE
     */
    private boolean deleteFiles(List<DocumentPojo> listfd)
    {
        // Returns false for a null or empty list without touching anything, and true otherwise.
        if (listfd == null)
        {
            return false;
        } else if (listfd.size() <= 0)
        {
            return false;
        }
        // Every selected entry is removed from UPLOAD_DOCS, and its file is deleted if it still
        // exists on disk. The result of File.delete is not checked.
        for (DocumentPojo fd : listfd)
        {
            File f = new File(fd.getFilePath());
            if (f.exists() && f.isFile())
            {
                f.delete();
            }
            UploadDoc_Helper.UPLOAD_DOCS.remove(fd);
        }
        return true;
    }

    /**
     * Load the GridView component to the UIComponent
     */
    private void loadDocumentsInView()
    {
        // Always resets the button to not-in-selection-mode; with no documents, parentLayout keeps
        // the content from its layout file.
        deleteDocumentButton.setAlpha((float) 0.5);
        if (UploadDoc_Helper.UPLOAD_DOCS.size() > 0)
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.activity_main_grid, (ViewGroup) findViewById(R.layout.upload_doc_layout));
            parentLayout.removeAllViews();
            parentLayout.addView(v);
            gridViewForDocuments = (GridView) findViewById(R.id.gridView1);
            // The adapter gets the static UPLOAD_DOCS list itself through getUploadDocs, so
            // removals made by deleteFiles happen on that same list.
            imageAdapter = new ImageAdapter(this, getUploadDocs(), deleteDocumentButton);
            gridViewForDocuments.setAdapter(imageAdapter);
        }
    }

    /**
     * Get all the uploaded Document as List
     * 
     * @return
     */
    private List<DocumentPojo> getUploadDocs()
    {
        // Returns the live static list, not a copy.
        return UploadDoc_Helper.UPLOAD_DOCS;
    }

    @Override
    public void onBackPressed()
    {
        // While documents are selected, back only leaves selection mode; otherwise it leaves the
        // screen by the same rules as the back button.
        if (ImageAdapter.flagSelectedDoc)
        {
            imageAdapter.updateToDelete(null);
            deleteDocumentButton.setAlpha((float) 0.5);
        } else
        {
            backToPreviousActivity();
        }
    }

    /**
     * This method start the Activity <tt>Intent</tt> passed as the Parameter to
     * it and also clears the document selection and the uploaded documents
     * list
     * 
     * @param intent
     *            to be called
     */
    private void cleanUpBeforeLeave(Intent intent)
    {
        // Empties UPLOAD_DOCS, so any caller that wants to keep the documents must store them
        // first, as backToPreviousActivity does with saveDataForDocumentType.
        if (imageAdapter != null)
            imageAdapter.updateToDelete(null);
        UploadDoc_Helper.UPLOAD_DOCS.clear();
        startActivity(intent);
        finish();
    }

    /**
     * Replace and store the data before navigation
     */
    private void saveDataForDocumentType()
    {
        // Replaces the stored entry for DOCUMENT_TITLE: the last case-insensitive match is removed
        // and a new entry is added.
        DocumentsType temp = new DocumentsType();
        if (UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE.size() > 0)
        {
            for (DocumentsType type : UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE)
            {
                if (UploadDoc_Helper.DOCUMENT_TITLE != null && type.getIdentificationId().equalsIgnoreCase(UploadDoc_Helper.DOCUMENT_TITLE))
                {
                    temp = type;
                }
            }
        }
        UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE.remove(temp);
        DocumentsType dt = new DocumentsType();
        dt.setIdentificationId(UploadDoc_Helper.DOCUMENT_TITLE);
        // A copy is stored because cleanUpBeforeLeave clears UPLOAD_DOCS right after this; without
        // the copy, the stored entry would end up empty.
        dt.setListOfFiles(new ArrayList<DocumentPojo>(UploadDoc_Helper.UPLOAD_DOCS));
        UploadDoc_Helper.LIST_OF_DOCUMENT_TYPE.add(dt);
    }

    /**
     * Outside registration, binds the logout toggle, which clears all static upload data before
     * logging out, and the logo with the same touch handling as in registration.
     */
    private void loadLogoutForNonRegistrationPages()
    {
        if (!UploadDoc_Helper.TARGET_LOCATION.equalsIgnoreCase(RegistrationActivity.class.getCanonicalName()))
        {
            logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
            myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
            logOut.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    UploadDoc_Helper.clearAllStaticData();
                    CommonHelper.logout(CommonUploadDocActivity.this);
                }
            });
            myBankLogo.setOnTouchListener(new OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getAction())
                    {
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha((float) 0.6);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha((float) 1.0);
                        if (CommonHelper.isOnline(getApplicationContext()))
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);
                        } else
                        {
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "",
                                    "Need internet connection to complete this action.");
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha((float) 1.0);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Method back to the previous activity with adding the file name as extra data
     */
    private void backToPreviousActivity()
    {
        try
        {
            // One document: the document is saved under the title and its path is returned. None:
            // an empty path is returned and nothing is saved, so the entry removed in
            // loadUploadedDataToView stays removed. Two or more: an alert is shown and the screen
            // stays, for example "Please upload only 1 document for PAN" when there are 3.
            if (UploadDoc_Helper.UPLOAD_DOCS.size() == 1)
            {
                // The path is read first because cleanUpBeforeLeave empties UPLOAD_DOCS.
                String filePath = UploadDoc_Helper.UPLOAD_DOCS.get(0).getFilePath();
                saveDataForDocumentType();
                // TARGET_LOCATION must be a loadable class name; ClassNotFoundException is only
                // printed, and the screen stays.
                cleanUpBeforeLeave(new Intent(this, Class.forName(UploadDoc_Helper.TARGET_LOCATION)).putExtra("filePath", filePath));
                finish();
            } else if (UploadDoc_Helper.UPLOAD_DOCS.size() == 0)
            {
                Intent intent = new Intent(this, Class.forName(UploadDoc_Helper.TARGET_LOCATION));
                intent.putExtra("filePath", "");
                cleanUpBeforeLeave(intent);
                finish();
            } else
            {
                CommonHelper.showCustomAlert(this, getLayoutInflater(), TAG_FEATURE,
                        "Please upload only 1 document for " + UploadDoc_Helper.DOCUMENT_TITLE);
            }
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

}
