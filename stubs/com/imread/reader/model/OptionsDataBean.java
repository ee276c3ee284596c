package com.imread.reader.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the reading engine's choice in an interactive chapter.
 */
public class OptionsDataBean implements Parcelable {
    public int id;
    public String content;

    public OptionsDataBean() {
    }

    protected OptionsDataBean(Parcel in) {
        id = in.readInt();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionsDataBean> CREATOR = new Creator<OptionsDataBean>() {
        @Override
        public OptionsDataBean createFromParcel(Parcel in) {
            return new OptionsDataBean(in);
        }

        @Override
        public OptionsDataBean[] newArray(int size) {
            return new OptionsDataBean[size];
        }
    };
}
