package dev.andro.mp3.merger;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Initialises FastSave once for the whole app, since every screen reads its flags.
 */
public class MergerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so every screen can call FastSave.getInstance().
        FastSave.init(this);
    }
}
