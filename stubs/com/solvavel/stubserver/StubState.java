/*
 * State of the stand-in collections server (see StubServer): agents with passwords and roles,
 * tokens, accounts allocated to agents, receipts (payments), feedback, receipt-number
 * allocations, batches, trip points, uploaded files and sent messages. Seeded from seed.json, a
 * data file made up for this project; seed dates are relative to today.
 */
package com.solvavel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

final class StubState {

	/** App asset holding the AES IV, by path relative to the project */
	private static final String CONFIG_PATH = "src/main/assets/config.properties";

	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	/** String keys of an account as the app reads it (AccountDetails) */
	private static final String[] ACCOUNT_STRING_KEYS = { "amountBreakup1", "amountBreakup2", "amountBreakup3",
			"amountBreakup4", "amountBreakup5", "amountBreakup6", "accountType", "statementedBucket", "cardNumber",
			"lastStatementDueDate", "lastStatementDate", "totalAmountDue", "bcC_PENDING", "emI_OD_AMT",
			"penaL_PENDING", "moratoriumStatus", "segmentation", "accountNo", "address", "area", "city", "contractId",
			"currentDPD", "customerName", "eMailId", "emiAmount", "id", "mobileNo", "productName", "ptpDate", "state" };
	/** Number keys of an account (AccountDetails) */
	private static final String[] ACCOUNT_NUMBER_KEYS = { "currentBalanceOS", "statementedBalanceOS", "minimumAmountDue",
			"currentBucket", "monthStartingBucket", "pos", "ptpAmount", "tos" };
	/** Keys of the mobile numbers reply (GetMobileNumbersResponse) */
	private static final String[] PHONE_KEYS = { "creditBureauMobileNo", "payNimoMobileNo", "reF1CONTACT", "reF2CONTACT",
			"nonmailingphonE1", "nonmailingphonE2", "nonmailingmobile", "mailingphonE1", "mailingphonE2",
			"mailingmobile", "issueReceiptMobileNo", "newContactNo" };

	static final String ACTIVE = "ACTIVE";
	/** Created by the create-user call; may take a token to finish registration */
	static final String CREATED = "CREATED";
	static final String NOT_VERIFIED = "NOT_VERIFIED";
	static final String AWAITING_APPROVAL = "AWAITING_APPROVAL";

	static final String RECEIVED = "ReceivedByCollector";
	static final String PAYMENT_PENDING = "PaymentPending";
	static final String PAYMENT_SUCCESS = "PaymentSuccess";
	static final String PAYMENT_FAILED = "PaymentFailed";
	static final String IN_BATCH = "AddedCollectionInPartnerBatch";

	static final class Agent {
		String userName = "", password = "", status = "", id = "", customId = "", firstName = "", lastName = "",
				mobile = "", email = "", dob = "", agencyCode = "", city = "", profileImage = "", idProofType = "",
				idProofName = "", idProofPath = "";
		/** Responsibility id and role name, one pair per role */
		List<String[]> roles = new ArrayList<String[]>();
		/** Receipt numbers allocated to the agent and not yet used */
		Set<String> allocated = new LinkedHashSet<String>();
		String regOtp, resetOtp;
		/** New mobile number and its code while a change is pending */
		String[] mobileChange;

		String fullName() {
			return (firstName + " " + lastName).trim();
		}

		/** The collector id the app sends: id of the last responsibility */
		String collectorId() {
			return roles.isEmpty() ? customId : roles.get(roles.size() - 1)[0];
		}
	}

	static final class Account {
		String agent, productGroup, lat, lng;
		/** The account as the app reads it, every AccountDetails key present */
		JsonObject d;
		JsonObject phones;

		String no() {
			return s(d, "accountNo");
		}

		boolean isCard() {
			return !s(d, "cardNumber").isEmpty();
		}
	}

	static final class Receipt {
		String id, no, accountNo, agent, mode, status, batchId, txnRef;
		LocalDateTime date;
		double amount;
		/** The receipt as posted (ReceiptDetails) */
		JsonObject posted;

		/** Counts as paid: not a card or wallet payment pending or failed */
		boolean paid() {
			return !PAYMENT_FAILED.equals(status) && !PAYMENT_PENDING.equals(status);
		}

		/** The posted cheque / DD details, {} when there are none */
		JsonObject cheque() {
			JsonElement e = posted.get("Cheque");
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}
	}

	static final class Feedback {
		String accountNo, agent;
		LocalDateTime date;
		/** The feedback as posted (AccountFeedback) */
		JsonObject posted;
	}

	static final class Batch {
		String code, agent, collectorId, mode, productGroup;
		LocalDateTime created;
		List<String> receiptIds = new ArrayList<String>();
	}

	static final class TripPoint {
		String agent, lat, lng, source, accountNo;
		LocalDateTime time;
	}

	private static final class Token {
		String user;
		long expires;
	}

	/** The seed itself, for its masters: roles, agencies, idProofTypes, products, dispositions, merchant */
	JsonObject masters;
	Map<String, Agent> agents;
	Map<String, Account> accounts;
	List<Receipt> receipts;
	List<Feedback> feedback;
	List<Batch> batches;
	List<TripPoint> trips;
	List<JsonObject> outbox;
	Map<String, byte[]> files;
	Map<String, String> lastOtp;
	/** Change-password keys by reference id */
	Map<String, String> encryptionKeys;
	private Map<String, Token> tokens;
	private long seq;
	private long nextReceipt;
	private String receiptPrefix;
	int receiptBlock;
	long tokenLifetimeMs;
	private final SecureRandom random = new SecureRandom();

	static StubState load() {
		StubState state = new StubState();
		state.seed();
		return state;
	}

	/** Clears the state and loads the seed data */
	void seed() {
		JsonObject seed;
		try (Reader in = new InputStreamReader(StubState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(in).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("Stub server seed not readable: " + e, e);
		}
		masters = seed;
		agents = new LinkedHashMap<String, Agent>();
		accounts = new LinkedHashMap<String, Account>();
		receipts = new ArrayList<Receipt>();
		feedback = new ArrayList<Feedback>();
		batches = new ArrayList<Batch>();
		trips = new ArrayList<TripPoint>();
		outbox = new ArrayList<JsonObject>();
		files = new HashMap<String, byte[]>();
		lastOtp = new HashMap<String, String>();
		encryptionKeys = new HashMap<String, String>();
		tokens = new HashMap<String, Token>();
		seq = 1000;
		JsonObject series = seed.getAsJsonObject("receiptSeries");
		receiptPrefix = s(series, "prefix");
		nextReceipt = series.get("next").getAsLong();
		receiptBlock = series.get("block").getAsInt();
		tokenLifetimeMs = seed.get("tokenLifetimeMinutes").getAsLong() * 60000L;

		for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
			files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
		}
		for (JsonElement e : seed.getAsJsonArray("agents")) {
			JsonObject o = e.getAsJsonObject();
			Agent a = new Agent();
			a.userName = s(o, "userName");
			a.password = s(o, "password");
			a.status = s(o, "status");
			a.id = s(o, "id");
			a.customId = s(o, "customId");
			a.firstName = s(o, "firstName");
			a.lastName = s(o, "lastName");
			a.mobile = s(o, "mobile");
			a.email = s(o, "email");
			a.dob = s(o, "dob");
			a.agencyCode = s(o, "agencyCode");
			a.city = s(o, "city");
			a.profileImage = s(o, "profileImage");
			a.idProofType = s(o, "idProofType");
			a.idProofName = s(o, "idProofFile");
			a.idProofPath = a.idProofName.isEmpty() ? "" : "seed/";
			for (JsonElement r : o.getAsJsonArray("roles")) {
				a.roles.add(new String[] { s(r.getAsJsonObject(), "id"), s(r.getAsJsonObject(), "role") });
			}
			agents.put(a.userName, a);
		}
		for (JsonElement e : seed.getAsJsonArray("accounts")) {
			JsonObject o = e.getAsJsonObject();
			Account acc = new Account();
			acc.agent = s(o, "agent");
			acc.productGroup = s(o, "productGroup");
			acc.lat = s(o, "lat");
			acc.lng = s(o, "lng");
			acc.d = new JsonObject();
			JsonObject given = o.getAsJsonObject("details");
			for (String k : ACCOUNT_STRING_KEYS) {
				acc.d.addProperty(k, s(given, k));
			}
			for (String k : ACCOUNT_NUMBER_KEYS) {
				acc.d.add(k, given.has(k) ? given.get(k) : new JsonPrimitive(0));
			}
			if (o.has("ptpInDays")) {
				acc.d.addProperty("ptpDate", LocalDate.now().plusDays(o.get("ptpInDays").getAsLong()).format(DAY));
			}
			if (o.has("statementDaysAgo")) {
				LocalDate statement = LocalDate.now().minusDays(o.get("statementDaysAgo").getAsLong());
				acc.d.addProperty("lastStatementDate", statement.atStartOfDay().format(ISO));
				acc.d.addProperty("lastStatementDueDate", statement.plusDays(20).atStartOfDay().format(ISO));
			}
			acc.phones = new JsonObject();
			for (String k : PHONE_KEYS) {
				acc.phones.addProperty(k, s(o.getAsJsonObject("phones"), k));
			}
			acc.phones.addProperty("id", s(acc.d, "id"));
			accounts.put(acc.no(), acc);
		}
		for (JsonElement e : seed.getAsJsonArray("receipts")) {
			JsonObject o = e.getAsJsonObject();
			Receipt r = issueReceipt(agents.get(s(o, "agent")), o, when(o));
			r.status = s(o, "status").isEmpty() ? RECEIVED : s(o, "status");
		}
		for (JsonElement e : seed.getAsJsonArray("feedback")) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("ptpInDays")) {
				o.addProperty("ptpDate", LocalDate.now().plusDays(o.get("ptpInDays").getAsLong()).format(DAY));
			}
			addFeedback(agents.get(s(o, "agent")), accounts.get(s(o, "Accountno")), o, when(o));
		}
		for (JsonElement e : seed.getAsJsonArray("trips")) {
			JsonObject o = e.getAsJsonObject();
			addTrip(s(o, "agent"), s(o, "lat"), s(o, "lng"), when(o), s(o, "source"), s(o, "accountNo"));
		}
	}

	/**
	 * Date of a seed event: "daysAgo" (kept inside this month) or "monthsAgo" with "day", and "time".
	 */
	private static LocalDateTime when(JsonObject o) {
		LocalDate today = LocalDate.now();
		LocalDate date;
		if (o.has("monthsAgo")) {
			LocalDate month = today.minusMonths(o.get("monthsAgo").getAsLong());
			date = month.withDayOfMonth(Math.min(o.get("day").getAsInt(), month.lengthOfMonth()));
		} else {
			date = today.minusDays(o.get("daysAgo").getAsLong());
			if (date.isBefore(today.withDayOfMonth(1))) {
				date = today.withDayOfMonth(1);
			}
		}
		return date.atTime(LocalTime.parse(s(o, "time")));
	}

	String nextId() {
		return String.valueOf(++seq);
	}

	/*
	 * Tokens and one-time codes.
	 */

	String issueToken(Agent agent) {
		byte[] raw = new byte[24];
		random.nextBytes(raw);
		String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
		Token t = new Token();
		t.user = agent.userName;
		t.expires = System.currentTimeMillis() + tokenLifetimeMs;
		tokens.put(token, t);
		return token;
	}

	/** The agent of a live token in an Authorization value "Bearer <token>", else null */
	Agent agentForAuthorization(String authorization) {
		String[] parts = authorization == null ? new String[0] : authorization.trim().split("\\s+");
		if (parts.length != 2 || !parts[0].equalsIgnoreCase("bearer")) {
			return null;
		}
		Token t = tokens.get(parts[1]);
		return t == null || t.expires <= System.currentTimeMillis() ? null : agents.get(t.user);
	}

	void expireTokens(String userName) {
		for (Token t : tokens.values()) {
			if (t.user.equals(userName)) {
				t.expires = 0;
			}
		}
	}

	/** A new six-digit code, remembered as the user's last code */
	String otp(Agent agent) {
		String code = String.format("%06d", random.nextInt(1000000));
		lastOtp.put(agent.userName, code);
		return code;
	}

	/** The AES IV the app reads from its asset config.properties (key "iv") */
	static String iv() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(CONFIG_PATH)) {
			p.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("App config not readable: " + e, e);
		}
		return p.getProperty("iv");
	}

	/** The agent with this e-mail address or user name, any case */
	Agent agentByEmail(String email) {
		for (Agent a : agents.values()) {
			if (a.email.equalsIgnoreCase(email) || a.userName.equalsIgnoreCase(email)) {
				return a;
			}
		}
		return null;
	}

	/*
	 * Accounts.
	 */

	/** The account, when it is allocated to the agent */
	Account accountOf(Agent agent, String accountNo) {
		Account acc = accounts.get(accountNo.trim());
		return acc != null && acc.agent.equals(agent.userName) ? acc : null;
	}

	List<Account> accountsOf(Agent agent) {
		List<Account> list = new ArrayList<Account>();
		for (Account acc : accounts.values()) {
			if (acc.agent.equals(agent.userName)) {
				list.add(acc);
			}
		}
		return list;
	}

	boolean paidIn(Account acc, int month, int year) {
		for (Receipt r : receipts) {
			if (r.accountNo.equals(acc.no()) && r.date.getMonthValue() == month && r.date.getYear() == year && r.paid()) {
				return true;
			}
		}
		return false;
	}

	boolean paidThisMonth(Account acc) {
		return paidIn(acc, LocalDate.now().getMonthValue(), LocalDate.now().getYear());
	}

	boolean attemptedThisMonth(Account acc) {
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		for (Feedback f : feedback) {
			if (f.accountNo.equals(acc.no()) && !f.date.toLocalDate().isBefore(first)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Receipts, feedback, trips, files.
	 */

	/** Receipt numbers newly allocated to the agent */
	List<String> allocate(Agent agent, int count) {
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			String no = receiptPrefix + (nextReceipt++);
			agent.allocated.add(no);
			numbers.add(no);
		}
		return numbers;
	}

	Receipt receiptByNo(String no) {
		for (Receipt r : receipts) {
			if (r.no.equals(no)) {
				return r;
			}
		}
		return null;
	}

	Receipt receiptById(String id) {
		for (Receipt r : receipts) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** Records a receipt as posted; its geo tag becomes a trip point */
	Receipt issueReceipt(Agent agent, JsonObject posted, LocalDateTime date) {
		Receipt r = new Receipt();
		r.id = nextId();
		r.no = s(posted, "receiptNo");
		r.accountNo = s(posted, "accountNo");
		r.agent = agent.userName;
		r.mode = s(posted, "collectionMode");
		r.amount = d(posted, "amount");
		r.txnRef = s(posted, "TransactionNumber");
		r.date = date;
		r.posted = posted;
		boolean card = r.mode.equalsIgnoreCase("Card Payment") || r.mode.equalsIgnoreCase("Wallet");
		r.status = card ? PAYMENT_PENDING : RECEIVED;
		receipts.add(r);
		agent.allocated.remove(r.no);
		addTrip(agent.userName, s(posted, "latitude"), s(posted, "longitude"), date, "receipt", r.accountNo);
		return r;
	}

	/** Records a feedback; a promise to pay moves the account's PTP, a geo tag becomes a trip point */
	void addFeedback(Agent agent, Account acc, JsonObject posted, LocalDateTime date) {
		Feedback f = new Feedback();
		f.accountNo = acc.no();
		f.agent = agent.userName;
		f.date = date;
		f.posted = posted;
		feedback.add(f);
		String ptpDate = s(posted, "ptpDate");
		if (s(posted, "dispositionCode").equals("PTP") && !ptpDate.isEmpty()) {
			acc.d.addProperty("ptpDate", ptpDate.length() > 10 ? ptpDate.substring(0, 10) : ptpDate);
			acc.d.addProperty("ptpAmount", d(posted, "ptpAmount"));
		}
		if (!s(posted, "newContactNo").isEmpty()) {
			acc.phones.addProperty("newContactNo", s(posted, "newContactNo"));
		}
		addTrip(agent.userName, s(posted, "latitude"), s(posted, "longitude"), date, "feedback", acc.no());
	}

	/** A trip point, when the coordinates are numbers other than 0,0 */
	void addTrip(String agent, String lat, String lng, LocalDateTime time, String source, String accountNo) {
		try {
			if (Double.parseDouble(lat) == 0 && Double.parseDouble(lng) == 0) {
				return;
			}
		} catch (NumberFormatException e) {
			return;
		}
		TripPoint p = new TripPoint();
		p.agent = agent;
		p.lat = lat;
		p.lng = lng;
		p.time = time;
		p.source = source;
		p.accountNo = accountNo;
		trips.add(p);
	}

	/** Stores an uploaded file under a new unique name, which is returned */
	String storeFile(String originalName, byte[] bytes) {
		String name = nextId() + "_" + originalName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(name, bytes);
		return name;
	}

	/** A message the server "sent": {type, message} in the outbox */
	void send(String type, JsonObject message) {
		JsonObject o = new JsonObject();
		o.addProperty("type", type);
		o.add("message", message);
		outbox.add(o);
	}

	/*
	 * JSON helpers.
	 */

	/** String value of a key: "" when absent or null */
	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
	}

	/** Number value of a key: NaN when absent or not a number */
	static double d(JsonObject o, String key) {
		try {
			return Double.parseDouble(s(o, key));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static JsonArray array(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}
}
