/*
 * A card moves in three ways: it is read from a JSON object key by key, copied through a Parcel,
 * or filled field by field after the empty constructor. A Parcel carries no field names, so the
 * reader and writer must list the same fields in the same order and with the same types.
 */
package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A patient card (就诊卡) with its holder: the card record the card screens list, pick and edit,
 * and hand to the registration screens as the "data" extra.
 */
public class TreateCardModel implements Parcelable {
	public String id;
	public String name;
	public String phone;
	/** "1" male, "2" female. */
	public String sex;
	public String id_card;
	public String patient_id;
	public String card_no;
	public String card_type;
	public String address;
	public String mzhm;
	public int user_id;
	public String defaultFlag;

	/**
	 * Every string stays null and user_id stays 0 until the caller sets them. The JSON
	 * constructor, by contrast, never leaves a string null.
	 */
	public TreateCardModel() {
	}

	/**
	 * optString returns "" for a missing key and optInt returns 0, so a sparse JSON object still
	 * gives a complete card.
	 */
	public TreateCardModel(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		phone = json.optString("phone");
		sex = json.optString("sex");
		id_card = json.optString("id_card");
		patient_id = json.optString("patient_id");
		card_no = json.optString("card_no");
		card_type = json.optString("card_type");
		address = json.optString("address");
		mzhm = json.optString("mzhm");
		// user_id is the only int field, and a value that cannot be read as a number also becomes
		// 0.
		user_id = json.optInt("user_id");
		defaultFlag = json.optString("defaultFlag");
	}

	/**
	 * The order is ten strings, then user_id as an int, then defaultFlag. A new field must go in
	 * at the same place here and in writeToParcel.
	 */
	protected TreateCardModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		phone = in.readString();
		sex = in.readString();
		id_card = in.readString();
		patient_id = in.readString();
		card_no = in.readString();
		card_type = in.readString();
		address = in.readString();
		mzhm = in.readString();
		user_id = in.readInt();
		defaultFlag = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(sex);
		dest.writeString(id_card);
		dest.writeString(patient_id);
		dest.writeString(card_no);
		dest.writeString(card_type);
		dest.writeString(address);
		dest.writeString(mzhm);
		dest.writeInt(user_id);
		dest.writeString(defaultFlag);
	}

	/**
	 * Android finds CREATOR by name to rebuild the card from a Parcel, for example when the card
	 * arrives as an Intent extra.
	 */
	public static final Parcelable.Creator<TreateCardModel> CREATOR = new Parcelable.Creator<TreateCardModel>() {
		@Override
		public TreateCardModel createFromParcel(Parcel in) {
			return new TreateCardModel(in);
		}

		@Override
		public TreateCardModel[] newArray(int size) {
			return new TreateCardModel[size];
		}
	};
}
