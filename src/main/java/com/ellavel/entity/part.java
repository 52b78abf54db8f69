/*
 * DatabaseHelper.select fills these fields from part_list columns of the same names.
 */
package com.ellavel.entity;

//栏目，表part_list的一行
public class part {
	public String part_name;
	public String part_sa;
	public String part_type;
}
