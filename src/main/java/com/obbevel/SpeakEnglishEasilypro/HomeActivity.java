/*
 * Shows a bundled HTML page in a WebView and runs a repeating ad schedule across several ad SDKs.
 * onCreate initialises those SDKs, loads the page and a banner, and requests an interstitial that
 * shows once loaded. It then starts a CountDownTimer whose ticks call showAds, which reads the
 * shared adsCounter to choose which network, if any, shows an ad, then advances or resets the
 * counter. onFinish builds a new timer, so the cycle continues until onKeyDown or onDestroy
 * cancels countDownTimer. The Back key walks the WebView's history first and closes the activity
 * only when there is none.
 */
package com.obbevel.SpeakEnglishEasilypro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apptracker.android.track.AppTracker;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kobakei.ratethisapp.RateThisApp;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class HomeActivity extends AppCompatActivity {
        /**
         * Replaced by a new instance on every restart, so cancel always reaches the timer that is
         * currently running.
         */
        CountDownTimer countDownTimer;
        public WebView webView;
        public InterstitialAd interstitialAd ;
        /**
         * Set to 0 in onCreate before the timer starts; switching on a null Integer would throw
         * when it is unboxed.
         */
        public Integer adsCounter;
        /**
         * Built with this activity; the activity's onResume and onPause are passed on to it below.
         */
        private StartAppAd startAppAd = new StartAppAd(this);
        /**
         * Placement name given to both AppTracker calls in showAds.
         */
        private static final String LOCATION_CODE = "inapp";
        private static final String LOCATION_CODE_VIDEO = "video";

        /**
         * Silences the lint warning that setJavaScriptEnabled(true) raises below.
         */
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                adsCounter = 0;
                setContentView(R.layout.activity_home);

            // Start the AppTracker session
            AppTracker.startSession(getApplicationContext(), "YOUR_APPTRACKER_API_KEY", AppTracker.ENABLE_AUTO_CACHE);

          AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");

          FacebookSdk.sdkInitialize(getApplicationContext());
          AppEventsLogger.activateApp(this);

          // add StartApp data into app
          StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);

             // load the bundled page into the home webview.

            webView = findViewById(R.id.web_view);

            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app; onPageStarted does nothing.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                // Local class that loads each requested URL in the same view and returns true to
                // mark the navigation as handled.
                class LikeWebviewClient extends WebViewClient{
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/index.html");


            //Banner Ad

            AdView adView = this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


            //Create the interstitial.
            interstitialAd = new InterstitialAd(this);
            // The unit id has to be set before interstitialAds sends its first load request.
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

            // Requests an interstitial right away; its listener shows it as soon as it arrives,
            // independent of the timer.
            interstitialAds();

            // function to follow up serial of ads to be shown.

            startAdRotation();

        }


    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so showAds is not called after the activity is destroyed.
        countDownTimer.cancel();
    }



    // Starts the timer that drives the ad rotation

        public void startAdRotation(){

            startAdTimer();
        }


        /*
         *  Starts a timer that shows the next ad on tick and restarts itself when finished
         * */
        public void startAdTimer() {
            // The total time (111110 ms) is only 10 ms longer than the tick interval (111100 ms),
            // so each timer gives roughly one tick, about one showAds step every 111 seconds,
            // before onFinish replaces it.
            countDownTimer = new CountDownTimer(111110, 111100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Exceptions from the ad SDKs are printed and swallowed, so one failing ad
                    // does not stop the rotation.
                    try {
                        showAds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // This builds a fresh timer on every finish, so ads keep rotating until
                    // onKeyDown or onDestroy cancels countDownTimer.
                    startAdRotation();
                }
            };

            countDownTimer.start();

        }// end startAdTimer()

    void showAds() throws Exception {

      // Starting from 0, the counter moves through cases 0 to 30, one step per tick, and case 30
      // resets it, so one cycle is 31 ticks. Example: ticks 1 to 4 hit AppTracker, AdBuddiz, a new
      // interstitial and StartApp. After that, StartApp shows at 6, 9, 12, 15, 18, 21, 25, 28 and
      // 30, AppTracker again at 7, and the other values only advance.
      switch (adsCounter){

          case 0:
              // The module is cached first and then loaded for display.
              AppTracker.loadModuleToCache(getApplicationContext(), LOCATION_CODE);
              AppTracker.loadModule(getApplicationContext(), LOCATION_CODE);
              adsCounter++;
              break;
          case 1:
              AdBuddiz.showAd(this);
              adsCounter++;
              break;
          case 2:
              // Sends a fresh interstitial request; the listener shows it only if loading
              // succeeds.
              interstitialAds();
              adsCounter++;
              break;
          case 3:
              // Shows the StartApp ad that is already loaded, then loadAd fetches the next one for
              // a later slot.
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
        case 4:
              adsCounter++;
              break;
          case 5:
              adsCounter++;
              break;
          case 6:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;

          case 7:
              AppTracker.loadModuleToCache(getApplicationContext(), LOCATION_CODE);
              AppTracker.loadModule(getApplicationContext(), LOCATION_CODE);
              adsCounter++;
              break;

          case 8:
              adsCounter++;
              break;
          case 9:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
          case 10:
              adsCounter++;
              break;
          case 11:
              adsCounter++;
              break;
          case 12:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
          case 13:
              adsCounter++;
              break;
          case 14:
              adsCounter++;
              break;
          case 15:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
          case 16:
              adsCounter++;
              break;
          case 17:
              adsCounter++;
              break;
          case 18:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
          case 19:
              adsCounter++;
              break;
          case 20:
              adsCounter++;
              break;
          case 21:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
          case 22:
          case 23:
              adsCounter++;
              break;
          case 24:
              adsCounter++;
              break;
          case 25:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
          case 26:
              adsCounter++;
              break;
          case 27:
              adsCounter++;
              break;
          case 28:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter++;
              break;
          case 29:
              adsCounter++;
              break;
          case 30:
              startAppAd.showAd();
              startAppAd.loadAd();
              // Ends the normal cycle, so the next tick starts again at case 0.
              adsCounter = 0;
              break;

          // Cases 31 to 43 each run their action, if any, and then set adsCounter back to 0
          // instead of advancing it.
          case 31:
              adsCounter = 0;
              break;
          case 32:
              adsCounter = 0;
              break;
          case 33:
              adsCounter = 0;
              break;
          case 34:
              AppTracker.loadModuleToCache(getApplicationContext(), LOCATION_CODE);
              AppTracker.loadModule(getApplicationContext(), LOCATION_CODE);
              adsCounter = 0;
              break;
          case 35:
              adsCounter = 0;
              break;

          case 36:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter = 0;
              break;

          case 37:
              adsCounter = 0;
              break;

          case 38:
              adsCounter = 0;
              break;

          case 39:
              adsCounter = 0;
              break;

          case 40:
              AdBuddiz.showAd(this);
              adsCounter = 0;
              break;

          case 41:
              adsCounter = 0;
              break;

          case 42:
              adsCounter = 0;
              break;

          case 43:
              startAppAd.showAd();
              startAppAd.loadAd();
              adsCounter = 0;
              break;

      }


    }





/*
	 ***************************************************************************************************	
	 *******************************************INTERSTITIEL FUNCTION***********************************
	 ***************************************************************************************************	
		 */


    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    public void showInterstitial() {
        // The isLoaded check means show is called only once an ad has finished loading.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    public void interstitialAds(){


        // The listener is set after loadAd and replaced on every call. onAdLoaded shows the ad,
        // and failures are ignored, so a failed load just skips that slot.
        loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Called before the dialog check on each start.
        RateThisApp.onStart(this);

        // If the condition is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(this);

    }




    /**
     * Inner Activity subclass whose onCreate, onStart and onStop only call through to the
     * superclass.
     */
    public class myTrackedActivity extends Activity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }


        @Override
        public void onStart() {
            super.onStart();
               }

        @Override
        public void onStop() {
            super.onStop();
        }
    }

    /**
     * Left empty, so what Back does is decided only in onKeyDown below.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // When there is history, Back returns to the previous page in the WebView instead of
            // leaving.
            webView.goBack();
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {

            // Cancelling before finish stops ad ticks during teardown, on top of the cancel in
            // onDestroy.
            countDownTimer.cancel();  // stop the time when user click Back Button
            finish();

        }
        // Always pass the event on to the default system behavior
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change delivered here requests portrait again, which keeps the
        // screen in that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
