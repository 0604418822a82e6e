/*
 * Binds doctor records to rows of the list_item_register_doctor layout, showing only each doctor's
 * name. The base FactoryAdapter asks createFactory for one ViewHolder per inflated row, then calls
 * init with the item for that position.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemOrderRegisterDoctorModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemOrderRegisterDoctorAdapter extends FactoryAdapter<ListItemOrderRegisterDoctorModel>{

	@Override
    protected int getLayoutResourceId() {
		return R.layout.list_item_register_doctor;
	}

	public ListItemOrderRegisterDoctorAdapter(Context context,
			List<ListItemOrderRegisterDoctorModel> doctors) {
		super(context, doctors);
	}
	
    @Override
    protected ViewHolderFactory<ListItemOrderRegisterDoctorModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<ListItemOrderRegisterDoctorModel> {
    	
    	TextView dept_name;
    	
        public ViewHolder(View view) {
        	
        	// The layout's text view is named dept_name, although it holds a doctor's name here.
        	dept_name = BK.findById(view, R.id.dept_name);
        }

        @Override
        public void init(ListItemOrderRegisterDoctorModel item, int position, FactoryAdapter<ListItemOrderRegisterDoctorModel> adapter) {
        	
        	// Only doctorName is shown; the position and adapter arguments are not used.
        	dept_name.setText(item.doctorName);
        	
        }

    }
}
