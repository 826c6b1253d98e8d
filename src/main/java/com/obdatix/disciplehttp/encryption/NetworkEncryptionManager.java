package com.obdatix.disciplehttp.encryption;

/**
 * The state of the network payload encryption: whether it is on, and the keys of the current
 * session (none until a key exchange sets them). A failed decryption turns it off for the rest of
 * the run.
 */
public class NetworkEncryptionManager {

    private static final NetworkEncryptionManager INSTANCE = new NetworkEncryptionManager();

    private boolean cryptoSwitchOpen;
    private String publicKey = "";
    private String sessionKey = "";

    public static NetworkEncryptionManager getInstance() {
        return INSTANCE;
    }

    public boolean isCryptoSwitchOpen() {
        return cryptoSwitchOpen;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * A response could not be decrypted: requests go out in plain form from now on.
     */
    public void markDecryptFailed() {
        cryptoSwitchOpen = false;
        sessionKey = "";
    }
}
