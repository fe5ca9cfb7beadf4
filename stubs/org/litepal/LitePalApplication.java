// Stand-in for the LitePal ORM, which no registry here serves: no job stores data through it.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
