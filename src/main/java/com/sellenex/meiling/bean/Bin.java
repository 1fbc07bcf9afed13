/*
 * Holds address parts as private strings with getters only. Nothing in this class assigns them, so
 * every getter on a new Bin returns null.
 */
package com.sellenex.meiling.bean;

public class Bin {
	private String addrstr;
	private String city;
	private String district;
	private String street;
	private String streetnumber;

	public String getAddrstr() {
		return addrstr;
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

	public String getStreetnumber() {
		return streetnumber;
	}
}
