package signing;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/** Signs data with a key fixed when the signer was made. */
public interface Signer {
    byte[] sign(byte[] data) throws CryptoException;
}
