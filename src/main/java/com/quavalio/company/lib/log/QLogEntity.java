/*
 * Carries a key id, a key secret and a security token in public fields with getters only. Nothing
 * in it checks, refreshes or expires them.
 */
package com.quavalio.company.lib.log;

import java.io.Serializable;

/**
 * Temporary credentials (STS) for writing the log service.
 */
public class QLogEntity implements Serializable {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
