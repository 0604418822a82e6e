/*
 * Holds one examination report built from the server JSON and passes it between screens as a
 * Parcelable. The JSON constructor copies eight keys into the same-named fields. The Parcel
 * constructor and writeToParcel move those strings in one fixed order, and CREATOR rebuilds the
 * object when Android unparcels it.
 */
package com.lanrelor.rubik.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One examination report: a list row, and everything its detail screen shows.
 */
public class ExaminationListItemMode implements Parcelable {

    /**
     * {"reportName":"","reportTime":"","itemName":"","patientName":"","patientNo":"",
     * "doctor":"","result":"","conclusion":""}
     */
    public String reportName, reportTime, itemName, patientName, patientNo, doctor, result, conclusion;

    public ExaminationListItemMode(JSONObject response) {
        // optString gives "" for a missing key, so each field is non-null after this constructor.
        reportName = response.optString("reportName");
        reportTime = response.optString("reportTime");
        itemName = response.optString("itemName");
        patientName = response.optString("patientName");
        patientNo = response.optString("patientNo");
        doctor = response.optString("doctor");
        result = response.optString("result");
        conclusion = response.optString("conclusion");
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them; a field added to one side
     * only would shift every later value.
     */
    protected ExaminationListItemMode(Parcel in) {
        reportName = in.readString();
        reportTime = in.readString();
        itemName = in.readString();
        patientName = in.readString();
        patientNo = in.readString();
        doctor = in.readString();
        result = in.readString();
        conclusion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as the Parcel constructor reads them.
        parcel.writeString(reportName);
        parcel.writeString(reportTime);
        parcel.writeString(itemName);
        parcel.writeString(patientName);
        parcel.writeString(patientNo);
        parcel.writeString(doctor);
        parcel.writeString(result);
        parcel.writeString(conclusion);
    }

    /**
     * Android uses CREATOR to rebuild the object, and arrays of it, from a Parcel.
     */
    public static final Creator<ExaminationListItemMode> CREATOR = new Creator<ExaminationListItemMode>() {
        @Override
        public ExaminationListItemMode createFromParcel(Parcel source) {
            return new ExaminationListItemMode(source);
        }

        @Override
        public ExaminationListItemMode[] newArray(int size) {
            return new ExaminationListItemMode[size];
        }
    };
}
