// Stand-in for Umeng Share 4.x's SocializeEntity (com.umeng.socialize.bean): the share session's record.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
