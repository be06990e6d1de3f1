// Stand-in for the AnyThink SDK's AdError (an ad service, not rebuilt here): a code and a description.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String desc() {
        return desc;
    }

    @Override
    public String toString() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
