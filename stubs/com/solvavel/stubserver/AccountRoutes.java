/*
 * Stand-in collections server (see StubServer): the account endpoints. Allocated accounts,
 * search, details and mobile numbers, last payments and feedback, feedback update, today's PTP,
 * top ten and my-accounts pages, products and the my-collections report, payment links and
 * other customer messages, and the IVR click-to-call.
 */
package com.solvavel.stubserver;

import static com.solvavel.stubserver.StubServer.error;
import static com.solvavel.stubserver.StubServer.json;
import static com.solvavel.stubserver.StubServer.ok;
import static com.solvavel.stubserver.StubServer.route;
import static com.solvavel.stubserver.StubServer.st;
import static com.solvavel.stubserver.StubState.d;
import static com.solvavel.stubserver.StubState.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.stubserver.StubServer.Reply;
import com.solvavel.stubserver.StubServer.Req;
import com.solvavel.stubserver.StubState.Account;
import com.solvavel.stubserver.StubState.Agent;
import com.solvavel.stubserver.StubState.Feedback;
import com.solvavel.stubserver.StubState.Receipt;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class AccountRoutes {

	static void register() throws Exception {
		route(EcollectConstants.GETACCOUNTSALLOCATIONS, true, AccountRoutes::allocated);
		route(EcollectConstants.GETACCOUNTDETAILS, true, AccountRoutes::details);
		route(EcollectConstants.GETMOBILENUMBERS, true, AccountRoutes::mobileNumbers);
		route(EcollectConstants.SEARCH_ACCOUNT, true, AccountRoutes::search);
		route(EcollectConstants.VIEW_LAST_THREE_PAYMENT, true, AccountRoutes::lastPayments);
		route(EcollectConstants.VIEW_LAST_THREE_FEEDBACK, true, AccountRoutes::lastFeedback);
		route(EcollectConstants.UPDATE_FEEDBACK_URL, true, AccountRoutes::updateFeedback);
		route(EcollectConstants.UPDATE_FEEDBACK_IKON_URL, true, AccountRoutes::updateFeedback);
		route(EcollectConstants.TODAY_PTP_DETAILS, true, AccountRoutes::todaysPtp);
		route(EcollectConstants.TOP_10_ACCOUNT, true, r -> topTen(r, false));
		route(EcollectConstants.TOP_10_CARD_ACCOUNT, true, r -> topTen(r, true));
		route(EcollectConstants.MY_ACCOUNTS, true, r -> page(r, a -> true));
		route(EcollectConstants.ATTEMPTED_ACCOUNTS, true, r -> page(r, a -> st().attemptedThisMonth(a)));
		route(EcollectConstants.UNATTEMPTED_ACCOUNTS, true, r -> page(r, a -> !st().attemptedThisMonth(a)));
		route(EcollectConstants.PAID_ACCOUNTS, true, r -> page(r, a -> st().paidThisMonth(a)));
		route(EcollectConstants.SEGEMENT_ACCOUNTS, true, r -> page(r, a -> !s(a.d, "segmentation").isEmpty()));
		route(EcollectConstants.GET_PRODUCT_TYPE, true, r -> json(200, st().masters.get("products")));
		route(EcollectConstants.MY_COLLECTIONS, true, AccountRoutes::myCollections);
		route(EcollectConstants.SEND_PAYMENT_LINK, true, AccountRoutes::paymentLink);
		route(EcollectConstants.CUSTOMER_CONSENT_LINK, true, r -> message(r, "customerConsent", EcollectConstants.XACCOUNT_NUMBER));
		route(EcollectConstants.MORATORIUM_ELIGIBILTY_LINK, true, r -> message(r, "moratoriumEligibility", EcollectConstants.XACCOUNT_NUMBER));
		route(EcollectConstants.MORATORIUM_CALCULATOR_LINK, true, r -> message(r, "moratoriumCalculator", null));
		route(EcollectConstants.MORATORIUM_VIDEO_LINK, true, r -> message(r, "moratoriumVideo", null));
		route(EcollectConstants.IKONTEL_MESSAGE_ONE_LINK, true, r -> message(r, "ivrMessage", "lan"));
		route(EcollectConstants.SEND_MESSAGE, true, r -> message(r, "message", null));
		route(EcollectConstants.COMMUNICATION_HISTORY, true, r -> message(r, "communicationHistory", null));
		route(EcollectConstants.CALL_IKON_TEL_CONFERENCE_CALL, false, AccountRoutes::ivrCall);
	}

	/** The account screens show a 400's "Error" */
	private static Reply refused(String message) {
		return error(400, "Error", message);
	}

	private static Reply notAllocated(String accountNo) {
		return refused("Account " + accountNo + " is not allocated to you.");
	}

	private static Reply allocated(Req r) {
		JsonArray list = new JsonArray();
		for (Account acc : st().accountsOf(r.agent)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", Integer.parseInt(s(acc.d, "id")));
			o.addProperty("accountNo", acc.no());
			o.addProperty("fullName", s(acc.d, "customerName"));
			list.add(o);
		}
		return json(200, list);
	}

	/** Account number appended to the path */
	private static Reply details(Req r) {
		Account acc = st().accountOf(r.agent, r.rest);
		return acc == null ? notAllocated(r.rest) : json(200, acc.d);
	}

	private static Reply mobileNumbers(Req r) {
		String accountNo = s(r.json(), "AccountNo");
		Account acc = st().accountOf(r.agent, accountNo);
		return acc == null ? notAllocated(accountNo) : json(200, acc.phones);
	}

	/**
	 * Filters the agent's accounts by every criterion given: name and area (part, any case),
	 * account number, mobile, card number (sent AES-encrypted), and "CreditCard" for card
	 * accounts only.
	 */
	private static Reply search(Req r) {
		JsonObject b = r.json();
		String name = s(b, EcollectConstants.NAME).toLowerCase(Locale.ROOT);
		String accountNo = s(b, EcollectConstants.ACCOUNT_NO);
		String area = s(b, EcollectConstants.AREA).toLowerCase(Locale.ROOT);
		String mobile = s(b, EcollectConstants.MOBILE);
		String encryptedCard = s(b, EcollectConstants.CARD_NUMBER);
		boolean cardsOnly = s(b, EcollectConstants.ACCOUNT_TYPE).equalsIgnoreCase("CreditCard");
		String card = "";
		if (!encryptedCard.isEmpty()) {
			card = AgentRoutes.decrypt(encryptedCard, EcollectConstants.CARD_ENC_KEY);
			if (card == null) {
				return refused("The card number could not be read.");
			}
			card = card.replaceAll("\\s", "");
		}
		JsonArray list = new JsonArray();
		for (Account acc : st().accountsOf(r.agent)) {
			if ((cardsOnly && !acc.isCard())
					|| (!name.isEmpty() && !s(acc.d, "customerName").toLowerCase(Locale.ROOT).contains(name))
					// The digits alone also match: a voice search sends only the digits heard.
					|| (!accountNo.isEmpty() && !acc.no().equalsIgnoreCase(accountNo)
							&& !acc.no().replaceAll("[^0-9]", "").equals(accountNo))
					|| (!area.isEmpty() && !s(acc.d, "area").toLowerCase(Locale.ROOT).contains(area))
					|| (!mobile.isEmpty() && !mobile.equals(s(acc.d, "mobileNo")) && !hasPhone(acc, mobile))
					|| (!card.isEmpty() && !card.equals(s(acc.d, "cardNumber").replaceAll("\\s", "")))) {
				continue;
			}
			list.add(acc.d);
		}
		return json(200, list);
	}

	private static boolean hasPhone(Account acc, String mobile) {
		for (Map.Entry<String, JsonElement> e : acc.phones.entrySet()) {
			if (!e.getKey().equals("id") && mobile.equals(e.getValue().getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** Path ends with account number "/" count; oldest of the last payments first */
	private static Reply lastPayments(Req r) {
		String[] parts = r.rest.split("/");
		Account acc = st().accountOf(r.agent, parts[0]);
		if (acc == null) {
			return notAllocated(parts[0]);
		}
		List<Receipt> paid = new ArrayList<Receipt>();
		for (Receipt rc : st().receipts) {
			if (rc.accountNo.equals(acc.no()) && rc.paid()) {
				paid.add(rc);
			}
		}
		paid.sort(Comparator.comparing((Receipt rc) -> rc.date).reversed());
		paid = new ArrayList<Receipt>(paid.subList(0, Math.min(Integer.parseInt(parts[1]), paid.size())));
		Collections.reverse(paid);
		JsonArray list = new JsonArray();
		for (Receipt rc : paid) {
			JsonObject cheque = rc.cheque();
			JsonObject o = new JsonObject();
			o.addProperty("paymentDate", rc.date.format(StubState.ISO));
			o.addProperty("receiptNo", rc.no);
			o.addProperty("amount", rc.amount);
			o.addProperty("collectorName", st().agents.get(rc.agent).fullName());
			o.addProperty("collectionMode", rc.mode);
			o.addProperty("instrumentNo", s(cheque, "instrumentNo"));
			o.addProperty("bankName", s(cheque, "bankName"));
			o.addProperty("branchName", s(cheque, "branchName"));
			list.add(o);
		}
		return json(200, list);
	}

	/** Body {"accountNo", "count"}; newest first */
	private static Reply lastFeedback(Req r) {
		JsonObject b = r.json();
		Account acc = st().accountOf(r.agent, s(b, "accountNo"));
		if (acc == null) {
			return notAllocated(s(b, "accountNo"));
		}
		List<Feedback> list = new ArrayList<Feedback>();
		for (Feedback f : st().feedback) {
			if (f.accountNo.equals(acc.no())) {
				list.add(f);
			}
		}
		list.sort(Comparator.comparing((Feedback f) -> f.date).reversed());
		JsonArray out = new JsonArray();
		for (Feedback f : list.subList(0, Math.min((int) d(b, "count"), list.size()))) {
			Agent a = st().agents.get(f.agent);
			String ptp = s(f.posted, "ptpDate");
			JsonObject o = new JsonObject();
			o.addProperty("feedbackDate", f.date.format(StubState.ISO));
			o.addProperty("dispositionCode", s(f.posted, "dispositionCode"));
			o.addProperty("ptpDate", ptp.isEmpty() ? "0001-01-01T00:00:00" : ptp.substring(0, 10) + "T00:00:00");
			o.addProperty("collectorFirstName", a.firstName);
			o.addProperty("collectorLastName", a.lastName);
			o.addProperty("contactNumber", s(f.posted, "newContactNo"));
			o.addProperty("remarks", s(f.posted, "remarks"));
			o.addProperty("newAddress", s(f.posted, "newAddress"));
			out.add(o);
		}
		return json(200, out);
	}

	/**
	 * An AccountFeedback, or an UpdateFeedback {accountFeedback, accountNo} (offline sync).
	 */
	private static Reply updateFeedback(Req r) {
		JsonObject b = r.json();
		JsonObject f = b.has("accountFeedback") && b.get("accountFeedback").isJsonObject()
				? b.getAsJsonObject("accountFeedback") : b;
		String accountNo = s(f, "Accountno").isEmpty() ? s(b, "accountNo") : s(f, "Accountno");
		Account acc = st().accountOf(r.agent, accountNo);
		if (acc == null) {
			return notAllocated(accountNo);
		}
		String code = s(f, "dispositionCode");
		JsonElement needsDate = st().masters.getAsJsonObject("dispositions").get(code);
		if (s(f, "customerMet").isEmpty()) {
			return refused("Customer met is required.");
		}
		if (needsDate == null) {
			return refused("Disposition code " + code + " is not valid.");
		}
		String ptpDate = s(f, "ptpDate");
		if (needsDate.getAsBoolean() && ptpDate.isEmpty()) {
			return refused("A date is required for disposition " + code + ".");
		}
		if (!ptpDate.isEmpty()) {
			try {
				LocalDate.parse(ptpDate.substring(0, Math.min(10, ptpDate.length())));
			} catch (Exception e) {
				return refused("The date " + ptpDate + " is not valid.");
			}
		}
		if (code.equals("PTP") && !(d(f, "ptpAmount") > 0)) {
			return refused("A PTP amount is required.");
		}
		JsonObject posted = f.deepCopy();
		posted.addProperty("Accountno", acc.no());
		st().addFeedback(r.agent, acc, posted, LocalDateTime.now());
		return ok(200);
	}

	private static String firstName(Account acc) {
		return s(acc.d, "customerName").split(" ")[0];
	}

	/** As TodaysPTP, and as GeoLocationResultPojo for the map of all of them */
	private static Reply todaysPtp(Req r) {
		String today = LocalDate.now().format(StubState.DAY);
		JsonArray list = new JsonArray();
		for (Account acc : st().accountsOf(r.agent)) {
			if (s(acc.d, "ptpDate").startsWith(today)) {
				JsonObject o = new JsonObject();
				o.addProperty("id", s(acc.d, "id"));
				o.addProperty("ptp", today + "T00:00:00");
				o.addProperty("bucket", s(acc.d, "currentBucket"));
				o.addProperty("pos", s(acc.d, "pos"));
				o.addProperty("accountNo", acc.no());
				o.addProperty("accountNumber", acc.no());
				o.addProperty("firstName", firstName(acc));
				o.addProperty("area", s(acc.d, "area"));
				o.addProperty("lattitude", acc.lat);
				o.addProperty("longitude", acc.lng);
				list.add(o);
			}
		}
		return json(200, list);
	}

	/** An account as TopTenAccount, or as TopTenCard */
	private static JsonObject listItem(Account acc, boolean card) {
		JsonObject o = new JsonObject();
		o.addProperty("id", s(acc.d, "id"));
		o.addProperty("ptpDate", s(acc.d, "ptpDate"));
		o.addProperty("bucket", d(acc.d, "currentBucket"));
		o.addProperty("pos", d(acc.d, "pos"));
		o.addProperty("accountNo", acc.no());
		o.addProperty("firstName", firstName(acc));
		o.addProperty("customerName", s(acc.d, "customerName"));
		if (card) {
			o.addProperty("minAmtDue", d(acc.d, "minimumAmountDue"));
			o.addProperty("totalBalOS", s(acc.d, "currentBalanceOS"));
			o.addProperty("cardNo", s(acc.d, "cardNumber"));
			o.addProperty("productGroup", acc.productGroup);
		} else {
			o.addProperty("area", s(acc.d, "area"));
			o.addProperty("isPaid", st().paidThisMonth(acc));
			o.addProperty("moratoriumStatus", s(acc.d, "moratoriumStatus"));
			o.addProperty("segmentation", s(acc.d, "segmentation"));
		}
		return o;
	}

	/** Ten loan accounts with the highest POS, or ten cards with the highest balance */
	private static Reply topTen(Req r, boolean cards) {
		List<Account> list = new ArrayList<Account>();
		for (Account acc : st().accountsOf(r.agent)) {
			if (acc.isCard() == cards) {
				list.add(acc);
			}
		}
		list.sort(Comparator.comparingDouble((Account a) -> d(a.d, cards ? "currentBalanceOS" : "pos")).reversed());
		JsonArray out = new JsonArray();
		for (Account acc : list.subList(0, Math.min(10, list.size()))) {
			out.add(listItem(acc, cards));
		}
		return json(200, out);
	}

	/** {accountDetails, count} of the accounts that pass the filter; path ends with "/" offset "/" size */
	private static Reply page(Req r, Predicate<Account> filter) {
		List<Account> list = new ArrayList<Account>();
		for (Account acc : st().accountsOf(r.agent)) {
			if (filter.test(acc)) {
				list.add(acc);
			}
		}
		String[] parts = r.rest.split("/");
		int offset = Integer.parseInt(parts[1]);
		JsonArray items = new JsonArray();
		for (int i = offset; i < Math.min(list.size(), offset + Integer.parseInt(parts[2])); i++) {
			items.add(listItem(list.get(i), false));
		}
		JsonObject o = new JsonObject();
		o.add("accountDetails", items);
		o.addProperty("count", list.size());
		return json(200, o);
	}

	/**
	 * Body {MONTH, YEAR, BUCKET, PRODUCT}. The agent's accounts of the product that opened the
	 * month in the bucket ("Coff": 5 and above): how their buckets moved (flows) and how many
	 * paid in that month (reco), by units and POS.
	 */
	private static Reply myCollections(Req r) {
		JsonObject b = r.json();
		int month = (int) d(b, EcollectConstants.MONTH);
		int year = (int) d(b, EcollectConstants.YEAR);
		String bucket = s(b, EcollectConstants.BUCKET);
		String product = s(b, EcollectConstants.PRODUCT);
		String[] flowNames = { "Normalised", "Rollback", "Stabilised", "Rollforward" };
		String[] recoNames = { "Paid", "Unpaid" };
		double[][] flows = new double[4][2];
		double[][] recos = new double[2][2];
		double total = 0;
		for (Account acc : st().accountsOf(r.agent)) {
			int start = (int) d(acc.d, "monthStartingBucket");
			int now = (int) d(acc.d, "currentBucket");
			boolean inBucket = bucket.equals("Coff") ? start >= 5 : start == Integer.parseInt(bucket);
			if (!inBucket || !s(acc.d, "productName").equalsIgnoreCase(product)) {
				continue;
			}
			double pos = d(acc.d, "pos");
			int flow = now == 0 && start > 0 ? 0 : now < start ? 1 : now == start ? 2 : 3;
			flows[flow][0]++;
			flows[flow][1] += pos;
			int reco = st().paidIn(acc, month, year) ? 0 : 1;
			recos[reco][0]++;
			recos[reco][1] += pos;
			total += pos;
		}
		JsonObject o = new JsonObject();
		o.add("myCollectionFlow", rows("flows", flowNames, flows, "posPercentage", total));
		o.add("myCollectionReco", rows("reco", recoNames, recos, "rorPercentage", total));
		return json(200, o);
	}

	/** One row per name with accounts: {nameKey, unit, pos, percentKey} */
	private static JsonArray rows(String nameKey, String[] names, double[][] unitsAndPos, String percentKey, double total) {
		JsonArray list = new JsonArray();
		for (int i = 0; i < names.length; i++) {
			if (unitsAndPos[i][0] > 0) {
				JsonObject row = new JsonObject();
				row.addProperty(nameKey, names[i]);
				row.addProperty("unit", String.valueOf((int) unitsAndPos[i][0]));
				row.addProperty("pos", String.format(Locale.US, "%.2f", unitsAndPos[i][1]));
				row.addProperty(percentKey, String.format(Locale.US, "%.2f", total == 0 ? 0 : unitsAndPos[i][1] * 100 / total));
				list.add(row);
			}
		}
		return list;
	}

	private static Reply paymentLink(Req r) {
		JsonObject b = r.json();
		String accountNo = s(b, EcollectConstants.XACCOUNT_NUMBER);
		if (st().accountOf(r.agent, accountNo) == null) {
			return notAllocated(accountNo);
		}
		if (!s(b, EcollectConstants.XMOBILENUMBER).matches("[1-9]\\d{9}")) {
			return refused("A valid 10 digit mobile number is required.");
		}
		st().send("paymentLink", b);
		return ok(200);
	}

	/** A customer message, checked against the account under accountKey when there is one */
	private static Reply message(Req r, String type, String accountKey) {
		JsonObject b = r.json();
		if (accountKey != null && st().accountOf(r.agent, s(b, accountKey)) == null) {
			return notAllocated(s(b, accountKey));
		}
		st().send(type, b);
		return ok(200);
	}

	/** Query A_PARTY (agent) and B_PARTY (customer): queues a conference call, {result: {req_id}} */
	private static Reply ivrCall(Req r) {
		Map<String, String> q = r.query();
		String a = q.getOrDefault(EcollectConstants.APARTY, "");
		String b = q.getOrDefault(EcollectConstants.BPARTY, "");
		if (!a.matches("\\d{10,12}") || !b.matches("\\d{10,12}")) {
			return error(400, "A_PARTY and B_PARTY must be phone numbers.");
		}
		JsonObject call = new JsonObject();
		call.addProperty("aParty", a);
		call.addProperty("bParty", b);
		st().send("ivrCall", call);
		JsonObject result = new JsonObject();
		result.addProperty("req_id", "IVR" + st().nextId());
		JsonObject o = new JsonObject();
		o.add("result", result);
		return json(200, o);
	}
}
