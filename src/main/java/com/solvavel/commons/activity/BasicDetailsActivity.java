/*
 * Parses the profile JSON from the starting intent into the fields and text views, then uses those
 * fields to drive the rest of the screen. setProfileDetails must run before the photo check in
 * onCreate, because it fills profileImageName; the click handlers read the ID proof fields and
 * contactNumber only when a button is pressed. Before each image request the expected URL is
 * stored, and the shared onFileRequestCompleted(Bitmap) callback compares the reply URL against it
 * to tell the photo from the ID proof. newMobileNumber is set just before the OTP request and is
 * read back in onTaskCompleted.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.connection.ServerAPIWrapper;
import com.solvavel.commons.constants.CommonConstants;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the agent's profile from the GET_MY_PROFILE reply that ProfileSettingsActivity passes
 * under BASIC_DETAILS_RESULT. The photo is fetched on opening, the ID proof on request (an image
 * is shown here, a PDF is opened). A new mobile number is sent for an OTP, and
 * UpdateMobileNumberActivity then confirms it.
 *
 * Profile keys read: top level AGENT_NAME_PS, COLLECTOR_ID_PS, DOB_PS, EMAIL_PS, CONTACT_PS,
 * PROFILE_IMAGE_PS (file name); ORGANISATION_INFO_PS {AGENCY_CODE_PS, AGENCY_NAME_PS};
 * RESPONSIBILITY_INFO_PS [{ROLE_PS, ROLE_INFO_PS {ROLE_DESCRIPTION_PS}, LOCATION_INFO_PS
 * {CITY_PS}}]; ID_PROOF_PS [{IDENTIFICATION_DOC_TYPE_PS, IDENTIFICATION_DOCS [{PATH_POST,
 * FILE_NAME_POST}]}].
 */
public class BasicDetailsActivity extends Activity implements OnTaskCompleted, OnFileRequestCompleted {

	/**
	 * Title of every alert this screen shows.
	 */
	private static final String FEATURE_NAME = "Basic Details";
	/**
	 * Prefix of the message for status codes that have no case of their own.
	 */
	private static final String ERROR_MESS = "Error code : ";

	private EditText newMobileNumberEditText;

	/** The current number, compared with the one typed in */
	private String contactNumber = "";
	/**
	 * An empty string means absent here; the photo request and the ID proof button both test for
	 * "".
	 */
	private String profileImageName = "";
	private String idProofFileName = "";
	private String idProofFilePath = "";
	/** The number sent for an OTP, passed on to UpdateMobileNumberActivity */
	private String newMobileNumber;
	/** URLs of the two image requests, used to tell their replies apart */
	private String profileImageUrl;
	/**
	 * Null until the ID proof button is pressed, so before then no reply can match it in
	 * onFileRequestCompleted.
	 */
	private String idProofUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_details);
		EcollectHelper.currentActivityName = BasicDetailsActivity.this;
		GAmanager gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), this);
		gAmanager.setScreen("BASIC_DETAILS");
		newMobileNumberEditText = (EditText) findViewById(R.id.newMobileNumberEditText);
		// Listeners are attached before the profile is parsed, which is fine because they read the
		// fields at click time, not now.
		eventListners();

		Bundle bundle = getIntent().getExtras();
		// Without extras, null is passed; parsing it fails inside setProfileDetails' catch, so
		// every field stays empty and no photo is requested.
		setProfileDetails(bundle != null ? bundle.getString(CommonECollectConstants.BASIC_DETAILS_RESULT) : null);

		// The photo is fetched as soon as the screen opens; the ID proof only when asked for.
		if (!profileImageName.equals("")) {
			// The path is "" both here and in the getImage call, so the stored URL matches the one
			// the reply carries.
			profileImageUrl = imageUrl(profileImageName, "");
			ServerAPIWrapper.getImage(BasicDetailsActivity.this, profileImageName, "");
		}
	}

	/** The URL ServerAPIWrapper.getImage and getPDF request for this file. */
	private static String imageUrl(String fileName, String filePath) {
		// String.replace swaps every occurrence of each placeholder; with filePath "" the path
		// placeholder simply disappears from the template.
		return CommonECollectURLs.GET_IMAGE.replace(CommonECollectConstants.FILE_NAME, fileName)
				.replace(CommonECollectConstants.FILE_PATH, filePath);
	}

	/**
	 * The view must be a TextView, or the cast fails.
	 */
	private void setText(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(text);
	}

	/**
	 * Fills the fields from the profile reply. Keys missing from the reply leave their field empty.
	 */
	private void setProfileDetails(String basicDetailsResult) {
		try {
			// optString gives "" for a missing key, so such fields show blank text instead of
			// throwing.
			JSONObject profile = new JSONObject(basicDetailsResult);
			setText(R.id.agentNameValue, profile.optString(CommonECollectConstants.AGENT_NAME_PS));
			setText(R.id.collectorIdValue, profile.optString(CommonECollectConstants.COLLECTOR_ID_PS));
			// "2017-07-20T00:00:00" is shown as "20-07-2017".
			setText(R.id.dobValue, CommonHelper.dobDateToJavaDate(profile.optString(CommonECollectConstants.DOB_PS)));
			setText(R.id.emailValue, profile.optString(CommonECollectConstants.EMAIL_PS));
			// Kept exactly as the server sent it, untrimmed, for the equality check in the update
			// handler.
			contactNumber = profile.optString(CommonECollectConstants.CONTACT_PS);
			setText(R.id.contactValue, contactNumber);
			// Read by onCreate right after this method returns, to decide whether to fetch the
			// photo.
			profileImageName = profile.optString(CommonECollectConstants.PROFILE_IMAGE_PS);

			JSONObject organisationInfo = profile.optJSONObject(CommonECollectConstants.ORGANISATION_INFO_PS);
			if (organisationInfo != null) {
				setText(R.id.agencyCodeValue, organisationInfo.optString(CommonECollectConstants.AGENCY_CODE_PS));
				setText(R.id.agencyNameValue, organisationInfo.optString(CommonECollectConstants.AGENCY_NAME_PS));
			}

			// As elsewhere, the last responsibility is the one shown.
			JSONArray responsibilityInfos = profile.optJSONArray(CommonECollectConstants.RESPONSIBILITY_INFO_PS);
			if (responsibilityInfos != null) {
				// Each pass overwrites the same views, so only the last entry's values remain
				// visible.
				for (int i = 0; i < responsibilityInfos.length(); i++) {
					// getJSONObject throws if an element is not an object, which skips everything
					// after it, including the ID proof.
					JSONObject responsibility = responsibilityInfos.getJSONObject(i);
					setText(R.id.roleValue, responsibility.optString(CommonECollectConstants.ROLE_PS));
					JSONObject roleInfo = responsibility.optJSONObject(CommonECollectConstants.ROLE_INFO_PS);
					if (roleInfo != null) {
						setText(R.id.roleDescriptionValue, roleInfo.optString(CommonECollectConstants.ROLE_DESCRIPTION_PS));
					}
					JSONObject locationInfo = responsibility.optJSONObject(CommonECollectConstants.LOCATION_INFO_PS);
					if (locationInfo != null) {
						setText(R.id.cityValue, locationInfo.optString(CommonECollectConstants.CITY_PS));
					}
				}
			}

			// The first document of the first identification is the ID proof.
			JSONArray idProofs = profile.optJSONArray(CommonECollectConstants.ID_PROOF_PS);
			// Further identifications and documents are ignored.
			if (idProofs != null && idProofs.length() > 0) {
				JSONObject idProof = idProofs.getJSONObject(0);
				setText(R.id.idProofValue, idProof.optString(CommonECollectConstants.IDENTIFICATION_DOC_TYPE_PS));
				JSONArray docs = idProof.optJSONArray(CommonECollectConstants.IDENTIFICATION_DOCS);
				if (docs != null && docs.length() > 0) {
					// Path and file name come from the same first document; without a document
					// both stay "", and the button reports FAILED_GET_DOCUMENT.
					idProofFilePath = docs.getJSONObject(0).optString(CommonECollectConstants.PATH_POST);
					idProofFileName = docs.getJSONObject(0).optString(CommonECollectConstants.FILE_NAME_POST);
				}
			}
		} catch (Exception e) {
			// Fields already set before the failure keep their values; the rest stay empty.
			e.printStackTrace();
		}
	}

	private void eventListners() {

		findViewById(R.id.viewIdProofButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (idProofFileName.equals("")) {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							CommonECollectConstants.FAILED_GET_DOCUMENT);
				} else if (CommonHelper.isOnline(getApplicationContext())) {
					// Overwritten on every press, so only the latest request's reply is matched.
					idProofUrl = imageUrl(idProofFileName, idProofFilePath);
					// A PDF is saved and opened; anything else is taken as an image.
					if (idProofFileName.toLowerCase().endsWith(".pdf")) {
						ServerAPIWrapper.getPDF(BasicDetailsActivity.this, idProofFileName, idProofFilePath);
					} else {
						ServerAPIWrapper.getImage(BasicDetailsActivity.this, idProofFileName, idProofFilePath);
					}
				} else {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							"Need internet connection to complete this action.");
				}
			}
		});

		findViewById(R.id.updateMobileNumberButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so surrounding spaces neither count toward the length nor prevent the
				// match with the current number.
				String mobileNumber = newMobileNumberEditText.getText().toString().trim();
				if (mobileNumber.equals("")) {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							CommonECollectConstants.ENTER_MOBILE);
					CommonHelper.focusEditText(newMobileNumberEditText);
				} else if (mobileNumber.length() < CommonConstants.MOBILE_NO_LEN) {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							CommonECollectConstants.ENTER_TEN_DIGIT_MOBILE);
					CommonHelper.focusEditText(newMobileNumberEditText);
				} else if (mobileNumber.equals(contactNumber)) {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							CommonECollectConstants.MOBILE_NOTCHANGED_MESS);
				} else if (CommonHelper.isOnline(getApplicationContext())) {
					// Stored before the request because onTaskCompleted passes it on to
					// UpdateMobileNumberActivity.
					newMobileNumber = mobileNumber;
					ServerAPIWrapper.requestForUpdateMobileNo(BasicDetailsActivity.this, newMobileNumber);
				} else {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							"Need internet connection to complete this action.");
				}
			}
		});

		findViewById(R.id.backbutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Returning true on ACTION_DOWN is what makes the view receive the later
				// ACTION_UP; the alpha drop shows the press.
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1.0f);
					onBackPressed();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.homebutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					return true;
				case MotionEvent.ACTION_UP:
					v.setAlpha(1.0f);
					startActivity(new Intent(BasicDetailsActivity.this, HomeActivity.class));
					// Finishing keeps this screen out of the back stack behind HomeActivity.
					BasicDetailsActivity.this.finish();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.issuereceiptlogout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHelper.logout(BasicDetailsActivity.this);
			}
		});

		findViewById(R.id.microPhoneButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SpeechInteractionManager(BasicDetailsActivity.this).openVoiceListenerDialog();
			}
		});
	}

	/**
	 * Only the mobile number request is sent from here. Its URL ends with the new number.
	 */
	@Override
	public void onTaskCompleted(String url, String result, int statusCode) {
		// Any other reply is ignored.
		if (url.contains(CommonECollectURLs.REQUEST_FOR_UPDATE_MOBILENO)) {
			// A status of 0 is treated as no reply from the server.
			if (statusCode == 0) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						" Unable to connect server");
			} else if (statusCode == 200 || statusCode == 201) {
				Intent intent = new Intent(BasicDetailsActivity.this, UpdateMobileNumberActivity.class);
				// UpdateMobileNumberActivity gets the number that was sent for the OTP.
				intent.putExtra(CommonECollectConstants.NEW_MOBILE_NO, newMobileNumber);
				startActivity(intent);
			} else if (statusCode == 401) {
				HomeActivity.logout401error(this);
			} else if (statusCode == 400) {
				try {
					// A 400 body is expected to hold MESSAGE; invalid JSON or a missing key falls
					// back to text such as "Error code : 400  Unknown Error. Contact administrator
					// ".
					JSONObject jsonObject = new JSONObject(result);
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							jsonObject.getString(CommonECollectConstants.MESSAGE));
				} catch (JSONException e) {
					CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
							ERROR_MESS + statusCode + "  Unknown Error. Contact administrator ");
				}
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						ERROR_MESS + statusCode + "  Unknown Error. Contact administrator ");
			}
		}
	}

	/**
	 * Replies of getImage: the photo, or an ID proof that is an image.
	 */
	@Override
	public void onFileRequestCompleted(String url, Bitmap bitmap, int statusCode) {
		// A success code with a null bitmap still counts as a failure.
		boolean received = (statusCode == 200 || statusCode == 201) && bitmap != null;
		// A reply whose URL matches neither stored URL shows nothing.
		if (url.equals(profileImageUrl)) {
			if (received) {
				((ImageView) findViewById(R.id.profileImageView)).setImageBitmap(bitmap);
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						CommonECollectConstants.FAILED_GETTING_PROFILEIMG_MESS);
			}
		} else if (url.equals(idProofUrl)) {
			if (received) {
				ImageView idProofImageView = (ImageView) findViewById(R.id.idProofImageView);
				idProofImageView.setImageBitmap(bitmap);
				idProofImageView.setVisibility(View.VISIBLE);
			} else {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						CommonECollectConstants.FAILED_GETTING_IDPROOF_MESS);
			}
		}
	}

	/**
	 * Reply of getPDF: the saved ID proof, opened in a PDF viewer.
	 */
	@Override
	public void onFileRequestCompleted(String url, File file, int statusCode) {
		// A success code with a null file is reported as a failed ID proof.
		if ((statusCode == 200 || statusCode == 201) && file != null) {
			try {
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
				// If no app handles application/pdf, startActivity throws
				// ActivityNotFoundException, which the catch turns into FAILED_GET_DOCUMENT.
				startActivity(pdfIntent);
			} catch (Exception e) {
				CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
						CommonECollectConstants.FAILED_GET_DOCUMENT);
			}
		} else {
			CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME,
					CommonECollectConstants.FAILED_GETTING_IDPROOF_MESS);
		}
	}

	/**
	 * ProfileSettingsActivity finished itself before opening this screen, so Back opens it again.
	 */
	@Override
	public void onBackPressed() {
		// finish comes first, so this screen is not left below the reopened one.
		finish();
		startActivity(new Intent(BasicDetailsActivity.this, ProfileSettingsActivity.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		// LoginActivity cancels both counters; screens after login start them again, this one on
		// resume.
		EcollectHelper.COUNTER_CLASS.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The pause counter starts whenever the screen leaves the foreground.
		EcollectHelper.ONPAUSE_COUNTER.start();
	}
}
