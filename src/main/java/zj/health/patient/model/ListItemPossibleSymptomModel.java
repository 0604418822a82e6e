package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A symptom of a category, as listed by the server and as kept in the chosen-symptom list (the
 * "item" extra of PossibleListAcvity). A row's delete posts it on the bus.
 */
public class ListItemPossibleSymptomModel implements Parcelable {
	public long id;
	public String name;
	/** The ids of the question options answered for this symptom (none without question screens). */
	public ArrayList<Long> ids = new ArrayList<Long>();

	public ListItemPossibleSymptomModel(JSONObject json) {
		id = json.optLong("id");
		name = json.optString("name");
	}

	protected ListItemPossibleSymptomModel(Parcel in) {
		id = in.readLong();
		name = in.readString();
		in.readList(ids, Long.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeList(ids);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ListItemPossibleSymptomModel> CREATOR = new Creator<ListItemPossibleSymptomModel>() {
		@Override
		public ListItemPossibleSymptomModel createFromParcel(Parcel in) {
			return new ListItemPossibleSymptomModel(in);
		}

		@Override
		public ListItemPossibleSymptomModel[] newArray(int size) {
			return new ListItemPossibleSymptomModel[size];
		}
	};
}
