// Stand-in for the Huawei wisesecurity KFS crypto SDK (com.huawei.wisesecurity.kfs), not rebuilt here.
package com.huawei.wisesecurity.kfs.exception;

/** Thrown when a key, algorithm or cipher operation of the crypto kit fails. */
public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
