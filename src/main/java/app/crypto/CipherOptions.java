package app.crypto;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

/** The algorithm an encryptor or decryptor uses. */
public class CipherOptions {
    private CipherAlg alg;

    public CipherAlg getAlg() {
        return alg;
    }

    public void setAlg(CipherAlg alg) {
        this.alg = alg;
    }
}
