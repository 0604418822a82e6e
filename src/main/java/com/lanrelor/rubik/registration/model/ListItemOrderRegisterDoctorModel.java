/*
 * Holds five doctor strings read from one JSON object; ListOrderRegisterDoctorTask collects lists
 * of this type.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemOrderRegisterDoctorModel {

    /*"doctorId": 号源医生ID
    "doctorName": 号源医生名称
    "doctorPosition": 号源医生职称
    "doctorPhoto": 号源医生照片
    "doctorDesc": 号源医生简介*/

    public String doctorId;

    public String doctorName;

    public String doctorPosition;

    public String doctorPhoto;

    public String doctorDesc;

    /**
     * Each key is read with optString, so an absent key leaves an empty string; json is not
     * checked for null.
     */
    public ListItemOrderRegisterDoctorModel(JSONObject json) {
        this.doctorId = json.optString("doctorId");
        this.doctorName = json.optString("doctorName");
        this.doctorPosition = json.optString("doctorPosition");
        this.doctorPhoto = json.optString("doctorPhoto");
        this.doctorDesc = json.optString("doctorDesc");
    }

}
