/*
 * Holds one assay result row built from the report JSON and passes it between screens as a
 * Parcelable. The JSON constructor fills nine strings, and the Parcel constructor and
 * writeToParcel move them in the same fixed order. Android rebuilds single rows and arrays of them
 * through CREATOR.
 */
package com.lanrelor.rubik.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One result row of an assay report. Every row also carries the report's header fields (item
 * name, patient, doctor, time); the detail screen reads them from the first row.
 */
public class AssayDetailModel implements Parcelable {

    /**
     * {"parItemName":"","patientInfo":"","patNo":"","doctor":"","reportTime":"",
     * "itemName":"","result":"","unit":"","range":""}
     */
    public String itemName, patientInfo, patientNo, doctor, reportTime;
    /**
     * name comes from the JSON "itemName", this row's own item, while itemName above comes from
     * "parItemName"; mixing them up would put the row's name where the report's item name belongs.
     */
    public String name, result, unit, range;

    public AssayDetailModel(JSONObject response) {
        // Missing keys give "" through optString, so no field is null after this constructor.
        itemName = response.optString("parItemName");
        patientInfo = response.optString("patientInfo");
        patientNo = response.optString("patNo");
        doctor = response.optString("doctor");
        reportTime = response.optString("reportTime");
        name = response.optString("itemName");
        result = response.optString("result");
        unit = response.optString("unit");
        range = response.optString("range");
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them; a new field has to go at the
     * same place in both.
     */
    protected AssayDetailModel(Parcel in) {
        itemName = in.readString();
        patientInfo = in.readString();
        patientNo = in.readString();
        doctor = in.readString();
        reportTime = in.readString();
        name = in.readString();
        result = in.readString();
        unit = in.readString();
        range = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as the Parcel constructor reads them.
        parcel.writeString(itemName);
        parcel.writeString(patientInfo);
        parcel.writeString(patientNo);
        parcel.writeString(doctor);
        parcel.writeString(reportTime);
        parcel.writeString(name);
        parcel.writeString(result);
        parcel.writeString(unit);
        parcel.writeString(range);
    }

    /**
     * Android uses CREATOR to rebuild the object, and arrays of it, from a Parcel.
     */
    public static final Creator<AssayDetailModel> CREATOR = new Creator<AssayDetailModel>() {
        @Override
        public AssayDetailModel createFromParcel(Parcel source) {
            return new AssayDetailModel(source);
        }

        @Override
        public AssayDetailModel[] newArray(int size) {
            return new AssayDetailModel[size];
        }
    };
}
