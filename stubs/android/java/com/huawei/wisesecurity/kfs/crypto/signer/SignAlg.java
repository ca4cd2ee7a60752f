// Stand-in for the Huawei wisesecurity KFS crypto SDK (com.huawei.wisesecurity.kfs), not rebuilt here.
package com.huawei.wisesecurity.kfs.crypto.signer;

/**
 * Signing algorithms: a short name and the JCA algorithm name. The app calls the kit's lookup and
 * accessor under their minified names a(String) and c().
 */
public enum SignAlg {
    UNKNOWN("", ""),
    HMAC_SHA256("HMAC", "HmacSHA256");

    private final String name;
    private final String transformation;

    SignAlg(String name, String transformation) {
        this.name = name;
        this.transformation = transformation;
    }

    /** The algorithm with this short name, UNKNOWN when there is none. */
    public static SignAlg a(String name) {
        for (SignAlg alg : values()) {
            if (alg.name.equalsIgnoreCase(name)) {
                return alg;
            }
        }
        return UNKNOWN;
    }

    /** The JCA algorithm name (for Mac.getInstance and key specs). */
    public String c() {
        return transformation;
    }
}
