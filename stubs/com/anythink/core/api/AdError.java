// Stand-in for the AnyThink SDK's AdError (an ad service, not rebuilt here): a code and a description.
package com.anythink.core.api;

public class AdError {
    private String code;
    private String desc;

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
