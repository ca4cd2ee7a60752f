/*
 * Pairs a signing algorithm with a key and turns them into a KeySigner configured with that
 * algorithm. The nested Builder starts from the algorithm returned by SignAlg.a("HMAC") and wraps
 * raw key bytes in a SecretKeySpec.
 */
package crypto.sign;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import signing.KeySigner;
import signing.Signer;
import signing.SignerConfig;

public class SigningKey {
    public final SignAlg alg;
    public final Key key;

    public SigningKey(SignAlg alg, Key key) {
        this.alg = alg;
        this.key = key;
    }

    public Signer createSigner() throws CryptoException {
        SignerConfig signer = new SignerConfig();
        signer.setAlg(alg);
        return new KeySigner(key, signer, null);
    }

    @SuppressWarnings("unused")
    public static class Builder {
        public SignAlg alg = SignAlg.a("HMAC");
        public Key key;

        public SigningKey build() throws CryptoException {
            if (null == key) {
                throw new CryptoException("key cannot be null");
            }
            return new SigningKey(alg, key);
        }

        public Builder setAlg(SignAlg alg) {
            this.alg = alg;
            return this;
        }

        /**
         * The key spec takes its algorithm name from alg.c() at this moment, so setAlg must be
         * called before setKeyBytes. A later setAlg changes the algorithm but not the key already
         * built.
         */
        public Builder setKeyBytes(byte[] keyBytes) {
            key = new SecretKeySpec(keyBytes, alg.c());
            return this;
        }
    }
}
