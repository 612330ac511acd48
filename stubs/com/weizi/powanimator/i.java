// Stand-in for the powanimator view-animation library (obfuscated entry i, not served): i.k(view).a() gives the touch style f.
package com.weizi.powanimator;

import android.view.View;

public class i {
    public static i k(View view) {
        return new i();
    }

    public f a() {
        return new f();
    }
}
