/*
 * Application subclass that sets up app-wide services at start: it passes a fixed id to AppConfig,
 * starts the map helper with the hospital's location strings, loads event tracking and turns off
 * floor search in the hospital web detail screen. It also hands out one shared RequestFail
 * handler, names HomeActivity as the home screen, and unregisters the map receiver on terminate.
 */
package com.lanrelor.rubik;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lanrelor.bonreeeventhelper.BonreeHelper;
import com.lanrelor.patient.lfsrmyy.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.lanrelor.rubik.user.LoginActivity;
import com.pelvofen.httpclient.RequestFail;

import zj.health.patient.activitys.HomeActivity;

public class AppContext extends com.lanrelor.resource.AppContext {

    public void onCreate() {
        super.onCreate();
        AppConfig.id((long) 1459);
        baidu();
        BonreeHelper.loadEvents(this);
        HospitalWebDetailActivity.isFloorSearchEnable = false;
    }

    private void baidu() {
        // Any exception from map setup is printed and swallowed, so a map failure does not stop
        // the rest of onCreate.
        try {
            BaiduMapInit.init(appContext(), getString(R.string.hospital_location_latitude), getString(R.string.hospital_location_longitude), getString(R.string.hospital_location_city), getString(R.string.hospital_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 401 code opens LoginActivity with extra "from" set to 1; code 0 does nothing; any other
     * code toasts errors[0], so such calls must pass at least one message.
     */
    private RequestFail requestFail = new RequestFail() {
        @Override
        public void fail(boolean isFinish, Activity activity, int code, String... errors) {
            if (code == 401) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", 1);
                activity.startActivity(intent);
            } else if (code != 0) {
                Toast.makeText(activity, errors[0], Toast.LENGTH_SHORT).show();
            }
        }
    };

    public RequestFail getRequestFail() {
        return requestFail;
    }

    public Class<? extends Activity> home() {
        return HomeActivity.class;
    }

    @Override
    public void onTerminate() {
        BaiduMapInit.unregisterReceiver(appContext());
        super.onTerminate();
    }
}
