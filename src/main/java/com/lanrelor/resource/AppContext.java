package com.lanrelor.resource;

import android.app.Activity;
import android.app.Application;

import com.pelvofen.httpclient.RequestFail;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.model.ListItemPossibleSymptomModel;

/**
 * Base Application: the login state, the session, the home screen, the app-wide request-failure
 * handler and the symptom cart.
 */
public abstract class AppContext extends Application {

    public static boolean isLogin;
    public static String session;

    private static AppContext appContext;

    private final List<ListItemPossibleSymptomModel> symptomList = new ArrayList<ListItemPossibleSymptomModel>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static AppContext appContext() {
        return appContext;
    }

    /** The id set with AppConfig.id. */
    public static long getHospitalId() {
        return AppConfig.HOSPITAL_ID;
    }

    /** The home screen of the app. */
    public abstract Class<? extends Activity> home();

    /** Called by the HTTP layer for a failed request. */
    public abstract RequestFail getRequestFail();

    public void cleanSymptom() {
        symptomList.clear();
    }

    public List<ListItemPossibleSymptomModel> getSymptomList() {
        return symptomList;
    }

    public void addSymptom(List<ListItemPossibleSymptomModel> symptoms) {
        symptomList.addAll(symptoms);
    }
}
