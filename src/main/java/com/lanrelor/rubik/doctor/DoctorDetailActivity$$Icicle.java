package com.lanrelor.rubik.doctor;

import android.os.Bundle;

public final class DoctorDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorDetailActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.doctor.DoctorDetailActivity target, android.os.Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.doctor.DoctorDetailActivity target, android.os.Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
  }

  private DoctorDetailActivity$$Icicle() {
  }
}
