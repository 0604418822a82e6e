package com.lanrelor.rubik.registration.model;

/**
 * The patient's place in one department's queue. data_type "0" is the clinic or examination queue,
 * anything else the pharmacy queue.
 */
public class SequenceNumModel {

    public String wait_count;

    public String dept_name;

    public String queue_no;

    public String return_count;

    public String data_type;
}
