/*
 * Lets Android rebuild Category objects from a Parcel, or allocate typed arrays of them.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryCreator implements Parcelable.Creator<Category>{
	 public Category createFromParcel(Parcel source) {
	  return new Category(source);
	 }
	 public Category[] newArray(int size) {
	  return new Category[size];
	 }
	}
