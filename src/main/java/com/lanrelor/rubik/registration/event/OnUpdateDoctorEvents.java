package com.lanrelor.rubik.registration.event;

/**
 * Posted on the bus when a doctor group is opened and its schedules still have to be loaded.
 */
public class OnUpdateDoctorEvents {

    public final int position;

    public final String doctorName;

    public OnUpdateDoctorEvents(int position, String doctorName) {
        this.position = position;
        this.doctorName = doctorName;
    }
}
