package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {

    /**
     * Returns the Base64 SHA1 digests of the app's signing certificates, joined by ':',
     * or an empty string if they cannot be read.
     */
    @JvmStatic
    fun getSignatureSha1(ctx: Context): String {
        try {
            val info = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            )

            val signatures = info.signatures
            val hashes = StringBuilder()

            val sha1 = MessageDigest.getInstance("SHA1")

            for (signature in signatures) {
                // digest() resets the MessageDigest, so each certificate is hashed on its own and
                // the one instance can be reused in the loop.
                sha1.update(signature.toByteArray())
                hashes.append(Base64.encodeToString(sha1.digest(), Base64.NO_WRAP))
                    .append(":")
            }

            // drop the trailing separator
            if (hashes.isNotEmpty()) {
                // Only the last character is cut, which is always the ':' appended after the final
                // digest. With no signatures the builder stays empty and an empty string is
                // returned.
                hashes.setLength(hashes.length - 1)
            }
            val signs = hashes.toString()
            return signs

        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }

    }
}
