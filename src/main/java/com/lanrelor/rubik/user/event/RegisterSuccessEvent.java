package com.lanrelor.rubik.user.event;

/**
 * Posted on the bus when an account request (register, reset or change password, update user
 * info) succeeded. It carries nothing.
 */
public class RegisterSuccessEvent {
}
