// Stand-in for the LitePal ORM, which no registry here serves: no job stores data through it.
package org.litepal;

import android.content.Context;

public class LitePal {
    public static void initialize(Context context) {
    }
}
