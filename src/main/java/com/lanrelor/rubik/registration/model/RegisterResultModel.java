/*
 * Builds one order record from the server's order JSON and carries it between screens as a
 * Parcelable. The JSON constructor maps the server keys onto the fields. It joins two keys into
 * am_pm_flag and picks source_view from one of two numbers. writeToParcel and the Parcel
 * constructor then move the same eleven strings in one fixed order, and CREATOR is how Android
 * rebuilds the object from a Parcel.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The order just made by OrderSure or RegistSure, shown on the detail screen and paid from there.
 * The keys are those of the order detail (OrderDetails / RegistDetails).
 */
public class RegisterResultModel implements Parcelable {

    public String id;

    public String name;

    public String IDCard;

    public String dept_name;

    public String doctor_name;

    public String pre_date;

    /** The half day and the slot time, e.g. "上午  09:30". */
    public String am_pm_flag;

    public String phone;

    public String chargeAll;

    public String location;

    /** The slot number. */
    public String source_view;

    public RegisterResultModel(JSONObject json) {
        // optString gives "" for a missing key, so after this constructor no field is null, even
        // when the order JSON lacks that key.
        id = json.optString("id");
        name = json.optString("patName");
        IDCard = json.optString("IDCard");
        dept_name = json.optString("clinicName");
        doctor_name = json.optString("doctorName");
        // The JSON keys differ from the field names (checkDT fills pre_date, patName fills name),
        // so a renamed server key must be changed here, not in the fields.
        pre_date = json.optString("checkDT");
        // With both keys missing the result is two spaces, not an empty string.
        am_pm_flag = json.optString("amOrPm") + "  " + json.optString("checkTime");
        phone = json.optString("telephoneNo");
        chargeAll = json.optString("chargeAll");
        location = json.optString("location");
        // registNum is used when it has text; an empty or missing registNum falls back to
        // orderNum, e.g. {"registNum":"","orderNum":"12"} gives "12".
        source_view = json.optString("registNum").equals("") ? json.optString("orderNum") : json.optString("registNum");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor read for read; a swapped pair would
        // load one field's value into another.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(IDCard);
        parcel.writeString(dept_name);
        parcel.writeString(doctor_name);
        parcel.writeString(pre_date);
        parcel.writeString(am_pm_flag);
        parcel.writeString(phone);
        parcel.writeString(chargeAll);
        parcel.writeString(location);
        parcel.writeString(source_view);
    }

    /**
     * Reads the eleven strings in the order writeToParcel writes them; a new field has to be added
     * at the same place in both.
     */
    protected RegisterResultModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        IDCard = in.readString();
        dept_name = in.readString();
        doctor_name = in.readString();
        pre_date = in.readString();
        am_pm_flag = in.readString();
        phone = in.readString();
        chargeAll = in.readString();
        location = in.readString();
        source_view = in.readString();
    }

    public static final Creator<RegisterResultModel> CREATOR = new Creator<RegisterResultModel>() {
        @Override
        public RegisterResultModel createFromParcel(Parcel source) {
            return new RegisterResultModel(source);
        }

        @Override
        public RegisterResultModel[] newArray(int size) {
            return new RegisterResultModel[size];
        }
    };
}
