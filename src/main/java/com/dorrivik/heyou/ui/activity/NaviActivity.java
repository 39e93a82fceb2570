package com.dorrivik.heyou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.actlink.NaviRightListener;
import com.dorrivik.heyou.ui.fragment.TitleFragment;

/**
 * Hosts one screen fragment (class name and arguments from the intent, see ActivitySwitcher)
 * under a title bar: back, the screen's title, and an optional right text or image.
 */
public class NaviActivity extends AppCompatActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    /** Implemented by a screen that shows an image button on the right of the title bar. */
    public interface NaviRigthImageListener {
        int rightImg();

        void onRightClicked(View v);
    }

    /** Right-hand text button (shown for a NaviRightListener screen). */
    public TextView right;
    /** Right-hand image button (shown for a NaviRigthImageListener screen). */
    public ImageView img;

    private View naviBar;
    private TextView tvTitle;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_navi);
        naviBar = findViewById(R.id.naviBar);
        tvTitle = findViewById(R.id.naviTitle);
        right = findViewById(R.id.naviRight);
        img = findViewById(R.id.naviImg);
        findViewById(R.id.naviBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });

        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.naviContent);
        }
        boolean add = fragment == null;
        if (add) {
            Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    args != null ? args : new Bundle());
        }
        // The bar is set up before the screen creates its view, so the screen may still change it.
        setupBar();
        if (add) {
            getSupportFragmentManager().beginTransaction().add(R.id.naviContent, fragment).commit();
        }
    }

    private void setupBar() {
        if (fragment instanceof TitleFragment) {
            setTitle(((TitleFragment) fragment).getTitleName());
        }
        if (fragment instanceof NaviRightListener) {
            final NaviRightListener listener = (NaviRightListener) fragment;
            right.setText(listener.rightText());
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        } else {
            right.setVisibility(View.GONE);
        }
        if (fragment instanceof NaviRigthImageListener) {
            final NaviRigthImageListener listener = (NaviRigthImageListener) fragment;
            img.setImageResource(listener.rightImg());
            img.setVisibility(View.VISIBLE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        } else {
            img.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightTextVisible(boolean visible) {
        right.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Hides the title bar (for screens that draw their own). */
    public void hindNaviBar() {
        naviBar.setVisibility(View.GONE);
    }

    /** Closes the screen, hiding the soft keyboard first. */
    public void finishSelf() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started through this activity (startFrgForResult, pickers) go to the screen;
        // requests the fragment started itself are already delivered by super.
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
