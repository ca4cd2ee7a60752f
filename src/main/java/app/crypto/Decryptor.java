/*
 * Contract for turning ciphertext bytes back into plaintext, reporting failures as
 * CryptoException.
 */
package app.crypto;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

public interface Decryptor {
    byte[] decrypt(byte[] encrypted) throws CryptoException;
}
