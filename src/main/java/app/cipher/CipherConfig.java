/*
 * Holds an algorithm, key and parameter spec checked at build time, and hands out encryptors and
 * decryptors that share them. CipherConfigBuilder collects the parts; setIv derives the spec from
 * the algorithm already set, so setAlg must come before setIv.
 */
package app.cipher;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import app.codec.CodecUtils;
import app.crypto.CipherOptions;
import app.crypto.Decryptor;
import app.crypto.DecryptorImpl;
import app.crypto.Encryptor;
import app.crypto.EncryptorImpl;

public class CipherConfig {

    public static class CipherConfigBuilder {
        /**
         * Default used when setAlg is never called.
         */
        private CipherAlg alg = CipherAlg.a("AES");

        private Key key;

        private AlgorithmParameterSpec spec;

        public CipherConfig build() throws CryptoException {
            // The algorithm always has a value, but key and spec have no default and both must be
            // set.
            if (key == null || spec == null) {
                throw new CryptoException("key | parameterSpec cannot be null");
            } else {
                return new CipherConfig(alg, key, spec);
            }
        }

        public CipherConfigBuilder setAlg(CipherAlg alg) {
            this.alg = alg;
            return this;
        }

        /**
         * Decodes iv with CodecUtils and wraps it in a spec chosen by the current algorithm's
         * ordinal: 1 gives an IvParameterSpec, 2 a GCMParameterSpec with a 128-bit tag length, any
         * other throws. A later setAlg does not recompute the spec.
         */
        public CipherConfigBuilder setIv(byte[] iv) throws CryptoException {
            // the parameter spec depends on the position of the algorithm in CipherAlg
            switch (alg.ordinal()) {
                case 1:
                    spec = new IvParameterSpec(CodecUtils.decode(iv));
                    break;
                case 2:
                    spec = new GCMParameterSpec(128, CodecUtils.decode(iv));
                    break;
                default:
                    throw new CryptoException("unsupported cipher alg");
            }
            return this;
        }

        public CipherConfigBuilder setKey(Key key) {
            this.key = key;
            return this;
        }
    }

    private final CipherAlg alg;

    private final Key key;

    private final AlgorithmParameterSpec spec;

    private CipherConfig(CipherAlg alg, Key key, AlgorithmParameterSpec spec) {
        this.alg = alg;
        this.key = key;
        this.spec = spec;
    }

    /**
     * Each call builds new options with this config's algorithm; every encryptor, and likewise
     * every decryptor below, gets the same key and spec.
     */
    public Encryptor createEncryptor() throws CryptoException {
        CipherOptions cipherOptions = new CipherOptions();
        cipherOptions.setAlg(alg);

        return new EncryptorImpl(key, cipherOptions, spec);
    }

    public Decryptor createDecryptor() throws CryptoException {
        CipherOptions cipherOptions = new CipherOptions();
        cipherOptions.setAlg(alg);

        return new DecryptorImpl(key, cipherOptions, spec);
    }
}
