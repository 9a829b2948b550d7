/*
 * Holds up to four street lines plus city, state and zip code, and joins the street lines into one
 * string.
 */
package elverix.basic;

public class Address {
	public String address="", address2="", address3="", address4="";
 	public String city = "", state = "", zipCode = ""; 

 	
	public Address (String address, String address2, String address3, String address4, String city, String state, String zipCode){
		this.address = address;
		this.address2 = address2;		
		this.address3 = address3;
		this.address4 = address4;
		this.city = city;
		this.state = state;
		this.zipCode = zipCode;
	}
	
	/**
	 * Joins address with each non-empty extra line, separated by a space. City, state and zip are
	 * left out. address2 to address4 must be non-null.
	 */
	public String getAddressString(){
		StringBuffer fullAddress = new StringBuffer();
		fullAddress.append(address);
		if (address2.length()>0) fullAddress.append(" " + address2);
		if (address3.length()>0) fullAddress.append(" " + address3);
		if (address4.length()>0) fullAddress.append(" " + address4);
		return fullAddress.toString();
	}
}
