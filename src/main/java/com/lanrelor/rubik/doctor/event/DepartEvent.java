package com.lanrelor.rubik.doctor.event;

/**
 * Posted on the bus when a department is tapped in DepartClassFragment.
 */
public class DepartEvent {

    public final long id;
    public final String name;

    public DepartEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
