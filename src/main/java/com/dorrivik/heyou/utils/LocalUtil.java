package com.dorrivik.heyou.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.ui.activity.VideoPlayActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row helpers shared by the feed, detail and comment screens: like icons and counts, sex badge,
 * coloured @-mentions and search hits, and the video player.
 */
public final class LocalUtil {

    private LocalUtil() {
    }

    /**
     * Shows the liked icon when iszan is "1", the plain one otherwise.
     */
    public static void setZan(String iszan, ImageView ivZan) {
        ivZan.setImageResource("1".equals(iszan) ? R.mipmap.ic_zans_item : R.mipmap.ic_zan_item);
    }

    /**
     * After a tap has flipped iszan: sets the icon and moves the count shown in tvZanNum one up
     * (iszan "1") or one down, never below 0. Text that is not a number counts as 0.
     */
    public static void doZan(String iszan, ImageView ivZan, TextView tvZanNum) {
        setZan(iszan, ivZan);
        int num;
        try {
            num = Integer.parseInt(tvZanNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            num = 0;
        }
        num = "1".equals(iszan) ? num + 1 : Math.max(0, num - 1);
        tvZanNum.setText(String.valueOf(num));
    }

    /**
     * Sex badge: "男" blue, "女" pink; any other value hides the icon.
     */
    public static void setSex(String sex, ImageView ivSex, LinearLayout llSex) {
        if ("男".equals(sex)) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_sex_nan);
            llSex.setBackgroundResource(R.drawable.bg_sex_nan);
        } else if ("女".equals(sex)) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_sex_nv);
            llSex.setBackgroundResource(R.drawable.bg_sex_nv);
        } else {
            ivSex.setVisibility(View.GONE);
        }
    }

    /**
     * text with every occurrence of keyword in color (e.g. "#EFB642"). A null or empty keyword
     * colours nothing.
     */
    public static SpannableString matcherSearchText(String text, String keyword, String color) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        colour(ss, keyword, Color.parseColor(color));
        return ss;
    }

    /**
     * text with every occurrence of each of keys in color.
     */
    public static SpannableString setSpanColorStr(String text, List<String> keys, String color) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        if (keys != null) {
            int c = Color.parseColor(color);
            for (String key : keys) {
                colour(ss, key, c);
            }
        }
        return ss;
    }

    private static void colour(SpannableString ss, String key, int color) {
        if (key == null || key.length() == 0) {
            return;
        }
        Matcher m = Pattern.compile(Pattern.quote(key)).matcher(ss);
        while (m.find()) {
            ss.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Opens the video player on video, with image as its cover.
     */
    public static void startVideo(Activity activity, String video, String image) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("videoImage", image);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
    }
}
