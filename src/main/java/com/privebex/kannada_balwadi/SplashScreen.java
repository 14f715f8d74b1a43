/*
 * Shows a splash progress bar for about five seconds while an interstitial ad loads in the
 * background. When the bar is full it opens MainAppLauncherActivity, shows the ad if it has
 * loaded, and finishes itself. A worker thread advances the progress and posts each new value to
 * the main thread through the handler.
 */
package com.privebex.kannada_balwadi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {

    ProgressBar progressBar;
    private int progress = 0;
    private Handler handler = new Handler();
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_scrren_main);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        int color = getResources().getColor(R.color.progress);

        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Progress is shared with the worker thread, which both writes it and reads it through
        // posted runnables.
        progress = 0;

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Five steps of 20, one per second, reach 100, so the wait is about 5 s plus the
                // 300 ms pause below.
                while (progress < 100) {
                    progress += 20;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The view is updated from the main thread because views may only be touched
                    // on the thread that created them.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);

                        }
                    });
                }

                if (progress >= 100) {
                    try {
                        Thread.sleep(300);
                        // Opens nothing once the user has left with Back (or the screen is gone).
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // The launcher activity starts from the worker thread, and the ad check
                        // runs on the UI thread afterwards.
                        Intent intent = new Intent(getBaseContext(), MainAppLauncherActivity.class);
                        startActivity(intent);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd.isLoaded()) {
                                    // show interstitial ad...
                                   interstitialAd.show();
                                }
                            }
                        });
                        // Finishing removes the splash screen from the back stack, so Back from
                        // the launcher does not return here.
                        SplashScreen.this.finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }
}
