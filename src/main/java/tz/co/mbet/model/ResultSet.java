/*
 * Carries a list of Match results with a ResponseStatus and can be passed through an Android
 * Parcel via ResultSetCreator.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResultSet implements Parcelable {

	private ResponseStatus status = null;
	private ArrayList<Match> results = null;

	public ResultSet() {
		// results starts empty rather than null.
		this.results = new ArrayList<Match>();
	}
	
	/**
	 * Reads results before status, matching writeToParcel; both orders must change together.
	 */
	ResultSet(Parcel parcel) {
		this.results = new ArrayList<Match>();
		parcel.readTypedList(this.results, Match.CREATOR);
		this.status = parcel.readParcelable(ResponseStatus.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.results);
        dest.writeParcelable(this.status, flags);

	}
	
	public static final Parcelable.Creator<ResultSet> CREATOR = new ResultSetCreator();

	public ResponseStatus getStatus() {
		return status; 
	}
	public void setStatus(ResponseStatus status) {
		this.status = status; 
	}
	
	public ArrayList<Match> getResults() {
		return results;
	}
	public void setResults(ArrayList<Match> results) {
		this.results = results;
	}

}
