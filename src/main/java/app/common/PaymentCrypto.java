/*
 * Encrypts card data for payment requests. The card is serialised to JSON, encrypted with RSA
 * under a public key embedded as Base64 X.509 bytes, and returned as Base64 text. Null is returned
 * for a missing card or for any encryption failure.
 */
package app.common;

import android.util.Base64;

import com.solnevel.android.restfulapi.payment.model.CardData;

import app.util.JsonUtils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class PaymentCrypto {
    public static String encryptCardData(CardData card) {
        return (card != null) ? rsaEncrypt(JsonUtils.toJson(card)) : null;
    }

    public static String rsaEncrypt(String json) {
        try {
            byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjTWRulV4Ho1R2wypS0xTN1wppVXOo9Ingx6o5wgY66fXnW13L33BcvnimfBwXz/2Tt4ok2bm9bBtpmjFnj6pT+0LLvSRrWOD10cqHCyKiWlrLqyALSGPSxQQ6JHTC5XG5vP6aN2dKVGReZu2eUV99EWitBfX3E1abMCCtF37BL6E0h8WJD1xJcK8jaq0KA6ehxJQFlc2dBVoy2xWOGJLJw/SJqxiZH/czrs6gIqDDecpqh9luQiZCQbnHGy1IRHsqmJm4L6QjkQ+mXAsf4I7i/6ak/Va2ySN0+1KRuWurmMts3YKQ4LXB4hSzlfsECds6URAq04LXx0wZS6q0Ftk1wIDAQAB",
                    Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            // PKCS#1 v1.5 padding limits the plaintext to the key's byte length minus 11, so a
            // larger JSON makes doFinal throw and the method return null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(json.getBytes(Charset.forName("UTF-8")));
            // With Base64.DEFAULT, line breaks are inserted into the encoded output.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
