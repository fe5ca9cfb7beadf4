// Stand-in for the AppMetrica analytics SDK, which no registry here serves: the analytics service
// is not rebuilt, so nothing is reported.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {
    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
