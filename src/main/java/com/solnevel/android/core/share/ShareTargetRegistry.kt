/*
 * Keeps one process-wide, mutable list of the Target classes that may be offered for sharing,
 * starting with all seven subclasses. Callers can only narrow it through removeTargetClasses.
 * Lookups compare exact KClass values, so a check sees every removal made before it.
 */
package com.solnevel.android.core.share

import com.solnevel.android.core.share.ShareOption.Target
import com.solnevel.android.core.share.ShareOption.TargetFacebook
import com.solnevel.android.core.share.ShareOption.TargetGroup
import com.solnevel.android.core.share.ShareOption.TargetMoment
import com.solnevel.android.core.share.ShareOption.TargetTelegram
import com.solnevel.android.core.share.ShareOption.TargetTwitter
import com.solnevel.android.core.share.ShareOption.TargetWechat
import com.solnevel.android.core.share.ShareOption.TargetWhatsApp
import kotlin.reflect.KClass

object ShareTargetRegistry {

    fun isTargetSupported(target: Target): Boolean {
        // Uses the runtime class of the instance, so only an exact listed subclass matches.
        return supportedTargetClasses.contains(target::class)
    }

    fun isTargetClassSupported(targetClass: KClass<out Target>): Boolean {
        return supportedTargetClasses.contains(targetClass)
    }

    fun removeTargetClasses(vararg targetClasses: KClass<out Target>) {
        // Removes every listed class; classes already absent are ignored, and nothing here adds a
        // class back.
        val targetClassSet = targetClasses.toSet()
        supportedTargetClasses.removeAll(targetClassSet)
    }

    private val supportedTargetClasses = arrayListOf<KClass<out Target>>(
        TargetGroup::class,
        TargetTelegram::class,
        TargetWhatsApp::class,
        TargetFacebook::class,
        TargetWechat::class,
        TargetTwitter::class,
        TargetMoment::class
    )
}
