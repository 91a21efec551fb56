/*
 * A plain data holder for one directory entry: six fields with getters and setters, plus
 * Parcelable support so an entry can travel inside an Intent extra. writeToParcel and the private
 * Parcel constructor must handle the same fields in the same order and with the same types, and
 * CREATOR rebuilds an instance through that constructor.
 */
package com.calvero.jos.testui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One directory entry. The price field holds the category code (1 to 17).
 */
public class Phone implements Parcelable {

	private long id;
	private String title;
	private String amharicName;
	private String description;
	private double price;
	private String image;

	public Phone() {
	}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAmharicName() {
		return amharicName;
	}
	public void setAmharicName(String amharicName) {
		this.amharicName = amharicName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	// Parcelable: the fields are read back in the order they are written.
	private Phone(Parcel in) {
		id = in.readLong();
		title = in.readString();
		amharicName = in.readString();
		description = in.readString();
		price = in.readDouble();
		image = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any new field has to be written here and read in the private constructor at the same
		// position; otherwise every later field is read from the wrong bytes.
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(amharicName);
		dest.writeString(description);
		dest.writeDouble(price);
		dest.writeString(image);
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	/**
	 * Android looks up this field by name when unparceling, so it has to stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<Phone> CREATOR = new Parcelable.Creator<Phone>() {
		public Phone createFromParcel(Parcel in) {
			return new Phone(in);
		}
		public Phone[] newArray(int size) {
			return new Phone[size];
		}
	};
}
