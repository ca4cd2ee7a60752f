package app.crypto;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/** Decrypts with the options' algorithm, the key and the parameter spec (IV or GCM spec). */
public class DecryptorImpl implements Decryptor {
    private final Key key;
    private final CipherOptions options;
    private final AlgorithmParameterSpec spec;

    public DecryptorImpl(Key key, CipherOptions options, AlgorithmParameterSpec spec) {
        this.key = key;
        this.options = options;
        this.spec = spec;
    }

    @Override
    public byte[] decrypt(byte[] encrypted) throws CryptoException {
        return EncryptorImpl.run(Cipher.DECRYPT_MODE, key, options, spec, encrypted);
    }
}
