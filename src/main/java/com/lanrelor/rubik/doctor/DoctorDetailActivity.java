/*
 * Shows one doctor's details: onCreate binds the views, reads the doctor id and name from the
 * intent or the saved state, and starts DoctorDetailTask for that id. The base load-view activity
 * is given a loading view and a scroll view by id, and onLoadFinish fills the text fields and
 * photo from the returned DoctorDetail. Bundles saves and restores doctorId and doctorName across
 * recreation.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.lanrelor.rubik.doctor.task.DoctorDetailTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

public class DoctorDetailActivity extends BaseLoadViewActivity<DoctorDetail> {
    long doctorId;
    String doctorName;
    NetworkedCacheableImageView imageView;
    TextView name;
    TextView position;
    TextView good;
    TextView time;
    TextView place;
    TextView fee;

    /**
     * ui() and init() must run before the task starts, because the task needs the doctorId that
     * init() loads. A missing extra gives 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_detail);
        ui();
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.doctor_detail_title);
        new DoctorDetailTask(this, this).setClass(doctorId).requestIndex();
    }

    private void ui() {
        imageView = BK.findById(this, R.id.doctor_detail_photo);
        name = BK.findById(this, R.id.doctor_detail_name);
        position = BK.findById(this, R.id.doctor_detail_position);
        good = BK.findById(this, R.id.doctor_detail_good_at);
        time = BK.findById(this, R.id.doctor_detail_out_patient_time);
        place = BK.findById(this, R.id.doctor_detail_out_patient_place);
        fee = BK.findById(this, R.id.doctor_detail_out_patient_fee);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The id and name arrive under class_id and class_name, the keys DoctorListActivity
            // fills from the tapped doctor.
            doctorId = getIntent().getLongExtra("class_id", 0);
            doctorName = getIntent().getStringExtra("class_name");
        } else {
            // Restores doctorId and doctorName saved in onSaveInstanceState. Both fields stay
            // package-private so the bundle helper can reach them.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.doctor_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.doctor_detail_scroll;
    }

    @Override
    public void onLoadFinish(DoctorDetail doctorDetail) {
        // Every text field is trimmed before display, so each must be non-null in the loaded
        // DoctorDetail.
        name.setText(doctorDetail.name.trim());
        position.setText(doctorDetail.position.trim());
        good.setText(doctorDetail.especial_skill.trim());
        time.setText(doctorDetail.timeStr.trim());
        place.setText(doctorDetail.place.trim());
        fee.setText(doctorDetail.register_fee.trim());
        // The placeholder drawable is looked up through the theme attribute bg_default_doctor via
        // Utils.getResId.
        imageView.loadImage(doctorDetail.photo, new PicassoBitmapOptions(imageView).placeholder(Utils.getResId(imageView, R.attr.bg_default_doctor)), null);
    }
}
