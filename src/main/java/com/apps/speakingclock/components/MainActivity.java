/*
 * Full-screen speaking clock that shows an analog or digital clock, the battery level and a set of
 * controls, and announces the time aloud through text-to-speech. onCreate binds views, injects
 * preferences, starts ads and analytics, writes first-run defaults, sizes the clock, registers a
 * minute-tick receiver and a battery receiver, and creates the TTS engine and a notification. On
 * each tick, speakNow builds a sentence when checkRepeat allows it, and speakText may also show an
 * interstitial ad once more than 50 seconds have passed. Settings and the face selector appear as
 * fragments in a container that replaces the main views, and loadPreferenceData restores those
 * views.
 */
package com.apps.speakingclock.components;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.speakingclock.Constants;
import com.apps.speakingclock.R;
import com.apps.speakingclock.preferences.Preferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tomerrosenfeld.customanalogclockview.CustomAnalogClock;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener, ClockSelectorFragment.ClockSelectorCallback {

    private final static String TAG = MainActivity.class.getSimpleName();
    private static final String CHANNEL_ID = "SPEAKING_CLOCK_CHANNEL";
    /**
     * Preference values are compared as strings; ONE selects the analog clock and, for the
     * interval, speaking every minute.
     */
    private static final String ONE = "1";
    private static final String ZERO = "0";

    @BindView(R.id.analogClock)
    CustomAnalogClock analogClock;
    @BindView(R.id.digitalClock)
    TextClock digitalClock;
    @BindView(R.id.batteryPercentage)
    TextView batteryPercentage;
    @BindView(R.id.settingsImageView)
    ImageView settingsImageView;
    @BindView(R.id.exit_button)
    Button exitButton;
    @BindView(R.id.rate_button)
    ImageView rateButton;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.play_bg_button)
    Button playInBgButton;
    @BindView(R.id.changeClockFace)
    ImageView changeClockFace;
    @BindView(R.id.fragment_container)
    LinearLayout fragmentContainer;
    @BindView(R.id.views_container)
    RelativeLayout viewsContainer;

    @Inject
    Preferences preferences;

    private TextToSpeech mTts;
    /**
     * Only onInit sets this true, once the TTS engine accepts the default locale; it gates
     * speaking in the tick receiver.
     */
    private boolean shouldISpeak = false;
    private BroadcastReceiver batteryChangedReceiver, timeChangeReceiver;
    private NotificationManagerCompat notificationManagerCompat;
    private NotificationManager notificationManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Time of the last interstitial load; speakText measures the 50-second gap from it.
     */
    private long savedTime;
    private InterstitialAd mInterstitialAd;
    private int NOTIFICATION_ID = 100;
    /**
     * Counts back presses since the last onResume; onBackPressed calls the superclass only once
     * this is above zero.
     */
    private int backClicked = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on while the clock is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // allows you to change volume of text to speech using volume keys
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.main_layout);
        // Views are bound first because everything below touches them; preferences are injected
        // next, before setInitialPreferences reads them.
        ButterKnife.bind(this);

        ((MyApplication) getApplication()).getAppComponent().inject(this);

        viewsContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Ads
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Starts the ad spacing clock that speakText compares against.
        savedTime = System.currentTimeMillis();
        mInterstitialAd.loadAd(adRequest);
        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "100");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Open");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Order matters: first-run defaults are written before setInitialClockData reads the saved
        // clock position.
        setInitialPreferences();
        setInitialClockData();
        createBroadcastReceivers();
        // Tapping either clock or the background toggles the control overlay.
        analogClock.setOnClickListener((view) -> {
            toggleVisibility();
        });
        digitalClock.setOnClickListener((view) -> {
            toggleVisibility();
        });
        viewsContainer.setOnClickListener((view) -> {
            toggleVisibility();
        });

        rateButton.setOnClickListener((view) -> {
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            // Tries the store app first and falls back to the web page when no activity handles
            // the market URI.
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        // Goes to the home screen without finishing, so the receivers stay registered until
        // onDestroy.
        playInBgButton.setOnClickListener((view) -> {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        });
        exitButton.setOnClickListener((view) -> {
            finish();
        });
        settingsImageView.setOnClickListener((view) -> {
            openSettingsView();
        });
        changeClockFace.setOnClickListener((view) -> {
            openClockFace();
        });

        // Requests a new interstitial after each one is closed, so the next show has an ad ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Passes this activity as the OnInitListener; onInit later decides shouldISpeak.
        mTts = new TextToSpeech(this, this);
        // The field starts null for each new activity, so this runs on every onCreate; the channel
        // is created first because the notification names its channel id.
        if (notificationManager == null) {
            createNotificationChannel();
            createNotification();
        }
    }

    /**
     * Uses the settings icon as the marker of whether the overlay is currently shown.
     */
    private void toggleVisibility() {
        if (settingsImageView.getVisibility() == View.VISIBLE) {
            changeVisibility(View.INVISIBLE);
        } else {
            changeVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies one visibility to the overlay controls. The battery text follows it only while the
     * battery preference is on, and the clock-face button appears only when it is VISIBLE and the
     * analog clock is selected.
     */
    private void changeVisibility(int visibility) {
        batteryPercentage.setVisibility(preferences.getBatteryPercentage() ? visibility : View.INVISIBLE);
        settingsImageView.setVisibility(visibility);
        rateButton.setVisibility(visibility);
        playInBgButton.setVisibility(visibility);
        exitButton.setVisibility(visibility);
        if (visibility == View.VISIBLE && preferences.showAnalogClock().equals(ONE)) {
            changeClockFace.setVisibility(visibility);
        } else {
            changeClockFace.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps both receivers in fields so onDestroy can unregister them.
     */
    private void createBroadcastReceivers() {
        final IntentFilter timeChangeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Speaks only with a usable voice, the ringer in normal mode and speaking enabled;
                // the system sends ACTION_TIME_TICK once a minute.
                if (shouldISpeak && checkMode() && preferences.shouldISpeak()) {
                    speakNow();
                }
            }
        };
        registerReceiver(timeChangeReceiver, timeChangeFilter);

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level right away.
        final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getExtras() != null) {
                    // Falls back to 0 when the extra is absent; a level of 76 shows as "76 %".
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    batteryPercentage.setText(Integer.toString(level) + " %");
                }
            }
        };
        registerReceiver(batteryChangedReceiver, batteryFilter);
    }

    /**
     * The first press after onResume only swaps back to the main views and shows the interstitial,
     * with backClicked going from 0 to 1. Later presses also run the default back handling.
     * selectedClockDrawable reuses this path.
     */
    @Override
    public void onBackPressed() {
        if (backClicked > 0) {
            super.onBackPressed();
        }
        backClicked++;
        loadPreferenceData();
        mInterstitialAd.show();
    }


    /**
     * Sizes the clocks from the screen metrics. Tablets get a fixed analog scale and 170sp digital
     * text, while phones scale the analog clock to the screen minus the margin. It reads the saved
     * face position, so the first-run defaults must already exist.
     */
    private void setInitialClockData() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Keeps a 50dp margin, turned into pixels like the sizes it is taken from.
        height = height - pxFromDp(this, 50);
        width = width - pxFromDp(this, 50);
        if (this.getResources().getBoolean(R.bool.isTablet)) {
            analogClock.setScale(4f);
            digitalClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 170f);
        } else {
            analogClock.setScale(2f, width, height);
        }
        analogClock.setAutoUpdate(true);
        analogClock.setFace(Constants.drawables[preferences.getSelectedClockPosition()]);
        // A 12-hour pattern with seconds, where hh pads the hour to two digits.
        digitalClock.setFormat12Hour("hh:mm:ss");
        Typeface typeface = ResourcesCompat.getFont(this, R.font.alarm_clock);
        digitalClock.setTypeface(typeface);
    }

    /**
     * Multiplies by density, turning a size in dp into pixels.
     */
    private static int pxFromDp(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Posts an auto-cancelling notification that reopens this activity in a fresh task when
     * tapped; onDestroy cancels it with the same id.
     */
    private void createNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.click_to_open))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(NOTIFICATION_ID, compatBuilder.build());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager = getSystemService(NotificationManager.class);
            // notificationManager stays null below API 26, so there onDestroy cancels only through
            // notificationManagerCompat.
            notificationManager.createNotificationChannel(channel);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the back counter, then returns to the main views and shows the overlay.
        backClicked = 0;
        loadPreferenceData();
        changeVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {

        // Stops and releases the TTS engine. The notification is cancelled through whichever
        // managers exist, and the receivers registered in onCreate are removed before the
        // superclass runs.
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        if (notificationManagerCompat != null) {
            notificationManagerCompat.cancel(NOTIFICATION_ID);
        }
        unregisterReceiver(timeChangeReceiver);
        unregisterReceiver(batteryChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // If the engine fails to start, shouldISpeak keeps its false default and the tick receiver
        // never speaks.
        if (status == TextToSpeech.SUCCESS) {
            // Uses the device's default locale; missing data or an unsupported language turns
            // speaking off.
            int result = mTts.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                shouldISpeak = false;
            } else {
                // Success
                shouldISpeak = true;
            }
        }
    }

    /**
     * Leaves a fragment screen: it hides and empties the fragment container, shows the clock
     * views, then applies the battery and analog-or-digital preferences.
     */
    private void loadPreferenceData() {
        fragmentContainer.setVisibility(View.GONE);
        fragmentContainer.removeAllViews();
        viewsContainer.setVisibility(View.VISIBLE);

        if (preferences.getBatteryPercentage()) {
            batteryPercentage.setVisibility(View.VISIBLE);
        } else {
            batteryPercentage.setVisibility(View.INVISIBLE);
        }
        if (preferences.showAnalogClock().equals(ONE)) {
            analogClock.setVisibility(View.VISIBLE);
            changeClockFace.setVisibility(View.VISIBLE);
            digitalClock.setVisibility(View.GONE);
        } else {
            analogClock.setVisibility(View.GONE);
            changeClockFace.setVisibility(View.INVISIBLE);
            digitalClock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * QUEUE_FLUSH drops any unfinished announcement; the three-argument speak overload is
     * deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private void speakText(String spokenText) {
        mTts.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
        // show the ads only after 50 sec
        if (System.currentTimeMillis() - savedTime > 50000) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            savedTime = System.currentTimeMillis();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Builds the sentence on a 12-hour clock, where Calendar.HOUR gives 0 for noon and midnight,
     * mapped to 12. With both prefixes on, 3:07 PM gives "It is 3,  O7  ,PM" and 5:00 AM gives "It
     * is 5 AM".
     */
    public void speakNow() {

        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR);
        int currentMinutes = calendar.get(Calendar.MINUTE);
        int amPmValue = calendar.get(Calendar.AM_PM);
        if (currentHour == 0) {
            currentHour = 12;
        }
        String amPm = amPmValue == Calendar.PM ? "PM" : "AM";
        if (checkRepeat(currentMinutes)) {
            String speak = "";
            if (preferences.getItIs()) {
                speak = Constants.SAY_IT_IS;
            }
            if (currentMinutes == 0) {
                speak = speak + currentHour + " ";
            } else if (currentMinutes < 10) {
                // Minutes below 10 get a leading O, so 7 becomes "O7".
                speak = speak + currentHour + ",  O" + currentMinutes + "  ,";
            } else {
                speak = speak + currentHour + ", " + currentMinutes + "  ,";
            }
            if (preferences.getAmPm()) {
                speak = speak + amPm;
            }
            speakText(speak);
        }
    }

    /**
     * Decides from the interval preference whether this minute is announced. The hour is always
     * announced. "1" means every minute, "2" every 5 minutes, "3" every 10, "4" every 30 and "5"
     * only on the hour. Minute 25 speaks with "2" but not with "3".
     */
    private boolean checkRepeat(int currentMinutes) {
        return currentMinutes == 0 ||
                preferences.getTimeIntervalToSpeak().equals(ONE) ||
                (preferences.getTimeIntervalToSpeak().equals("2") && (currentMinutes % 5 == 0)) ||
                (preferences.getTimeIntervalToSpeak().equals("3") && (currentMinutes % 10 == 0)) ||
                (preferences.getTimeIntervalToSpeak().equals("4") && (currentMinutes % 30 == 0)) ||
                (preferences.getTimeIntervalToSpeak().equals("5") && currentMinutes == 0);

    }

    /**
     * Speaking is allowed only in normal ringer mode; silent, vibrate and any other value return
     * false.
     */
    private boolean checkMode() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                return true;
            case AudioManager.RINGER_MODE_SILENT:
                return false;
            case AudioManager.RINGER_MODE_VIBRATE:
                return false;
            default:
                return false;
        }
    }

    /**
     * Puts the fragment in the container and hides the main views. It is added to the back stack,
     * and loadPreferenceData undoes the view swap.
     */
    private void openSettingsView() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new EditPreferencesFragment())
                .addToBackStack(null)
                .commit();
        fragmentContainer.setVisibility(View.VISIBLE);
        viewsContainer.setVisibility(View.GONE);
    }

    /**
     * Same swap with the face selector, whose choice comes back through selectedClockDrawable.
     */
    private void openClockFace() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new ClockSelectorFragment())
                .addToBackStack(null)
                .commit();
        fragmentContainer.setVisibility(View.VISIBLE);
        viewsContainer.setVisibility(View.GONE);
    }

    /**
     * Applies the chosen face at once, then reuses onBackPressed to leave the selector and restore
     * the main views.
     */
    @Override
    public void selectedClockDrawable(int drawable) {
        analogClock.setFace(drawable);
        onBackPressed();
    }

    /**
     * Writes defaults only while the initial-preferences flag is false: battery shown, analog
     * clock, first face, speak every minute, and say "It is" and AM/PM. The flag is written last.
     */
    private void setInitialPreferences() {
        if (!preferences.getInitialPreferences()) {
            preferences.setBatteryPercentage(true);
            preferences.setShowAnalogClock(ONE);
            // save the position of the last shown clock drawable
            preferences.setSelectedClockPosition(0);
            preferences.setTimeIntervalToSpeak(ONE);
            preferences.setSayItIs(true);
            preferences.setSayAmPm(true);
            preferences.setInitialPreferences(true);
        }
    }
}
