/*
 * Carries a locale and four font file paths across Android component or process boundaries as a
 * Parcelable. The platform rebuilds instances through CREATOR, which calls the private parcel
 * constructor. That constructor and writeToParcel must keep the same field order.
 */
package com.galsavik.mhood.services.api.i18n;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LocaleInfo implements android.os.Parcelable {

  public String mSerifFontPath;
  public String mMonospaceFontPath;
  public Locale mLocale;
  public String mDefaultFontPath;
  public String mSansSerifFontPath;

  public int describeContents() {
    return 0;
  }

  public LocaleInfo() {}

  private LocaleInfo(Parcel parcel) {
    super();
    // Reads in exactly the order writeToParcel writes: default, serif, sans-serif, monospace, then
    // the locale. Reordering either side shifts every value into the wrong field.
    mDefaultFontPath = parcel.readString();
    mSerifFontPath = parcel.readString();
    mSansSerifFontPath = parcel.readString();
    mMonospaceFontPath = parcel.readString();
        
        this.mLocale = (Locale)parcel.readSerializable();
  }

  public static final Parcelable.Creator<LocaleInfo> CREATOR= new Parcelable.Creator<LocaleInfo>() {

    public LocaleInfo createFromParcel(Parcel parcel) {
      return new LocaleInfo(parcel);
    }

    public LocaleInfo[] newArray(int size) {
      return new LocaleInfo[size];
    }

  };

  public void writeToParcel(Parcel dest, int flags) {
    // Null paths are written as empty strings, so after a round trip a path that was null comes
    // back as an empty string rather than null.
    dest.writeString(mDefaultFontPath==null ? "" : mDefaultFontPath);
    dest.writeString(mSerifFontPath==null ? "" : mSerifFontPath);
    dest.writeString(mSansSerifFontPath==null ? "" : mSansSerifFontPath);
    dest.writeString(mMonospaceFontPath==null ? "" : mMonospaceFontPath);
        dest.writeSerializable(this.mLocale);
  }

}
