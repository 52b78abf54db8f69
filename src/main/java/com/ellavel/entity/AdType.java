/*
 * An entity that holds ad and headline flags as strings, plus sa and nid. Equality and hashing use
 * only isad and nid, so two objects that differ only in ishead or sa are equal and hash alike.
 */
package com.ellavel.entity;

public class AdType extends Entity {
	public String isad;// 是否是广告
	public String ishead;// 是否是头条
	public String sa;
	public String nid;
	/**
	 * Fields start as "false" or "" rather than null, but they are public and may later be set to
	 * null. The null branches below handle that case.
	 */
	public AdType() {
		isad = "false";
		ishead = "false";
		sa = "";
		nid = "";
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		// Comparing getClass means a Pictorial never equals a plain AdType, even when isad and nid
		// match.
		if (getClass() != object.getClass()) {
			return false;
		}
		AdType other = (AdType) object;
		if (isad == null) {
			if (other.isad != null) {
				return false;
			}
		} else if (!isad.equals(other.isad)) {
			return false;
		}
		if (nid == null) {
			if (other.nid != null)
				return false;
		} else if (!nid.equals(other.nid))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + ((isad == null) ? 0 : isad.hashCode());
		result = prime * result + ((nid == null) ? 0 : nid.hashCode());
		return result;
	}
}
