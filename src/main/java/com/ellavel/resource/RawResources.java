/*
 * Named int identifiers for raw resources, several SQL-named, inlined into callers as compile-time
 * constants.
 */
package com.ellavel.resource;

public final class RawResources {
	public static final int appconfig_sql = 0x7f090001;
	public static final int second_names = 0x7f090000;
	public static final int appconfig_sql_upgrade = 0x7f090002;
	public static final int article_list_name = 0x7f090004;
	public static final int article_wb_list_name_sa = 0x7f090005;
	public static final int app_sql_delete = 0x7f090003;
}
