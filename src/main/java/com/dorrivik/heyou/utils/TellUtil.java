package com.dorrivik.heyou.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls. The caller holds the CALL_PHONE permission before calling tell.
 */
public final class TellUtil {

    private TellUtil() {
    }

    /**
     * Dials phone at once (ACTION_CALL).
     */
    public static void tell(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
