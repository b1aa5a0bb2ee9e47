/*
 * Stand-in collections server (see StubServer): the agent endpoints. Token, self-registration
 * with OTP, forgotten password, profile and mobile change, change password with its encryption
 * key, login geo location and attendance.
 */
package com.solvavel.stubserver;

import static com.solvavel.stubserver.StubServer.error;
import static com.solvavel.stubserver.StubServer.json;
import static com.solvavel.stubserver.StubServer.ok;
import static com.solvavel.stubserver.StubServer.route;
import static com.solvavel.stubserver.StubServer.st;
import static com.solvavel.stubserver.StubState.array;
import static com.solvavel.stubserver.StubState.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvavel.commons.constants.CommonConstants;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.stubserver.StubServer.Reply;
import com.solvavel.stubserver.StubServer.Req;
import com.solvavel.stubserver.StubState.Agent;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AgentRoutes {

	static void register() throws Exception {
		route(CommonECollectURLs.LOGINPOSTURL, false, AgentRoutes::token);
		route(CommonECollectURLs.GETROLES, false, AgentRoutes::roles);
		route(CommonECollectURLs.GETVERIFICATIONDOCUMENTLIST, false, AgentRoutes::documentTypes);
		route(CommonECollectURLs.VALIDATEAGENCYCODE, false, AgentRoutes::agency);
		route(CommonECollectURLs.CREATE_USER_REGISTER, false, AgentRoutes::createUser);
		route(CommonECollectURLs.UPLOAD_PROFILE_IMAGE, true, r -> CollectionRoutes.upload(r, false));
		route(CommonECollectURLs.UPLOAD_IDPROOF_DOCS, true, r -> CollectionRoutes.upload(r, false));
		route(CommonECollectURLs.POST_REGISTRATION_DATA, true, AgentRoutes::registration);
		route(CommonECollectURLs.REG_VERIFICATION_CODE, true, AgentRoutes::verify);
		route(CommonECollectURLs.RESEND_VERIFICATION_CODE, true, AgentRoutes::resend);
		route(CommonECollectURLs.POST_EMAIL_TO_SERVER_PASS_CHANGE, false, AgentRoutes::resetEmail);
		route(CommonECollectURLs.POST_OTP_TO_SERVER_PASS_CHANGE, false, AgentRoutes::resetCode);
		route(CommonECollectURLs.RESET_PASSWORD_PASS_CHANGE, false, AgentRoutes::resetPassword);
		route(CommonECollectURLs.GET_MY_PROFILE, true, AgentRoutes::myProfile);
		route(CommonECollectURLs.REQUEST_FOR_UPDATE_MOBILENO, true, AgentRoutes::requestMobileChange);
		route(CommonECollectURLs.UPDATE_MOBILENO_WITH_OTP, true, AgentRoutes::confirmMobileChange);
		route(EcollectConstants.GET_ENCRYPTION_KEY, false, AgentRoutes::encryptionKey);
		route(CommonECollectURLs.CHANGE_PASSWORD, true, AgentRoutes::changePassword);
		route(EcollectConstants.LOGIN_GEO_LOCATION, true, r -> geo(r, "login"));
		route(EcollectConstants.LOGIN_ATTENDENCE_GEO_LOCATION, true, r -> geo(r, "attendance-in"));
	}

	/**
	 * Password grant, form body (username, password, grant_type). A wrong password or an agent
	 * awaiting approval gets 400 with the error_description the app shows. A user who has not
	 * verified the registration code still gets a token; the profile then refuses it.
	 */
	private static Reply token(Req r) {
		Map<String, String> form = r.form();
		String user = form.getOrDefault(CommonECollectConstants.USER_NAME_FOR_TOKEN, "");
		Agent a = st().agents.get(user);
		if (a == null) {
			a = st().agentByEmail(user);
		}
		if (a == null || !a.password.equals(form.get(CommonECollectConstants.PASSWORD_FOR_TOKEN))) {
			return error(400, CommonECollectConstants.ERROR_DESC, "invalid_username_or_password");
		}
		if (StubState.AWAITING_APPROVAL.equals(a.status)) {
			return error(400, CommonECollectConstants.ERROR_DESC, CommonConstants.ERROR_DESCRIPTION_AWAITING_APPROVAL);
		}
		JsonObject o = new JsonObject();
		o.addProperty(CommonECollectConstants.ACCESS_TOKEN, st().issueToken(a));
		o.addProperty("token_type", "bearer");
		o.addProperty(CommonECollectConstants.TOKEN_EXPIRE, st().tokenLifetimeMs / 1000);
		o.addProperty(CommonECollectConstants.JSON_USER_NAME, a.userName);
		return json(200, o);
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

	/** Agency code appended to the path */
	private static Reply agency(Req r) {
		JsonObject ag = agencyByCode(r.rest);
		if (ag == null) {
			return error(400, "Agency code " + r.rest + " is not valid.");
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
		if (st().agentByEmail(email) != null) {
			return error(400, "Email " + email + " is already taken.");
		}
		Agent a = new Agent();
		a.userName = email;
		a.email = email;
		a.password = s(b, CommonECollectConstants.USER_PASSWORD_REG);
		a.status = StubState.CREATED;
		a.id = "AGT-" + st().nextId();
		st().agents.put(a.userName, a);
		return ok(201);
	}

	/** Profile of a created login; the agent then waits for its OTP */
	private static Reply registration(Req r) {
		JsonObject b = r.json();
		Agent a = r.agent;
		String roleId = s(b, CommonECollectConstants.ROLE_ID_POST);
		JsonObject ag = agencyByCode(s(b, CommonECollectConstants.AGENCY_CODE_POST));
		String mobile = s(b, CommonECollectConstants.PRIMARY_MOBILE_NUMBER_POST);
		if (roleName(roleId) == null) {
			return error(400, "Select a valid role.");
		}
		if (ag == null) {
			return error(400, "Agency code is not valid.");
		}
		String taken = mobileTaken(a, mobile);
		if (taken != null) {
			return error(400, taken);
		}
		a.firstName = s(b, CommonECollectConstants.FIRST_NAME_POST);
		a.lastName = s(b, CommonECollectConstants.LAST_NAME_POST);
		a.mobile = mobile;
		if (!s(b, CommonECollectConstants.PRIMARY_EMAIL_POST).isEmpty()) {
			a.email = s(b, CommonECollectConstants.PRIMARY_EMAIL_POST);
		}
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
		return ok(201);
	}

	/** Why the agent may not take this mobile number, or null when it may */
	private static String mobileTaken(Agent agent, String mobile) {
		if (!mobile.matches("\\d{10}")) {
			return "Enter a valid 10 digit mobile number.";
		}
		for (Agent other : st().agents.values()) {
			if (other != agent && mobile.equals(other.mobile)) {
				return "Mobile number " + mobile + " is already registered.";
			}
		}
		return null;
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
			return error(400, "Invalid verification code.");
		}
		a.regOtp = null;
		a.status = StubState.ACTIVE;
		return ok(200);
	}

	private static Reply resend(Req r) {
		Agent a = r.agent;
		if (!StubState.NOT_VERIFIED.equals(a.status)) {
			return error(400, "Nothing to verify for " + a.userName + ".");
		}
		a.regOtp = st().otp(a);
		return ok(200);
	}

	/*
	 * Forgotten password: e-mail, code, new password.
	 */

	/** Body {"email"}: 400 {ModelState: {model.Email: [text]}} when no agent has it */
	private static Reply resetEmail(Req r) {
		String email = s(r.json(), "email");
		Agent a = st().agentByEmail(email);
		if (a == null) {
			JsonArray list = new JsonArray();
			list.add("No user is registered with " + email + ".");
			JsonObject state = new JsonObject();
			state.add(CommonECollectConstants.MODEL_STATE_EMAIL, list);
			JsonObject o = new JsonObject();
			o.add(CommonECollectConstants.MODEL_STATE, state);
			return json(400, o);
		}
		a.resetOtp = st().otp(a);
		return ok(200);
	}

	/** Body {"emailId", "code"} */
	private static Reply resetCode(Req r) {
		JsonObject b = r.json();
		Agent a = st().agentByEmail(s(b, "emailId"));
		if (a == null || a.resetOtp == null || !a.resetOtp.equals(s(b, "code"))) {
			return error(400, "Invalid code.");
		}
		return ok(200);
	}

	private static Reply resetPassword(Req r) {
		JsonObject b = r.json();
		Agent a = st().agentByEmail(s(b, CommonECollectConstants.EMAIL_PWD));
		String password = s(b, CommonECollectConstants.PASSWORD_PWD);
		if (a == null || a.resetOtp == null || !a.resetOtp.equals(s(b, CommonECollectConstants.CODE_PWD))) {
			return error(400, "Invalid code.");
		}
		if (password.isEmpty()) {
			return error(400, "The new password is required.");
		}
		if (!password.equals(s(b, CommonECollectConstants.CONFIRM_PWD))) {
			return error(400, "The password and confirmation password do not match.");
		}
		a.password = password;
		a.resetOtp = null;
		return ok(200);
	}

	/*
	 * Profile.
	 */

	/**
	 * The agent's profile: the keys ProfileDetails reads (id, customId, firstName,
	 * primaryMobileNumber, responsibilityInfos [{id, role}]) and those BasicDetailsActivity reads
	 * (the *_PS keys).
	 */
	private static JsonObject profile(Agent a) {
		JsonObject p = new JsonObject();
		p.addProperty("id", a.id);
		p.addProperty(CommonECollectConstants.COLLECTOR_ID_PS, a.customId);
		p.addProperty("firstName", a.firstName);
		p.addProperty(CommonECollectConstants.CONTACT_PS, a.mobile);
		p.addProperty(CommonECollectConstants.EMAIL_PS, a.email);
		p.addProperty(CommonECollectConstants.AGENT_NAME_PS, a.fullName());
		p.addProperty(CommonECollectConstants.DOB_PS, a.dob);
		p.addProperty(CommonECollectConstants.PROFILE_IMAGE_PS, a.profileImage);
		JsonArray infos = new JsonArray();
		for (String[] role : a.roles) {
			JsonObject info = new JsonObject();
			info.addProperty("id", role[0]);
			info.addProperty(CommonECollectConstants.ROLE_PS, role[1]);
			JsonObject roleInfo = new JsonObject();
			roleInfo.addProperty(CommonECollectConstants.ROLE_DESCRIPTION_PS, roleName(role[1]));
			info.add(CommonECollectConstants.ROLE_INFO_PS, roleInfo);
			JsonObject location = new JsonObject();
			location.addProperty(CommonECollectConstants.CITY_PS, a.city);
			info.add(CommonECollectConstants.LOCATION_INFO_PS, location);
			infos.add(info);
		}
		p.add(CommonECollectConstants.RESPONSIBILITY_INFO_PS, infos);
		JsonObject ag = agencyByCode(a.agencyCode);
		JsonObject organisation = new JsonObject();
		organisation.addProperty(CommonECollectConstants.AGENCY_CODE_PS, a.agencyCode);
		organisation.addProperty(CommonECollectConstants.AGENCY_NAME_PS, ag == null ? "" : s(ag, "name"));
		p.add(CommonECollectConstants.ORGANISATION_INFO_PS, organisation);
		// [{identificationDocType, identificationDocs [{path, fileName}]}]
		JsonArray idProofs = new JsonArray();
		if (!a.idProofType.isEmpty()) {
			JsonObject idProof = new JsonObject();
			idProof.addProperty(CommonECollectConstants.IDENTIFICATION_DOC_TYPE_PS, a.idProofType);
			JsonArray docs = new JsonArray();
			if (!a.idProofName.isEmpty()) {
				JsonObject doc = new JsonObject();
				doc.addProperty(CommonECollectConstants.PATH_POST, a.idProofPath);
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
			return error(401, CommonConstants.ERROR_DESCRIPTION_NOT_VERIFIED);
		}
		return json(200, profile(r.agent));
	}

	/** Sends a code for the new mobile number appended to the path */
	private static Reply requestMobileChange(Req r) {
		String mobile = r.rest.trim();
		String taken = mobileTaken(r.agent, mobile);
		if (taken != null) {
			return error(400, taken);
		}
		r.agent.mobileChange = new String[] { mobile, st().otp(r.agent) };
		return ok(200);
	}

	/** Path ends with mobile number "/" code */
	private static Reply confirmMobileChange(Req r) {
		String[] parts = r.rest.split("/");
		String[] pending = r.agent.mobileChange;
		if (parts.length != 2 || pending == null || !pending[0].equals(parts[0].trim())) {
			return error(400, "No mobile number change is pending for " + parts[0] + ".");
		}
		if (!pending[1].equals(parts[1].trim())) {
			return error(400, "Invalid OTP.");
		}
		r.agent.mobile = pending[0];
		r.agent.mobileChange = null;
		return ok(200);
	}

	/*
	 * Change password.
	 */

	/** A new 16-character AES key under a new reference id */
	private static Reply encryptionKey(Req r) {
		String referenceId = UUID.randomUUID().toString();
		String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		st().encryptionKeys.put(referenceId, key);
		JsonObject o = new JsonObject();
		o.addProperty("referenceId", referenceId);
		o.addProperty("key", key);
		return json(200, o);
	}

	/** AES/CBC (PKCS#7 padding) with the key and the app's IV, Base64; null when it does not decrypt */
	static String decrypt(String base64, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(StubState.iv().getBytes(StandardCharsets.UTF_8)));
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Body {OldPassword, NewPassword, ConfirmPassword} encrypted with the key of {referenceId} */
	private static Reply changePassword(Req r) {
		JsonObject b = r.json();
		String key = st().encryptionKeys.get(s(b, CommonECollectConstants.REFERENCEID));
		if (key == null) {
			return error(400, "Unknown encryption reference, please refresh and try again.");
		}
		String old = decrypt(s(b, CommonECollectConstants.OLD_PWD), key);
		String fresh = decrypt(s(b, CommonECollectConstants.NEW_PWD), key);
		if (old == null || !old.equals(r.agent.password)) {
			return error(400, "Incorrect password.");
		}
		if (fresh == null || fresh.isEmpty() || !fresh.equals(decrypt(s(b, CommonECollectConstants.CONFIRM_PWD), key))) {
			return error(400, "The new password and confirmation password do not match.");
		}
		r.agent.password = fresh;
		return ok(200);
	}

	/** Body {"latitude", "longitude"}: a trip point of the agent, now */
	private static Reply geo(Req r, String source) {
		JsonObject b = r.json();
		st().addTrip(r.agent.userName, s(b, "latitude"), s(b, "longitude"), LocalDateTime.now(), source, "");
		return ok(200);
	}
}
