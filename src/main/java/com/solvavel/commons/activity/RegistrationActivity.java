/*
 * Runs a self-registration form for agency users and chains its server calls to completion. On
 * start it loads roles, and the roles handler then loads identification document types. The agency
 * code is checked when its field loses focus. A profile photo comes from the camera and an
 * optional crop app, and a document path arrives in onNewIntent. Every server reply returns to
 * onTaskCompleted and is routed by request URL along one chain: create login, get an access token
 * with the same credentials, upload the photo and document, post the registration JSON, then open
 * OTP confirmation. Fields carry the token, upload results and selected ids between those steps.
 */
package com.solvavel.commons.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.commons.adapter.CropOptionAdapter;
import com.solvavel.commons.adapter.CustomIdProofSpinnerAdapter;
import com.solvavel.commons.adapter.CustomeRoleSpinnerAdapter;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.helper.CustomDateParser;
import com.solvavel.commons.helper.RegistrationFormValidation;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.commons.pojo.CropOption;
import com.solvavel.commons.pojo.IdProofDocuments;
import com.solvavel.commons.pojo.Role;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.uploadDoc.CommonUploadDocActivity;
import com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnTaskCompleted lets each ServerAPIWrapper call made with this activity hand its
 * reply back through onTaskCompleted, together with the request URL and the HTTP status code.
 */
public class RegistrationActivity extends Activity implements OnTaskCompleted{

	// Declaring variables
	private static final String TAG_CREATE_USER = "CREATE USER RESPONSE" ;
	private static final String TAG_FINAL_REG_RESULT = "REGISTRATION RESPONSE";
	private static final String TAG_TOKEN_DETAILS = "TOKEN RESPONSE" ;
	private Button	back;
	private Button save;
	private Button reset;
	private Button dashboard;
	private Button next;
	private Button uploadIdProofsButton;
	private EditText agencyCode;
	private TextView agencyCodeTV;
	private EditText agencyName;
	private TextView agencyNameTV;
	private EditText agencyType;
	private EditText firstName;
	private TextView firstNameTV;;
	private EditText lastName;
	private TextView lastNameTV;
	private EditText dateOfBirth;
	private TextView dobTV;
	private EditText mobileNumber;
	private TextView mobileNumber1TV;
	private EditText mobileNumberTwo;
	private EditText emailId;
	private TextView emailTV;
	private EditText password;
	private TextView passwordTV;
	private EditText confirmPassword;
	private TextView confirmPasswordTV;
	private Button register;
	/**
	 * Filled from a successful agency-code reply and copied into the email and mobile fields only
	 * when the "Agency Owner" role is picked.
	 */
	private String email;
	private String phone;
	
	
	
	private static final String TAG = "REGISTRATION ACTIVITY";
	private static final String TAG_IMAGE = "UPLOAD IMAGE RESPONSE";
	private static final String TAG_DOCS = "DOCS RESPONSE";
	private static final String TAG_GET_ROLES = "GET ROLES";
	private static final String TAG_GET_ID_PROOFS = "GET ID PROOFS";
	private static final String TAG_FEATURE = "Registration";
	private static final String TAG_VERIFY_AGENCY_CODE = "VALIDATE AGENCY CODE" ;
	/**
	 * Reset to today's date each time the date field is tapped and used only as the picker's
	 * starting date, so the picker never reopens on an earlier choice.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Kept after the validation request because onTaskCompleted recognises the reply by rebuilding
	 * the URL from this value; the reply matches only if the field has not been validated again
	 * with a different code in between.
	 */
	private String agencyCodeValue;
	private Spinner role;
	/**
	 * Starts as the placeholder text, which is also the value of the first role spinner entry, so
	 * an untouched spinner and an unselected one look the same to validation.
	 */
	private String roleValue = "--select role--";
	/**
	 * Sent as the role id in the registration JSON; stays null until a role spinner entry is
	 * selected.
	 */
	private String roleId;
	private Spinner city;
	/**
	 * Set only through the city spinner listener and reset to null when the agency code is
	 * rejected.
	 */
	private String cityValue;
	private Spinner idProof;
	/**
	 * The name fields double as arrival flags: each upload handler checks whether the other
	 * upload's name is still null before it submits, and the token handler resets both to null.
	 */
	private String name_profileimage;	
	private String size_profileimage;
	private String path_profileimage;
	private String name_idProofDocs;
	private String size_idProofDocs;
	private String path_idProofDocs;
	/**
	 * Defaults to true, so an untouched date field does not trip the age check; each pick in the
	 * date picker overwrites it.
	 */
	private boolean checkAge = true;	
	private TextView roleTV;
	private TextView cityTV;
	/**
	 * Profile identification id and type come from the top-level object of the document list
	 * reply; the doc type id follows the ID proof spinner selection.
	 */
	private int profileIdentificationTypeId;
	private String profileIdentificationType;
	private int profileIdentificationDocTypeId;
	/**
	 * Camera output file; saved in onSaveInstanceState and restored in onRestoreInstanceState so
	 * the camera result can still be found after the activity is recreated.
	 */
	private Uri mImageCaptureUri;
	

	
	//Camera
	private static final String RETURN_DATA = "return-data";
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a crop result.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final boolean CAMERA_IS_SCALEABLE = true;
	private static final String CAMERA_SCALE = "scale";

	private static final String CAMERA_TAG = "CameraTag";
	/**
	 * Static, so the timestamp is taken once when the class loads, and every capture in that
	 * process writes to the same file name and replaces the previous photo.
	 */
	private static final String IMAGE_NAME = "eCollect_user_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
	/**
	 * Null means no photo; the token handler uploads a profile image only when this is set.
	 */
	private File userImage;
	private ImageView capture_pic;
	/**
	 * Holds at most one file in practice, because onNewIntent clears the list before adding the
	 * newest document.
	 */
	private List<File> listOfUploadedDocs = new ArrayList<File>();
	private TextView idProofAndDocsTV; 
	private TextView agentImageTV;
	private Boolean isProfilePickCapture = false;
	private Boolean isIdProofCapture = false;
	/**
	 * Combined as token_type + " " + token to form the authorisation value passed to every upload
	 * and to the final registration post.
	 */
	private String token;
	private String token_type;
	private ImageView myBankLogo;
	
	/**
	 * onCreate():
	 * * Sets up the view and requests the list of roles from the server
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_main);
		Toast.makeText(RegistrationActivity.this,CommonECollectConstants.AGENCY_CODE_LOAD,Toast.LENGTH_LONG).show();
		// Views must be looked up before setActionToView attaches listeners to them.
		initializeDisplayElements();
		setActionToView();
		// Starts the loading chain: the roles reply handler requests the verification document
		// list, whatever status the roles call returned.
		ServerAPIWrapper.getRoles(this, CommonECollectConstants.MOBILE_USERS);
		// Dims save, dashboard and next to half opacity; none of them gets a listener here.
		save.setAlpha((float) 0.5);
		dashboard.setAlpha((float) 0.5);
		next.setAlpha((float) 0.5);
		
	}
	
	/**
	 * onResume():
	 * * This overridden method will be called back whenever the activity resumes
	 * * Here we cancel the Timer
	 */
	public void onResume() {
		super.onResume();
		// COUNTER_CLASS is a static timer on EcollectHelper, cancelled on every resume and every
		// pause of this screen.
		EcollectHelper.COUNTER_CLASS.cancel();
	}



	public void onStop() {
		super.onStop();
	}
	
	/**
	 * onPause():
	 * * This overridden method will be called back whenever the activity is paused
	 * * Here we cancel the Timer
	 */
	protected void onPause() {
		super.onPause();
		EcollectHelper.COUNTER_CLASS.cancel();
	}
	/**
	 * setActionToView():
	 * * This method will be called to set actions to all the display elements in the view
	 * 
	 */
	private void setActionToView() {
		
		/**
		 * This is used to set on Touch listener to the RESET button and when touched resets all the Display elements
		 * and lowers the tone of the button.
		 */
		// reset button implementation
		reset.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN is what makes Android deliver the matching
				// ACTION_UP to this listener; other actions return false and are left unhandled.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					reset.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					reset.setAlpha((float) 1);
					resetAllDisplayElements();
					return true;
				}
				return false;
			}
		});

		dateOfBirth.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The picker always opens on today rather than on the previously chosen birth
				// date.
				final Calendar mcurrentDate = Calendar.getInstance();
			    mYear = mcurrentDate.get(Calendar.YEAR);
			    mMonth = mcurrentDate.get(Calendar.MONTH);
			    mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

			    DatePickerDialog mDatePicker = new DatePickerDialog(RegistrationActivity.this, new DatePickerDialog.OnDateSetListener()
			    {
			        public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
			        	// Calendar months are zero-based, hence the +1; day 5 with month index 2
			        	// is shown as "5-3-" followed by the year, without zero padding, and
			        	// createRegistrationJSON later converts this text to ISO form.
			        	dateOfBirth.setText(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear);
			        	
			        	//Calculating age of user
			     	    GregorianCalendar date = new GregorianCalendar(selectedyear, selectedmonth, selectedday);
			     	    Calendar now = new GregorianCalendar();
			     	    now.add(Calendar.YEAR, -18);

			     	    if (now.before(date)) {
			     	        checkAge = false;
			     	       CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE,CommonECollectConstants.CHECK_AGE);
			     	    } else {
			     	      checkAge = true;
			     	    }
			        	
			        }
			    }, mYear, mMonth, mDay);
			    mDatePicker.show();  			
								
			}
			
		});
		
		// Leaving by this button finishes the form and opens LoginActivity, the same as the
		// hardware back key.
		back.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					back.setAlpha((float) 0.6);
					return true;
				case MotionEvent.ACTION_UP:
					back.setAlpha((float) 1);
					finish();
					startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
					return true;
				}
				return false;
			}
		});
		
		// Unlike the reset and back buttons, this listener also handles ACTION_CANCEL, so the
		// logo's opacity is restored when the gesture is aborted.
		myBankLogo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){

				case  MotionEvent.ACTION_DOWN :
					myBankLogo.setAlpha((float) 0.6);
					return true;

				case MotionEvent.ACTION_UP :
					myBankLogo.setAlpha((float) 1);

					/**
					 * * Here we first check the device is connected to the internet.
					 * * If yes, we open the WebPage.
					 */

					// Check device is connected to the internet or not
					if (CommonHelper.isOnline(getApplicationContext())) {
						// Opens the configured web address in whatever app handles ACTION_VIEW for
						// it.
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
						startActivity(i);

					} else {
						// show information dialog for No internet connection
						CommonHelper.showCustomAlert(getApplicationContext(),
								getLayoutInflater(), "REGISTRATION ACTIVITY",
								"Need internet connection to complete this action.");
					}

					return true;
				case MotionEvent.ACTION_CANCEL :
					myBankLogo.setAlpha((float) 1);
					return true;
				}
				return false;	
			}

			
		});
		
		uploadIdProofsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			
			      Log.d(TAG,"upload Id proof's clicked");
			      // The ID proof spinner is empty until the document list reply arrives, and taps
			      // before then do nothing.
			      if(!(idProof.getCount() == 0)){ 
			    	  
			      // The first spinner entry is the profile identification type itself, added first
			      // in getVerificationDocListFromServer, so choosing it raises an alert instead of
			      // opening the capture screen.
			      String identificationDocumentType = ((IdProofDocuments)idProof.getSelectedItem()).getIdentificationDocumentType();
			      if(identificationDocumentType.equals(profileIdentificationType)){
			    	  // User should select some other document type apart from profile image document type
			    	  CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, CommonECollectConstants.SELECT_ID_PROOF);
			        }else {
				      try{
				    	  if(CommonHelper.isDeviceSupportCamera(getApplicationContext())){
						      try{
						    	// Opens the document capture screen with the document title and
						    	// this class name as target; the captured file's path is later
						    	// read in onNewIntent from a "filePath" extra.
						    	Intent openCameraIntent=new Intent(getApplicationContext(),CommonUploadDocActivity.class); 
							    openCameraIntent.putExtra(CommonUploadDocActivity.DOCUMENT_TITLE_KEY, identificationDocumentType);
							    openCameraIntent.putExtra("targetActivity", "com.solvavel.commons.activity.RegistrationActivity");
							    startActivity(openCameraIntent);
						   	  }catch(Exception e){}
					      }else{
		        			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, CommonECollectConstants.CAMERA_NOT_SUPPORTED);
					     }
					  }catch(Exception e){
					Log.e("Error","While Capturing Image");
					}
			       }
		     	}
			  
			}
		});		

		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "Submit button clicked");
				// Checks run in order: connectivity, then form validation, which also marks the
				// mandatory fields, then the age flag from the date picker.
				if (CommonHelper.isOnline(RegistrationActivity.this)) {
					if (validateForm()) {
						if (checkAge) {
							Log.d(TAG, "All validations are performed successfully");
								
							// Builds the login JSON from the email and both password fields; the
							// reply comes back under CREATE_USER_REGISTER.
							String data = createUserJson(emailId
									.getText().toString(), password
									.getText().toString(), confirmPassword
									.getText().toString());
							
/*# Precondition
 * * Creating user on server. 
 * # Action
 * - Creating user login object for server to accept. 
 * # Postcondition
 * * User is created on server. 
 */							
							if (data != null) {
								// call the api post create login
								ServerAPIWrapper.createUserLogin(
										RegistrationActivity.this, data);
							}
						} else {
							CommonHelper.showCustomAlert(getApplicationContext(),
									getLayoutInflater(), TAG_FEATURE,
									CommonECollectConstants.CHECK_AGE);
						}

					}
				} else {
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), TAG_FEATURE,
							CommonECollectConstants.CONNECT_NET);
				}

			}

			// accumulate on a new object behaves like put here because each key is added once; if
			// a JSONException occurred, whatever was added before it would still be returned.
			private String createUserJson(String userEmailId, String userPassword,
					String confirmPassword) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.accumulate(
							CommonECollectConstants.USER_NAME_REG, userEmailId);
					jsonObject.accumulate(
							CommonECollectConstants.USER_PASSWORD_REG,
							userPassword);
					jsonObject.accumulate(
							CommonECollectConstants.CONFIRM_PASSWORD_REG,
							confirmPassword);
				} catch (JSONException e) {
					
				}
				return jsonObject.toString();
			}
		});

		
// Validation runs only when focus leaves the field; the reply is handled by validateAgencyCode
// through onTaskCompleted.
agencyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() 
{
 	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if(!hasFocus)
		{
			agencyCodeValue = agencyCode.getText().toString().trim();
			// Blank input, including all-whitespace input after trim, shows the enter-code alert
			// and sends no request.
			if(!(agencyCodeValue.equals("")) && agencyCodeValue!= null ){
				//Checking availability of internet services
				if (CommonHelper.isOnline(RegistrationActivity.this)) {
					ServerAPIWrapper.validateAgencyCode(RegistrationActivity.this, agencyCodeValue);
				}else{
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, CommonECollectConstants.CONNECT_NET);	
				}
			}else{
	 			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, CommonECollectConstants.ENTER_AGENCY_CODE);
	 		}
	 	}
	 	
			}
		});
		
		capture_pic.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
				// Capture starts only when the device reports a camera; otherwise an alert is
				// shown.
				if(CommonHelper.isDeviceSupportCamera(getApplicationContext())){
				captureImageFromCamera();
				}else{
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, CommonECollectConstants.CAMERA_NOT_SUPPORTED);
				}
				} catch (Exception e) {
					Log.e(CAMERA_TAG, "Error while capturing image " + e.toString());
				}
				
			}
			
		});
	}

	/**
	 * Second step of the submit chain: after the login is created, the same email and password are
	 * exchanged for a token, and the reply arrives under LOGINPOSTURL.
	 */
	protected void AuthorizeUser(String UserName, String userPassword) {
		ServerAPIWrapper.authenticateUser(this, createUserData(UserName,
				userPassword));

	}

	private String createUserData(String UserName, String userPassword) {
		// Builds a form-encoded body. Uri.encode escapes reserved characters, so a password such
		// as "a&b" is sent as "a%26b" and does not split into an extra pair. The grant type value
		// is appended without encoding.
		return CommonECollectConstants.USER_NAME_FOR_TOKEN + "=" + Uri.encode(UserName)
				+ "&" + CommonECollectConstants.PASSWORD_FOR_TOKEN + "="
				+ Uri.encode(userPassword) + "&" + CommonECollectConstants.GRANT_TYPE_TOKEN
				+ "=" + CommonECollectConstants.GRANT_TYPE_TOKEN_VALUE;
	}

	// Validates the form and marks the mandatory fields
	protected boolean validateForm() {
		
		// Text values are trimmed, but phone numbers, email and passwords are passed as typed,
		// with any surrounding spaces.
		String agencyCode_value = agencyCode.getText().toString().trim();
		String agency_name_value = agencyName.getText().toString().trim();
		String agency_type_value = agencyType.getText().toString().trim();
		String lastNameValue = lastName.getText().toString().trim();
		String firstNameValue = firstName.getText().toString().trim();
		String dob = dateOfBirth.getText().toString().trim();
		String firstPhoneNumber = mobileNumber.getText().toString();
		String secondPhoneNumber = mobileNumberTwo.getText().toString();
		String email = emailId.getText().toString();
		String pass = password.getText().toString();
		String confirmPassward = confirmPassword.getText().toString();
		
		// The photo file and the document list are passed along with the text values and the input
		// views.
		boolean result = RegistrationFormValidation.validateRegistrationForm(this,getLayoutInflater(),agencyCode_value, agency_name_value, agency_type_value, cityValue,
				lastNameValue, firstNameValue, dob, roleValue,
				firstPhoneNumber, secondPhoneNumber, email, pass,confirmPassward,  userImage, listOfUploadedDocs, agencyCode, agencyName, agencyType, firstName, lastName, dateOfBirth, mobileNumber, emailId, mobileNumberTwo, password, confirmPassword);
		// Fields are marked whatever the validation result, so the labels are refreshed on every
		// submit attempt, including successful ones.
		RegistrationFormValidation.markMandatoryFields(this, agencyCode_value, agencyCodeTV, agency_name_value, agencyNameTV, agency_type_value, cityValue, cityTV,
				lastNameValue, lastNameTV, firstNameValue, firstNameTV, dob, dobTV, roleValue, roleTV, firstPhoneNumber, mobileNumber1TV, secondPhoneNumber, email, emailTV, pass, passwordTV, confirmPassward, confirmPasswordTV,
				userImage, listOfUploadedDocs,idProofAndDocsTV,agentImageTV); 
		return result;
	}



	// Initializing all the Display elements in this activity
	private void initializeDisplayElements() {
		
		// Every lookup depends on the registration_main layout having been set first in onCreate.
		role = (Spinner)findViewById(R.id.role);
		roleTV = (TextView)findViewById(R.id.roleTV);
		back = (Button) findViewById(R.id.backbutton);
		save = (Button) findViewById(R.id.savebtn);
		dashboard = (Button) findViewById(R.id.homebutton);
		reset = (Button) findViewById(R.id.resetbtn);
		next = (Button) findViewById(R.id.nextbtn);
		city = (Spinner)findViewById(R.id.city);
		cityTV = (TextView)findViewById(R.id.cityTV);
		register = (Button)findViewById(R.id.registerButton);
		uploadIdProofsButton = (Button)findViewById(R.id.uploadIdProofDocuments);
		agencyCode = (EditText)findViewById(R.id.acencyCodeET);
		agencyCodeTV = (TextView)findViewById(R.id.agencyCodeTV);
		agencyName = (EditText)findViewById(R.id.acencyNameET);
		agencyNameTV = (TextView)findViewById(R.id.agencyNameTV);
		agencyType = (EditText)findViewById(R.id.acencyTypeET);
		firstName = (EditText)findViewById(R.id.firstNameET);
		firstNameTV = (TextView)findViewById(R.id.firstNameTV);
		lastName = (EditText)findViewById(R.id.lastNameET);
		lastNameTV = (TextView)findViewById(R.id.lastNameTV);
		dateOfBirth = (EditText)findViewById(R.id.dobET);
		dobTV = (TextView)findViewById(R.id.dobTV);
		mobileNumber = (EditText)findViewById(R.id.mobileNumberOneET);
		mobileNumber1TV = (TextView)findViewById(R.id.mobileNumber1TV);
		mobileNumberTwo = (EditText)findViewById(R.id.mobileNumberTwoET);
		emailId = (EditText)findViewById(R.id.emailET);
		emailTV = (TextView)findViewById(R.id.emailTV);
		password = (EditText)findViewById(R.id.passwordOneET);
		passwordTV = (TextView)findViewById(R.id.passwordTV);
		confirmPassword = (EditText)findViewById(R.id.passwordTwoET);
		confirmPasswordTV = (TextView)findViewById(R.id.confirmPasswordTV);
		idProof = (Spinner)findViewById(R.id.IdProof);
		capture_pic = (ImageView)findViewById(R.id.payeeImage);
		idProofAndDocsTV = (TextView)findViewById(R.id.idProofAndProfileImageTV);
		agentImageTV = (TextView)findViewById(R.id.agentImageTV);
		myBankLogo = (ImageView)findViewById(R.id.mybanklogreg);
	}
	
/* (non-Javadoc)
 * In this callback, we are receiving all the response from the Server calls we have made when the call gets completed. 
 */
	@SuppressLint("UseSparseArrays")
	@Override
	public void onTaskCompleted(String url, String response, int statusCode) {

		// Replies are routed by exact string equality with the URL the matching request used; a
		// URL that matches no branch is ignored.
		if (url.equals(CommonECollectURLs.GETROLES
				+ CommonECollectConstants.MOBILE_USERS)) {
			getRolesFromServer(response, statusCode);
		} else if (url.equals(CommonECollectURLs.GETVERIFICATIONDOCUMENTLIST)) {
			getVerificationDocListFromServer(response, statusCode);
		} else if (url.equals(CommonECollectURLs.VALIDATEAGENCYCODE + agencyCodeValue)) {
			validateAgencyCode(response, statusCode);
		} else if (url.equals(CommonECollectURLs.CREATE_USER_REGISTER)) {
			// 200 or 201 moves on to authorisation with the same credentials, and 400 is reported
			// as the email being taken; any other status ends this branch without an alert.
			if (statusCode == 200 || statusCode == 201) {
				AuthorizeUser(emailId.getText().toString(), password.getText().toString());

			} else if (statusCode == 400) {
				String mailId = emailId.getText().toString();
				String message = "Email " + mailId + " is already taken.";
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEATURE, message);
			} 
		} else if (url.equals(CommonECollectURLs.LOGINPOSTURL)) {
			getTokenDetailsFromServer(response, statusCode);
		} else if (url.equals(CommonECollectURLs.UPLOAD_PROFILE_IMAGE)) {
			getResultOfProfileImage(response, statusCode);
		} else if (url.equals(CommonECollectURLs.UPLOAD_IDPROOF_DOCS)) {
			getResultOfPostedIdProofDocs(response, statusCode);
		} else if(url.equals(CommonECollectURLs.POST_REGISTRATION_DATA)) {
			// On success only the bare token, without its type, is passed to
			// OTPConfirmationActivity under "token", and this screen is finished.
			if (statusCode == 201 || statusCode ==200) {
				Toast.makeText(RegistrationActivity.this,CommonECollectConstants.SUCCESS_REGISTRTION,Toast.LENGTH_SHORT).show();
				Intent otpIntent = new Intent(RegistrationActivity.this,OTPConfirmationActivity.class);
				otpIntent.putExtra("token",token);
				startActivity(otpIntent);
				finish();
			} else if (statusCode == 500) {
				String message = "Error Code " + statusCode + " Unknown Error. Contact administrator ";
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEATURE, message);
			} else if(statusCode == 400) {
				// A 400 reply is expected to carry a message field, which is shown as is; if it
				// cannot be parsed, only a log line is written.
				try {
					JSONObject res = new JSONObject(response);
					String message = res.getString(CommonECollectConstants.MESSAGE);
					CommonHelper.showCustomAlert(getApplicationContext(),
							getLayoutInflater(), TAG_FEATURE, message);
				} catch (JSONException e) {
					Log.d(TAG_VERIFY_AGENCY_CODE, "JSON Exception in printing toast for duplicate mobile number in onTaskComplete");
				}
				} else if (statusCode == 401) {
				String message = "Error Code " + statusCode + "Access denied. Un-Authorized user.";
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEATURE, message);
			} else if (statusCode == 0) {
				String message = "Error Code " + statusCode + " Unable to connect server";
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEATURE, message);
			}
			else {
				String message = "Error Code " + statusCode + "500";
				CommonHelper.showCustomAlert(getApplicationContext(),
						getLayoutInflater(), TAG_FEATURE, message);
			}
		
		}
	
	}

	/**
	 * getResultOfPostedIdProofDocs():
	 * @param response
	 * @param statusCode
	 * 
	 * * when status code is 200 we get path, name and size of the Identification documents.
	 * * Once we get this details we pass the JSON body and submit the registration data to the server.
	 */
	private void getResultOfPostedIdProofDocs(String response, int statusCode) {
		// Only 200 is treated as success. When the array has several entries, the loop leaves the
		// fields holding the last one's name, path and size.
		if(statusCode == 200){
			try{
				JSONArray resJsonArray = new JSONArray(response);
				for(int i=0;i<resJsonArray.length();i++){
					JSONObject json = resJsonArray.getJSONObject(i);
					name_idProofDocs = json.getString(CommonECollectConstants.PROFILE_ID_PROOF_NAME);
					path_idProofDocs = json.getString(CommonECollectConstants.PROFILE_ID_PROOF_PATH);
					size_idProofDocs = json.getString(CommonECollectConstants.PROFILE_ID_PROOF_SIZE);
				}
				// Submits now only when no photo was queued or the photo reply has already
				// arrived; together with the matching check in getResultOfProfileImage, whichever
				// upload reply arrives second sends the registration.
				if(userImage == null || name_profileimage != null){
					String data = createRegistrationJSON();
					ServerAPIWrapper.submitRegistrationData(this, token_type + " " + token, data);
				}
				}catch(JSONException e){
					Log.e(TAG_DOCS, "JSON Exception in UPLOAD_IDPROOF_DOCS in onTaskComplete()");
				}
		} else if(statusCode == 401){
			String message = "Error Code " + statusCode + "Access denied. Un-Authorized user.";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		} else if(statusCode == 0){
			String message = "Error Code " + statusCode + " Unable to connect server";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}else{
			String message = "Error Code " + statusCode + "500";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
	}

	/**
	 * getResultOfProfileImage():
	 * @param response
	 * @param statusCode
	 * 
	 * * when status code is 200 we get path, name and size of the profile image.
	 * * If no Id proof documents were uploaded, we then pass the JSON body and submit the registration data to the server.
	 */
	private void getResultOfProfileImage(String response, int statusCode) {
		// As with the document reply, only the last array entry's name, path and size remain in
		// the fields.
		if(statusCode == 200){
			try{
				JSONArray resJsonArray = new JSONArray(response);
				for(int i=0;i<resJsonArray.length();i++){
					JSONObject json = resJsonArray.getJSONObject(i);
					name_profileimage = json.getString(CommonECollectConstants.PROFILE_IMAGE_NAME);
					path_profileimage = json.getString(CommonECollectConstants.PROFILE_IMAGE_PATH);
					size_profileimage = json.getString(CommonECollectConstants.PROFILE_IMAGE_SIZE);
				}
				// When documents were also queued, submission waits until both replies have
				// arrived so that it happens only once.
				if(listOfUploadedDocs.size()==0 || name_idProofDocs != null){
					String data = createRegistrationJSON();
					ServerAPIWrapper.submitRegistrationData(this, token_type + " " + token, data);
				}
				}catch(JSONException e){
					Log.e(TAG_IMAGE, "JSON exception in UPLOAD_PROFILE_IMAGE in onTaskComplete()");
				}
		} else if(statusCode == 401){
			String message = "Error Code " + statusCode + "Access denied. Un-Authorized user.";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		} else if(statusCode == 0){
			String message = "Error Code " + statusCode + " Unable to connect server";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}else{
			String message = "Error Code " + statusCode + "500";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
	}

/**
 * getTokenDetailsFromServer():
 * @param response
 * @param statusCode
 * 
 * * The response carries the token value for the user.
 * * We call uploadProfileImage when the profile image has been captured by the user and IdentificationDocuments for the authenticated user.
 * * When there is nothing to upload we call submitRegistrationData for submitting the user registration details to server for approval.
 */
	private void getTokenDetailsFromServer(String response, int statusCode) {
		try{
			JSONObject jsonResponse = new JSONObject(response);
			// getString throws when the key is missing, so a reply without an access token goes to
			// the catch block, which shows the status code.
			token = jsonResponse.getString("access_token");
			token_type = jsonResponse.getString("token_type");
			// Clearing both names starts the arrival flags afresh for this submission; otherwise a
			// name left from an earlier attempt would let the first upload reply submit before the
			// other upload finished.
			name_profileimage = null;
			name_idProofDocs = null;
			List<File> listOfImage = new ArrayList<File>();
			// Four cases: photo only, documents only, both (two uploads in flight, and the later
			// reply submits), or neither, in which case the registration is posted straight away.
			if(userImage!=null){
				listOfImage.add(userImage);
				ServerAPIWrapper.uploadProfileImage(this, token_type + " " + token, listOfImage);
			}
			if(listOfUploadedDocs.size()>0){
				ServerAPIWrapper.uploadIdProofs(this, token_type + " " + token, listOfUploadedDocs);
			}
			if(userImage==null && listOfUploadedDocs.size()==0){
				String data = createRegistrationJSON();
				ServerAPIWrapper.submitRegistrationData(this, token_type + " " + token, data);
			}
		
		
		}catch(JSONException e){
			Log.e(TAG_TOKEN_DETAILS, "JSON Exception in LOGINPOSTURL onTaskComplete()");
			String message = "Error Code " + statusCode + " Unable to sign in the new user.";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
	}

	/**
	 * validateAgencyCode():
	 * @param response
	 * @param statusCode
	 * 
	 * When agency code doesn't match the response code 400 message which we received is shown as an alert.
	 * Status code 200 will be returned upon success. Agency details are populated.
	 * status code 500 is Error code.
	 */
// Here validating the agency code
	private void validateAgencyCode(String response,int statusCode) {
		// A rejected code shows the server's message if one can be parsed, then clears all
		// agency-derived fields either way.
		if(statusCode == 400){
			try{
				JSONObject jsonResponse = new JSONObject(response);
				String message = jsonResponse.getString(CommonECollectConstants.MESSAGE);
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
				
				}catch(JSONException e){
					Log.d(TAG_VERIFY_AGENCY_CODE, "JSON Exception in printing toast for invallied agency code in onTaskComplete");
					
				}
			resetDisplayElementsForIncorrectAgencyCode();
			
		}else if(statusCode == 200){
			try{
			 JSONObject jsonResponse = new JSONObject(response);
			 agencyName.setText(jsonResponse.getString(CommonECollectConstants.AGENCY_NAME));
			 agencyType.setText(jsonResponse.getString(CommonECollectConstants.AGENCY_TYPE));
			 // Stored for the role listener, which copies them into the email and mobile fields
			 // when "Agency Owner" is chosen.
			 phone = jsonResponse.getString(CommonECollectConstants.MOBILE_NO);
			 email = jsonResponse.getString(CommonECollectConstants.EMAIL_ID);
			 // The city spinner gets exactly one entry, the agency's city, and cityValue is set
			 // only when the spinner reports that entry selected.
			 String cities[] = {jsonResponse.getString(CommonECollectConstants.CITY)};
			 ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,cities);
		     dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		     city.setAdapter(dataAdapter);		
			 city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
				 
				cityValue = (String)parent.getItemAtPosition(pos);	
			    }

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});	
			}catch(JSONException e){
				Log.e(TAG_VERIFY_AGENCY_CODE, "JSON Exception in VALIDATE_AGENCY_CODE in onTaskComplete");
			}	
		}else if (statusCode == 500){
			String message = "Error Code " + statusCode + "500";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
		else if (statusCode == 401){
			String message = "Error Code " + statusCode + "Access denied. Un-Authorized user.";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
		else if (statusCode == 0){
			String message = "Error Code " + statusCode + " Unable to connect server";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
		else{
			String message = "Error Code " + statusCode + "500";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
	}

	
	/**
	 * getVerificationDocListFromServer():
	 * @param response
	 * @param statusCode
	 * 
	 * When status code is 200 we got data about verification documents.
	 * Status code 500 is Error.
	 */
	private void getVerificationDocListFromServer(String response,int statusCode) {
	// Builds the spinner list: first the profile identification from the top-level object, whose
	// id and type are also kept for the registration JSON, then one entry per document type in the
	// nested array.
	if(statusCode == 200){
		List <IdProofDocuments> IdProofDocsList = new ArrayList<IdProofDocuments>();
		JSONArray resJsonArray;	
		JSONObject resJsonObj ;
			try{
				resJsonObj = new JSONObject(response);
				IdProofDocuments profileIdProofDocuments = new IdProofDocuments();
				profileIdProofDocuments.setId(resJsonObj.getInt(CommonECollectConstants.ID));
				profileIdentificationTypeId = profileIdProofDocuments.getId();
				profileIdProofDocuments.setIdentificationDocumentType(resJsonObj.getString(CommonECollectConstants.IDENTIFICATION_TYPE));
				profileIdentificationType = profileIdProofDocuments.getIdentificationDocumentType();
				IdProofDocsList.add(profileIdProofDocuments);
				resJsonArray = resJsonObj.getJSONArray(CommonECollectConstants.IDENTIFICATION_DOC_TYPE);
				for(int i=0;i<resJsonArray.length();i++){
					JSONObject resJsonObject = resJsonArray.getJSONObject(i);
					IdProofDocuments idProofDocs = new IdProofDocuments();
					idProofDocs.setId(resJsonObject.getInt("id"));
					idProofDocs.setIdentificationDocumentType(resJsonObject.getString(CommonECollectConstants.IDENTIFICATION_DOC));
					IdProofDocsList.add(idProofDocs);
				}

				CustomIdProofSpinnerAdapter customIdProofSpinnerAdapter = new CustomIdProofSpinnerAdapter(RegistrationActivity.this,IdProofDocsList);
				idProof.setAdapter(customIdProofSpinnerAdapter);
				// Every selection, including the first entry, sets the document type id that
				// createRegistrationJSON sends.
				idProof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int pos, long id) {
							IdProofDocuments idProofDoc = new IdProofDocuments();
							idProofDoc = (IdProofDocuments) parent.getItemAtPosition(pos);
							profileIdentificationDocTypeId = idProofDoc.getId();			
					   }

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
					}catch(JSONException e){
						Log.e(TAG_GET_ID_PROOFS, "Error in GETVERIFICATIONDOCUMENTLIST in onTaskComplete()");
					}
		} else if(statusCode == 500){
				Log.e(TAG_GET_ID_PROOFS, "Error in GET_VERIFICATION_DOCUMENTS onTaskComplet() status code is 500");
				String message = "Error Code " + statusCode + "500";
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
			}else if (statusCode == 401){
					String message = "Error Code " + statusCode + "Access denied. Un-Authorized user.";
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}else if (statusCode == 0){
			String message = "Error Code " + statusCode + " Unable to connect server";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
		else{
			String message = "Error Code " + statusCode + "500";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
	}

	/**
	 * getRolesFromServer():
	 * @param response
	 * @param statusCode
	 * 
	 * Status code 200 if success we got role from the Server.
	 * Status code 500 is Error.
	 */
	private void getRolesFromServer(String response, int statusCode) {
		// The placeholder role is always the first entry, with the same text as roleValue's
		// default, but the spinner receives the list only on a 200 reply.
		List<Role> roleList = new ArrayList<Role>();
		
		Role selectRole = new Role();
		selectRole.setId("select");
		selectRole.setValue("--select role--");
		roleList.add(selectRole);
		if(statusCode == 200){
			JSONArray resJsonArray;
			JSONObject resJsonObject ;
			try{
				resJsonArray = new JSONArray(response);
				for(int i=0;i<resJsonArray.length();i++){
					Role roleObj = new Role();
					resJsonObject = resJsonArray.getJSONObject(i);
					roleObj.setId(resJsonObject.getString(CommonECollectConstants.ID));
					roleObj.setValue(resJsonObject.getString(CommonECollectConstants.VALUE));
					roleList.add(roleObj);	
				}
				// An empty server array still yields a usable spinner: four built-in roles are
				// appended after the placeholder.
				if(resJsonArray.length()==0){
					Role DemoRoleObjCshr = new Role();
					Role DemoRoleObjOwr = new Role();
					Role DemoRoleObjSpr = new Role();
					Role DemoRoleObjFldArnt = new Role();
					DemoRoleObjCshr.setId("AgencyToAgencyCashier");
					DemoRoleObjCshr.setValue("Agency Cashier");
					DemoRoleObjOwr.setId("AgencyToAgencyOwner");
					DemoRoleObjOwr.setValue("Agency Owner");
					DemoRoleObjSpr.setId("AgencyToAgencySupervisor");
					DemoRoleObjSpr.setValue("Agency Supervisor");
					DemoRoleObjFldArnt.setId("AgencyToFieldAgent");
					DemoRoleObjFldArnt.setValue("Field Agent");
					roleList.add(DemoRoleObjCshr);
					roleList.add(DemoRoleObjOwr);
					roleList.add(DemoRoleObjSpr);
					roleList.add(DemoRoleObjFldArnt);
				}

			    final CustomeRoleSpinnerAdapter customRoleSpinnerAdapter = new CustomeRoleSpinnerAdapter(RegistrationActivity.this,roleList);
				role.setAdapter(customRoleSpinnerAdapter);
				
				role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int pos, long id) {
					Role rol = new Role();
					rol = (Role) parent.getItemAtPosition(pos);
					// The display value is read through the parent view and the id through the
					// adapter, both at the same position.
					roleValue = rol.getValue();
					Role roleItem = customRoleSpinnerAdapter.getItem(pos);
					roleId = roleItem.getId();
					
					// setting email and phone no when the "agency owner" is selected form the "role" drop down
					if(roleValue.equals("Agency Owner")){
						
						emailId.setText(email);
						mobileNumber.setText(phone);
						emailId.setEnabled(false);
						mobileNumber.setEnabled(false);
						emailId.setTextColor(getResources().getColor(com.solvavel.crop.R.color.non_editable_text_color));
						mobileNumber.setTextColor(getResources().getColor(com.solvavel.crop.R.color.non_editable_text_color));
						
					}else{
						emailId.setText("");
						mobileNumber.setText("");
						emailId.setEnabled(true);
						mobileNumber.setEnabled(true);
						emailId.setTextColor(getResources().getColor(com.solvavel.crop.R.color.black));
						mobileNumber.setTextColor(getResources().getColor(com.solvavel.crop.R.color.black));
						
					}
				}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Toast.makeText(getApplicationContext(), "role is not selected", Toast.LENGTH_SHORT).show();
					}
				});	
			}catch(JSONException e){
				Log.e(TAG_GET_ROLES, "Error in GETROLES onTaskComplet()");
			}
} else if(statusCode == 500){
			Log.e(TAG_GET_ROLES, "Error in GETROLES onTaskComplet() status code is 500");
			String message = "Error Code " + statusCode + "500";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, message);
		}else if (statusCode == 401){
				String message = "Error Code " + statusCode + "Access denied. Un-Authorized user.";
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}else if (statusCode == 0){
			String message = "Error Code " + statusCode + " Unable to connect server";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
		else{
			String message = "Error Code " + statusCode + "500";
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, message);
		}
		// Requested after every roles reply, failed or not, so the document spinner can still load
		// when roles do not.
		ServerAPIWrapper.getVerificationDocumentList(this);
	}


// "createRegistrationJSON" is a method which creates a JSON according to the server requirement and returns it once called.
		private String createRegistrationJSON() {
			// Reads the views at send time, after the uploads finish, so edits made during the
			// uploads are included. With Android's org.json, accumulating a null value stores
			// nothing; so a missing roleId, image name or document path and name leaves those keys
			// out, and the document entry becomes an empty object.
			JSONObject paramsJsonObj = new JSONObject();

			try{
				paramsJsonObj.accumulate(CommonECollectConstants.ROLE_ID_POST, roleId);	
				paramsJsonObj.accumulate(CommonECollectConstants.AGENCY_CODE_POST, agencyCode.getText().toString());
				paramsJsonObj.accumulate(CommonECollectConstants.FIRST_NAME_POST, firstName.getText().toString());
				paramsJsonObj.accumulate(CommonECollectConstants.LAST_NAME_POST, lastName.getText().toString());
				paramsJsonObj.accumulate(CommonECollectConstants.PRIMARY_MOBILE_NUMBER_POST, mobileNumber.getText().toString());
				paramsJsonObj.accumulate(CommonECollectConstants.PRIMARY_EMAIL_POST, emailId.getText().toString());
				paramsJsonObj.accumulate(CommonECollectConstants.USER_PASSWORD_REG, password.getText().toString());
				paramsJsonObj.accumulate(CommonECollectConstants.CONFIRM_PASSWORD_REG, confirmPassword.getText().toString());
				paramsJsonObj.accumulate(CommonECollectConstants.SECONDARY_MOBILE_NUMBER_POST, mobileNumberTwo.getText().toString());
				
				String textToBeChanged = dateOfBirth.getText().toString();	
				String dateFormat = CustomDateParser.convertIntoISODateFormate(textToBeChanged);

				// Converts the picker's day-month-year text into the ISO form the server receives.
				paramsJsonObj.accumulate(CommonECollectConstants.DOB_POST, dateFormat);
				paramsJsonObj.accumulate(CommonECollectConstants.PROFILE_IMAGE_POST, name_profileimage);
				JSONArray profileIdentificationJsonArray = new JSONArray();
				JSONObject profileIdentificationJsonObj = new JSONObject();
				// One identification entry is sent, holding the type id, the chosen doc type id, a
				// single path and file-name pair, and the type's text value; the terms flag is
				// always true.
				profileIdentificationJsonObj.accumulate(CommonECollectConstants.PROFILE_IDENTIFICATION_TYPE_ID_POST, profileIdentificationTypeId);
				profileIdentificationJsonObj.accumulate(CommonECollectConstants.PROFILE_IDENTIFICATION_DOC_TYPE_ID_POST, profileIdentificationDocTypeId);
				JSONArray profileIdentificationDocsJsonArr = new JSONArray();
				JSONObject profileIdentificationDocsJsonObj = new JSONObject();
				profileIdentificationDocsJsonObj.accumulate(CommonECollectConstants.PATH_POST, path_idProofDocs);
				profileIdentificationDocsJsonObj.accumulate(CommonECollectConstants.FILE_NAME_POST, name_idProofDocs);
				profileIdentificationDocsJsonArr.put(profileIdentificationDocsJsonObj);
				profileIdentificationJsonObj.accumulate(CommonECollectConstants.PROFILE_IDENTIFICATION_DOCS, profileIdentificationDocsJsonArr);
				profileIdentificationJsonObj.accumulate(CommonECollectConstants.VALUE_POST, profileIdentificationType);
				profileIdentificationJsonArray.put(profileIdentificationJsonObj);
				paramsJsonObj.accumulate(CommonECollectConstants.PROFILE_IDENTIFICATIONS_POST, profileIdentificationJsonArray);
				paramsJsonObj.accumulate(CommonECollectConstants.TREMS_CONDITIONS, true);
			}catch(JSONException ex){}
			
	
		return paramsJsonObj.toString();
		}

		
		/**
		 * Clears the agency-derived fields and the mobile and email fields, and swaps in an empty
		 * city adapter with cityValue null, so validation sees no city until a valid code is
		 * entered.
		 */
		private void resetDisplayElementsForIncorrectAgencyCode(){
			agencyName.setText("");
			agencyType.setText("");
			city.removeAllViewsInLayout();	
			city.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>()));
			cityValue = null;
			mobileNumber.setText("");
			emailId.setText("");
		}
		
		/**
		 * Keeps the validated city adapter and only moves the selection to its first entry.
		 * Selecting the placeholder role makes the role listener empty and unlock the email and
		 * mobile fields. checkAge and the stored upload names keep their values.
		 */
		private void resetAllDisplayElements(){
			agencyCode.setText("");
			agencyName.setText("");
			agencyType.setText("");			
			city.setSelection(0);
			firstName.setText("");
			lastName.setText("");
			dateOfBirth.setText("");
			role.setSelection(0);
			mobileNumber.setText("");
			mobileNumberTwo.setText("");
			emailId.setText("");
			password.setText("");
			confirmPassword.setText("");
			userImage = null;
			capture_pic.setImageBitmap(null);
			listOfUploadedDocs.clear();
			idProof.setSelection(0);
			UploadDoc_Helper.clearAllStaticData();	
		}

	/**
	 * Receives the path of a captured document. Missing extras or a missing path throw inside the
	 * try block and are swallowed, leaving the list unchanged. A non-empty path replaces the list,
	 * so only the newest document is uploaded.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
			try{	
				Bundle bundle =intent.getExtras();
				String filePath = (String) bundle.get("filePath");
				if(!(filePath.trim().isEmpty())){
					File file=new File(filePath);
					listOfUploadedDocs.clear();
					listOfUploadedDocs.add(file);
					Toast.makeText(getApplicationContext(),CommonECollectConstants.DOCUMENTS_CAPTURED,
					          Toast.LENGTH_SHORT).show();
							}
				}catch(Exception e){
				}
		}
	
	/*******************************************
	 * User Image-Capture
	 * 
	 * 
	 ******************************************/
	
	private void captureImageFromCamera() {

		// EXTRA_OUTPUT asks the camera app to write the full image to the file in external
		// storage. The result comes back to onActivityResult as PICK_FROM_CAMERA, and a missing
		// camera app is ignored.
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			mImageCaptureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), IMAGE_NAME));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra(RETURN_DATA, true);
			startActivityForResult(intent, PICK_FROM_CAMERA);
		} catch (ActivityNotFoundException e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Cancelled or failed results are ignored, leaving the previous photo, if any, in place.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case PICK_FROM_CAMERA:
				if (mImageCaptureUri != null) {
					// The full photo is shown and recorded as userImage before cropping, so it is
					// kept even if no crop app exists or the crop is cancelled.
					Bitmap finalBmp = BitmapFactory.decodeFile(mImageCaptureUri.getPath());
					capture_pic.setImageBitmap(finalBmp);
					// for agent image
					userImage = new File(mImageCaptureUri.getPath());
					doCrop();
				}
				break;

			case CROP_FROM_CAMERA:
				// The crop app returns the bitmap inline under "data". It is written back over the
				// same file, so the later upload sends the cropped image.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					capture_pic.setImageBitmap(photo);	
					userImage = new File(mImageCaptureUri.getPath());
					CommonHelper.saveCroppedBitmap(mImageCaptureUri.getPath(),photo);
				}
			}

		} else if (resultCode == RESULT_CANCELED) {

		}

	}

	/**
	 * Looks up activities for the crop action. With none, an alert is shown and the uncropped
	 * photo stays. With one, it is launched directly. With several, the user picks from a dialog
	 * listing each app's label and icon.
	 */
	private void doCrop() {

		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = list.size();

		if (size == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG_FEATURE, CommonECollectConstants.NO_CROP_APPS_MESSAGE);
			return;
		} else {
			intent.setData(mImageCaptureUri);
			// Requests a square 200 by 200 result; RETURN_DATA asks for the bitmap to come back in
			// the result intent, which onActivityResult reads.
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra(CAMERA_SCALE, CAMERA_IS_SCALEABLE);
			intent.putExtra(RETURN_DATA, true);
			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();
					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);

					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);

					co.appIntent = new Intent(intent);
					co.appIntent.setComponent(
							new ComponentName(res.activityInfo.packageName,
									res.activityInfo.name));
					cropOptions.add(co);
				}
				CropOptionAdapter cropAdapter = new CropOptionAdapter(
						getApplicationContext(), cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						RegistrationActivity.this);
				builder.setTitle(CommonECollectConstants.CHOOSE_CROPPING_APP_MESSAGE);
				builder.setAdapter(cropAdapter, new
				DialogInterface.OnClickListener()
			    {
				public void onClick(DialogInterface dialog, int item)
			    {
					startActivityForResult(cropOptions.get(item).appIntent,
                    CROP_FROM_CAMERA);
				}
					});
				builder.setOnCancelListener(
			new
			DialogInterface.OnCancelListener()
			{
			public void onCancel(DialogInterface dialog)
			{
			// Cancelling the chooser drops the URI, but userImage still points to the uncropped
			// file written by the camera.
			if (mImageCaptureUri != null) {
				mImageCaptureUri = null;
				}
				     }
			});
			AlertDialog alert = builder.create();
			alert.show();
			}
	     }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	  // The camera app may run while this activity is destroyed. Keeping the URI lets the
	  // PICK_FROM_CAMERA result still pass the null check after recreation.
	  if (mImageCaptureUri != null) {
	    outState.putString("cameraImageUri",mImageCaptureUri.toString());
	   }
	  }
	  @Override
	  protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    if (savedInstanceState.containsKey("cameraImageUri")) {
		    mImageCaptureUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
	    }
	  }
	
	  /**
	   * Back leaves the form for LoginActivity instead of whatever screen came before it.
	   */
	  @Override
		public void onBackPressed() {
			super.onBackPressed();
			finish();
			startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
			
		}

	  @Override
		public void onUserInteraction() {
		}
}
