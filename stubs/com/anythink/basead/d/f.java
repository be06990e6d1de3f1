// Stand-in for the AnyThink SDK's internal display error (an ad service, not rebuilt here): a code and a description.
package com.anythink.basead.d;

public class f {
    private String code;
    private String desc;

    public String a() {
        return code;
    }

    public String b() {
        return desc;
    }
}
