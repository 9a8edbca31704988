/*
 * An address and coordinates with a numeric id, mapped from JSON by Gson. It is passed between
 * Android components as a Parcelable, or through Java serialization. The parcel writes and the
 * Parcel constructor must keep the same field order.
 */
package com.ralvevex.app6424.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvevex.app6424.model.about.Coordinates;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable, Parcelable {
    @SerializedName("address")
    private String mAddress;
    @SerializedName("coordinates")
    private Coordinates mCoordinates;
    @SerializedName("id")
    private int id;

    public Location() {
    }

    public Location(String address, Coordinates coordinates) {
        mAddress = address;
        mCoordinates = coordinates;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setCoordinates(Coordinates coordinates) {
        mCoordinates = coordinates;
    }

    public String getAddress() {
        // Returns the address without surrounding whitespace, while toString and writeToParcel use
        // the raw stored value.
        return mAddress == null ? null : mAddress.trim();
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public String toString() {
        return Location.class.getSimpleName()
                + ", address<" + mAddress + ">"
                + ", coordinates<" + mCoordinates + ">";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order address, id, coordinates must match the reads in Location(Parcel); swapping
        // two writes would mix up the fields on the receiving side.
        dest.writeString(mAddress);
        dest.writeInt(id);
        dest.writeSerializable(mCoordinates);
    }

    protected Location(Parcel in) {
        mAddress = in.readString();
        id = in.readInt();
        // Coordinates travel as a Serializable, so the value read back is cast; a null written is
        // read back as null.
        mCoordinates = (Coordinates) in.readSerializable();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
