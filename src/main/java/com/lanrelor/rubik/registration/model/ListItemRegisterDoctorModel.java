package com.lanrelor.rubik.registration.model;

/**
 * A doctor of the same-day list; Nos is one time range that can still be taken.
 */
public class ListItemRegisterDoctorModel {

    /**
     * One time range, e.g. "08:00" to "08:30".
     */
    public static class Nos {

        public String start_time;

        public String end_time;
    }
}
