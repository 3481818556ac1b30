/*
 * Carries a command number, four strings and four five-element scratch arrays across Binder as a
 * Parcelable; CREATOR rebuilds an instance by reading the fields in exactly the order
 * writeToParcel wrote them.
 */
package com.quavotix.android.agent;

public final class SKMSData implements android.os.Parcelable
{
	public int mCmd;
	public String mSeId;
	public String mCplc;
	public String mServiceId;
	public String mFCId;
	
	public String[] mTempString = new String[5];
	public int[] mTempInt = new int[5];
	public double[] mTempDouble = new double[5];
	public boolean[] mTempBoolean = new boolean[5];
	
	public SKMSData()
	{
		
	}
	
	private SKMSData(android.os.Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	public void writeToParcel(android.os.Parcel dest, int flags)
	{
		dest.writeInt(mCmd);
		dest.writeString(mSeId);
		dest.writeString(mCplc);
		dest.writeString(mServiceId);
		dest.writeString(mFCId);

		dest.writeStringArray(mTempString);
		dest.writeIntArray(mTempInt);
		dest.writeDoubleArray(mTempDouble);
		dest.writeBooleanArray(mTempBoolean);
	}
	
	public void readFromParcel(android.os.Parcel in)
	{
		mCmd = in.readInt();
		mSeId = in.readString();
		mCplc = in.readString();
		mServiceId = in.readString();
		mFCId = in.readString();
		
		// These calls read into the existing five-element arrays, and Parcel requires the incoming
		// length to equal the array's, so a sender that replaced an array with one of another
		// length, or with null, makes this read throw.
		in.readStringArray(mTempString);
		in.readIntArray(mTempInt);
		in.readDoubleArray(mTempDouble);
		in.readBooleanArray(mTempBoolean);
	}

	public static final android.os.Parcelable.Creator<SKMSData> CREATOR = new android.os.Parcelable.Creator<SKMSData>()
	{
		public SKMSData createFromParcel(android.os.Parcel in)
		{
			return new SKMSData(in);
		}
		
		public SKMSData[] newArray(int size)
		{
			return new SKMSData[size];
		}
	};
}
