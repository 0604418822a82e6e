package com.lanrelor.rubik.registration.model;

/**
 * A schedule row under a doctor of the expandable doctor list.
 */
public class ListItemDoctorSchedulingModel {

    public String clinic_date;

    public String time_desc;

    public String clinic_type;
}
