// Stand-in for the Huawei wisesecurity KFS crypto SDK (com.huawei.wisesecurity.kfs), not rebuilt here.
package com.huawei.wisesecurity.kfs.crypto.cipher;

/**
 * Cipher algorithms: the key algorithm and the JCA transformation. Callers pick the parameter spec
 * by position (1 = CBC with an IV, 2 = GCM). The app calls the kit's lookup under its minified
 * name a(String).
 */
public enum CipherAlg {
    UNKNOWN("", ""),
    AES_CBC("AES", "AES/CBC/PKCS5Padding"),
    AES_GCM("AES", "AES/GCM/NoPadding");

    private final String keyAlg;
    private final String transformation;

    CipherAlg(String keyAlg, String transformation) {
        this.keyAlg = keyAlg;
        this.transformation = transformation;
    }

    /** The first algorithm for this key algorithm, UNKNOWN when there is none. */
    public static CipherAlg a(String keyAlg) {
        for (CipherAlg alg : values()) {
            if (alg != UNKNOWN && alg.keyAlg.equalsIgnoreCase(keyAlg)) {
                return alg;
            }
        }
        return UNKNOWN;
    }

    public String getTransformation() {
        return transformation;
    }
}
