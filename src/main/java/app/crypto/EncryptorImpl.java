/*
 * Runs a javax.crypto Cipher in encrypt mode with a fixed key, algorithm options and parameter
 * spec. run is shared with DecryptorImpl, which passes decrypt mode instead. Each call creates and
 * initialises a new Cipher. Any GeneralSecurityException is rethrown as CryptoException carrying
 * only its message.
 */
package app.crypto;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/** Encrypts with the options' algorithm, the key and the parameter spec (IV or GCM spec). */
public class EncryptorImpl implements Encryptor {
    private final Key key;
    private final CipherOptions options;
    private final AlgorithmParameterSpec spec;

    public EncryptorImpl(Key key, CipherOptions options, AlgorithmParameterSpec spec) {
        this.key = key;
        this.options = options;
        this.spec = spec;
    }

    @Override
    public byte[] encrypt(byte[] plain) throws CryptoException {
        return run(Cipher.ENCRYPT_MODE, key, options, spec, plain);
    }

    static byte[] run(int mode, Key key, CipherOptions options, AlgorithmParameterSpec spec, byte[] data)
            throws CryptoException {
        try {
            // The transformation string comes from the options' algorithm, so options must have an
            // algorithm set before use.
            Cipher cipher = Cipher.getInstance(options.getAlg().getTransformation());
            cipher.init(mode, key, spec);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("cipher failed: " + e.getMessage());
        }
    }
}
