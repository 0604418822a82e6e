/*
 * Holds one schedule read from a JSON object with optString, so a missing key becomes "".
 * writeToParcel writes the five strings, and the Parcel constructor reads them back in the same
 * order, with CREATOR calling that constructor.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One schedule of a doctor: a day and half day with its fee and the count of free slots. Passed
 * from the schedule list to the confirm screens in a Parcel.
 */
public class ListItemRegisterDoctorSchedule implements Parcelable {

    public String schedulingId;

    public String checkDT;

    /** "上午" or "下午". */
    public String amOrPm;

    public String surplusNum;

    public String chargeAll;

    public ListItemRegisterDoctorSchedule(JSONObject json) {
        schedulingId = json.optString("schedulingId");
        checkDT = json.optString("checkDT");
        amOrPm = json.optString("amOrPm");
        surplusNum = json.optString("surplusNum");
        chargeAll = json.optString("chargeAll");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly; Parcel values carry no names, so
     * swapping two writes puts each value in the other's field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(schedulingId);
        parcel.writeString(checkDT);
        parcel.writeString(amOrPm);
        parcel.writeString(surplusNum);
        parcel.writeString(chargeAll);
    }

    protected ListItemRegisterDoctorSchedule(Parcel in) {
        schedulingId = in.readString();
        checkDT = in.readString();
        amOrPm = in.readString();
        surplusNum = in.readString();
        chargeAll = in.readString();
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ListItemRegisterDoctorSchedule> CREATOR = new Creator<ListItemRegisterDoctorSchedule>() {
        @Override
        public ListItemRegisterDoctorSchedule createFromParcel(Parcel source) {
            return new ListItemRegisterDoctorSchedule(source);
        }

        @Override
        public ListItemRegisterDoctorSchedule[] newArray(int size) {
            return new ListItemRegisterDoctorSchedule[size];
        }
    };
}
