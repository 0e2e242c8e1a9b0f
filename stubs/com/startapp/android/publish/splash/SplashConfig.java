// Stand-in for the StartApp SDK (an ad service, not rebuilt): the splash settings the app sets.
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme { GLOOMY }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }
}
