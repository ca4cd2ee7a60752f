/*
 * User profile model that combines identity, contact details, lease preferences, agent fields,
 * verification contacts and membership info. Jackson and Gson both map cea and licenceNo to
 * agent_id and agency_id. A user is valid only when its id is positive. isAllContactsVerified
 * decides whether verification is complete by reading the verifyContacts list.
 */
package com.solnevel.android.restfulapi.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import com.google.gson.annotations.SerializedName;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class User extends DataModel {

	/** Explicitly declare serialVersionUID here */
	private static final long serialVersionUID = 5038059008573853536L;

	/**
	 * Primitive fields default to 0 or false when absent, so an unset id fails isValid.
	 */
	int id;
	String name;
	int gender;
	int age;
	int occupation;
	int countryCode;
	String phone;
	String email;
	String password;
	int nationality;
	int icType;
	String moveInDate;
	int leaseTermMin;
	int leaseTermMax;
	int tenantsNumber;
	String remarks;
	String avatar;
	int unreadMsg;
	/**
	 * Both annotations are needed so that Jackson and Gson use the same wire name.
	 */
	@JsonProperty("agent_id")
	@SerializedName("agent_id")
	String cea;
	@JsonProperty("agency_id")
	@SerializedName("agency_id")
	String licenceNo;
	String agency;
	int isMe;
	String occupationName;
	String birthday;
	String telCode;
	List<VerifyContact> verifyContacts;
	boolean hasPayPin;
	boolean isGroupAdmin; // 关于「群组管理员」的字段
	boolean isUmbrellaAdmin; // 是否是伞下用户（雨伞）
	MembershipInfo membershipInfo;

	/**
	 * Shallow copy: the verifyContacts list and membershipInfo are shared with the source.
	 */
	public User(User user) {
		id = user.id;
		name = user.name;
		gender = user.gender;
		age = user.age;
		occupation = user.occupation;
		occupationName = user.occupationName;
		countryCode = user.countryCode;
		phone = user.phone;
		email = user.email;
		password = user.password;
		nationality = user.nationality;
		icType = user.icType;
		moveInDate = user.moveInDate;
		leaseTermMin = user.leaseTermMin;
		leaseTermMax = user.leaseTermMax;
		tenantsNumber = user.tenantsNumber;
		remarks = user.remarks;
		avatar = user.avatar;
		birthday = user.birthday;
		unreadMsg = user.unreadMsg;
		cea = user.cea;
		licenceNo = user.licenceNo;
		agency = user.agency;
		isMe = user.isMe;
		telCode = user.telCode;
		verifyContacts = user.verifyContacts;
		hasPayPin = user.hasPayPin;
		isGroupAdmin = user.isGroupAdmin;
		isUmbrellaAdmin = user.isUmbrellaAdmin;
		membershipInfo = user.membershipInfo;
	}

	@Override
	public String toString() {
		// Overrides Lombok's toString and includes only id, email and phone, so password and every
		// other field stay out of the string.
		return "User{" +
		    "id=" + id +
		    ", email='" + email + '\'' +
		    ", phone='" + phone + '\'' +
		    '}';
	}

	@Override
	public boolean isValid() {
		// Example: id 0, the default, is invalid, and id 5 is valid.
		return id > 0;
	}

	/**
	 * One verification contact. The getters at the end add no state; they read existing fields
	 * under other names.
	 */
	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class VerifyContact extends DataModel {

		/** Explicitly declare serialVersionUID here */
		private static final long serialVersionUID = 5951358628944003763L;

		Integer contactType;
		Integer countryCodeId;
		String countryName;
		String phone;
		String email;
		String telCode;
		Integer status;
		String countryCode;
		String requestId;
		Long expireTime;

		/** The contact type (1 phone), as contactType. */
		@JsonIgnore
		public Integer getType() {
			return contactType;
		}

		@Override
		public boolean isValid() {
			return Boolean.TRUE;
		}

		/** The login screens' names: userId (country-code id), countryCode (tel code), region (country name). */

		public Integer getUserId() { return countryCodeId; }

		/**
		 * Returns the same value as getUserId, since both read countryCodeId.
		 */
		public Integer getCountryId() { return countryCodeId; }

		/**
		 * Because this method exists, Lombok generates no countryCode getter, and this one returns
		 * telCode instead of the countryCode field.
		 */
		public String getCountryCode() { return telCode; }

		public String getRegion() { return countryName; }

		public String getPhoneNumber() { return phone; }

		public Integer getVerifyStatus() { return status; }
	}

	/**
	 * Lombok would name the getter for this boolean field isHasPayPin, so this method adds the
	 * hasPayPin name.
	 */
	public boolean hasPayPin() {
		return hasPayPin;
	}

	// True when there are at least two contacts and none of them has status 2
	public boolean isAllContactsVerified() {
		// A null list, an empty list or a single contact all return false.
		if (verifyContacts == null || verifyContacts.isEmpty() || verifyContacts.size() < 2) {
			return false;
		}
		// Example: statuses 1 and null return true, while 1 and 2 return false at the second
		// contact.
		for (VerifyContact contact : verifyContacts) {
			// A null status is treated like any status other than 2, which passes.
			if (Integer.valueOf(2).equals(contact.getStatus())) {
				return false;
			}
		}
		return true;
	}
}
