/*
 * Holds the two strings of a registration payment read from a JSON object and carries them between
 * Android components as a Parcelable; writeToParcel and the Parcel constructor must use the same
 * field order.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CurrentRegisterPayModel implements Parcelable {

    public String sign_data;

    public String order_data;

    /**
     * A missing key becomes an empty string rather than null, and a null json throws when
     * optString is called on it.
     */
    public CurrentRegisterPayModel(JSONObject json) {
        sign_data = json.optString("sign_data");
        order_data = json.optString("order_data");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // sign_data is written first and the Parcel constructor reads it first; reorder both
        // together or the two values swap.
        parcel.writeString(sign_data);
        parcel.writeString(order_data);
    }

    protected CurrentRegisterPayModel(Parcel in) {
        this.sign_data = in.readString();
        this.order_data = in.readString();
    }

    public static final Creator<CurrentRegisterPayModel> CREATOR = new Creator<CurrentRegisterPayModel>() {
        @Override
        public CurrentRegisterPayModel createFromParcel(Parcel source) {
            return new CurrentRegisterPayModel(source);
        }

        @Override
        public CurrentRegisterPayModel[] newArray(int size) {
            return new CurrentRegisterPayModel[size];
        }
    };
}
