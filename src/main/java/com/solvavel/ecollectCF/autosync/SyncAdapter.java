/*
 * Runs the background sync for the logged-in agent once a stored agent record yields a token. It
 * tops up unused receipt numbers from the server, replaces the locally stored account allocations
 * with the server's list, and pushes offline feedback one account at a time, deleting each
 * account's feedback after a 200 or 201. getFromServer, postToServer and putToServer do the HTTP
 * work. They report through the static statusCode field, which each caller reads right after its
 * call, and postToServer and putToServer send and then clear the listOfDocsToBeUploaded queue.
 * Because both fields are shared, the calls must run one after another. A receipt path uploads the
 * payer image, then the payer documents, then the receipt details, and deletes the local data when
 * the server accepts it.
 */
package com.solvavel.ecollectCF.autosync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.ContractPaymentDoc;
import com.solvavel.ecollectCF.pojo.CustomFileType;
import com.solvavel.ecollectCF.pojo.PaymentBasic;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.ecollectCF.pojo.UpdateFeedback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sync Adapter
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
	
	private static final String AUTHORIZATION = "Authorization";
	
	private static final String CONTENT_TYPE = "content-type";	

	/**
	 * Multipart part name for files whose extension is pdf; every other file goes under
	 * IMAGE_FILE_KEY.
	 */
	private static final String PDF_FILE_KEY = "Document/pdf";
	
	private static final String IMAGE_FILE_KEY = "Image/jpg";
	
	private static final String TAG = "SyncAdapter";
	
	private Context context;
	
	List<File> listOfFiles = null;
	
	/**
	 * Set at the start of each onPerformSync, and every helper that reads agent or token data
	 * needs it.
	 */
	private CommonDAO commonDAO;
	
	private EcollectDAO dao;
	
	/** List of documents to be uploaded */
	private List<File> listOfDocsToBeUploaded;
	
	/** Status code of the last server request */
	private static int statusCode = 0;
	
	/** Connection timeout*/
	private final int CONNECTIONTIMEOUT = 15000;
	
	/** Payment documents of the receipt being synced */
	private List<ContractPaymentDoc> documentsFromLocalDB;

	public SyncAdapter(Context context, boolean autoInitialize) {
		
		super(context, autoInitialize);

		this.context = context;
		
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		
		// Both DAOs must be fetched before getToken runs on the next line, because getToken reads
		// commonDAO.
		dao = EcollectDAO.getInstance(context);
		
		commonDAO = CommonDAO.getInstance(context);
		
		// Start performing sync here
        if(this.getToken() != null && !this.getToken().equals("")) {
            // Nothing is sent when no agent record exists, since getToken then returns null.
            this.performSync();
        }
	}
	
	/**
	 * The receipt-number top-up, the accounts allocated (read by the offline search) and the
	 * feedbacks saved offline. Any exception is printed and swallowed, so the framework sees a
	 * normal return.
	 */
	private void performSync() {
		
		// One try covers all three steps, so an exception in the receipt step also skips the
		// account and feedback steps for this run.
		try {
			syncReceiptAllocations();
			syncAccountAllocations();
			syncFeedBacks();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void syncFeedBacks() {
		
		Set<String> acctNos = dao.getAccountNosForFeedBacks();
		
		// A null or empty set means there is no pending feedback and no request is made.
		if(acctNos != null && acctNos.size() > 0) {
			this.syncFeeds(acctNos);
		}		
	}
	
	private void syncFeeds(Set<String> acctNos) {
		
		try {
			
			for(String acctNo : acctNos) {
				// One PUT per account number, whose body is that account's UpdateFeedback
				// serialized by Gson.
				UpdateFeedback updateFeedback = dao.getFeedbacks(acctNo);
				
				Gson gson = new Gson();
				String json = gson.toJson(updateFeedback);
				
				putToServer(EcollectConstants.UPDATE_FEEDBACK_URL,
						EcollectConstants.JSON_CONTENT_TYPE, getToken(), json);
				
				// Any other code, including 0 after a network failure, keeps the feedback for the
				// next sync; an exception ends the loop for the remaining accounts.
				if(statusCode == 200 || statusCode == 201) {
					dao.deleteFeedbacksAfterSync(acctNo);
				}												
			}
		} catch(Exception e) {
		}
	}
	
	private void syncReceiptAllocations() {

		// Check if local DB has minimum no.of receipt nos.
		// If it is less than 10 then download receipt nos and save them in
		// Local DB
		
		List<Receipt> allocatedReceipts = dao.getReceiptNumbersAllocated(ReceiptStatus.NOT_USED, this.getAgent().getUSERNAME());
		if(allocatedReceipts != null) {
			// The top-up happens only below ten unused numbers: 9 left triggers a download, 10
			// does not; a null list triggers nothing.
			if (allocatedReceipts.size() < 10) {
				this.updateReceiptsInDB();
			}
		}
	}
	
	private void updateReceiptsInDB() {
		
		String response = getFromServer(EcollectConstants.GETRECEIPTSALLOCATIONS, this.getToken());
		// Only a 200 response is parsed as a JSON array of Receipt and stored under the agent's
		// username.
		if(statusCode == 200) {
			Type listType = new TypeToken<List<Receipt>>(){}.getType();
			Gson gson = new Gson();
			List<Receipt> list = gson.fromJson(response, listType);
			dao.storeReceiptNumbersAllocated(list, this.getAgent().getUSERNAME());
		}
	}
	
	private void syncAccountAllocations() {
		
		// The status code is not checked here; a failed request leaves the response as "", which
		// Gson parses to null, so the early return keeps the existing local data.
		String response = getFromServer(EcollectConstants.GETACCOUNTSALLOCATIONS, this.getToken());
		
		try {
			Type listType = new TypeToken<List<AccountAllocated>>(){}.getType();
			Gson gson = new Gson();
			List<AccountAllocated> list = gson.fromJson(response, listType);
			if(list == null) {
				return;
			}
			// Deleting first means the server's list replaces the local allocations instead of
			// being merged with them.
			this.dao.deleteAccountNumbers();
			this.dao.storeAccountNumbersAllocated(list, this.getAgent().getUSERNAME());							
		} catch(Exception e) {
		}									
		
	}
	
	private void syncOfflineReceipts() {
		
		List<Receipt> usedReceipts = dao.getReceiptNumbersAllocated(ReceiptStatus.USED, this.getAgent().getUSERNAME());
		
		// Runs only when at least one used receipt exists for this agent.
		if (usedReceipts != null && usedReceipts.size() >= 1) {
			
			this.syncUsedReceiptsWithServer(usedReceipts);
			
		}
	}

	/**
	 * Uploads payer image, payer documents and receipt details of each used receipt.
	 * 
	 * @param usedReceipts
	 */
	private void syncUsedReceiptsWithServer(List<Receipt> usedReceipts) {

		for (Receipt usedReceipt : usedReceipts) {

			// Both fields are reset for each receipt; documentsFromLocalDB must keep this
			// receipt's docs until deleteDataStoredLocally reads them.
			listOfDocsToBeUploaded = new ArrayList<File>();
			documentsFromLocalDB = dao.getPaymentDocs(usedReceipt.getReceiptNumber());

			// Post payer image first, then payer documents
			File payerImg = this.getPayerImgFromLocalDB(documentsFromLocalDB);
			List<File> payerDocsToUpload = this
					.getPayerDocsToUpload(documentsFromLocalDB);
			// The image is queued alone so the first POST carries only it; postToServer clears the
			// queue afterwards, so the next addAll queues only the documents.
			this.listOfDocsToBeUploaded.add(payerImg);
			String payerImgName = this.postPayerImage();
			
			this.listOfDocsToBeUploaded.addAll(payerDocsToUpload);
			// The second POST carries the payer documents, and the server's reply gives back the
			// stored file metadata.
			List<ContractPaymentDoc> documentsFromServer = this.postPayerDocuments();
			// By now the queue is empty again, so this request sends only the JSON receipt
			// details.
			this.postReceiptDetails(usedReceipt, payerImgName,
					documentsFromServer);
		}
	}
	
	/**
	 * 
	 * @return
	 */
	private List<File> getPayerDocsToUpload(List<ContractPaymentDoc> documents) {

		List<File> files = new ArrayList<File>();
		
		try {
			
				for(ContractPaymentDoc doc : documents) {
					
					// Only PAYERDOCUMENT entries are collected; an exception returns whatever was
					// gathered before it.
					if(doc.getCustomType() != null && doc.getCustomType().equals(CustomFileType.PAYERDOCUMENT)) {
						files.add(new File(doc.getPath()));
					}
				}
			
		} catch (Exception e) {
		}
		return files;
	}

	/**	 
	 * 
	 * @return
	 */
	private File getPayerImgFromLocalDB(List<ContractPaymentDoc> documents) {

		for(ContractPaymentDoc doc : documents) {
			
			try {
				// The first PAYERIMAGE entry is returned; if there is none, the method returns
				// null.
				if(doc.getCustomType() != null && doc.getCustomType().equals(CustomFileType.PAYERIMAGE)) {
					return new File(doc.getPath());
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * 
	 * @return
	 */
	private String postPayerImage() {

		String payerImgName = null;

			// The content type and body are null, so the only request entity is the multipart
			// built from the queued files.
			String response = postToServer(
					EcollectConstants.UPLOADPAYEEIMAGE, 
					null,
					this.getToken(), 
					null);
				
			if(statusCode == 200) {
				try {							
					JSONArray docsArray = new JSONArray(response);			
					for(int cnt=0; cnt<docsArray.length(); cnt++) {			
						JSONObject doc = docsArray.getJSONObject(cnt);							
						// Overwritten on each pass, so the name of the last array element wins,
						// e.g. with two entries the second one's name is returned.
						payerImgName = doc.getString("name");			
					}
				} catch(Exception e) {
				}
			}
		return payerImgName;
	}

	/**
	 * 
	 * @return
	 */
	private List<ContractPaymentDoc> postPayerDocuments() {

		List<ContractPaymentDoc> documents = null;

			String response = postToServer(EcollectConstants.UPLOADPAYEEDOCUMENT,
					null, this.getToken(), null);

			if (statusCode == 200) {
				try {
					JSONArray docsArray = new JSONArray(response);
				
					for (int cnt = 0; cnt < docsArray.length(); cnt++) {
						// The list stays null when the status is not 200 or the array is empty;
						// postReceiptDetails then sends an empty list instead.
						if (documents == null) {
							documents = new ArrayList<ContractPaymentDoc>();
						}
						ContractPaymentDoc doc = new ContractPaymentDoc();
						
						JSONObject jsonObject = docsArray.getJSONObject(cnt);
						// Copies the server's name, size and path into each ContractPaymentDoc; a
						// missing key throws, and the catch returns the docs built so far.
						doc.setFileName(jsonObject.getString("name"));
						doc.setFileSize(jsonObject.getInt("size"));
						doc.setPath(jsonObject.getString("path"));
						
						documents.add(doc);
					}
				} catch (Exception e) {
				}
			}
		return documents;
	}

	/**
	 * 
	 * @param receipt
	 */
	private void postReceiptDetails(Receipt receipt, String payerImgName, 
			List<ContractPaymentDoc> paymentDocsFromServer) {

		String jsonReceiptDetails = this.getJsonReceiptDetailsToPost(receipt, payerImgName, paymentDocsFromServer);
		
		// Post details to Server
		this.postToServer(EcollectConstants.POSTRECEIPT, 
				EcollectConstants.JSON_CONTENT_TYPE, this.getToken(), jsonReceiptDetails);
		
		// If successful then delete the locally stored data of this receipt
		if(statusCode == 200 || statusCode == 201) {
			// Local data is removed only after the server accepts the receipt with 200 or 201;
			// otherwise it stays for a later attempt.
			this.deleteDataStoredLocally(receipt.getReceiptNumber());
		}		
	}
	
	/**
	 * 
	 * @param receipt
	 * @return
	 */
	private String getJsonReceiptDetailsToPost(Receipt receipt, String payerImgName, 
			List<ContractPaymentDoc> paymentDocsFromServer) {
		
		ReceiptDetails receiptDetails = dao.getReceiptDetails(receipt.getReceiptNumber());
		
		dao.getPaymentDenominations(receipt.getReceiptNumber());
		dao.getPaymentOtherCharges(receipt.getReceiptNumber());
		
		if(paymentDocsFromServer != null) {
			// Server-side document metadata replaces the locally read docs in the serialized
			// receipt details.
			receiptDetails.setContractPaymentDocs(paymentDocsFromServer);
		} else {
			receiptDetails.setContractPaymentDocs(new ArrayList<ContractPaymentDoc>());
		}		
		
		PaymentBasic basic = new PaymentBasic();
		if(payerImgName != null) {
			basic.setPayorImageName(payerImgName);
		} else {
			basic.setPayorImageName("");
		}
		
		Gson gson = new Gson();
		String jsonReceipt = gson.toJson(receiptDetails);

		return jsonReceipt;
	}

	/**
	 * 
	 * @param receiptNumber
	 */
	private void deleteDataStoredLocally(String receiptNumber) {
		
		try {
			
			// Delete payment details and amount details related to Receipt
			dao.deleteReceiptNumbersAllocated(receiptNumber);	
			
			// Delete images and documents stored locally
			for(ContractPaymentDoc doc : documentsFromLocalDB) {			
			
				File paymentDoc = new File(doc.getPath());					
				if(paymentDoc.exists()) {
					paymentDoc.delete();
				}			
			}
		} catch(Exception e) {
		}		
	}

	/**
	 * @param params service url and token
	 * @return
	 */
	private String getFromServer(String... params) {

		String response = "";

		// Reset to 0 so that a failed request never leaves the previous request's code for the
		// caller to read.
		statusCode = 0;

		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

		try {

			BasicHttpParams basicHttpParams = new BasicHttpParams();
			
			// The connect timeout and the socket read timeout are both 15000 ms.
			HttpConnectionParams.setConnectionTimeout(basicHttpParams, CONNECTIONTIMEOUT);
			HttpConnectionParams.setSoTimeout(basicHttpParams, CONNECTIONTIMEOUT);
			defaultHttpClient.setParams(basicHttpParams);

			HttpGet getRequest = new HttpGet(params[0]);

			// params[1] is the full Authorization value, already prefixed with "Bearer " by
			// getToken.
			if(params[1] != null) {
				getRequest.addHeader(AUTHORIZATION, params[1]);
			}			

			HttpResponse httpResponse = defaultHttpClient.execute(getRequest);
			statusCode = httpResponse.getStatusLine().getStatusCode();

			// Reached only when execute succeeds; on any exception the method returns "" with
			// statusCode 0.
			response = EntityUtils.toString(httpResponse.getEntity());

		} catch (UnsupportedEncodingException e) {

			Log.e(TAG, " Unsupported encoding error.");

		} catch (ClientProtocolException e) {

			Log.e(TAG, " Client protocol error.");

		} catch (SocketTimeoutException e) {

			Log.e(TAG, " Sorry, socket timeout.");

		} catch (ConnectTimeoutException e) {

			Log.e(TAG, " Sorry, connection timeout.");

		} catch (IOException ioEx) {

			Log.e(TAG, " I/O error(May be server down).");

		} catch (Exception e) {

			Log.e(TAG, " Error while posting to server");

		} finally {
			// A new client is built and shut down on every call, so no connection is reused
			// between requests.
			defaultHttpClient.getConnectionManager().shutdown();
		}

		Log.d(TAG, " Response received " + response);

		return response;
	}

	/**
	 * 
	 * @param params service url, content type, token and body
	 */
	private String postToServer(String... params) {

		statusCode = 0;

		String response = "";		
		
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

		try {
			BasicHttpParams basicHttpParams = new BasicHttpParams();
			
			HttpConnectionParams.setConnectionTimeout(basicHttpParams, CONNECTIONTIMEOUT);
			HttpConnectionParams.setSoTimeout(basicHttpParams, CONNECTIONTIMEOUT);
			defaultHttpClient.setParams(basicHttpParams);
			
			HttpPost httpPost = new HttpPost(params[0]);

			if (params[1] != null) {
				httpPost.setHeader(CONTENT_TYPE, params[1]);
			}

			if (params[2] != null) {
				httpPost.addHeader(AUTHORIZATION, params[2]);
			}
			
			if(params[3] != null) {
				// When files are also queued, the multipart entity set below replaces this string
				// body.
				HttpEntity reqEntity = new StringEntity(params[3], "UTF-8");
				httpPost.setEntity(reqEntity);
			}

			if (this.listOfDocsToBeUploaded != null
					&& this.listOfDocsToBeUploaded.size() > 0) {

				MultipartEntityBuilder builder = MultipartEntityBuilder
						.create();
				builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

				for (File postfile : listOfDocsToBeUploaded) {
					// The extension check ignores case, so "PDF" and "pdf" both use the PDF part
					// name.
					if (EcollectHelper.getFileExtension(postfile)
							.equalsIgnoreCase("pdf")) {

						builder.addBinaryBody(PDF_FILE_KEY, postfile);

					} else {
						builder.addBinaryBody(IMAGE_FILE_KEY, postfile);
					}
				}
				httpPost.setEntity(builder.build());
			}

			HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			

			response = EntityUtils.toString(httpResponse.getEntity());

		} catch (UnsupportedEncodingException e) {

			Log.e(TAG, " Unsupported encoding error.");

		} catch (ClientProtocolException e) {

			Log.e(TAG, " Client protocol error.");

		} catch (SocketTimeoutException e) {

			Log.e(TAG, " Sorry, socket timeout.");

		} catch (ConnectTimeoutException e) {

			Log.e(TAG, " Sorry, connection timeout.");

		} catch (IOException ioEx) {

			ioEx.printStackTrace();

			Log.e(TAG, " I/O error(May be server down).");

		} catch (Exception e) {

			Log.e(TAG, " Error while posting to server");

		} finally {
			defaultHttpClient.getConnectionManager().shutdown();
		}

		// Cleared after every request, whether it succeeded or failed, so the next request starts
		// with an empty queue.
		listOfDocsToBeUploaded = new ArrayList<File>();

		return response;
	}
	
	/**
	 * 
	 * @param params service url, content type, token and body
	 */
	private String putToServer(String... params) {

		statusCode = 0;

		String response = "";		
		
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

		try {
			BasicHttpParams basicHttpParams = new BasicHttpParams();
			
			HttpConnectionParams.setConnectionTimeout(basicHttpParams, CONNECTIONTIMEOUT);
			HttpConnectionParams.setSoTimeout(basicHttpParams, CONNECTIONTIMEOUT);
			defaultHttpClient.setParams(basicHttpParams);
			
			// Builds the request the same way postToServer does, using PUT; the feedback sync
			// passes a content type, the token and a JSON body.
			HttpPut httpPut = new HttpPut(params[0]);

			if (params[1] != null) {
				httpPut.setHeader(CONTENT_TYPE, params[1]);
			}

			if (params[2] != null) {
				httpPut.addHeader(AUTHORIZATION, params[2]);
			}
			
			if(params[3] != null) {
				HttpEntity reqEntity = new StringEntity(params[3], "UTF-8");
				httpPut.setEntity(reqEntity);
			}

			if (this.listOfDocsToBeUploaded != null
					&& this.listOfDocsToBeUploaded.size() > 0) {

				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

				for (File postfile : listOfDocsToBeUploaded) {
					if (EcollectHelper.getFileExtension(postfile)
							.equalsIgnoreCase("pdf")) {

						builder.addBinaryBody(PDF_FILE_KEY, postfile);

					} else {
						builder.addBinaryBody(IMAGE_FILE_KEY, postfile);
					}
				}
				httpPut.setEntity(builder.build());
			}

			HttpResponse httpResponse = defaultHttpClient.execute(httpPut);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			

			response = EntityUtils.toString(httpResponse.getEntity());

		} catch (UnsupportedEncodingException e) {

			Log.e(TAG, " Unsupported encoding error.");

		} catch (ClientProtocolException e) {

			Log.e(TAG, " Client protocol error.");

		} catch (SocketTimeoutException e) {

			Log.e(TAG, " Sorry, socket timeout.");

		} catch (ConnectTimeoutException e) {

			Log.e(TAG, " Sorry, connection timeout.");

		} catch (IOException ioEx) {

			ioEx.printStackTrace();

			Log.e(TAG, " I/O error(May be server down).");

		} catch (Exception e) {

			Log.e(TAG, " Error while posting to server");

		} finally {
			defaultHttpClient.getConnectionManager().shutdown();
		}

		listOfDocsToBeUploaded = new ArrayList<File>();

		return response;
	}

	/**
	 * Retrieves auth token if the agent has logged in once before.
	 * @return Auth Token
	 */
	private String getToken() {
				
		User user = commonDAO.getAgentDetails();
		String token = null;
		if(user != null) {
			// The stored access token is sent as a bearer credential, e.g. "abc" becomes "Bearer
			// abc".
			token = "Bearer " + user.getACCESSTOKEN();
		}
		return token;
	}
	
	/**
	 * 
	 * @return
	 */
	private User getAgent() {
		
		User agent = User.getInstance();
		// The returned agent is whatever commonDAO holds, and it may be null; a null agent makes
		// the callers' getUSERNAME throw, which performSync catches.
		agent = commonDAO.getAgentDetails();
		return agent;
	}

}
