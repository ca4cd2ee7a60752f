/*
 * Computes a MAC of the data with a fixed key, looking up the algorithm named by the config on
 * each call.
 */
package signing;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.Provider;

import javax.crypto.Mac;

/** Signs with a MAC over the key, in the config's algorithm; a null provider means the default one. */
public class KeySigner implements Signer {
    private final Key key;
    private final SignerConfig config;
    private final Provider provider;

    public KeySigner(Key key, SignerConfig config, Provider provider) {
        this.key = key;
        this.config = config;
        this.provider = provider;
    }

    @Override
    public byte[] sign(byte[] data) throws CryptoException {
        try {
            // The algorithm is read from the config at sign time, so a config changed after
            // construction affects later signatures.
            String alg = config.getAlg().c();
            Mac mac = provider == null ? Mac.getInstance(alg) : Mac.getInstance(alg, provider);
            // A fresh Mac is made and initialised on every call, so no state carries between
            // signatures.
            mac.init(key);
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Lookup and key errors are rethrown as CryptoException with only their message.
            throw new CryptoException("sign failed: " + e.getMessage());
        }
    }
}
