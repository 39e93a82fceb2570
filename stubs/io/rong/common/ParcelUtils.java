/*
 * Stand-in for the RongCloud IM SDK (io.rong.common.ParcelUtils): a small working replacement,
 * not the library's code. The IM service itself is not rebuilt; see io.rong.imlib.RongIMClient.
 */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes an optional Parcelable (a presence flag, then the object) and reads it back. */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel out, Parcelable model) {
        if (model == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            model.writeToParcel(out, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        try {
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) cls.getField("CREATOR").get(null);
            return creator.createFromParcel(in);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " has no CREATOR", e);
        }
    }
}
