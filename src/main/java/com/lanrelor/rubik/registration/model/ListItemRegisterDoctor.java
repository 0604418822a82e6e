package com.lanrelor.rubik.registration.model;

/**
 * A doctor row of the expandable doctor list: name and title.
 */
public class ListItemRegisterDoctor {

    public String doctor_name;

    public String doctor_title;
}
