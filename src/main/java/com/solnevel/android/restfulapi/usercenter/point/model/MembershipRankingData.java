/*
 * Holds the membership ranking payload: the caller's membership info, a ranking list, the current
 * user and a flag for whether last month's data exists. The four-argument constructor fills every
 * field, while the no-argument one leaves the references null and the flag false. Reads go through
 * the hand-written getters; Lombok generates equality and toString, leaving superclass fields out
 * of equality.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper=false)
@ToString
public class MembershipRankingData extends DataModel {
	private static final long serialVersionUID = -784022150717408130L;

	public MembershipInfo getMembershipInfo() {
		return membershipInfo;
	}

	public List<MembershipRanking> getRankings() {
		return rankings;
	}

	public UserInfo getUser() {
		return user;
	}
	
	/**
	 * Returns true whatever the field values, so null rankings or a null user still count as
	 * valid.
	 */
	@Override
	public boolean isValid() {
		return true;
	}
	/**
	 * Hand-written with a get prefix rather than is, so callers use getHasLastMonth().
	 */
	public boolean getHasLastMonth() {
		return hasLastMonth;
	}
	private MembershipInfo membershipInfo;
	private List<MembershipRanking> rankings;
	private UserInfo user;
	private boolean hasLastMonth;

	public MembershipRankingData(){}

	public MembershipRankingData(MembershipInfo membershipInfo, List<MembershipRanking> rankings, UserInfo user, boolean hasLastMonth) {
		this.membershipInfo = membershipInfo;
		this.rankings = rankings;
		this.user = user;
		this.hasLastMonth = hasLastMonth;
	}
}
