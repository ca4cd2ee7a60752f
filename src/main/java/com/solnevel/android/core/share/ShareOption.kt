/*
 * Describes one share request as a serializable value built through ShareOptionBuilder: content,
 * an optional business card, a target and grouped actions. Target is a sealed hierarchy whose
 * subclasses carry a status and message and are told apart only by class. ShareBar chooses icons
 * by that class, and ShareTargetRegistry decides support by it. Action is a sealed hierarchy
 * carrying an optional payload, which ActionFontSize uses to hold its size.
 */
package com.solnevel.android.core.share

import com.solnevel.android.restfulapi.group.model.BusinessCard
import com.solnevel.android.restfulapi.social.model.ShareContent
import java.io.Serializable

class ShareOption private constructor(
    val shareContent: ShareContent?,
    val businessCard: BusinessCard?,
    val target : Target?,
    val actionGroupList : List<List<Action>>,
    private val payload: Any?
) : Serializable {

    /**
     * Setters return the builder for chaining; any field left unset reaches the ShareOption as
     * null.
     */
    class ShareOptionBuilder {

        private var shareContent : ShareContent? = null
        private var businessCard : BusinessCard? = null
        private var target : Target? = null
        private val actionGroupList = ArrayList<List<Action>>()
        private var payload: Any? = null

        fun setShareContent(shareContent: ShareContent) : ShareOptionBuilder {
            this.shareContent = shareContent
            return this
        }

        fun setBusinessCard(businessCard: BusinessCard) : ShareOptionBuilder {
            this.businessCard = businessCard
            return this
        }

        fun setTarget(target: Target) : ShareOptionBuilder {
            this.target = target
            return this
        }

        fun build() : ShareOption {
            // Passes the builder's own actionGroupList into the result rather than a copy.
            return ShareOption(this.shareContent, this.businessCard, this.target, this.actionGroupList, this.payload)
        }
    }

    /**
     * Status defaults to UNKNOWN with no message, the state before sharing starts.
     */
    sealed class Target(private val status: Status = Status.UNKNOWN, private val message : String? = null) : Serializable {

        enum class Status {
            SUCCESS,        // Sharing succeeded.
            CANCEL,         // Sharing canceled.
            ERROR,          // Error occurred during sharing.
            UNKNOWN         // Initial state, sharing not yet started.
        }
    }

    /**
     * Each subclass adds no state of its own, so a `when` branch or a KClass lookup can
     * distinguish them only by class.
     */
    class TargetGroup(status: Target.Status = Target.Status.UNKNOWN, message : String? = null) : Target(status, message)

    class TargetTelegram(status: Target.Status = Target.Status.UNKNOWN, message : String? = null) : Target(status, message)

    class TargetWhatsApp(status: Target.Status = Target.Status.UNKNOWN, message : String? = null) : Target(status, message)

    class TargetFacebook(status: Target.Status = Target.Status.UNKNOWN, message : String? = null) : Target(status, message)

    class TargetWechat(status: Target.Status = Target.Status.UNKNOWN, message : String? = null) : Target(status, message)

    class TargetTwitter(status: Target.Status = Target.Status.UNKNOWN, message : String? = null) : Target(status, message)

    class TargetMoment(status: Target.Status = Target.Status.UNKNOWN, message : String? = null) : Target(status, message)

    sealed class Action(private val payload: Any?) : Serializable {

        fun getPayload() : Any? { return payload }
    }

    class ActionDelete : Action(null)

    class ActionManage : Action(null)

    class ActionReport : Action(null)

    class ActionGroupList : Action(null)

    class ActionHomepage : Action(null)

    class ActionNotification : Action(null)

    class ActionDescription : Action(null)

    class ActionCopyUrl : Action(null)

    class ActionFontSize(fontSize: FontSize) : Action(fontSize) {

        enum class FontSize { FONT_SIZE_SMALL, FONT_SIZE_MEDIUM, FONT_SIZE_LARGE, FONT_SIZE_EXTRA_LARGE }

        /**
         * The cast always succeeds, because the constructor only accepts a FontSize as the
         * payload.
         */
        fun getFontSize(): FontSize { return getPayload() as FontSize }
    }
}
