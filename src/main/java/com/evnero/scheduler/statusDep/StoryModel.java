/*
 * Parcelable record for one story, holding a media URI, title, description, numeric type and text,
 * so story arrays can travel as navigation arguments. The parcel constructor must read the fields
 * in the same order writeToParcel writes them.
 */
package com.evnero.scheduler.statusDep;

import android.os.Parcel;
import android.os.Parcelable;

public  class StoryModel implements Parcelable {
    public String imageUri;
    public String title;
    public String description;
    /**
     * StoryPlayerOld shows 2 as an image, 3 as a video and other values as text.
     */
    public Integer statusType;
    public String statusText;
    public StoryModel(Parcel parcel){
        imageUri = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        statusType = parcel.readInt();
        statusText = parcel.readString();
    }

    public static final Creator<StoryModel> CREATOR = new Creator() {
        @Override
        public StoryModel createFromParcel(Parcel in) {
            return new StoryModel(in);
        }

        @Override
        public StoryModel[] newArray(int size) {
            return new StoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(imageUri);
        dest.writeString(title);
        dest.writeString(description);
        // writeInt unboxes statusType, so a null value throws NullPointerException here.
        dest.writeInt(statusType);
        dest.writeString(statusText);
    }
}
