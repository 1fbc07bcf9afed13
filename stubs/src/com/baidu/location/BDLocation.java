// A small stand-in for the Baidu location SDK (com.baidu.location), written for this project: one
// location fix with its address parts (null when unknown).
package com.baidu.location;

public class BDLocation {
	double latitude;
	double altitude;
	String addrStr;
	String province;
	String city;
	String district;
	String street;
	String streetNumber;
	String floor;

	public double getLatitude() {
		return latitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getFloor() {
		return floor;
	}
}
