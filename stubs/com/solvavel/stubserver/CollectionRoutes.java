/*
 * Stand-in collections server (see StubServer): the collection endpoints. Receipt-number
 * allocations, receipt posting, my receipts and their e-mail / SMS, merchant keys and card /
 * EzeTap transaction posts, BB-pay collection search, batch creation, batch search and edit,
 * trips, file uploads (multipart) and stored files.
 */
package com.solvavel.stubserver;

import static com.solvavel.stubserver.StubServer.error;
import static com.solvavel.stubserver.StubServer.json;
import static com.solvavel.stubserver.StubServer.ok;
import static com.solvavel.stubserver.StubServer.route;
import static com.solvavel.stubserver.StubServer.st;
import static com.solvavel.stubserver.StubState.array;
import static com.solvavel.stubserver.StubState.d;
import static com.solvavel.stubserver.StubState.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.stubserver.StubServer.Reply;
import com.solvavel.stubserver.StubServer.Req;
import com.solvavel.stubserver.StubState.Account;
import com.solvavel.stubserver.StubState.Agent;
import com.solvavel.stubserver.StubState.Batch;
import com.solvavel.stubserver.StubState.Receipt;
import com.solvavel.stubserver.StubState.TripPoint;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class CollectionRoutes {

	static void register() throws Exception {
		route(EcollectConstants.GETRECEIPTSALLOCATIONS, true, CollectionRoutes::receiptAllocations);
		// UPLOADPAYEEDOCUMENT has the same path
		route(EcollectConstants.UPLOADPAYEEIMAGE, true, r -> upload(r, true));
		route(EcollectConstants.POSTRECEIPT, true, CollectionRoutes::postReceipt);
		route(EcollectConstants.MY_RECEIPT_SEARCH_RESULT, true, CollectionRoutes::myReceipts);
		route(EcollectConstants.SEND_EMAIL, true, r -> duplicateReceipt(r, "email"));
		route(EcollectConstants.SEND_SMS, true, r -> duplicateReceipt(r, "sms"));
		route(EcollectConstants.GET_MERCHANT_KEY, true, r -> merchantKey(r, false));
		route(EcollectConstants.GET_MERCHANT_KEY_EZETAP, true, r -> merchantKey(r, true));
		route(EcollectConstants.CARD_PAYMENT_POST_CALL, true, r -> paymentResult(r, false));
		route(EcollectConstants.POST_EZE_TRANSACTION_DETAILS, true, r -> paymentResult(r, true));
		route(EcollectConstants.POST_SEARCH_BBCOLLECTION, true, CollectionRoutes::batchableCollections);
		route(EcollectConstants.POST_ADD_BBCOLLECTION, true, CollectionRoutes::addBatch);
		route(EcollectConstants.POST_SEARCH, true, CollectionRoutes::searchBatches);
		route(EcollectConstants.POST_SEARCH_EDIT, true, CollectionRoutes::editBatch);
		route(EcollectConstants.MY_TRIPS_URL, true, CollectionRoutes::trips);
		route(CommonECollectURLs.GET_IMAGE, true, CollectionRoutes::file);
	}

	/** A block of new receipt numbers for the agent: [{id, receiptNo}] */
	private static Reply receiptAllocations(Req r) {
		JsonArray list = new JsonArray();
		for (String no : st().allocate(r.agent, st().receiptBlock)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", st().nextId());
			o.addProperty("receiptNo", no);
			list.add(o);
		}
		return json(200, list);
	}

	/*
	 * Uploads.
	 */

	private static final class Part {
		String name, fileName;
		byte[] data;
	}

	/** Parts of a multipart/form-data body that carry a file */
	private static List<Part> multipart(Req r) {
		List<Part> parts = new ArrayList<Part>();
		String type = r.contentType == null ? "" : r.contentType;
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return parts;
		}
		String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = r.bytes;
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
			if (next < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			Part p = new Part();
			p.name = attribute(headers, "name");
			p.fileName = attribute(headers, "filename");
			p.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			if (p.fileName != null) {
				parts.add(p);
			}
			pos = next;
		}
		return parts;
	}

	private static String attribute(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * Stores the uploaded files; an array of {name, path, size}. With lastAloneForFileParts, parts
	 * all named "file" (the issue-receipt screen) get the last object alone, as that screen reads
	 * it; the sync's parts ("Image/jpg", "Document/pdf") and the registration uploads get the array.
	 */
	static Reply upload(Req r, boolean lastAloneForFileParts) {
		List<Part> parts = multipart(r);
		if (parts.isEmpty()) {
			return error(400, "No file was uploaded.");
		}
		JsonArray list = new JsonArray();
		boolean fileParts = true;
		for (Part p : parts) {
			JsonObject o = new JsonObject();
			o.addProperty("name", st().storeFile(p.fileName, p.data));
			o.addProperty("path", "uploads/" + r.agent.userName + "/");
			o.addProperty("size", p.data.length);
			list.add(o);
			fileParts &= "file".equals(p.name);
		}
		return json(200, lastAloneForFileParts && fileParts ? list.get(list.size() - 1) : list);
	}

	/** GET_IMAGE: the stored file named by the query's fileName */
	private static Reply file(Req r) {
		String name = r.query().get("fileName");
		byte[] data = st().files.get(name);
		return data == null ? error(404, "File " + name + " not found.")
				: new Reply(200, data, "application/octet-stream");
	}

	/*
	 * Receipts.
	 */

	/**
	 * A ReceiptDetails JSON. A receipt number that is not the agent's unused allocation is
	 * replaced by the next one: 206 with the new number as the body.
	 */
	private static Reply postReceipt(Req r) {
		JsonObject b = r.json();
		Agent agent = r.agent;
		String accountNo = s(b, "accountNo");
		if (st().accountOf(agent, accountNo) == null) {
			return validation("Account " + accountNo + " is not allocated to you.");
		}
		if (!(d(b, "amount") > 0)) {
			return validation("The amount must be greater than zero.");
		}
		if (s(b, "collectionMode").isEmpty()) {
			return validation("The collection mode is required.");
		}
		String no = s(b, "receiptNo");
		Receipt again = st().receiptByNo(no);
		if (again != null && again.agent.equals(agent.userName) && again.accountNo.equals(accountNo)
				&& (StubState.PAYMENT_PENDING.equals(again.status) || StubState.PAYMENT_FAILED.equals(again.status))) {
			// The same card or wallet receipt posted again for a new payment attempt: it takes the
			// new transaction reference and waits for that payment.
			again.posted = b;
			again.mode = s(b, "collectionMode");
			again.amount = d(b, "amount");
			again.txnRef = s(b, "TransactionNumber");
			again.status = StubState.PAYMENT_PENDING;
			return ok(201);
		}
		boolean replaced = !agent.allocated.contains(no) || again != null;
		if (replaced) {
			if (agent.allocated.isEmpty()) {
				st().allocate(agent, st().receiptBlock);
			}
			no = agent.allocated.iterator().next();
			b.addProperty("receiptNo", no);
		}
		if (s(b, "customerName").isEmpty()) {
			b.addProperty("customerName", s(st().accounts.get(accountNo).d, "customerName"));
		}
		Receipt rc = st().issueReceipt(agent, b, LocalDateTime.now());
		if (StubState.RECEIVED.equals(rc.status)) {
			sendReceipt(rc);
		}
		return replaced ? StubServer.text(206, no) : ok(201);
	}

	/** The receipt goes to the customer by e-mail and SMS, to whichever of the two the receipt holds */
	private static void sendReceipt(Receipt rc) {
		for (String channel : new String[] { "email", "sms" }) {
			sendReceipt(rc, channel);
		}
	}

	/** Sends the receipt by "email" or "sms"; false when the receipt has no address for it */
	private static boolean sendReceipt(Receipt rc, String channel) {
		String to = s(rc.posted, channel.equals("email") ? "eMailId" : "mobileNo");
		if (to.isEmpty()) {
			return false;
		}
		JsonObject message = new JsonObject();
		message.addProperty("receiptNo", rc.no);
		message.addProperty("to", to);
		st().send(channel, message);
		return true;
	}

	/** IssueReceiptActivity shows the first text of a 400's "ValidationError" */
	private static Reply validation(String message) {
		JsonArray list = new JsonArray();
		list.add(message);
		JsonObject o = new JsonObject();
		o.add("ValidationError", list);
		return json(400, o);
	}

	/** A receipt as MyReceiptsDetails */
	private static JsonObject myReceipt(Receipt rc) {
		JsonObject p = rc.posted;
		JsonObject cheque = rc.cheque();
		Account acc = st().accounts.get(rc.accountNo);
		Agent collector = st().agents.get(rc.agent);
		JsonObject o = new JsonObject();
		o.addProperty("id", rc.id);
		o.addProperty("receiptDate", rc.date.format(StubState.ISO));
		o.addProperty("receiptNo", rc.no);
		o.addProperty("customerAccountNo", rc.accountNo);
		o.addProperty("customerName", s(p, "customerName"));
		o.addProperty("amount", rc.amount);
		o.addProperty("paymentStatus", rc.status);
		o.addProperty("collectionMode", rc.mode);
		o.addProperty("batchId", rc.batchId == null ? "" : rc.batchId);
		o.addProperty("collectorName", collector.fullName());
		o.addProperty("collectorId", collector.collectorId());
		o.addProperty("collectorCode", collector.customId);
		o.addProperty("emiAmount", s(acc.d, "emiAmount"));
		o.addProperty("product", s(acc.d, "productName"));
		o.addProperty("accountType", s(acc.d, "accountType"));
		for (String key : new String[] { "yOverdueAmount", "yBounceCharges", "yPenalInterest", "yForeClosureAmount",
				"yRelationshipWithCustomer", "yPANNo", "mobileNo", "eMailId", "payerImageName", "cardNumber",
				"minimumAmountDue", "statementedBalanceOS", "latitude", "longitude" }) {
			o.addProperty(key, s(p, key));
		}
		for (String key : new String[] { "bankName", "branchName", "instrumentNo", "micrCode" }) {
			o.addProperty(key, s(cheque, key));
		}
		// posted as yyyy-MM-dd, answered as the server writes its other dates
		String instrumentDate = s(cheque, "instrumentDate");
		o.addProperty("instrumentDate", instrumentDate.isEmpty() ? "" : LocalDate.parse(instrumentDate).atStartOfDay().format(StubState.ISO));
		o.addProperty("ebcCharge", s(p, "EBCCharge"));
		o.addProperty("collectionPickupCharge", s(p, "CollectionPickupCharge"));
		for (int i = 1; i <= 6; i++) {
			o.addProperty("amountBreakup" + i, s(p, "AmountBreakup" + i));
		}
		return o;
	}

	/** Body {MONTH, YEAR}: the agent's receipts of that month, oldest first */
	private static Reply myReceipts(Req r) {
		JsonObject b = r.json();
		int month = (int) d(b, EcollectConstants.MONTH);
		int year = (int) d(b, EcollectConstants.YEAR);
		List<Receipt> list = new ArrayList<Receipt>();
		for (Receipt rc : st().receipts) {
			if (rc.agent.equals(r.agent.userName) && rc.date.getMonthValue() == month && rc.date.getYear() == year) {
				list.add(rc);
			}
		}
		list.sort(Comparator.comparing((Receipt rc) -> rc.date));
		JsonArray out = new JsonArray();
		for (Receipt rc : list) {
			out.add(myReceipt(rc));
		}
		return json(200, out);
	}

	/** Body {"paymentId"}: sends the receipt again */
	private static Reply duplicateReceipt(Req r, String channel) {
		String id = s(r.json(), "paymentId");
		Receipt rc = st().receiptById(id);
		if (rc == null || !rc.agent.equals(r.agent.userName)) {
			return error(400, "Payment " + id + " not found.");
		}
		if (!sendReceipt(rc, channel)) {
			return error(400, "The receipt has no " + (channel.equals("email") ? "e-mail address." : "mobile number."));
		}
		return ok(200);
	}

	/*
	 * Card payments.
	 */

	/** Paynear {k, ak, transactionReference}, or EzeTap {transactionReference, payToAccount} */
	private static Reply merchantKey(Req r, boolean ezeTap) {
		JsonObject merchant = st().masters.getAsJsonObject("merchant");
		JsonObject o = new JsonObject();
		if (!ezeTap) {
			o.addProperty("k", s(merchant, "k"));
			o.addProperty("ak", s(merchant, "ak"));
		} else {
			o.addProperty("payToAccount", s(merchant, "payToAccount"));
		}
		o.addProperty("transactionReference", "TXN" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + st().nextId());
		return json(200, o);
	}

	/** Outcome of a card (CardPayment) or EzeTap (EZETAPResponse) transaction for a posted receipt */
	private static Reply paymentResult(Req r, boolean ezeTap) {
		JsonObject b = r.json();
		Receipt rc = null;
		for (Receipt each : st().receipts) {
			if (each.agent.equals(r.agent.userName) && !each.txnRef.isEmpty()
					&& (each.txnRef.equals(s(b, "merchantReferenceNumber")) || each.txnRef.equals(s(b, "issueReceiptNo")))) {
				rc = each;
			}
		}
		if (rc == null) {
			return error(400, "No receipt for this merchant reference.");
		}
		boolean approved = ezeTap ? s(b, "status").equalsIgnoreCase("success")
				: s(b, "responseCode").equals("1001") || s(b, "responseCode").equals("1003");
		rc.status = approved ? StubState.PAYMENT_SUCCESS : StubState.PAYMENT_FAILED;
		if (approved) {
			sendReceipt(rc);
		}
		rc.posted.add(ezeTap ? "ezeTapResponse" : "cardPayment", b);
		return ok(200);
	}

	/*
	 * BB-pay batches.
	 */

	/** The yyyy-MM-dd date the value starts with, or null */
	private static LocalDate day(JsonObject o, String key) {
		try {
			return LocalDate.parse(s(o, key).substring(0, 10));
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean inRange(LocalDate date, LocalDate from, LocalDate to) {
		return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
	}

	private static String group(Receipt rc) {
		return st().accounts.get(rc.accountNo).productGroup;
	}

	/**
	 * Body {"collectorId", "ReceiptDateFrom", "ReceiptDateTo", "ModeOfPayment",
	 * "productGroup"}, each optional: the agent's received collections not yet in a batch, as
	 * CreateBatchPojo.
	 */
	private static Reply batchableCollections(Req r) {
		JsonObject b = r.json();
		String collectorId = s(b, "collectorId");
		if (!collectorId.isEmpty() && !collectorId.equals(r.agent.collectorId())) {
			return error(400, "Collector " + collectorId + " is not you.");
		}
		LocalDate from = day(b, "ReceiptDateFrom");
		LocalDate to = day(b, "ReceiptDateTo");
		String mode = s(b, "ModeOfPayment");
		String productGroup = s(b, "productGroup");
		JsonArray list = new JsonArray();
		for (Receipt rc : st().receipts) {
			if (!rc.agent.equals(r.agent.userName) || !StubState.RECEIVED.equals(rc.status) || rc.batchId != null
					|| !inRange(rc.date.toLocalDate(), from, to) || (!mode.isEmpty() && !rc.mode.equalsIgnoreCase(mode))
					|| (!productGroup.isEmpty() && !group(rc).equalsIgnoreCase(productGroup))) {
				continue;
			}
			JsonObject cheque = rc.cheque();
			JsonObject o = new JsonObject();
			o.addProperty("id", rc.id);
			o.addProperty("receiptNo", rc.no);
			o.addProperty("receiptDate", rc.date.format(StubState.ISO));
			o.addProperty("customerName", s(rc.posted, "customerName"));
			o.addProperty("accountNo", rc.accountNo);
			o.addProperty("instrumentNo", s(cheque, "instrumentNo"));
			o.addProperty("draweeBank", s(cheque, "bankName"));
			o.addProperty("amount", String.valueOf(rc.amount));
			list.add(o);
		}
		return json(200, list);
	}

	/**
	 * Receipts of the agent for a batch: all ids known, the agent's, of the mode, received and
	 * not in another batch. Returns null and fills problem[0] otherwise.
	 */
	private static List<Receipt> batchReceipts(Req r, JsonArray ids, String mode, Batch batch, String[] problem) {
		List<Receipt> list = new ArrayList<Receipt>();
		Set<String> seen = new HashSet<String>();
		for (JsonElement e : ids) {
			Receipt rc = st().receiptById(e.getAsString());
			if (rc == null || !rc.agent.equals(r.agent.userName) || !seen.add(rc.id)) {
				problem[0] = "Collection " + e.getAsString() + " is not yours.";
			} else if (!rc.mode.equalsIgnoreCase(mode)) {
				problem[0] = "Receipt " + rc.no + " was not paid by " + mode + ".";
			} else if (rc.batchId != null && (batch == null || !rc.batchId.equals(batch.code))) {
				problem[0] = "Receipt " + rc.no + " is already in batch " + rc.batchId + ".";
			} else if (rc.batchId == null && !StubState.RECEIVED.equals(rc.status)) {
				problem[0] = "Receipt " + rc.no + " is not a received collection.";
			} else {
				list.add(rc);
				continue;
			}
			return null;
		}
		return list;
	}

	/** Body {"Amount", "CollectionIds", "ModeOfPayment"}: the new batch id as a JSON string */
	private static Reply addBatch(Req r) {
		JsonObject b = r.json();
		String mode = s(b, "ModeOfPayment");
		JsonArray ids = array(b, "CollectionIds");
		if (ids.size() == 0 || mode.isEmpty()) {
			return error(400, "Select at least one collection.");
		}
		String[] problem = new String[1];
		List<Receipt> list = batchReceipts(r, ids, mode, null, problem);
		if (list == null) {
			return error(400, problem[0]);
		}
		double total = 0;
		for (Receipt rc : list) {
			total += rc.amount;
		}
		if (Math.abs(total - d(b, "Amount")) > 0.005) {
			return error(400, "Batch amount " + s(b, "Amount") + " does not match the collections total " + total + ".");
		}
		return json(200, new JsonPrimitive(createBatch(r.agent, mode, list).code));
	}

	/** A new batch of the agent's receipts, created now */
	static Batch createBatch(Agent agent, String mode, List<Receipt> list) {
		Batch batch = new Batch();
		batch.code = "BB" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + st().nextId();
		batch.agent = agent.userName;
		batch.collectorId = agent.collectorId();
		batch.mode = mode;
		batch.productGroup = group(list.get(0));
		batch.created = LocalDateTime.now();
		setBatch(batch, list);
		st().batches.add(batch);
		return batch;
	}

	/** The batch now holds exactly these receipts */
	private static void setBatch(Batch batch, List<Receipt> list) {
		for (Receipt rc : st().receipts) {
			if (batch.code.equals(rc.batchId)) {
				rc.batchId = null;
				rc.status = StubState.RECEIVED;
			}
		}
		batch.receiptIds.clear();
		for (Receipt rc : list) {
			rc.batchId = batch.code;
			rc.status = StubState.IN_BATCH;
			batch.receiptIds.add(rc.id);
		}
	}

	/** A batch as SearchBatchDetails {collectionBatch, collectionDetails} */
	private static JsonObject batchJson(Batch batch) {
		Agent agent = st().agents.get(batch.agent);
		JsonArray details = new JsonArray();
		double total = 0;
		for (String id : batch.receiptIds) {
			Receipt rc = st().receiptById(id);
			JsonObject cheque = rc.cheque();
			JsonObject c = new JsonObject();
			c.addProperty("id", rc.id);
			c.addProperty("status", rc.status);
			c.addProperty("customerName", s(rc.posted, "customerName"));
			c.addProperty("collectorFistName", agent.firstName);
			c.addProperty("collectorMiddleName", "");
			c.addProperty("collectorLastName", agent.lastName);
			c.addProperty("collectorId", batch.collectorId);
			c.addProperty("collectorEMail", agent.email);
			c.addProperty("collectorMobileNo", agent.mobile);
			c.addProperty("accountNo", rc.accountNo);
			c.addProperty("receiptNo", rc.no);
			c.addProperty("receiptDate", rc.date.format(StubState.ISO));
			c.addProperty("amount", String.valueOf(rc.amount));
			c.addProperty("paymentMode", rc.mode);
			c.addProperty("instrumentNo", s(cheque, "instrumentNo"));
			c.addProperty("instrumentDate", s(cheque, "instrumentDate"));
			c.addProperty("draweeBank", s(cheque, "bankName"));
			c.addProperty("draweeBranch", s(cheque, "branchName"));
			c.addProperty("overdueAmount", s(rc.posted, "yOverdueAmount"));
			c.addProperty("bounceCharges", s(rc.posted, "yBounceCharges"));
			c.addProperty("penalAmount", s(rc.posted, "yPenalInterest"));
			c.addProperty("foreclosureAmount", s(rc.posted, "yForeClosureAmount"));
			c.addProperty("product", s(st().accounts.get(rc.accountNo).d, "productName"));
			c.addProperty("receivedAtAgency", "No");
			details.add(c);
			total += rc.amount;
		}
		JsonObject head = new JsonObject();
		head.addProperty("batchCode", batch.code);
		head.addProperty("createdDate", batch.created.format(StubState.ISO));
		head.addProperty("modeOfPayment", batch.mode);
		head.addProperty("amount", String.format(Locale.US, "%.2f", total));
		JsonObject o = new JsonObject();
		o.add("collectionBatch", head);
		o.add("collectionDetails", details);
		return o;
	}

	/**
	 * Body {"collectorId", "BatchCreationDateFrom", "BatchCreationDateTo", "productGroup",
	 * "BatchId"}: the agent's batches that match.
	 */
	private static Reply searchBatches(Req r) {
		JsonObject b = r.json();
		String collectorId = s(b, "collectorId");
		LocalDate from = day(b, "BatchCreationDateFrom");
		LocalDate to = day(b, "BatchCreationDateTo");
		String productGroup = s(b, "productGroup");
		String batchId = s(b, "BatchId");
		JsonArray list = new JsonArray();
		for (Batch batch : st().batches) {
			if (!batch.agent.equals(r.agent.userName) || (!collectorId.isEmpty() && !collectorId.equals(batch.collectorId))
					|| !inRange(batch.created.toLocalDate(), from, to)
					|| (!productGroup.isEmpty() && !productGroup.equalsIgnoreCase(batch.productGroup))
					|| (!batchId.isEmpty() && !batchId.equalsIgnoreCase(batch.code))) {
				continue;
			}
			list.add(batchJson(batch));
		}
		return json(200, list);
	}

	/** Body {"BatchId", "CollectionIds"}: the batch now holds exactly these collections */
	private static Reply editBatch(Req r) {
		JsonObject b = r.json();
		Batch batch = null;
		for (Batch each : st().batches) {
			if (each.code.equals(s(b, "BatchId")) && each.agent.equals(r.agent.userName)) {
				batch = each;
			}
		}
		if (batch == null) {
			return error(400, "Batch " + s(b, "BatchId") + " not found.");
		}
		JsonArray ids = array(b, "CollectionIds");
		if (ids.size() == 0) {
			return error(400, "A batch needs at least one collection.");
		}
		String[] problem = new String[1];
		List<Receipt> list = batchReceipts(r, ids, batch.mode, batch, problem);
		if (list == null) {
			return error(400, problem[0]);
		}
		setBatch(batch, list);
		return ok(200);
	}

	/*
	 * Trips.
	 */

	/** Body {"tripDate": "yyyy-MM-dd"}: the agent's geo points of that day, with distances in km */
	private static Reply trips(Req r) {
		LocalDate date = day(r.json(), "tripDate");
		List<TripPoint> points = new ArrayList<TripPoint>();
		for (TripPoint p : st().trips) {
			if (p.agent.equals(r.agent.userName) && p.time.toLocalDate().equals(date)) {
				points.add(p);
			}
		}
		points.sort(Comparator.comparing((TripPoint p) -> p.time));
		JsonArray list = new JsonArray();
		double total = 0;
		TripPoint previous = null;
		for (TripPoint p : points) {
			double km = previous == null ? 0 : distanceKm(previous, p);
			total += km;
			JsonObject o = new JsonObject();
			o.addProperty("id", st().nextId());
			o.addProperty("latitude", p.lat);
			o.addProperty("longitude", p.lng);
			o.addProperty("createdDate", p.time.format(StubState.ISO));
			o.addProperty("distance", String.format(Locale.US, "%.2f", km));
			o.addProperty("accountNumber", p.accountNo);
			list.add(o);
			previous = p;
		}
		JsonObject o = new JsonObject();
		o.add("geoTagDetails", list);
		o.addProperty("totalDistance", Math.round(total * 100) / 100.0);
		return json(200, o);
	}

	/** Great-circle distance */
	private static double distanceKm(TripPoint a, TripPoint b) {
		double lat1 = Math.toRadians(Double.parseDouble(a.lat));
		double lat2 = Math.toRadians(Double.parseDouble(b.lat));
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(Double.parseDouble(b.lng) - Double.parseDouble(a.lng));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}
}
