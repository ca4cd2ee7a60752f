/*
 * Holds one agent's profile fields. Lombok adds getters, toString, and equality over the fields
 * declared here, plus an empty constructor and a full constructor that takes the fields in
 * declaration order.
 */
package com.solnevel.android.restfulapi.property.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter @EqualsAndHashCode @ToString @NoArgsConstructor @AllArgsConstructor
public class AgentInfo extends SimpleDataModel {

    private static final long serialVersionUID = 7759205827207095376L;

    /**
     * The fields have package access, so classes in this package can also set them directly.
     */
    Integer id;
    String fullName;
    String phoneNo;
    String profilePic;
    String agentId;
    String agencyId;
    String agency;
    String agentPage;
    Integer nationalityD;
    Integer icTypeId;
    Boolean isRecommend;
    Integer membership;

    /**
     * Copies each field reference one by one. Every field is a String or a boxed number.
     */
    public AgentInfo (AgentInfo agent) {
        this.id = agent.id;
        this.fullName = agent.fullName;
        this.phoneNo = agent.phoneNo;
        this.profilePic = agent.profilePic;
        this.agentId = agent.agentId;
        this.agencyId = agent.agencyId;
        this.agency = agent.agency;
        this.agentPage = agent.agentPage;
        this.nationalityD = agent.nationalityD;
        this.icTypeId = agent.icTypeId;
        this.isRecommend = agent.isRecommend;
        this.membership = agent.membership;
    }

    @Override
    public boolean isValid() {
        // An agent counts as valid when allPresent accepts both id and fullName. The other fields
        // may be missing.
        return allPresent(id,fullName);
    }
}
