// Stand-in for the powanimator view-animation library (obfuscated entry i, not served): i.k(view).a() gives the touch style f.
package com.weizi.powanimator;

import android.view.View;

public class i {
    private final View view;

    private i(View view) {
        this.view = view;
    }

    public static i k(View view) {
        return new i(view);
    }

    public f a() {
        return new f();
    }
}
