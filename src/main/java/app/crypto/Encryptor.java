/*
 * Contract for turning plaintext bytes into ciphertext, reporting failures as CryptoException.
 */
package app.crypto;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

public interface Encryptor {
    byte[] encrypt(byte[] plain) throws CryptoException;
}
