package com.solvavel.ecollectCard.card_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.pg.PGCreditCardChooserActivity;
import com.solvavel.ecollectCF.pg.ezetap.EZETAPResponse;
import com.solvavel.ecollectCF.pg.paynear.MerchantDataKey;
import com.solvavel.ecollectCF.pojo.AccountFeedback;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen handles the server's reply to a receipt post. For card and wallet payments it
 * continues to the card chooser or the wallet, then handles the Ezetap result. Each outcome ends
 * in a dialog that returns to HomeActivity or offers a retry.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements
		OnTaskCompleted,OnFileRequestCompleted,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		LocationListener, ResultCallback<Status> {

	private ReceiptDetails receiptDetails;
	private String paymentMode;
	private String userName;
	private EcollectDAO dao;
	private EZETAPResponse ezetapResponse;
	/**
	 * getLatitude and getLongitude are coordinate strings that are sent with the receipt feedback.
	 */
	private String accountNumber, userEmail, mobNo, getLatitude, getLongitude;
	private double totalAmount;
	private Activity activity;
	
	/**
	 * These are the receipt numbers of the current attempt. Index 0 is the requested number, and
	 * index 1 is the replacement when the server answers 206. They are deleted through dao once
	 * the attempt finishes or fails.
	 */
	private List<String> receiptNumberList;
	/**
	 * This is the replacement receipt number taken from a 206 response body.
	 */
	private String newRecNum;
	private String customerNameValue;
	private MerchantDataKey merchantDataKey;
	
	/**
	 * Handle the server response after an Ezetap wallet transaction
	 * 
	 * @param method
	 * @param statusCode
	 */

	private void postEZETAPTransactionDetails(String method, int statusCode) {
		try {
			// The status is compared case-insensitively. "success" goes on to check the server
			// status code, "fail" is treated as a cancelled wallet transaction, and any other
			// value is a generic failure. Both of the last two offer a retry. If ezetapResponse or
			// its status is null, the outer catch shows the same retry dialog.
			if(ezetapResponse.getStatus().equalsIgnoreCase("success"))
			{
				// Status code 0 means no response was received from the server.
				if (statusCode == 0) {
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							" Unable to connect server");
				} else if (statusCode == 200 || statusCode == 201) {
					String issueRcptMsg = "";
					try {
						// The message depends on which contacts exist. With both mobile and email
						// it names both. With mobile only it says SMS. With no mobile it always
						// says email, even when userEmail is empty. Presence is checked on mobNo
						// and userEmail, but the text prints the values from receiptDetails.
						if (mobNo != null && !mobNo.equals("")) {
							if (userEmail != null && !userEmail.equals("")) {
								issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ "."
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
										+ receiptDetails.geteMailId()
										+ " / "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
							} else {
								issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
										+ receiptDetails.getReceiptNo()
										+ ". SMS sent to : "
										+ receiptDetails.getMobileNo()
										+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
							}
						} else {
							issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
									+ receiptDetails.getReceiptNo()
									+ ". Email sent to : "
									+ receiptDetails.geteMailId()
									+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
						}

					} catch (Exception e) {
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							CardIssueReceiptActivity.this,
							com.solvavel.ecollectCF.R.style.DialogTheme);
					builder.setMessage(issueRcptMsg)
							.setCancelable(false)
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface paramAnonymousDialogInterface,
												int paramAnonymousInt) {

											if(receiptNumberList!=null && receiptNumberList.size() >0){
												try{
													dao.deleteReceiptNumberByNum(userName,receiptNumberList);
												}catch(Exception e){
												}
											}
											deleteExistFile();
											resetAllFields();
											Intent intent = new Intent(
													CardIssueReceiptActivity.this,
													HomeActivity.class);
											startActivity(intent);
											finish();
										}
									});
					AlertDialog d = builder.create();
					// create() comes first because the dialog window only exists after it.
					// requestWindowFeature must run before show().
					d.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.show();
				} else if (statusCode == 401){
					// 401 is passed to HomeActivity.logout401error, and no dialog is shown here.
					HomeActivity.logout401error(CardIssueReceiptActivity.this);
				} else if (statusCode == 206){
							String issueRcptMsg ="";
							try{
								if (mobNo != null && !mobNo.equals("")) {
									if (userEmail != null && !userEmail.equals("")) {
										issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
												+ receiptDetails.getReceiptNo() +" replaced with new receipt #: "+ receiptNumberList.get(1) + "."
												+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
												+ receiptDetails.geteMailId()
												+ " / "
												+ receiptDetails.getMobileNo()
												+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
		
									}
									else
									{
										issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
												+ receiptDetails.getReceiptNo()+" replaced with new receipt #: "+ receiptNumberList.get(1)
												+ ". SMS sent to : "
												+ receiptDetails.getMobileNo()
												+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
									}
								}
								else
								{
									issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
											+ receiptDetails.getReceiptNo() + " replaced with new receipt #: "+ receiptNumberList.get(1)
											+ ". Email sent to : "
											+ receiptDetails.geteMailId()
											+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
								}

								/**
								 * Delete the receipt no #.
								 */
								if(receiptNumberList!=null && receiptNumberList.size() >0){
									// This delete sits inside the same try as the message
									// building, so if an earlier line throws, the receipt numbers
									// are not deleted in this 206 path.
									dao.deleteReceiptNumberByNum(userName,
											receiptNumberList);
								}
		
							}catch (Exception e) {
							}
	
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CardIssueReceiptActivity.this,
						com.solvavel.ecollectCF.R.style.DialogTheme);
				builder.setMessage(issueRcptMsg)
						.setCancelable(false)
						.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface paramAnonymousDialogInterface,
											int paramAnonymousInt) {
										deleteExistFile();
										resetAllFields();
										Intent intent = new Intent(
												CardIssueReceiptActivity.this,
												HomeActivity.class);
										startActivity(intent);
										finish();
									}
								});
				AlertDialog d = builder.create();
				d.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.show();
				}else if (statusCode == 500)
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + statusCode
									+ " Unknown Error. Contact administrator ");
				
				else
				{
					// The failure message is built from the receipt amount, the account number and
					// the customer name.
					String issueRcptMsg = EcollectConstants.FAILURE_PAYMENT1 + receiptDetails.getAmount() 
							+EcollectConstants.CONFIRM_PAYMENT2 + receiptDetails.getAccountNo() +EcollectConstants.CONFIRM_PAYMENT3+  customerNameValue 
							+EcollectConstants.FAILURE_PAYMENT2;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CardIssueReceiptActivity.this,
							com.solvavel.ecollectCF.R.style.DialogTheme);
					builder.setMessage(issueRcptMsg)
							.setCancelable(false)
							.setNegativeButton("Go to Dashboard",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface paramAnonymousDialogInterface,
												int paramAnonymousInt) {

											Intent intent = new Intent(
													CardIssueReceiptActivity.this,
													HomeActivity.class);
											startActivity(intent);
											finish();
										}
									});
					AlertDialog d = builder.create();
					d.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.show();
					
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							"Error code : " + statusCode
									+ " Unknown Error. Contact administrator ");
				}
			}
			else if(ezetapResponse.getStatus().equalsIgnoreCase("fail"))
			{
				// The receipt numbers for this attempt are removed before a retry is offered. A
				// failing delete is ignored so that the dialog still appears.
				if(receiptNumberList!=null && receiptNumberList.size() >0){

		             try{
		                dao.deleteReceiptNumberByNum(userName,
		                              receiptNumberList);
		             }catch(Exception e){
		             }
		            }
				AlertDialog.Builder b = new AlertDialog.Builder(CardIssueReceiptActivity.this, com.solvavel.ecollectCF.R.style.DialogTheme);
				b.setMessage("Wallet transaction was cancelled. Do you want to try again ? ").setCancelable(false)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(CardIssueReceiptActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					}
				});
		        b.setMessage("Wallet transaction was cancelled. Do you want to try again ? ").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// A retry issues the receipt again and then requests a new merchant key
						// for the same account.
						doIssueReceipt();
						ServerAPIWrapper.getMerchantKeyForEzeTAP(CardIssueReceiptActivity.this,accountNumber);
					}
				});
				final AlertDialog alert = b.create();
				alert.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();	
			}
			else
			{
				if(receiptNumberList!=null && receiptNumberList.size() >0){

		             try{
		                dao.deleteReceiptNumberByNum(userName,
		                              receiptNumberList);
		             }catch(Exception e){
		             }
		            }
				AlertDialog.Builder b = new AlertDialog.Builder(CardIssueReceiptActivity.this, com.solvavel.ecollectCF.R.style.DialogTheme);
				b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(CardIssueReceiptActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					}
				});
				b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						doIssueReceipt();
						ServerAPIWrapper.getMerchantKeyForEzeTAP(CardIssueReceiptActivity.this,accountNumber);
					}
				});
				final AlertDialog alert = b.create();
				alert.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.show();	
			}

		} catch (Exception e) {
			
			// delete the receipt no

			if(receiptNumberList!=null && receiptNumberList.size() >0){

             // The catch repeats the cleanup and retry dialog of the failure branch, so any
             // exception above leads to the same choice for the user.
             try{
                dao.deleteReceiptNumberByNum(userName,
                              receiptNumberList);
             }catch(Exception e1){
             }
            }
			AlertDialog.Builder b = new AlertDialog.Builder(CardIssueReceiptActivity.this, com.solvavel.ecollectCF.R.style.DialogTheme);
			b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					Intent intent = new Intent(CardIssueReceiptActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				}
			});
			b.setMessage("Some failure while processing wallet transaction payment. Do you want to try Wallet Transaction Process again ? ").setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					doIssueReceipt();
					ServerAPIWrapper.getMerchantKeyForEzeTAP(CardIssueReceiptActivity.this,accountNumber);
				}
			});
			final AlertDialog alert = b.create();
			alert.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert.show();	
			
		}
	}

	/**
	 * Post receipt details to server
	 * 
	 * @param result
	 * @param statusCode
	 */
	private void postReceiptDetailsToServer(String result, int statusCode) {

		// Card and wallet modes go to postIssueReceiptCardPayment, so the rest of this method only
		// sees other payment modes.
		if(paymentMode.equals(PaymentMode.CARD_PAYMENT.toString())|| paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString())){
			postIssueReceiptCardPayment(result,statusCode);
			
		}
		else{
			
		    if (statusCode == 0) {
	
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					" Unable to connect server");
		
		} else if (statusCode == 200 || statusCode == 201) {
			
			// For these modes the list holds only the issued receipt number, and it is deleted
			// when OK is tapped.
			receiptNumberList = new ArrayList<String>();
			receiptNumberList.add(receiptDetails.getReceiptNo());

			String issueRcptMsg = "";
			try {
				if (mobNo != null && !mobNo.equals("")) {
					if (userEmail != null && !userEmail.equals("")) {
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()
								+ "."
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
								+ receiptDetails.geteMailId()
								+ " / "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;

					}
					else
					{
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()
								+ ". SMS sent to : "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
					}
				}
				else
				{
					issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
							+ receiptDetails.getReceiptNo()
							+ ". Email sent to : "
							+ receiptDetails.geteMailId()
							+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
				}

			} catch (Exception e) {
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					CardIssueReceiptActivity.this,
					com.solvavel.ecollectCF.R.style.DialogTheme);
			builder.setMessage(issueRcptMsg)
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface paramAnonymousDialogInterface,
										int paramAnonymousInt) {

									if(receiptNumberList!=null && receiptNumberList.size() >0){
							        	 try{ 
								         dao.deleteReceiptNumberByNum(userName,receiptNumberList);
								        }catch(Exception e){		           
								         }
								    }
									
									
									addTimerWithAccount();	
									deleteExistFile();
									resetAllFields();
									Intent intent = new Intent(
											CardIssueReceiptActivity.this,
											HomeActivity.class);
									startActivity(intent);
									finish();
								}
							});
			AlertDialog d = builder.create();
			d.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.show();

			// Issue receipt response with 200 successfully posted.
			// send Feedback to server.

			String empJson = "";
			try {
				empJson = constructIssueRfeedbackJson();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ServerAPIWrapper.postFeedback(this, empJson);

		} else if (statusCode == 401){
			HomeActivity.logout401error(CardIssueReceiptActivity.this);
		} 
		
		else if (statusCode == 206){
			 receiptNumberList = new ArrayList<String>();
			String issueRcptMsg ="";
			try{
				// With 206 the server replaced the receipt number. The body is the new number; it
				// is kept in newRecNum and at index 1 of the list.
				this.newRecNum=result;
				receiptNumberList.add(receiptDetails.getReceiptNo());
				receiptNumberList.add(result);
				 
				if (mobNo != null && !mobNo.equals("")) {
					if (userEmail != null && !userEmail.equals("")) {
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo() +" replaced with new receipt #: "+ result + "."
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT2
								+ receiptDetails.geteMailId()
								+ " / "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;

					}
					else
					{
						issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
								+ receiptDetails.getReceiptNo()+" replaced with new receipt #: "+result
								+ ". SMS sent to : "
								+ receiptDetails.getMobileNo()
								+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
					}
				}
				else
				{
					issueRcptMsg = EcollectConstants.RECEIPT_WITHOUT_PRINT1
							+ receiptDetails.getReceiptNo() + " replaced with new receipt #: "+result
							+ ". Email sent to : "
							+ receiptDetails.geteMailId()
							+ EcollectConstants.RECEIPT_WITHOUT_PRINT3;
				}

				/**
				 * Delete the receipt no #.
				 */
				if(receiptNumberList!=null && receiptNumberList.size() >0){
					dao.deleteReceiptNumberByNum(userName,
							receiptNumberList);
				}

			}catch (Exception e) {
			}
	AlertDialog.Builder builder = new AlertDialog.Builder(
			CardIssueReceiptActivity.this,
			com.solvavel.ecollectCF.R.style.DialogTheme);
	builder.setMessage(issueRcptMsg)
	.setCancelable(false)
			.setNegativeButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface paramAnonymousDialogInterface,
								int paramAnonymousInt) {
							
							addTimerWithAccount();
							deleteExistFile();
							resetAllFields();
							Intent intent = new Intent(
									CardIssueReceiptActivity.this,
									HomeActivity.class);
							startActivity(intent);
							finish();
						}
					});
	
	AlertDialog d = builder.create();
	d.getWindow().setBackgroundDrawable(
			new ColorDrawable(Color.TRANSPARENT));
	d.requestWindowFeature(Window.FEATURE_NO_TITLE);
	d.show();
	

		}

		else if (statusCode == 500)
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					"Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");
		
		else
		{
			try {

			    		// For other codes the body is read as a JSON object with a
			    		// "ValidationError" array, and its first element is shown as a warning.
			    		// getJSONArray throws on a missing key, so a non-JSON body, a missing key
			    		// or a non-string first element all end in the generic error alert.
			    		JSONArray jsonArray = new JSONObject(
							result).getJSONArray("ValidationError");
				if (jsonArray != null) {
					String jsonString = (String) jsonArray.get(0);//JSON Error
					CommonHelper.showCustomAlert(getApplicationContext(),
							this.getLayoutInflater(), "IssueReceipt",
							"Warning :  " + jsonString);
				}

			} catch (Exception e) {
				CommonHelper.showCustomAlert(getApplicationContext(),
						this.getLayoutInflater(), "IssueReceipt",
						"Error code :  " + statusCode
								+ " Unknown Error. Contact administrator ");

			}
		}
	    }
	}

	/**
	 * Post receipt details to server -Card Payment
	 * 
	 * @param result
	 * @param statusCode
	 */
	private void postIssueReceiptCardPayment(String result, int statusCode) {
		
		if (statusCode == 0) {
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					" Unable to connect server");
		}

		else if (statusCode == 200 || statusCode == 201) {
			
			receiptNumberList = new ArrayList<String>();
			
            receiptNumberList.add(receiptDetails.getReceiptNo());

			// Every mode except wallet opens the card chooser. Request code 10000 identifies its
			// result when it comes back to this activity.
			if(!paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString())){
				
			Intent intent =new Intent(getApplicationContext(),PGCreditCardChooserActivity.class);
			// merchantDataKey must already be set when the server accepts a card receipt.
			intent.putExtra("merchantTxnId", merchantDataKey.getTransactionReference());
			intent.putExtra("payAmount", totalAmount);
			startActivityForResult(intent, 10000);
			}
			
			else if(paymentMode.equals(PaymentMode.WALLET_PAYMENT.toString()))
			{
				callWalletPayment();
			}
		} else if (statusCode == 401){
			HomeActivity.logout401error(CardIssueReceiptActivity.this);
		} else if (statusCode == 206){
			// The list is rebuilt for each response. Index 0 is the receipt number that was sent,
			// and index 1 is the number the server returned with 206.
			receiptNumberList = new ArrayList<String>();
			
			 try{
				 // A 206 opens no dialog here; it only records both receipt numbers for later
				 // steps.
				 this.newRecNum=result;
				 receiptNumberList.add(receiptDetails.getReceiptNo());
				 receiptNumberList.add(result);
				
			} catch (Exception e) {
			}
		}
		
		else
			CommonHelper.showCustomAlert(getApplicationContext(),
					this.getLayoutInflater(), "IssueReceipt",
					"Error code : " + statusCode
							+ " Unknown Error. Contact administrator ");
		
	}
	
	/*
	 * Construct Issue Receipt Feedback
	 */
	private String constructIssueRfeedbackJson() {
		// The feedback always reports that the customer was met, with disposition "PR". Latitude
		// and longitude come from the stored strings. By default Gson leaves out fields whose
		// value is null.
		AccountFeedback fe = new AccountFeedback();
		fe.setCustomerMet("Yes");
		fe.setDispositionCode("PR");
		fe.setRemarks("Payment Receipt");
		fe.setAccountno(accountNumber);
		fe.setLatitude(getLatitude);
		fe.setLongitude(getLongitude);

		Gson gson = new Gson();
		String json = gson.toJson(fe);
		return json;
	}

	

}
