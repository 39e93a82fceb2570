/*
 * Entry screen: with no stored "uid" it hands off to login and closes; otherwise it shows five tab
 * fragments in R.id.mainContent, one visible at a time. A tab index points into tabs, TAGS and
 * newTab alike, and selectTab creates a tab's fragment on its first visit and afterwards only
 * hides and shows it. The device location is read once on create, and again after the location
 * permission is granted, then stored as preference strings for other screens. The activity listens
 * for EVT_LOGOUT on the shared EventCenter from onCreate until onDestroy.
 */
package com.dorrivik.heyou.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.GlobalBeans;
import com.dorrivik.heyou.R;
import com.dorrivik.heyou.biz.ActivitySwitcher;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.ui.fragment.login.LoginFra;
import com.dorrivik.heyou.ui.fragment.main.HomeFindFra;
import com.dorrivik.heyou.ui.fragment.main.HomeGcFra;
import com.dorrivik.heyou.ui.fragment.main.HomeMessageFra;
import com.dorrivik.heyou.ui.fragment.main.HomeMineFra;
import com.dorrivik.heyou.ui.fragment.main.HomePipeiFra;
import com.dorrivik.heyou.utils.SharePrefUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: the home screen with its bottom tabs 广场 / 发现 / 匹配 / 消息 / 我的.
 * With no stored uid it opens the login screen instead.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, EventCenter.EventListener {

    /**
     * One tag per tab, in the same order as tabs and the cases of newTab; selectTab uses them to
     * find fragments already added, including ones the FragmentManager restores after recreation.
     */
    private static final String[] TAGS = {"gc", "find", "pipei", "message", "mine"};
    private static final int REQUEST_LOCATION = 100;

    private TextView[] tabs;
    /**
     * Index of the visible tab; -1 means none yet, so the first selectTab call always runs.
     */
    private int current = -1;
    private EventCenter eventCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(SharePrefUtil.getString(this, "uid", ""))) {
            // Login (or sign-up) opens MainActivity again once a uid is stored.
            ActivitySwitcher.startFragment(this, LoginFra.class);
            // Returns before setContentView, so no views, listeners or event registration exist;
            // onDestroy relies on eventCenter being null in this case.
            finish();
            return;
        }
        setContentView(R.layout.act_main);
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        tabs = new TextView[]{findViewById(R.id.tabGc), findViewById(R.id.tabFind),
                findViewById(R.id.tabPipei), findViewById(R.id.tabMessage), findViewById(R.id.tabMine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Without the permission this only asks for it; onRequestPermissionsResult calls
        // saveLocation again once it is granted.
        saveLocation();
        // Restores the tab saved in onSaveInstanceState; current is -1 in the new instance, so
        // selectTab runs and shows the restored fragment instead of adding another.
        selectTab(savedInstanceState != null ? savedInstanceState.getInt("tab", 0) : 0);
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so a click on any view outside tabs changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    /** Shows tab index (created on first use) and hides the others. */
    private void selectTab(int index) {
        // Selecting the visible tab again commits no transaction.
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example, going from tab 0 to tab 2 for the first time: "gc" is hidden, "pipei" is added,
        // and the three tags with no fragment are skipped, all in one transaction.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.mainContent, newTab(i), TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabs[i].setSelected(i == index);
        }
        ft.commit();
        current = index;
    }

    /**
     * Index 0 and any index outside 1 to 4 both give HomeGcFra.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new HomeFindFra();
            case 2:
                return new HomePipeiFra();
            case 3:
                return new HomeMessageFra();
            case 4:
                return new HomeMineFra();
            default:
                return new HomeGcFra();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    /** Stores the last known position ("lat", "lng") and its city ("city") for the screens. */
    private void saveLocation() {
        // The request is answered asynchronously, so this call ends here and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, and the newest cached fix wins;
            // with a gps fix at time 1000 and a network fix at 2000, the network one is kept.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // The permission can be revoked between the check above and these calls; then nothing
            // is stored.
            return;
        }
        if (best == null) {
            // With no cached fix from any provider nothing is written, so earlier stored values
            // stay.
            return;
        }
        final double lat = best.getLatitude();
        final double lng = best.getLongitude();
        // The application context is used so the background thread below holds no reference to
        // this activity.
        final Context app = getApplicationContext();
        // Stored as decimal strings from String.valueOf, e.g. 31.2304 becomes "31.2304".
        SharePrefUtil.saveString(app, "lat", String.valueOf(lat));
        SharePrefUtil.saveString(app, "lng", String.valueOf(lng));
        if (Geocoder.isPresent()) {
            // The geocoder may use the network, so the city is looked up off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Locale.CHINA asks for locality names in that locale, and at most one
                        // result; getFromLocation throws IOException when the lookup fails and
                        // IllegalArgumentException for out-of-range coordinates.
                        List<Address> list = new Geocoder(app, Locale.CHINA).getFromLocation(lat, lng, 1);
                        if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
                            SharePrefUtil.saveString(app, "city", list.get(0).getLocality());
                        }
                    } catch (IOException | IllegalArgumentException ignored) {
                        // No city: the screens send an empty one.
                    }
                }
            }).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted; only the first entry,
        // ACCESS_FINE_LOCATION in the request order above, is checked.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveLocation();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        if (event.type == EventCenter.EventType.EVT_LOGOUT) {
            // Settings opens the login screen after logging out.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for login, in which case nothing was registered.
        if (eventCenter != null) {
            eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
        }
    }
}
