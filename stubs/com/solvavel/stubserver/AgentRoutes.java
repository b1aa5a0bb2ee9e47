/*
 * Stand-in collections server (see StubServer): the agent endpoints. Token and logout,
 * self-registration with OTP, forgotten password, profile and mobile change, change password
 * with its encryption key, version check, login geo location and attendance.
 */
package com.solvavel.stubserver;

import static com.solvavel.stubserver.StubServer.error;
import static com.solvavel.stubserver.StubServer.json;
import static com.solvavel.stubserver.StubServer.ok;
import static com.solvavel.stubserver.StubServer.route;
import static com.solvavel.stubserver.StubState.array;
import static com.solvavel.stubserver.StubState.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.solvavel.commons.constants.CommonConstants;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.stubserver.StubServer.Reply;
import com.solvavel.stubserver.StubServer.Req;
import com.solvavel.stubserver.StubState.Agent;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AgentRoutes {

	private static final String MESSAGE = CommonECollectConstants.MESSAGE;

	static void register() {
		route(CommonECollectURLs.LOGINPOSTURL, false, AgentRoutes::token);
		route(CommonECollectURLs.IDFC_TOKEN_ENCRYPT_URL, false, AgentRoutes::token);
		route(EcollectConstants.LOGOUT, false, AgentRoutes::logout);
		route(CommonECollectURLs.GETROLES, false, AgentRoutes::roles);
		route(CommonECollectURLs.GETVERIFICATIONDOCUMENTLIST, false, AgentRoutes::documentTypes);
		route(CommonECollectURLs.VALIDATEAGENCYCODE, false, AgentRoutes::agency);
		route(CommonECollectURLs.CREATE_USER_REGISTER, false, AgentRoutes::createUser);
		route(CommonECollectURLs.UPLOAD_PROFILE_IMAGE, true, r -> CollectionRoutes.upload(r,
				CommonECollectConstants.PROFILE_IMAGE_NAME, CommonECollectConstants.PROFILE_IMAGE_PATH,
				CommonECollectConstants.PROFILE_IMAGE_SIZE));
		route(CommonECollectURLs.UPLOAD_IDPROOF_DOCS, true, r -> CollectionRoutes.upload(r,
				CommonECollectConstants.PROFILE_ID_PROOF_NAME, CommonECollectConstants.PROFILE_ID_PROOF_PATH,
				CommonECollectConstants.PROFILE_ID_PROOF_SIZE));
		route(CommonECollectURLs.POST_REGISTRATION_DATA, true, AgentRoutes::registration);
		route(CommonECollectURLs.REG_VERIFICATION_CODE, true, AgentRoutes::verify);
		route(CommonECollectURLs.RESEND_VERIFICATION_CODE, true, AgentRoutes::resend);
		route(CommonECollectURLs.POST_EMAIL_TO_SERVER_PASS_CHANGE, false, AgentRoutes::resetEmail);
		route(CommonECollectURLs.POST_OTP_TO_SERVER_PASS_CHANGE, false, AgentRoutes::resetCode);
		route(CommonECollectURLs.RESET_PASSWORD_PASS_CHANGE, false, AgentRoutes::resetPassword);
		route(CommonECollectURLs.GET_MY_PROFILE, true, AgentRoutes::myProfile);
		route(EcollectConstants.GET_AGENT_DETAILS, true, r -> json(200, profile(r.agent)));
		route(CommonECollectURLs.REQUEST_FOR_UPDATE_MOBILENO, true, AgentRoutes::requestMobileChange);
		route(CommonECollectURLs.UPDATE_MOBILENO_WITH_OTP, true, AgentRoutes::confirmMobileChange);
		route(EcollectConstants.GET_ENCRYPTION_KEY, false, AgentRoutes::encryptionKey);
		route(CommonECollectURLs.CHANGE_PASSWORD, true, AgentRoutes::changePassword);
		route(EcollectConstants.VERSION_CHECK_API, true, AgentRoutes::version);
		route(EcollectConstants.LOGIN_GEO_LOCATION, true, r -> geo(r, "login"));
		route(EcollectConstants.LOGIN_ATTENDENCE_GEO_LOCATION, true, r -> geo(r, "attendance-in"));
		route(EcollectConstants.LOGOUT_ATTENDENCE_GEO_LOCATION, true, r -> geo(r, "attendance-out"));
	}

	private static StubState st() {
		return StubServer.state();
	}

	/** Field of a form or JSON body under the first key that is present */
	private static String field(Req r, String... keys) {
		JsonObject json = r.body.startsWith("{") ? r.json() : null;
		Map<String, String> form = json == null ? r.form() : null;
		for (String key : keys) {
			String value = json != null ? s(json, key) : form.get(key);
			if (value != null && !value.isEmpty()) {
				return value;
			}
		}
		return "";
	}

	/**
	 * Password grant, form (username, password, grant_type) or JSON with the same keys. Errors
	 * carry the error_description texts the app checks. A user who has not verified the
	 * registration code still gets a token (the code is sent with it); the profile then refuses it.
	 */
	private static Reply token(Req r) {
		String user = field(r, CommonECollectConstants.USER_NAME_FOR_TOKEN, EcollectConstants.USER_NAME);
		String password = field(r, CommonECollectConstants.PASSWORD_FOR_TOKEN, EcollectConstants.USER_PWD);
		String grant = field(r, CommonECollectConstants.GRANT_TYPE_TOKEN, EcollectConstants.USER_GRANT_TYPE);
		if (!grant.equals(CommonECollectConstants.GRANT_TYPE_TOKEN_VALUE)
				&& !grant.equals(EcollectConstants.USER_GRANT_TYPE_VAL)) {
			return tokenError("unsupported_grant_type", "unsupported_grant_type");
		}
		Agent a = st().agents.get(user);
		if (a == null) {
			a = st().agentByEmail(user);
		}
		if (a == null || !a.password.equals(password)) {
			return tokenError("invalid_grant", "invalid_username_or_password");
		}
		if (StubState.AWAITING_APPROVAL.equals(a.status)) {
			return tokenError("invalid_grant", CommonConstants.ERROR_DESCRIPTION_AWAITING_APPROVAL);
		}
		String token = st().issueToken(a);
		long seconds = st().tokenLifetimeSeconds();
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", token);
		o.addProperty("token_type", "bearer");
		o.addProperty("expires_in", seconds);
		o.addProperty("userName", a.userName);
		o.addProperty(".issued", now.atOffset(ZoneOffset.UTC).format(DateTimeFormatter.RFC_1123_DATE_TIME));
		o.addProperty(".expires", now.plusSeconds(seconds).atOffset(ZoneOffset.UTC).format(DateTimeFormatter.RFC_1123_DATE_TIME));
		addIfAbsent(o, CommonECollectConstants.ACCESS_TOKEN, token);
		addIfAbsent(o, CommonECollectConstants.TOKEN_EXPIRE, seconds);
		addIfAbsent(o, CommonECollectConstants.JSON_USER_NAME, a.userName);
		return json(200, o);
	}

	private static Reply tokenError(String error, String description) {
		JsonObject o = new JsonObject();
		o.addProperty("error", error);
		o.addProperty("error_description", description);
		addIfAbsent(o, CommonECollectConstants.ERROR_DESC, description);
		return json(400, o);
	}

	private static void addIfAbsent(JsonObject o, String key, Object value) {
		if (key != null && !key.isEmpty() && !o.has(key)) {
			if (value instanceof Number) {
				o.addProperty(key, (Number) value);
			} else {
				o.addProperty(key, String.valueOf(value));
			}
		}
	}

	/** Ends the sessions of the user named in the form body, or of the bearer token given */
	private static Reply logout(Req r) {
		String user = field(r, CommonECollectConstants.USER_NAME_FOR_TOKEN, EcollectConstants.USER_NAME);
		Agent a = user.isEmpty() ? st().agentForAuthorization(r.authorization) : st().agents.get(user);
		if (a == null) {
			return error(400, "error_description", MESSAGE, "Unknown user.");
		}
		st().revokeTokens(a.userName);
		return ok();
	}

	private static Reply roles(Req r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : st().masters.getAsJsonArray("roles")) {
			JsonObject role = new JsonObject();
			role.addProperty(CommonECollectConstants.ID, s(e.getAsJsonObject(), "id"));
			role.addProperty(CommonECollectConstants.VALUE, s(e.getAsJsonObject(), "value"));
			list.add(role);
		}
		return json(200, list);
	}

	private static Reply documentTypes(Req r) {
		JsonObject t = st().masters.getAsJsonObject("idProofTypes");
		JsonObject o = new JsonObject();
		o.addProperty(CommonECollectConstants.ID, t.get("id").getAsInt());
		o.addProperty(CommonECollectConstants.IDENTIFICATION_TYPE, s(t, "type"));
		JsonArray docs = new JsonArray();
		for (JsonElement e : array(t, "docs")) {
			JsonObject d = new JsonObject();
			d.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
			d.addProperty(CommonECollectConstants.IDENTIFICATION_DOC, s(e.getAsJsonObject(), "name"));
			docs.add(d);
		}
		o.add(CommonECollectConstants.IDENTIFICATION_DOC_TYPE, docs);
		return json(200, o);
	}

	private static JsonObject agencyByCode(String code) {
		for (JsonElement e : st().masters.getAsJsonArray("agencies")) {
			if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String roleName(String roleId) {
		for (JsonElement e : st().masters.getAsJsonArray("roles")) {
			if (s(e.getAsJsonObject(), "id").equals(roleId)) {
				return s(e.getAsJsonObject(), "value");
			}
		}
		return null;
	}

	private static Reply agency(Req r) {
		JsonObject ag = agencyByCode(r.rest);
		if (ag == null) {
			return error(400, MESSAGE, "Agency code " + r.rest + " is not valid.");
		}
		JsonObject o = new JsonObject();
		o.addProperty(CommonECollectConstants.AGENCY_NAME, s(ag, "name"));
		o.addProperty(CommonECollectConstants.AGENCY_TYPE, s(ag, "type"));
		o.addProperty(CommonECollectConstants.MOBILE_NO, s(ag, "mobile"));
		o.addProperty(CommonECollectConstants.EMAIL_ID, s(ag, "email"));
		o.addProperty(CommonECollectConstants.CITY, s(ag, "city"));
		return json(200, o);
	}

	/** Creates a login (user name = e-mail); 400 when the e-mail is taken */
	private static Reply createUser(Req r) {
		JsonObject b = r.json();
		String email = s(b, CommonECollectConstants.USER_NAME_REG);
		String password = s(b, CommonECollectConstants.USER_PASSWORD_REG);
		if (email.isEmpty() || password.isEmpty()) {
			return error(400, MESSAGE, "E-mail and password are required.");
		}
		if (!password.equals(s(b, CommonECollectConstants.CONFIRM_PASSWORD_REG))) {
			return error(400, MESSAGE, "The password and confirmation password do not match.");
		}
		if (st().agentByEmail(email) != null) {
			return error(400, MESSAGE, "Email " + email + " is already taken.");
		}
		Agent a = new Agent();
		a.userName = email;
		a.email = email;
		a.password = password;
		a.status = StubState.CREATED;
		a.id = "AGT-" + st().nextId();
		st().agents.put(a.userName, a);
		return json(201, new JsonObject());
	}

	/** Profile of a created login; the agent then waits for its OTP */
	private static Reply registration(Req r) {
		JsonObject b = r.json();
		Agent a = r.agent;
		String roleId = s(b, CommonECollectConstants.ROLE_ID_POST);
		String role = roleName(roleId);
		JsonObject ag = agencyByCode(s(b, CommonECollectConstants.AGENCY_CODE_POST));
		String mobile = s(b, CommonECollectConstants.PRIMARY_MOBILE_NUMBER_POST);
		if (!StubState.CREATED.equals(a.status) && !StubState.NOT_VERIFIED.equals(a.status)) {
			return error(400, MESSAGE, "User " + a.userName + " is already registered.");
		}
		if (role == null) {
			return error(400, MESSAGE, "Select a valid role.");
		}
		if (ag == null) {
			return error(400, MESSAGE, "Agency code is not valid.");
		}
		if (!mobile.matches("\\d{10}")) {
			return error(400, MESSAGE, "Enter a valid 10 digit mobile number.");
		}
		for (Agent other : st().agents.values()) {
			if (other != a && mobile.equals(other.mobile)) {
				return error(400, MESSAGE, "Mobile number " + mobile + " is already registered.");
			}
		}
		a.firstName = s(b, CommonECollectConstants.FIRST_NAME_POST);
		a.lastName = s(b, CommonECollectConstants.LAST_NAME_POST);
		a.mobile = mobile;
		a.altMobile = s(b, CommonECollectConstants.SECONDARY_MOBILE_NUMBER_POST);
		a.email = s(b, CommonECollectConstants.PRIMARY_EMAIL_POST).isEmpty() ? a.email
				: s(b, CommonECollectConstants.PRIMARY_EMAIL_POST);
		a.dob = s(b, CommonECollectConstants.DOB_POST);
		a.agencyCode = s(ag, "code");
		a.city = s(ag, "city");
		a.profileImage = s(b, CommonECollectConstants.PROFILE_IMAGE_POST);
		String seq = st().nextId();
		a.customId = "COL-" + seq;
		a.roles.clear();
		a.roles.add(new String[] { "RSP-" + seq, roleId });
		for (JsonElement e : array(b, CommonECollectConstants.PROFILE_IDENTIFICATIONS_POST)) {
			JsonObject ident = e.getAsJsonObject();
			a.idProofType = docTypeName(s(ident, CommonECollectConstants.PROFILE_IDENTIFICATION_DOC_TYPE_ID_POST));
			for (JsonElement doc : array(ident, CommonECollectConstants.PROFILE_IDENTIFICATION_DOCS)) {
				a.idProofPath = s(doc.getAsJsonObject(), CommonECollectConstants.PATH_POST);
				a.idProofName = s(doc.getAsJsonObject(), CommonECollectConstants.FILE_NAME_POST);
			}
		}
		a.status = StubState.NOT_VERIFIED;
		a.regOtp = st().otp(a);
		return json(201, new JsonObject());
	}

	private static String docTypeName(String id) {
		for (JsonElement e : array(st().masters.getAsJsonObject("idProofTypes"), "docs")) {
			if (s(e.getAsJsonObject(), "id").equals(id)) {
				return s(e.getAsJsonObject(), "name");
			}
		}
		return "";
	}

	/** Registration OTP appended to the path; a right code activates the agent */
	private static Reply verify(Req r) {
		Agent a = r.agent;
		if (a.regOtp == null || !a.regOtp.equals(r.rest.trim())) {
			return error(400, "message", MESSAGE, "Invalid verification code.");
		}
		a.regOtp = null;
		a.status = StubState.ACTIVE;
		return ok();
	}

	private static Reply resend(Req r) {
		Agent a = r.agent;
		if (!StubState.NOT_VERIFIED.equals(a.status)) {
			return error(400, "message", MESSAGE, "Nothing to verify for " + a.userName + ".");
		}
		a.regOtp = st().otp(a);
		return ok();
	}

	/*
	 * Forgotten password: e-mail, code, new password.
	 */

	private static Reply modelState(String key, String message) {
		JsonObject state = new JsonObject();
		JsonArray list = new JsonArray();
		list.add(message);
		state.add(key, list);
		JsonObject o = new JsonObject();
		o.add(CommonECollectConstants.MODEL_STATE, state);
		return json(400, o);
	}

	private static Reply resetEmail(Req r) {
		String email = s(r.json(), "email");
		if (email.isEmpty()) {
			return modelState("", "The e-mail address is required.");
		}
		Agent a = st().agentByEmail(email);
		if (a == null) {
			return modelState(CommonECollectConstants.MODEL_STATE_EMAIL, "No user is registered with " + email + ".");
		}
		a.resetOtp = st().otp(a);
		return ok();
	}

	private static Reply resetCode(Req r) {
		// The ecollectCF wrapper appends the JSON to the URL instead of sending a body.
		JsonObject b = r.body.isEmpty() ? parse(r.rest) : r.json();
		Agent a = st().agentByEmail(s(b, "emailId"));
		if (a == null || a.resetOtp == null || !a.resetOtp.equals(s(b, "code"))) {
			return error(400, "message", "Invalid code.");
		}
		return ok();
	}

	private static JsonObject parse(String text) {
		try {
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (Exception e) {
			return new JsonObject();
		}
	}

	private static Reply resetPassword(Req r) {
		JsonObject b = r.json();
		String key = CommonECollectConstants.MESSAGE_TEXT;
		Agent a = st().agentByEmail(s(b, CommonECollectConstants.EMAIL_PWD));
		String password = s(b, CommonECollectConstants.PASSWORD_PWD);
		if (a == null || a.resetOtp == null || !a.resetOtp.equals(s(b, CommonECollectConstants.CODE_PWD))) {
			return error(400, key, "Invalid code.");
		}
		if (password.isEmpty()) {
			return error(400, key, "The new password is required.");
		}
		if (!password.equals(s(b, CommonECollectConstants.CONFIRM_PWD))) {
			return error(400, key, "The password and confirmation password do not match.");
		}
		a.password = password;
		a.resetOtp = null;
		st().revokeTokens(a.userName);
		return ok();
	}

	/*
	 * Profile.
	 */

	/**
	 * The agent's profile: the keys ProfileDetails reads (id, customId, firstName,
	 * primaryMobileNumber, responsibilityInfos [{id, role}]) and the *_PS keys of the basic
	 * details, flat and per responsibility.
	 */
	static JsonObject profile(Agent a) {
		JsonObject ag = a.agencyCode == null ? null : agencyByCode(a.agencyCode);
		String agencyName = ag == null ? "" : s(ag, "name");
		JsonObject p = new JsonObject();
		p.addProperty("id", a.id);
		p.addProperty("customId", a.customId);
		p.addProperty("firstName", a.firstName);
		p.addProperty("lastName", a.lastName);
		p.addProperty("primaryMobileNumber", a.mobile);
		p.addProperty("secondaryMobileNumber", a.altMobile);
		p.addProperty("primaryEmail", a.email);
		JsonArray infos = new JsonArray();
		for (String[] role : a.roles) {
			JsonObject info = new JsonObject();
			info.addProperty("id", role[0]);
			info.addProperty("role", role[1]);
			JsonObject roleInfo = new JsonObject();
			roleInfo.addProperty(CommonECollectConstants.ROLE_DESCRIPTION_PS, nz(roleName(role[1]), role[1]));
			info.add(CommonECollectConstants.ROLE_INFO_PS, roleInfo);
			JsonObject org = new JsonObject();
			org.addProperty(CommonECollectConstants.AGENCY_CODE_PS, StubState.nz(a.agencyCode));
			org.addProperty(CommonECollectConstants.AGENCY_NAME_PS, agencyName);
			info.add(CommonECollectConstants.ORGANISATION_INFO_PS, org);
			JsonObject location = new JsonObject();
			location.addProperty(CommonECollectConstants.CITY_PS, StubState.nz(a.city));
			info.add(CommonECollectConstants.LOCATION_INFO_PS, location);
			infos.add(info);
		}
		p.add("responsibilityInfos", infos);
		if (!p.has(CommonECollectConstants.RESPONSIBILITY_INFO_PS)) {
			p.add(CommonECollectConstants.RESPONSIBILITY_INFO_PS, infos);
		}
		String mainRole = a.roles.isEmpty() ? "" : a.roles.get(a.roles.size() - 1)[1];
		addIfAbsent(p, CommonECollectConstants.AGENT_NAME_PS, a.fullName());
		addIfAbsent(p, CommonECollectConstants.COLLECTOR_ID_PS, StubState.nz(a.customId));
		addIfAbsent(p, CommonECollectConstants.DOB_PS, StubState.nz(a.dob));
		addIfAbsent(p, CommonECollectConstants.EMAIL_PS, StubState.nz(a.email));
		addIfAbsent(p, CommonECollectConstants.CONTACT_PS, StubState.nz(a.mobile));
		addIfAbsent(p, CommonECollectConstants.PROFILE_IMAGE_PS, StubState.nz(a.profileImage));
		addIfAbsent(p, CommonECollectConstants.AGENCY_CODE_PS, StubState.nz(a.agencyCode));
		addIfAbsent(p, CommonECollectConstants.AGENCY_NAME_PS, agencyName);
		addIfAbsent(p, CommonECollectConstants.CITY_PS, StubState.nz(a.city));
		addIfAbsent(p, CommonECollectConstants.ROLE_PS, nz(roleName(mainRole), mainRole));
		// As BasicDetailsActivity reads them: the agency under organisationInfo, and the ID proof
		// as [{identificationDocType, identificationDocs [{path, fileName}]}].
		JsonObject organisation = new JsonObject();
		organisation.addProperty(CommonECollectConstants.AGENCY_CODE_PS, StubState.nz(a.agencyCode));
		organisation.addProperty(CommonECollectConstants.AGENCY_NAME_PS, agencyName);
		p.add(CommonECollectConstants.ORGANISATION_INFO_PS, organisation);
		JsonArray idProofs = new JsonArray();
		if (a.idProofType != null && !a.idProofType.isEmpty()) {
			JsonObject idProof = new JsonObject();
			idProof.addProperty(CommonECollectConstants.IDENTIFICATION_DOC_TYPE_PS, a.idProofType);
			JsonArray docs = new JsonArray();
			if (a.idProofName != null && !a.idProofName.isEmpty()) {
				JsonObject doc = new JsonObject();
				doc.addProperty(CommonECollectConstants.PATH_POST, StubState.nz(a.idProofPath));
				doc.addProperty(CommonECollectConstants.FILE_NAME_POST, a.idProofName);
				docs.add(doc);
			}
			idProof.add(CommonECollectConstants.IDENTIFICATION_DOCS, docs);
			idProofs.add(idProof);
		}
		p.add(CommonECollectConstants.ID_PROOF_PS, idProofs);
		return p;
	}

	/** The profile; 401 with the not-verified description while the registration code is open */
	private static Reply myProfile(Req r) {
		if (StubState.NOT_VERIFIED.equals(r.agent.status)) {
			return error(401, "error_description", MESSAGE, CommonConstants.ERROR_DESCRIPTION_NOT_VERIFIED);
		}
		return json(200, profile(r.agent));
	}

	private static String nz(String value, String otherwise) {
		return value == null || value.isEmpty() ? otherwise : value;
	}

	/** Sends a code for the new mobile number appended to the path */
	private static Reply requestMobileChange(Req r) {
		String mobile = r.rest.trim();
		if (!mobile.matches("\\d{10}")) {
			return error(400, MESSAGE, "Enter a valid 10 digit mobile number.");
		}
		for (Agent other : st().agents.values()) {
			if (other != r.agent && mobile.equals(other.mobile)) {
				return error(400, MESSAGE, "Mobile number " + mobile + " is already registered.");
			}
		}
		r.agent.mobileChange = new String[] { mobile, st().otp(r.agent) };
		return ok();
	}

	/** Path ends with mobile number "/" code */
	private static Reply confirmMobileChange(Req r) {
		String[] parts = r.rest.split("/");
		String[] pending = r.agent.mobileChange;
		if (parts.length != 2 || pending == null || !pending[0].equals(parts[0].trim())) {
			return error(400, MESSAGE, "No mobile number change is pending for " + parts[0] + ".");
		}
		if (!pending[1].equals(parts[1].trim())) {
			return error(400, MESSAGE, "Invalid OTP.");
		}
		r.agent.mobile = pending[0];
		r.agent.mobileChange = null;
		return ok();
	}

	/*
	 * Change password.
	 */

	private static Reply encryptionKey(Req r) {
		String referenceId = UUID.randomUUID().toString();
		String key = st().randomKey(16);
		st().encryptionKeys.put(referenceId, key);
		JsonObject o = new JsonObject();
		o.addProperty("referenceId", referenceId);
		o.addProperty("key", key);
		return json(200, o);
	}

	/** AES/CBC (PKCS#7 padding) with the key and the app's IV, Base64; null when it does not decrypt */
	static String decrypt(String base64, String key, String iv) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static Reply changePassword(Req r) {
		JsonObject b = r.json();
		String key = st().encryptionKeys.get(s(b, CommonECollectConstants.REFERENCEID));
		String iv = StubState.iv();
		if (key == null || iv == null) {
			return error(400, MESSAGE, "Unknown encryption reference, please refresh and try again.");
		}
		String old = decrypt(s(b, CommonECollectConstants.OLD_PWD), key, iv);
		String fresh = decrypt(s(b, CommonECollectConstants.NEW_PWD), key, iv);
		String confirm = decrypt(s(b, CommonECollectConstants.CONFIRM_PWD), key, iv);
		if (old == null || !old.equals(r.agent.password)) {
			return error(400, MESSAGE, "Incorrect password.");
		}
		if (fresh == null || fresh.isEmpty() || !fresh.equals(confirm)) {
			return error(400, MESSAGE, "The new password and confirmation password do not match.");
		}
		r.agent.password = fresh;
		return ok();
	}

	/** Body {"version": "<app build version>"} */
	private static Reply version(Req r) {
		String version = s(r.json(), "version");
		if (version.isEmpty()) {
			return error(400, MESSAGE, "The app version is required.");
		}
		JsonArray supported = st().masters.getAsJsonArray("appVersions");
		JsonObject o = new JsonObject();
		o.addProperty("version", version);
		o.addProperty("latestVersion", supported.get(supported.size() - 1).getAsString());
		o.addProperty("isSupported", supported.contains(new JsonPrimitive(version)));
		return json(200, o);
	}

	/** Body {"latitude", "longitude"}: a trip point of the agent, now */
	private static Reply geo(Req r, String source) {
		JsonObject b = r.json();
		String lat = s(b, "latitude").isEmpty() ? s(b, "lattitude") : s(b, "latitude");
		String lng = s(b, "longitude");
		try {
			Double.parseDouble(lat);
			Double.parseDouble(lng);
		} catch (Exception e) {
			return error(400, MESSAGE, "latitude and longitude are required.");
		}
		LocalDateTime now = LocalDateTime.now();
		st().addTrip(r.agent.userName, lat, lng, now, source, "");
		JsonObject o = new JsonObject();
		o.addProperty("id", st().nextId());
		o.addProperty("type", source);
		o.addProperty("createdDate", now.format(StubState.ISO));
		return json(200, o);
	}
}
