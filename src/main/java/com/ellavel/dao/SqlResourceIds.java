/*
 * Gives four string-array resource ids a constant name each, two of them for app configuration SQL
 * and its upgrade.
 */
package com.ellavel.dao;

public final class SqlResourceIds {
	public static final int second_names = R.array.second_names;
	public static final int app_sql_delete = R.array.app_sql_delete;
	public static final int appconfig_sql = R.array.appconfig_sql;
	public static final int appconfig_sql_upgrade = R.array.appconfig_sql_upgrade;
}
