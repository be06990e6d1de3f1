// Stand-in for the AnyThink SDK's internal server extra info (an ad service, not rebuilt here): the mix ad flags as
// the server would set them.
package com.anythink.core.common.k.d;

public class b {
    public boolean f, g, h, i, j, k, l, m, n;

    public boolean f() {
        return f;
    }

    public boolean g() {
        return g;
    }

    public boolean h() {
        return h;
    }

    public boolean i() {
        return i;
    }

    public boolean j() {
        return j;
    }

    public boolean k() {
        return k;
    }

    public boolean l() {
        return l;
    }

    public boolean m() {
        return m;
    }

    public boolean n() {
        return n;
    }
}
