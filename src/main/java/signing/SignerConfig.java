/*
 * Holds the algorithm that KeySigner reads on each sign; it stays null until setAlg is called.
 */
package signing;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;

/** The algorithm a signer uses. */
public class SignerConfig {
    private SignAlg alg;

    public SignAlg getAlg() {
        return alg;
    }

    public void setAlg(SignAlg alg) {
        this.alg = alg;
    }
}
