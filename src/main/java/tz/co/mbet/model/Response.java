/*
 * Holds a status, pot and amount strings, JackpotFixture elements and operator, channel and
 * deposit form lists, and can be written to and restored from an Android Parcel through
 * ResponseCreator. isComplete reports whether every element has a selection, and
 * getAccumulatedPotWhole trims the pot to its whole part.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Response implements Parcelable {

    private ArrayList<JackpotFixture> elements;
	private ArrayList<Operator> operators = null;
	private ArrayList<Channel> channels;
	private ArrayList<DepositForm> depositForms;

	private ResponseStatus status;
	private String accumulatedPot;
	private String amount;

    public Response() {
		// The three lists start empty so the Parcel constructor can fill them in place with
		// readTypedList; elements stays null until set or read.
		this.operators = new ArrayList<Operator>();
		this.channels = new ArrayList<>();
		this.depositForms = new ArrayList<>();
	}

	/**
	 * Status, pot and amount are read first and the lists after them, into the empty lists the
	 * default constructor makes; this order has to match writeToParcel.
	 */
	Response(Parcel parcel) {
		this();
    	this.status = parcel.readParcelable(ResponseStatus.class.getClassLoader());
    	this.accumulatedPot = parcel.readString();
    	this.amount = parcel.readString();
    	this.elements = parcel.readArrayList(JackpotFixture.class.getClassLoader());
    	parcel.readTypedList(this.operators,Operator.CREATOR );
        parcel.readTypedList(this.channels,Channel.CREATOR );
        parcel.readTypedList(this.depositForms,DepositForm.CREATOR );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(this.status, flags);
        dest.writeString(this.accumulatedPot);
        dest.writeString(this.amount);
        // elements goes through writeList, the counterpart of readArrayList; the other three lists
        // use writeTypedList and are read back with each type's CREATOR.
        dest.writeList(this.elements);
        dest.writeTypedList(this.operators);
        dest.writeTypedList(this.channels);
        dest.writeTypedList(this.depositForms);


	}
	
	 /**
	  * Android finds this field by name to rebuild Response objects.
	  */
	 public static Parcelable.Creator<Response> CREATOR =  new ResponseCreator();

	public ArrayList<JackpotFixture> getElements() {
        return elements;
    }
    public void setElements(ArrayList<JackpotFixture> elements) {
        this.elements = elements;
    }
    
    public ArrayList<Operator> getOperators() {
        return operators;
    }
    public void setOperators(ArrayList<Operator> operators) {
        this.operators = operators;
    }
    
    public ResponseStatus getStatus() {
    	return status; 
    }
    public void setStatus(ResponseStatus status) {
    	this.status = status; 
    }
    
    public String getAccumulatedPot() {
		return accumulatedPot;
	}
	public void setAccumulatedPot(String accumulated_pot) {
		this.accumulatedPot = accumulated_pot;
	}

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * Text before the first dot: "12500.75" gives "12500". With no dot, substring throws and the
	 * whole string comes back; a null pot comes back as null.
	 */
	public String getAccumulatedPotWhole() {
		try {
			return accumulatedPot.substring(0, accumulatedPot.indexOf("."));
		} catch (Exception e) {
			return accumulatedPot;
		}
	}

	/**
	 * True when every element is non-null with a selection other than -1; an empty list counts as
	 * complete, and a failed count of -1 never matches the size.
	 */
	public boolean isComplete() {
		 return countValidElements() == elements.size();
	}

	/**
	 * Null entries and entries with selection -1 are not counted, the latter printed to standard
	 * output; any exception makes the count -1.
	 */
	private int countValidElements() {
		int cantidad = 0;
		try {
			for (int i = 0; i < elements.size(); i++) {
				if(elements.get(i) != null){
					if(elements.get(i).getSelection() == -1) System.out.print("ResponseSuper1x2Elements : "+elements.get(i).getSelection());
					else cantidad++;
				}
			}
		} catch (Exception e) {
			return -1;
		}
		 return cantidad;
	}

	public ArrayList<Channel> getChannels() {
		return channels;
	}
	public void setChannels(ArrayList<Channel> channel) {
		this.channels = channel;
	}

	public ArrayList<DepositForm> getDepositForms() {
		return this.depositForms;
	}
	public void setDepositForms(ArrayList<DepositForm> depositForm) {
		this.depositForms = depositForm;
	}
}
