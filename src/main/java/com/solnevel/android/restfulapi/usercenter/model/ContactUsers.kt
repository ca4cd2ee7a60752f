package com.solnevel.android.restfulapi.usercenter.model

import java.io.Serializable

/**
 * Body of UserCenterApiRx.postContacts / postInvitedContacts: the phone numbers of the contacts.
 */
data class ContactUsers(val phones: List<String>) : Serializable
